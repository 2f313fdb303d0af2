package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A <code>JTable</code> model for listing a object's constraints.
 */
public final class SybaseConstraintTableModel extends ResultTableModel{
  private ArrayList rows90 = null;

  /**
   * Shared by every instance. The order of the columns added below fixes the indexes used by
   * getColumnClass and cellValue.
   */
  private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

  static {
    TableColumn col;
    col=new TableColumn();
    col.setHeaderValue(" ");
    col.setPreferredWidth(20);
    columnModel.addColumn(col);
    col=new TableColumn();
    col.setHeaderValue("Name");
    col.setPreferredWidth(175);
    columnModel.addColumn(col);
    col=new TableColumn();
    col.setHeaderValue("Type");
    col.setPreferredWidth(100);
    columnModel.addColumn(col);
    col=new TableColumn();
    col.setHeaderValue("Ref Schema");
    col.setPreferredWidth(100);
    columnModel.addColumn(col);
    col=new TableColumn();
    col.setHeaderValue("Ref Table");
    col.setPreferredWidth(100);
    columnModel.addColumn(col);
    col=new TableColumn();
    col.setHeaderValue("Check Condition");
    col.setPreferredWidth(100);
    columnModel.addColumn(col);
  }

  private ImageIcon connectionIcon = IconLoader.getIcon("TREE_CONN_CONSTRAINT");

  /** Constructor.
   */
  public SybaseConstraintTableModel(ArrayList rows){
    // Passes the superclass an array sized to the column count, along with the rows. Header names
    // come from columnModel.
    super(new String[(columnModel.getColumnCount())],rows);
    this.rows90=rows;
  }

  /** Returns the number of rows in this JTable.
   */
  public final int getRowCount(){
    // A null row list shows as an empty table instead of failing.
    int rc=0;
    if(rows90!=null)
      rc=rows90.size();
    return rc;
  }

  /** Get the column/field class type.
   */
  public final Class getColumnClass(int column){
    // Index 0 is the icon column and 1 to 5 are text, matching the static column order. Any other
    // index gives null.
    switch(column){
      case 0:
        return ImageIcon.class;
      case 1:
        return String.class;
      case 2:
        return String.class;
      case 3:
        return String.class;
      case 4:
        return String.class;
      case 5:
        return String.class;
    }
    return null;
  }

  /** Get the number of columns in this JTable.
   */
  public final int getColumnCount(){
    return(columnModel.getColumnCount());
  }

  /** Get the internal name of the column.
   */
  public final String getColumnName(int column){
    return (String)columnModel.getColumn(column).getHeaderValue();
  }

  /** Checks if a cell is editable based on the field attributes.
   */
  public final boolean isCellEditable(int rowIndex,int columnIndex){
    return false;
  }

  /**
   * A null list or an out-of-range row gives null instead of throwing.
   */
  private Object cellValue(Object data,int rowIndex,int columnIndex){
    ArrayList al=(ArrayList)data;
    if(al==null)
      return null;
    if(rowIndex<0 || rowIndex>=al.size())
      return null;

    // Every element of the list must be a TableConstraint, or the cast fails.
    TableConstraint entry=(TableConstraint)al.get(rowIndex);

    if(columnIndex==0)
      return connectionIcon;

    if(columnIndex==1){
      return entry.name;
    }
    else if(columnIndex==2){
      // constraint type codes
      if(entry.type==3)
        return "CHECK";
      else if(entry.type==1)
        return "FOREIGN KEY";
      else if(entry.type==0)
        return "PRIMARY KEY";
      else if(entry.type==2)
        return "UNIQUE";
      else
        return "UNKNOWN";
    }
    else if(columnIndex==3){
      // An entry without a table shows empty strings, not null, in both reference columns.
      return entry.table!=null?entry.table.schema:"";
    }
    else if(columnIndex==4){
      return entry.table!=null?entry.table.name:"";
    }
    else if(columnIndex==5){
      // The Check Condition column shows the entry's comment field.
      return entry.comment;
    }
    else
      return "";
  }

  /** Get the data value a particular cell in the JTable.
   */
  public final Object getValueAt(int rowIndex,int columnIndex){
    Object rc=null;
    if(rows90!=null)
      rc=cellValue(rows90,rowIndex,columnIndex);
    return rc;
  }

  /** Set the data value for a particular cell in the JTable.
      <br><b><u>Note:<br></u></b>Always does nothing.
   */
  public final void setValueAt(Object aValue,int rowIndex,int columnIndex){
  }

  /** Returns the internal JTables <code>TableColumnModel</code> instance.
   */
  public final TableColumnModel columnModel(){
    return columnModel;
  }
}
