/*
 * Table model that shows the operators of an AlertInfo as rows and lets three notification flags
 * be toggled. Columns come from one static column model shared by every instance: an operator name
 * column and three Boolean flag columns. Each row is an ObjectLocator from source.operators whose
 * catalog holds the name, and the flag columns read and write its schema, name and kind fields as
 * the strings YES and NO.
 */
package app.ui;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A JTable model for an alert's operators and their notification flags.
 */
public final class OperatorTableModel extends AbstractObjectTableModel{
  private static final DefaultTableColumnModel columnModel=new DefaultTableColumnModel();
  private boolean editable=true;

  static {
    TableColumn col;

    col=new TableColumn();
    col.setHeaderValue("Operator Name");
    col.setPreferredWidth(215);
    columnModel.addColumn(col);

    col=new TableColumn();
    col.setHeaderValue("E-mail");
    col.setPreferredWidth(75);
    columnModel.addColumn(col);

    col=new TableColumn();
    col.setHeaderValue("Pager");
    col.setPreferredWidth(75);
    columnModel.addColumn(col);

    col=new TableColumn();
    col.setHeaderValue("Net Send");
    col.setPreferredWidth(75);
    columnModel.addColumn(col);
  }

  public AlertInfo source=null;

  public OperatorTableModel(AlertInfo operators){
    super();
    this.source=operators;
  }

  public final int getRowCount(){
    // A missing alert or operator list shows as an empty table.
    if(source!=null && source.operators!=null)
      return source.operators.size();
    else
      return 0;
  }

  public final Class getColumnClass(int column){
    switch(column){
      case 0:
        return String.class;
      case 1:
        return Boolean.class;
      case 2:
        return Boolean.class;
      case 3:
        return Boolean.class;
    }
    return null;
  }

  public final int getColumnCount(){
    return(columnModel.getColumnCount());
  }

  public final String getColumnName(int column){
    return (String)columnModel.getColumn(column).getHeaderValue();
  }

  public final boolean isCellEditable(int rowIndex,int columnIndex){
    if(!editable)
      return false;
    // The operator name column stays read-only; the flag columns are editable while editable is
    // true.
    if(columnIndex==0)
      return false;
    else
      return true;
  }

  public final Object getValueAt(int rowIndex,int columnIndex){
    ObjectLocator t=null;

    if((t=(ObjectLocator)source.operators.get(rowIndex))==null)
      return null;

    switch(columnIndex){
      case 0:
        return t.catalog;
      case 1:
        // Only an exact, case-sensitive YES shows as checked; NO or any other text shows
        // unchecked.
        if(t.schema.equals("YES"))
          return Boolean.TRUE;
        else
          return Boolean.FALSE;
      case 2:
        if(t.name.equals("YES"))
          return Boolean.TRUE;
        else
          return Boolean.FALSE;
      case 3:
        if(t.kind.equals("YES"))
          return Boolean.TRUE;
        else
          return Boolean.FALSE;
    }
    return null;
  }

  public final void setValueAt(Object aValue,int rowIndex,int columnIndex){
    ObjectLocator email=(ObjectLocator)source.operators.get(rowIndex);

    if(columnIndex==1){
      // Checked boxes are stored as YES and cleared ones as NO, the same strings getValueAt
      // compares against.
      email.schema=((Boolean)aValue).booleanValue()?"YES":"NO";
    }
    else if(columnIndex==2){
      email.name=((Boolean)aValue).booleanValue()?"YES":"NO";
    }
    else if(columnIndex==3){
      email.kind=((Boolean)aValue).booleanValue()?"YES":"NO";
    }
  }

  public final void updateRow(int rowIndex){
  }

  public final void addRow(){
    // Appends a blank ObjectLocator after the last operator by passing the current size, the one
    // index past the end that removeRow still accepts.
    if(source!=null && source.operators!=null)
      removeRow(source.operators.size());
  }

  /** Insert a new row at the given index of the table and underlying model.
   */
  public final void removeRow(int rowIndex){
    if(source!=null && source.operators!=null){
      // Indexes from 0 to size inclusive are accepted; with three operators, 3 appends and 4 is
      // ignored.
      if(rowIndex<0 || rowIndex>source.operators.size())
        return;
      source.operators.add(rowIndex,new ObjectLocator());
    }
  }

  public final boolean isReadOnly(){
    return true;
  }

  public final TableColumnModel getColumnModel(){
    return columnModel;
  }
}
