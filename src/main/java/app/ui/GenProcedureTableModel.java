/*
 * Read-only table model that lists routines in three columns: an icon, the routine's name and its
 * specific name. Column layout comes from one static DefaultTableColumnModel, built once in the
 * static block and shared by every instance. Each cell is read on demand from the RoutineDef at
 * that row of the list given to the constructor. Edits are refused by isCellEditable and dropped
 * by setValueAt.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Stored procedure columns
 *
 */
public final class GenProcedureTableModel extends BaseTableModel {
    /**
     * Built once at class load; every instance returns this same object from columnModel, so
     * changing it changes all such tables.
     */
    private final static DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
	private ArrayList rows = null;
	private ImageIcon icon = IconLoader.getIcon("TREE_CONN_STOREDPROCEDURES");

    static {

        TableColumn column1 = new TableColumn();
        column1.setHeaderValue(" ");
        column1.setPreferredWidth(20);
        columnModel.addColumn(column1);

        column1 = new TableColumn();
        column1.setHeaderValue("Owner");
        column1.setPreferredWidth(100);
        columnModel.addColumn(column1);

        column1 = new TableColumn();
        column1.setHeaderValue("Name");
        column1.setPreferredWidth(200);
        columnModel.addColumn(column1);

    } // end static block


//----------------------------------------------------------------------------
    public GenProcedureTableModel(ArrayList dList) {
        // The base class gets a header array sized to the three columns with all entries null;
        // header text is served by getColumnName from the column model.
        super(new String[columnModel.getColumnCount()], dList);
        rows = dList;
    } // end constructor

     @Override
     public final int getRowCount() {
        // A null list reports zero rows rather than failing.
        return rows != null ? rows.size() : 0;
     }

     @Override
     public final Class getColumnClass(int columnIndex) {
       if (columnIndex == 0) { // icon column
          return ImageIcon.class;
       }
       else if (columnIndex == 1) { // first column
          return String.class;
       }
       else if (columnIndex == 2) {
          return String.class;
       }

       // Any index other than 0-2 has no declared class.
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
       // A null list or a row outside 0..size-1 yields null instead of an
       // IndexOutOfBoundsException.
       if (dList != null && row >= 0 && row < dList.size()) {
          RoutineDef routineDescriptor = (RoutineDef) dList.get(row);
          if (col == 0) {
             return icon;
          }else if (col == 1) {
             return routineDescriptor.name;
          }else if (col == 2) {
             return routineDescriptor.specificName;
          }
          else{
             // Any column past 2 shows an empty string.
             return "";
          }
       }
       return null;
     } // end valueFor

     @Override
     public final Object getValueAt(int row, int col) {
         if (rows != null) {
            return valueFor(rows, row, col);
         }
         return null;
     } // end getValueAt

     @Override
     public final void setValueAt(Object value, int row, int col) {
     } // setValueAt

    /**
     * @return a TableColumnModel for the stored procedure table
     */
    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    } // end columnModel

 }
