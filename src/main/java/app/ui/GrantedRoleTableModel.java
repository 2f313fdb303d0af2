/*
 * Backs a four-column Swing table of role grant entries by pairing each live entry with the result
 * of its copy() taken when rows are loaded. Cell reads build StatePair values from the live entry
 * and that copy. Edits to the two middle columns write only into the live entry. partitionRows
 * later compares each pair to return the changed rows as before and after lists. The column model
 * is one static instance built once, so every instance shares the same four columns and headers.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model for the Role summary table.
 */
public final class GrantedRoleTableModel extends AbstractObjectTableModel
{
  /**
   * Shared by all instances; getColumnCount and getColumnName read from it, so its column order
   * must match the indexes used in getColumnClass, getValueAt and setValueAt.
   */
  private static final DefaultTableColumnModel columnModel;

  public GrantedRoleTableModel(ArrayList arraylist)
  {
    loadRows(arraylist);
  }

  /**
   * A null list leaves the current rows untouched. Otherwise rows are replaced, each holding the
   * live entry as value and its copy() as extra, which is what partitionRows compares against.
   */
  public void loadRows(ArrayList roles)
  {
    if(roles != null)
    {
      rows.clear();
      for(int i = 0; i < roles.size(); i++)
      {
        RoleGrantEntry loginentry = (RoleGrantEntry)roles.get(i);
        RoleGrantEntry snapshot = loginentry.copy();
        ValueHolder userrow = new ValueHolder(loginentry, snapshot);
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

  /**
   * Columns 1 and 2 report StatePair so a renderer receives both the current and the loaded value;
   * any index past 3 yields null.
   */
  @Override
  public Class getColumnClass(int column)
  {
    if(column == 0)
      return ImageIcon.class;
    if(column == 1)
      return StatePair.class;
    if(column == 2)
      return StatePair.class;
    if(column == 3)
      return java.lang.String.class;
    else
      return null;
  }

  public int getColumnCount()
  {
    return columnModel.getColumnCount();
  }

  @Override
  public String getColumnName(int column)
  {
    TableColumn tablecolumn = columnModel.getColumn(column);
    return (String)tablecolumn.getHeaderValue();
  }

  /**
   * Only the two StatePair columns can be edited, and only while canEdit is set.
   */
  @Override
  public boolean isCellEditable(int row, int column)
  {
    if(!canEdit)
      return false;
    return column == 1 || column == 2;
  }

  public Object getValueAt(int row, int column)
  {
    if(rows == null || row < 0 || row >= rows.size())
      return null;
    ValueHolder userrow = getRow(row);
    RoleGrantEntry loginentry = (RoleGrantEntry)userrow.value;
    if(loginentry == null)
      return null;
    if(column == 0)
      return RoleGrantEntry.getLoginIcon();
    // The live value comes first and the value held in extra second; for example, a live length of
    // 0 against a loaded 5 gives StatePair(0, 5).
    if(column == 1)
    {
      RoleGrantEntry loginentry1 = (RoleGrantEntry)userrow.extra;
      return new StatePair(loginentry.length, loginentry1.length);
    }
    if(column == 2)
    {
      RoleGrantEntry loginentry2 = (RoleGrantEntry)userrow.extra;
      return new StatePair(loginentry.unique, loginentry2.unique);
    }
    if(column == 3)
      return loginentry.owner;
    else
      return null;
  }

  @Override
  public void setValueAt(Object value, int row, int column)
  {
    if(rows == null || row < 0 || row >= rows.size())
      return;
    ValueHolder userrow = getRow(row);
    RoleGrantEntry loginentry = (RoleGrantEntry)userrow.value;
    // Returns early when isCellModified reports no change, so visible is only set after a real
    // edit.
    if(!isCellModified(row, column, value))
      return;
    if(column == 1)
    {
      int k1 = loginentry.length;
      StatePair statepair = (StatePair)value;
      loginentry.length = statepair.start;
      // Keeps length and the unique flag consistent: dropping length to 0 forces unique to false,
      // and raising it from 0, say to 3, turns unique on. Column 2 is refreshed because its cell
      // changed indirectly.
      if(loginentry.length == 0)
      {
        loginentry.unique = false;
        fireTableCellUpdated(row, 2);
      } else
      if(k1 == 0 && loginentry.length != 0)
      {
        loginentry.unique = true;
        fireTableCellUpdated(row, 2);
      }
    } else
    if(column == 2 && loginentry.length != 0)
    {
      StatePair statepair1 = (StatePair)value;
      loginentry.unique = statepair1.start == 1;
    }
    // Set for every edit that passes isCellModified, including a column 2 edit that was ignored
    // because length is 0.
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
    // Index 0 collects the loaded copies and index 1 the live entries, both in row order, so
    // position i in each list refers to the same row. Rows that isDifferent reports as unchanged
    // are left out.
    ArrayList aarraylist[] = {
      arraylist, arraylist1
    };
    for(int i = 0; i < rows.size(); i++)
    {
      ValueHolder userrow = getRow(i);
      RoleGrantEntry loginentry = (RoleGrantEntry)userrow.extra;
      RoleGrantEntry loginentry1 = (RoleGrantEntry)userrow.value;
      if(RoleGrantEntry.isDifferent(loginentry, loginentry1))
      {
        arraylist.add(loginentry);
        arraylist1.add(loginentry1);
      }
    }

    return aarraylist;
  }

  /**
   * Rows cannot be added, removed or updated through this model; these three overrides do nothing.
   */
  @Override
  public void addRow()
  {
  }

  @Override
  public void removeRow(int row)
  {
  }

  @Override
  public void updateRow(int row)
  {
  }

  /**
   * Returns the live entries, including any edits, rather than the loaded copies.
   */
  public ArrayList getRows()
  {
    ArrayList arraylist = new ArrayList();
    for(int i = 0; i < rows.size(); i++)
    {
      ValueHolder userrow = getRow(i);
      arraylist.add(userrow.value);
    }

    return arraylist;
  }

  @Override
  public TableColumnModel getColumnModel()
  {
    return columnModel;
  }

  /**
   * Builds the shared column model once when the class loads; the icon and state columns get a
   * blank header.
   */
  static
  {
    columnModel = new DefaultTableColumnModel();
    TableColumn iconColumn;
    (iconColumn = new TableColumn()).setHeaderValue(" ");
    iconColumn.setPreferredWidth(20);
    columnModel.addColumn(iconColumn);
    TableColumn stateColumn;
    (stateColumn = new TableColumn()).setHeaderValue(" ");
    stateColumn.setPreferredWidth(35);
    columnModel.addColumn(stateColumn);
    TableColumn defaultColumn;
    (defaultColumn = new TableColumn()).setHeaderValue("Default");
    defaultColumn.setPreferredWidth(75);
    columnModel.addColumn(defaultColumn);
    TableColumn roleColumn;
    (roleColumn = new TableColumn()).setHeaderValue("Role");
    roleColumn.setPreferredWidth(275);
    columnModel.addColumn(roleColumn);
  }
}
