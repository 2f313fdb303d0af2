/*
 * Permission dialog for one table-like object. loadNames returns one shared placeholder grant
 * entry, chosen by showAllColumns and by whether ownerType is 0. loadColumns builds one
 * TablePrivilege per column, pairing the column's metadata with any column privilege read from the
 * database. The constructor passes an empty string to the superclass in the position after roles.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;

public final class ObjectPermissionDialog extends BaseColumnPermissionsDialog
{
    public ObjectPermissionDialog(JDialog parent, int ownerType, ServerProfile connInfo, Connection connection, PrivilegeSet roles, String title, String owner, String tableName, String displayName, int localOwnerType, boolean showAllColumns)
    {
        super(parent, ownerType, connInfo, connection, roles, "", title, owner, tableName, displayName, localOwnerType, showAllColumns);
    }

    @Override
    public final PrivilegeGrants loadNames()
    {
        // enabled is true only for ownerType 0. For example, showAllColumns true with ownerType 2
        // returns checkedAltEntry with enabled set to false.
        boolean enabled = (ownerType == 0);
        if (showAllColumns)
        {
            if (ownerType == 0)
            {
                // These entries are static and shared by every dialog, so each call overwrites the
                // enabled flag that all holders see.
                checkedDefaultEntry.enabled = enabled;
                return checkedDefaultEntry;
            }
            else
            {
                checkedAltEntry.enabled = enabled;
                return checkedAltEntry;
            }
        }
        else
        {
            if (ownerType == 0)
            {
                uncheckedDefaultEntry.enabled = enabled;
                return uncheckedDefaultEntry;
            }
            else
            {
                uncheckedAltEntry.enabled = enabled;
                return uncheckedAltEntry;
            }
        }
    }
    
    @Override
    public final ArrayList loadColumns()
    {
        ArrayList result = new ArrayList();
        ArrayList columnPrivileges = ColumnPrivilegeReader.getColumnPrivileges(dbObject, connection, server, tableSchema, tableName, displayName, ownerType, showAllColumns);

        // Privileges are keyed by table_name, owner and column_name joined with dots; a later
        // privilege with the same key replaces an earlier one.
        HashMap privsMap = new HashMap();
        for (int i = 0; i < columnPrivileges.size(); i++)
        {
            ColumnPrivilege privilege = (ColumnPrivilege) columnPrivileges.get(i);
            privsMap.put(privilege.table_name + "." + privilege.owner + "." + privilege.column_name, privilege);
        }
        
        TableMetadata table = ColumnMetadataReader.readColumnsDetailed(dbObject, connection, server, tableSchema, tableName, false, true, true);
        
        for (int i=0; i < table.columns.size(); ++i)
        {
            ColumnInfo col = (ColumnInfo)table.columns.get(i);
            // The lookup key is built from schema, table name and column name. A column with no
            // entry under that key is passed a null privilege.
            String key = table.schema + "." + table.name + "." + col.name;
            ColumnPrivilege priv = (ColumnPrivilege)privsMap.get(key);
            result.add(new TablePrivilege(col, priv, displayName, showAllColumns, ownerType));
        }
        return result;
    }
    
    /**
     * Four fixed entries cover the two showAllColumns states crossed with ownerType 0 versus any
     * other value.
     */
    private static final TablePrivilege checkedDefaultEntry = new TablePrivilege("", true, 0); 
    private static final TablePrivilege uncheckedDefaultEntry = new TablePrivilege("", false, 0); 
    private static final TablePrivilege checkedAltEntry = new TablePrivilege("", true, 1); 
    private static final TablePrivilege uncheckedAltEntry = new TablePrivilege("", false, 1); 
}
