/*
 * Dialog listing per-column privilege grants for one database object, built on the base
 * column-permissions dialog. loadColumns first reads the object's column privileges into a map
 * keyed by a dotted string. It then reads the object's columns and builds one grant per column,
 * pairing each with its map entry or with null. loadNames returns one of two shared grants chosen
 * by showAllColumns.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JDialog;

/**
 Lists the column privileges of the selected object.
 */
public final class DependencyListDialog extends BaseColumnPermissionsDialog
{
  /**
   * Both grants are static and shared by every instance of this dialog, and loadNames sets enabled
   * on the one it returns; the true flag is used when showAllColumns is set.
   */
  private static final PrivilegeGrant alternateOption = new PrivilegeGrant("", true);
  private static final PrivilegeGrant defaultOption = new PrivilegeGrant("", false);

  // Constructor
  public DependencyListDialog(JDialog parent, int mode, ServerProfile sd, Connection conn,
    PrivilegeSet privilegeSet, String owner, String object, String user, String type,
    int objectType, boolean includeTriggers)
  {
    super(parent, mode, sd, conn, privilegeSet, "", owner, object, user, type, objectType,
      includeTriggers);
  }

  // Methods
  @Override
  public final PrivilegeGrants loadNames()
  {
    PrivilegeGrants rc = null;
    // In both branches enabled is true only when ownerType is 0.
    if (showAllColumns)
    {
      rc = alternateOption;
      rc.enabled = (ownerType == 0);
    }
    else
    {
      rc = defaultOption;
      rc.enabled = (ownerType == 0);
    }
    return rc;
  }

  /**
   * @return list of column privilege grants for the selected object
   */
  @Override
  public final ArrayList loadColumns()
  {
    ArrayList rc = new ArrayList();

    // find explicit permissions for selected object
    ArrayList privileges = ColumnPrivilegeReader.getColumnPrivileges(dbObject, connection, catalog,
      tableSchema, tableName, displayName, ownerType, showAllColumns);
    // The map is keyed by each privilege row's table name, owner and column name joined with dots;
    // a later row with the same key replaces an earlier one.
    HashMap privilegeMap = new HashMap();

    for (int i = 0; i < privileges.size(); i++)
    {
      ColumnPrivilege hh = (ColumnPrivilege) privileges.get(i);
      privilegeMap.put(hh.table_name + "." + hh.owner + "." + hh.column_name, hh);
    }

    // find columns of selected object
    TableMetadata tt = ColumnMetadataReader.readColumnsDetailed(dbObject, connection, catalog, tableSchema, tableName,
      false, true, true);

    // Every column yields exactly one grant, in the order the reader returns them, whether or not
    // a privilege matched.
    ArrayList columns = tt.columns;
    for (Iterator i = columns.iterator(); i.hasNext();)
    {
      ColumnInfo om = (ColumnInfo) i.next();
      // The lookup key is the table's schema, the table name and the column name joined with dots;
      // map.get returns null when no entry matches, and that null is passed to the grant.
      ColumnPrivilege hh = (ColumnPrivilege)
        privilegeMap.get(tt.schema + "." + tt.name + "." + om.name);
      PrivilegeGrant grant = new PrivilegeGrant(om, hh, displayName, showAllColumns);
      rc.add(grant);
    }
    return rc;
  }
}
