/*
 * Tree node for one schema whose children are category folders: one GenTablesNode per table type
 * the driver reports, then Procedures and User Defined Types folders, each added only if the
 * profile's visibility check passes for its title. The schema passed down is null for the
 * "<DEFAULT>" entry, while schemaName keeps the marker for display.
 */
package com.torsalor.datastudio.schematree.generic;

public final class GenSchemaNode extends app.ui.CachingLoader {
    private java.sql.Connection connection = null;
    public final app.ui.ServerProfile context;
    private String catalog = "";
    private String schema = "";
    public String schemaName = "";
    
    public GenSchemaNode(
		final app.ui.ServerProfile context,
		final java.sql.Connection connection,
		final String catalog,
		final String schemaName
	)
	{
		super(schemaName, null, java.awt.Color.black, "TREE_CONN_SCHEMA", "TREE_CONN_SCHEMA", null);
		this.context = context;
		this.connection = connection;
		this.catalog = catalog;
		this.schema = schemaName.equals("<DEFAULT>") ? null : schemaName;
		this.schemaName = schemaName;
    }
	
	@Override
	public final String toString() {
		return this.schemaName;
	}
    
    @Override
    public final void fillItems(java.util.ArrayList nodes) {
		java.sql.DatabaseMetaData dbmd = null;
		java.sql.ResultSet rs = null;
		
		try {
			dbmd = this.connection.getMetaData();
			rs = dbmd.getTableTypes();
		} catch (java.sql.SQLException sqlE) {
			sqlE.printStackTrace();
			rs = null;
		}
		
		if (rs != null) {
			try {
				while (rs.next()) {
					String tblType = rs.getString(1);
					// Visibility is checked on the title-cased plural, such as "TABLE" to "Tables"
					// or "SYSTEM TABLE" to "System Tables", but the child receives the raw driver
					// type.
					String title = GenCatalogsNode.toTitleCase(tblType, true);
					
					if (this.context.isNodeVisible(title)) {
						GenTablesNode node = new GenTablesNode(this.context, this.connection, this.catalog, this.schema, tblType);
						if (!nodes.contains(node)) {
							nodes.add(node);
						}
					}
				}
			} catch (java.sql.SQLException sqlE) {
				sqlE.printStackTrace();
			} finally {
				try { rs.close(); } catch (java.sql.SQLException sqlE) { }
			}
			
			// This check must run before the Procedures and User Defined Types folders are added,
			// since it stands only for the case where no table-type folder was added.
			if (nodes.size() == 0 && this.context.isNodeVisible("Tables")) {
				GenTablesNode node = new GenTablesNode(this.context, this.connection, this.catalog, this.schema, "Tables");
				nodes.add(node);
			}
			if (this.context.isNodeVisible("Procedures")) nodes.add(new GenProceduresNode(this.context, this.connection, this.catalog, this.schema));
			if (this.context.isNodeVisible("User Defined Types")) nodes.add(new GenUDTsNode(this.context, this.connection, this.catalog, this.schema));
		} else {
			// When table types cannot be read at all, a single Tables folder stands in for them,
			// subject to the same visibility check.
			if (this.context.isNodeVisible("Tables")) {
				GenTablesNode node = new GenTablesNode(this.context, this.connection, this.catalog, this.schema, "Tables");
				nodes.add(node);
			}
			if (this.context.isNodeVisible("Procedures")) nodes.add(new GenProceduresNode(this.context, this.connection, this.catalog, this.schema));
			if (this.context.isNodeVisible("User Defined Types")) nodes.add(new GenUDTsNode(this.context, this.connection, this.catalog, this.schema));
		}		
    }
    
    @Override
    public final javax.swing.table.TableModel createTableModel() {
		return null;
    }
}
