/*
 * Shows column permissions for a browsed database object, building one PrivilegeGrant row per
 * table column. loadColumns reads the column privileges, indexes them by a dotted three-part key,
 * reads the table's column list, and pairs each column with its matching privilege.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JDialog;

public final class BrowsedObjectColumnPermissionsDialog extends BaseColumnPermissionsDialog
{
    /**
     * Shared by every dialog instance and built once in the static block, with an empty name and a
     * false flag.
     */
    private static final PrivilegeGrant emptyItem;

    static
    {
        emptyItem = new PrivilegeGrant("", false);
    }

    public BrowsedObjectColumnPermissionsDialog(JDialog owner, int pos, ServerProfile info2, Connection conn, PrivilegeSet permSet, String table, String catalog, String objOwner, String objName, int objType, boolean showAllColumns)
    {
        super(owner, pos, info2, conn, permSet, "", table, catalog, objOwner, objName, objType, showAllColumns);
    }

    /**
     * Always returns the single shared empty grant instead of loading names from the database.
     */
    public final PrivilegeGrants loadNames()
    {
        return emptyItem;
    }

    public final ArrayList loadColumns()
    {
        ArrayList columns = new ArrayList();
        ArrayList grants = ColumnPrivilegeReader.getColumnPrivileges(dbObject, connection, catalog, tableSchema, tableName, displayName, ownerType, showAllColumns);
        // Keys join three privilege fields with dots, so a later privilege with the same key
        // replaces the earlier one.
        HashMap grantMap = new HashMap();
        ColumnPrivilege privilege_;
        for (int i = 0; i < grants.size(); i++)
        {
            privilege_ = (ColumnPrivilege)grants.get(i);
            grantMap.put(privilege_.table_name + "." + privilege_.owner + "." + privilege_.column_name, privilege_);
        }

        // The three boolean flags are passed as false, true, true to the detailed column reader.
        TableMetadata table = ColumnMetadataReader.readColumnsDetailed(dbObject, connection, catalog, tableSchema, tableName, false, true, true);
        PrivilegeGrant node;

        for (Iterator i = table.columns.iterator(); i.hasNext();)
        {
            ColumnInfo column = (ColumnInfo)i.next();

            // A column with no matching key passes a null privilege to PrivilegeGrant.
            privilege_ = (ColumnPrivilege)grantMap.get(table.schema + "." + table.name + "." + column.name);

            node = new PrivilegeGrant(column, privilege_, displayName, showAllColumns);

            // Rows keep the column order of table.columns, so the dialog lists columns as the
            // metadata reader returns them.
            columns.add(node);
        }

        return columns;
    }
}
