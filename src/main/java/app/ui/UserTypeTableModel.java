/*
 * Read-only table model that lists user-defined data types in nine columns: icon, name, base type,
 * three numeric columns, a nulls flag, bound rule and bound default. Column layout is one static
 * DefaultTableColumnModel, built at class load and shared by all instances. getColumnName and
 * getColumnCount read it, and getValueAt turns the UserDataTypeInfo at a row into a cell through
 * valueFor. getColumnClass gives each column's class, so a JTable can choose a renderer such as a
 * check box for the Boolean column. Edits are refused and setValueAt does nothing.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * User type columns
 *
 */
public final class UserTypeTableModel extends BaseTableModel {
    /**
     * Shared by every instance; columnModel hands out this same object, not a copy.
     */
    private final static DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
	private ArrayList rows = null;
	private ImageIcon icon = IconLoader.getIcon("TREE_CONN_UDDTS");

    static {

        TableColumn column1 = new TableColumn();
        column1.setHeaderValue(" ");
        column1.setPreferredWidth(20);
        columnModel.addColumn(column1);

        column1 = new TableColumn();
        column1.setHeaderValue("Name");
        column1.setPreferredWidth(175);
        columnModel.addColumn(column1);

        column1 = new TableColumn();
        column1.setHeaderValue("Base Type");
        column1.setPreferredWidth(90);
        columnModel.addColumn(column1);

        column1 = new TableColumn();
        column1.setHeaderValue("Length");
        column1.setPreferredWidth(60);
        columnModel.addColumn(column1);

        column1 = new TableColumn();
        column1.setHeaderValue("Precision");
        column1.setPreferredWidth(60);
        columnModel.addColumn(column1);

        column1 = new TableColumn();
        column1.setHeaderValue("Scale");
        column1.setPreferredWidth(60);
        columnModel.addColumn(column1);

        column1 = new TableColumn();
        column1.setHeaderValue("Nulls");
        column1.setPreferredWidth(60);
        columnModel.addColumn(column1);

        column1 = new TableColumn();
        column1.setHeaderValue("Bound Rule");
        column1.setPreferredWidth(110);
        columnModel.addColumn(column1);

        column1 = new TableColumn();
        column1.setHeaderValue("Bound Default");
        column1.setPreferredWidth(110);
        columnModel.addColumn(column1);
    } // end static block

//----------------------------------------------------------------------------
    public UserTypeTableModel(ArrayList dList) {
        // The base class gets a header array of nine null entries, sized from the column model.
        super(new String[columnModel.getColumnCount()], dList);
        rows = dList;
    } // end constructor

     @Override
     public final int getRowCount() {
        // A null row list reports zero rows.
        return rows != null ? rows.size() : 0;
     }

     @Override
     public final Class getColumnClass(int columnIndex) {
       if (columnIndex == 0) { // first icon column
          return ImageIcon.class;
       }
       else if (columnIndex == 1) { // first column
          return String.class;
       }
       else if (columnIndex == 2) {
          return String.class;
       }
       else if (columnIndex == 3) {
          return Integer.class;
       }
       else if (columnIndex == 4) {
          return Integer.class;
       }
       else if (columnIndex == 5) {
          return Integer.class;
       }
       else if (columnIndex == 6) {
          return Boolean.class;
       }
       else if (columnIndex == 7) {
          return String.class;
       }
       else if (columnIndex == 8) {
          return String.class;
       }

       // Any index outside 0-8 has no declared class.
       return null;
    } // end getColumnClass

     @Override
     public final int getColumnCount() {
        return columnModel.getColumnCount();
     } // end getColumnCount

     @Override
     public final String getColumnName(int index) {
        return (String)columnModel.getColumn(index).getHeaderValue();
     } // end getColumnName

     @Override
     public final boolean isCellEditable(int row, int col) {
        return false;
     } // end isCellEditable

     private Object valueFor(Object obj, int row, int col) {
       ArrayList dList = (ArrayList)obj;
       // A null list or a row outside 0..size-1 yields null.
       if (dList != null && row >= 0 && row < dList.size()) {
          // Every element must be a UserDataTypeInfo, or this cast throws ClassCastException.
          UserDataTypeInfo businessColumn = (UserDataTypeInfo) dList.get(row);
          if (col == 0) {
             return icon;
          }else if (col == 1) {
             return businessColumn.name;
          }else if (col == 2) {
             return businessColumn.baseType;
          }else if (col == 3) {
             // The length is converted with Integer.valueOf; if that throws, the exception is
             // swallowed and the cell is null, so a bad value gives an empty cell instead of
             // breaking rendering.
             Integer size = null;
             try {
                size = Integer.valueOf(businessColumn.length);
             }catch(Exception ex) {}
             return size;
          }else if (col == 4) {
             Integer size = null;
             try {
                size = Integer.valueOf(businessColumn.length);
             }catch(Exception ex) {}
             return size;
          }else if (col == 5) {
             // Same conversion for scale: a value that Integer.valueOf rejects leaves the cell
             // null.
             Integer scale = null;
             try {
                scale = Integer.valueOf(businessColumn.scale);
             }catch(Exception ex) {}
             return scale;
          }else if (col == 6) {
             // allowNulls becomes a Boolean object to match the Boolean class declared for column
             // 6.
             if (businessColumn.allowNulls) return Boolean.TRUE;
             else return Boolean.FALSE;
          }
          else if (col == 7) {
             return businessColumn.ruleName;
          }
          else if (col == 8) {
             return businessColumn.defaultName;
          }
          else{
             // Columns past 8 show an empty string.
             return "";
          }
       }
       return null;
     } // end valueFor

     @Override
     public final Object getValueAt(int row, int col) {
         // With no list, every cell is null.
         if (rows != null) {
            return valueFor(rows, row, col);
         }
         return null;
     } // end getValueAt

     @Override
     public final void setValueAt(Object value, int row, int col) {
     } // setValueAt

    /**
     * @return a TableColumnModel for the user type table
     */
    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    } // end columnModel
 }
