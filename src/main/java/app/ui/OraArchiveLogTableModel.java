package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A <code>JTable</code> model for listing named objects with their owners.
 */
public final class OraArchiveLogTableModel extends ResultTableModel{
  /**
   * May be null, which shows as an empty table.
   */
  private ArrayList rowList = null;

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
    col.setPreferredWidth(225);
    columnModel.addColumn(col);
    col=new TableColumn();
    col.setHeaderValue("Owner");
    col.setPreferredWidth(100);
    columnModel.addColumn(col);
    col=new TableColumn();
    col.setHeaderValue("Type");
    col.setPreferredWidth(90);
    columnModel.addColumn(col);
    col=new TableColumn();
    col.setHeaderValue("Created Date");
    col.setPreferredWidth(110);
    columnModel.addColumn(col);
  }

  private ImageIcon icon = IconLoader.getIcon("TREE_CONN_FILE");

  /** Constructor.
   */
  public OraArchiveLogTableModel(ArrayList rows){
    // Passes the superclass an array sized to the five columns, along with the rows.
    super(new String[(columnModel.getColumnCount())],rows);
    this.rowList=rows;
  }

  /** Returns the number of rows in this JTable.
   */
  public final int getRowCount(){
    int rowCount=0;
    if(rowList!=null)
      rowCount=rowList.size();
    return rowCount;
  }

  /** Get the column/field class type.
   */
  public final Class getColumnClass(int column){
    // Index 0 is the icon column and 1 to 4 are text. Any other index gives null.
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

  private Object cellValue(Object data,int rowIndex,int columnIndex){
    ArrayList al=(ArrayList)data;
    if(al==null)
      return null;
    // A null list or an out-of-range row gives null instead of throwing.
    if(rowIndex<0||rowIndex>=al.size())
      return null;

    // Every element of the list must be an ArchiveLogRecord, or the cast fails.
    ArchiveLogRecord entry=(ArchiveLogRecord)al.get(rowIndex);

    // Every row shows the same icon.
    if(columnIndex==0)
      return icon;

    if(columnIndex==1)
      return entry.name;

    else if(columnIndex==2){
      return entry.owner;
    }
    else if(columnIndex==3){
      return "User";
    }
    else if(columnIndex==4){
      return "";
    }
    else
      return "";
  }

  /** Get the data value a particular cell in the JTable.
   */
  public final Object getValueAt(int rowIndex,int columnIndex){
    Object rc=null;
    if(rowList!=null)
      rc=cellValue(rowList,rowIndex,columnIndex);
    return rc;
  }

  /** Set the data value for a particular cell in the JTable.
      <br><b><u>Note:<br></u></b>Always does nothing.
   */
  public final void setValueAt(Object aValue,int rowIndex,int columnIndex){
  }

  /** Returns the internal JTables <code>TableColumnModel</code> instance.
   */
  public final TableColumnModel getColumnModel(){
    return columnModel;
  }
}
