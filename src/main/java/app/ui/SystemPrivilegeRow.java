/*
 * Holds one editable row of a system-privilege grid, optionally backed by a ColumnInfo whose
 * position serves as the row's status.
 */
package app.ui;

import javax.swing.Icon;

public final class SystemPrivilegeRow implements Cloneable {
  public String name = "";
  public String owner = "";
  public String privilege = "";
  public String objectType = "";
  public int status = 0;
  public ColumnInfo source = null;

  public SystemPrivilegeRow(String name, String owner, ColumnInfo source)
  {
    this.name = name;
    this.owner = owner;
    this.source = source;
    // status starts from the source's position; without a source it stays 0.
    if(this.source != null)
    {
      status = this.source.position;
    }
  }

  /**
   * With a source, that same object is updated and returned, taking status into position and
   * privilege into owner; otherwise a new ColumnInfo is built.
   */
  public final ColumnInfo toPrivilegeInfo()
  {
    if(source != null)
    {
      source.position = status;
      source.owner = privilege;
      return source;
    }

    return new ColumnInfo(objectType, privilege, name, owner, status);
  }

  public static Icon getTableIcon()
  {
    return IconLoader.getIcon("TABLE_SYSPRIV");
  }

  /**
   * Only status is compared; names and privileges are ignored.
   */
  public static boolean hasDifferentStatus(SystemPrivilegeRow table1, SystemPrivilegeRow table2)
  {
    if(table1.status != table2.status)
    {
      return true;
    }
    return false;
  }

  public final SystemPrivilegeRow copy()
  {
    SystemPrivilegeRow copy = null;

    try
    {
      // The clone shares its strings but gets source.copy() in place of the shared reference. If
      // cloning fails, null is returned.
      copy = (SystemPrivilegeRow)super.clone();
      if(source != null)
      {
        copy.source = source.copy();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    return copy;
  }
}
