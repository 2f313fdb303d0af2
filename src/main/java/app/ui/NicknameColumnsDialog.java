/*
 * Supplies the column rows for a column-permissions dialog about one object. It reads the object's
 * column privileges and its column list, joins them by a dotted key, and wraps each column in a
 * PrivilegeGrantModel. loadNames offers one shared empty row.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;

public final class NicknameColumnsDialog extends BaseColumnPermissionsDialog {
    /**
     * A single instance shared by every dialog and every loadNames call, so a caller that changes
     * it changes it for all.
     */
    private static final PrivilegeGrantModel emptyRow;

    static {
        emptyRow = new PrivilegeGrantModel("", false);
    }

    public NicknameColumnsDialog(final JDialog parentWindow,
            final int dbType, final ServerProfile cfg,
            final Connection conn, final PrivilegeSet grantLists,
            final String tableType, final String ownerName,
            final String displayName, final String objectName,
            final int objectType,
            final boolean quoteIdent) {
        // The empty string fills the base class's sixth constructor parameter.
        super(parentWindow, dbType, cfg, conn, grantLists,
                "", tableType, ownerName, displayName,
                objectName, objectType, quoteIdent);
    }

    @Override
    public final PrivilegeGrants loadNames() {
        return emptyRow;
    }

    @Override
    public final ArrayList loadColumns() {
        final ArrayList list = new ArrayList();

        // The inherited fields server, tableSchema and tableName are passed as the owner, name and
        // object-type arguments, in that order, to both readers below.
        final String owner = this.server;
        final String name = this.tableSchema;
        final String objectType = this.tableName;
        final ArrayList privs =
                ColumnPrivilegeReader.getColumnPrivileges(this.dbObject,
                                           this.connection,
                                           owner, name,
                                           objectType,
                                           this.displayName,
                                           this.ownerType,
                                           this.showAllColumns);
        final HashMap privsMap = new HashMap();

        final int size = privs.size();
        for (int i = 0; i < size; ++i) {
            final ColumnPrivilege p = (ColumnPrivilege) privs.get(i);
            // The key is table_name.owner.column_name; a later privilege with the same key
            // replaces the earlier one.
            privsMap.put(p.table_name + "." + p.owner + "." + p.column_name, p);
        }
        final TableMetadata columns = ColumnMetadataReader.readColumnsDetailed(this.dbObject, this.connection, owner, name, objectType, false,
                                                                               true, true);

        final ArrayList colList = columns.columns;
        for (Object item : colList) {
            ColumnInfo col = (ColumnInfo) item;
            // Looked up as schema.name.column. A column with no matching key gets a null
            // privilege, which is still passed on, so every column yields a row.
            final String key = columns.schema + "." + columns.name + "." + col.name;
            final ColumnPrivilege p = (ColumnPrivilege) privsMap.get(key);
            list.add(new PrivilegeGrantModel(col, p, this.displayName, this.showAllColumns));
        }
        return list;
    }
}
