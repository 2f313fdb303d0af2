package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model for the Role summary table.
 */
public final class RoleTableModel4 extends AbstractObjectTableModel
{
  /**
   * Column order fixed here drives getColumnClass, isCellEditable and getValueAt indexes: 0 icon,
   * 1 and 2 state pairs, 3 owner text.
   */
  private static final DefaultTableColumnModel columnModel;

  public RoleTableModel4(ArrayList arraylist)
  {
    loadRows(arraylist);
  }

  /**
   * A null list leaves the current rows untouched. Each row keeps the passed entry as the edited
   * value and a copy as the pre-edit snapshot, so edits change the caller's objects.
   */
  public void loadRows(ArrayList arraylist)
  {
    if(arraylist != null)
    {
      rows.clear();
      for(int i1 = 0; i1 < arraylist.size(); i1++)
      {
        LoginEntry2 loginentry = (LoginEntry2)arraylist.get(i1);
        LoginEntry2 loginentry1 = loginentry.copy();
        ValueHolder userrow = new ValueHolder(loginentry, loginentry1);
        rows.add(userrow);
      }
    }
  }

  public int getRowCount()
  {
    if(rows != null)
      return rows.size();
    return 0;
  }

  @Override
  public Class getColumnClass(int i1)
  {
    if(i1 == 0)
      return ImageIcon.class;
    if(i1 == 1)
      return StatePair.class;
    if(i1 == 2)
      return StatePair.class;
    if(i1 == 3)
      return java.lang.String.class;
    else
      return null;
  }

  public int getColumnCount()
  {
    return columnModel.getColumnCount();
  }

  @Override
  public String getColumnName(int i1)
  {
    TableColumn tablecolumn = columnModel.getColumn(i1);
    return (String)tablecolumn.getHeaderValue();
  }

  @Override
  public boolean isCellEditable(int i1, int j1)
  {
    if(!canEdit)
      return false;
    // Only the two state-pair columns are ever editable, and only while canEdit is set.
    return j1 == 1 || j1 == 2;
  }

  public Object getValueAt(int i1, int j1)
  {
    if(rows == null || i1 < 0 || i1 >= rows.size())
      return null;
    ValueHolder userrow = getRow(i1);
    LoginEntry2 loginentry = (LoginEntry2)userrow.value;
    if(loginentry == null)
      return null;
    if(j1 == 0)
      return LoginEntry2.getLoginIcon();
    if(j1 == 1)
    {
      LoginEntry2 loginentry1 = (LoginEntry2)userrow.extra;
      // Pairs the edited value with the snapshot value, so the cell can show both.
      return new StatePair(loginentry.length, loginentry1.length);
    }
    if(j1 == 2)
    {
      LoginEntry2 loginentry2 = (LoginEntry2)userrow.extra;
      return new StatePair(loginentry.unique, loginentry2.unique);
    }
    if(j1 == 3)
      return loginentry.owner;
    else
      return null;
  }

  @Override
  public void setValueAt(Object obj, int i1, int j1)
  {
    if(rows == null || i1 < 0 || i1 >= rows.size())
      return;
    ValueHolder userrow = getRow(i1);
    LoginEntry2 loginentry = (LoginEntry2)userrow.value;
    // Unchanged input is dropped before any field is touched or the row is marked.
    if(!isCellModified(i1, j1, obj))
      return;
    if(j1 == 1)
    {
      int k1 = loginentry.length;
      StatePair statepair = (StatePair)obj;
      loginentry.length = statepair.start;
      // A zero length forces unique off; moving from zero to nonzero turns it back on. Column 2 is
      // refreshed because its value changed indirectly.
      if(loginentry.length == 0)
      {
        loginentry.unique = false;
        fireTableCellUpdated(i1, 2);
      } else
      if(k1 == 0 && loginentry.length != 0)
      {
        loginentry.unique = true;
        fireTableCellUpdated(i1, 2);
      }
    } else
    if(j1 == 2 && loginentry.length != 0)
    {
      StatePair statepair1 = (StatePair)obj;
      loginentry.unique = statepair1.start == 1;
    }
    // Marks the row as edited.
    userrow.visible = true;
  }

  /**
   * Produce arrays of old and new Role values corresponding to the rows of
   * this table that have been modified
   */
  public ArrayList[] partitionRows()
  {
    ArrayList arraylist = new ArrayList();
    ArrayList arraylist1 = new ArrayList();
    ArrayList aarraylist[] = {
      arraylist, arraylist1
    };
    for(int i1 = 0; i1 < rows.size(); i1++)
    {
      ValueHolder userrow = getRow(i1);
      LoginEntry2 loginentry = (LoginEntry2)userrow.extra;
      LoginEntry2 loginentry1 = (LoginEntry2)userrow.value;
      if(LoginEntry2.isDifferent(loginentry, loginentry1))
      {
        arraylist.add(loginentry);
        arraylist1.add(loginentry1);
      }
    }

    return aarraylist;
  }

  @Override
  public void addRow()
  {
  }

  @Override
  public void removeRow(int i1)
  {
  }

  @Override
  public void updateRow(int i1)
  {
  }

  /**
   * Returns the edited entries, not the snapshots.
   */
  public ArrayList getRows()
  {
    ArrayList arraylist = new ArrayList();
    for(int i1 = 0; i1 < rows.size(); i1++)
    {
      ValueHolder userrow = getRow(i1);
      arraylist.add(userrow.value);
    }

    return arraylist;
  }

  @Override
  public TableColumnModel getColumnModel()
  {
    return columnModel;
  }

  static
  {
    columnModel = new DefaultTableColumnModel();
    TableColumn tablecolumn3;
    (tablecolumn3 = new TableColumn()).setHeaderValue(" ");
    tablecolumn3.setPreferredWidth(20);
    columnModel.addColumn(tablecolumn3);
    TableColumn tablecolumn2;
    (tablecolumn2 = new TableColumn()).setHeaderValue(" ");
    tablecolumn2.setPreferredWidth(35);
    columnModel.addColumn(tablecolumn2);
    TableColumn tablecolumn;
    (tablecolumn = new TableColumn()).setHeaderValue("Default");
    tablecolumn.setPreferredWidth(75);
    columnModel.addColumn(tablecolumn);
    TableColumn tablecolumn1;
    (tablecolumn1 = new TableColumn()).setHeaderValue("Role");
    tablecolumn1.setPreferredWidth(275);
    columnModel.addColumn(tablecolumn1);
  }
}
