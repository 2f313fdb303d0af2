/*
 * Builds the rows for the column permissions dialog: one header entry picked by showAllColumns,
 * then one entry per table column, each joined with any privilege the database reports for it.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;

public final class SchemaObjectColumnPermissionsDialog  extends BaseColumnPermissionsDialog {

    /**
     * Both header entries are static, so every dialog shares them and each loadNames call
     * overwrites their enabled flag.
     */
    private static final PrivilegeEntry checkedRow   = new PrivilegeEntry("", true);
    private static final PrivilegeEntry uncheckedRow = new PrivilegeEntry("", false);


    public SchemaObjectColumnPermissionsDialog(JDialog parent, int aType, ServerProfile info, Connection conn, PrivilegeSet privSet, String database, String schema,  String objectName, String obtype, int count, boolean select) {
        super(parent, aType, info, conn, privSet, "", database, schema, objectName, obtype, count, select);
    }

    @Override
    public final PrivilegeGrants loadNames() {
        // The header row is enabled only when ownerType is 0.
        boolean buttonState = this.ownerType == 0;
        if (this.showAllColumns) {
          checkedRow.enabled = buttonState;
          return checkedRow;
        } 

        uncheckedRow.enabled = buttonState;
        return uncheckedRow;
    }


    @Override
    public final ArrayList loadColumns() {
        ArrayList<PrivilegeEntry> entries = new ArrayList();
        ArrayList<ColumnPrivilege> colPrivs = ColumnPrivilegeReader.getColumnPrivileges(this.dbObject, this.connection, this.catalog, this.tableSchema, this.tableName, this.displayName, this.ownerType, this.showAllColumns);
        HashMap<String, ColumnPrivilege> lookupMap = new HashMap();

        int i;
        // Privileges are keyed by three dot-joined parts, and a later privilege with the same key
        // replaces an earlier one.
        for(i = 0; i < colPrivs.size(); ++i) {
          ColumnPrivilege hh = colPrivs.get(i);
          lookupMap.put(hh.table_name + "." + hh.owner + "." + hh.column_name, hh);
        } 

        TableMetadata tcd = ColumnMetadataReader.readColumnsDetailed(this.dbObject, this.connection, this.catalog, this.tableSchema, this.tableName, false, true, true);
        ArrayList<ColumnInfo> columnDefs = tcd.columns;
        // Each column yields one entry, in the order readColumnsDetailed returns them, and a
        // column whose key finds no privilege gets null.
        for(i = 0; i < columnDefs.size(); ++i) {
            ColumnInfo om = columnDefs.get(i); 
            ColumnPrivilege hh = lookupMap.get(tcd.schema + "." + tcd.name + "." + om.name);
            entries.add(new PrivilegeEntry(om, hh, this.displayName, this.showAllColumns));
        }  
        return entries;
    }
}
