/*
 * Lists each column of one table with the grantee's column privilege. loadColumns first reads all
 * column privileges into a map, then reads the table's detailed column metadata and builds one
 * ForeignKeyRow per column, pairing it with the map entry under its key. loadNames hands back one
 * of two shared rows chosen by showAllColumns, a flag that is also passed to the privilege read
 * and to every row.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;

public final class ObjectColumnPermissionsDialog extends BaseColumnPermissionsDialog {
	
	/**
	 * Two shared rows; loadNames returns one of them, chosen by showAllColumns.
	 */
	private static final ForeignKeyRow trueValue = new ForeignKeyRow("",true);
	private static final ForeignKeyRow falseValue = new ForeignKeyRow("",false);
	
	public ObjectColumnPermissionsDialog(JDialog owner, int mode, ServerProfile connInfo, Connection conn, PrivilegeSet item, 
						   String connName, String schema, String catalog, String theTable, int ownerType, boolean showRevokedInfo) {
		super(owner, mode, connInfo, conn, item, "", connName, schema, catalog, theTable, ownerType, showRevokedInfo);
	}

	public final PrivilegeGrants loadNames() {
		// The same instance is returned on every call with the same flag; no new row is built.
		return this.showAllColumns ? trueValue : falseValue;
	}
	
	public final ArrayList loadColumns() {
		ArrayList temp = new ArrayList();
		ArrayList privs = ColumnPrivilegeReader.getColumnPrivileges(this.dbObject, this.connection, this.server, this.tableSchema, this.tableName, this.displayName,
				   this.ownerType, this.showAllColumns);
		
		// for faster lookup
		HashMap privCache = new HashMap();
		for(int i=0; i<privs.size(); ++i) {
			ColumnPrivilege cpriv = (ColumnPrivilege) privs.get(i);
			String key = cpriv.table_name + "." + cpriv.owner + "." + cpriv.column_name;
			// A later privilege with the same key replaces the earlier one, so only one entry per
			// key survives.
			privCache.put(key, cpriv);
		}
		
		ArrayList cons = null;
		TableMetadata tableInfo = ColumnMetadataReader.readColumnsDetailed(this.dbObject, this.connection, this.server, this.tableSchema, this.tableName, false, true, true);
		
		// Rows follow the metadata column order. The lookup key is "schema.name.column" of the
		// table, so a column with no matching key gets a null privilege.
		for (int i = 0, n=tableInfo.columns.size(); i < n; ++i) {
			ColumnInfo col = (ColumnInfo) tableInfo.columns.get(i);
			ColumnPrivilege cpriv = (ColumnPrivilege) privCache.get(tableInfo.schema+"."+tableInfo.name+"."+col.name);
			temp.add(new ForeignKeyRow(col, cpriv, this.displayName, this.showAllColumns));
		}
		return temp;
	}
}
