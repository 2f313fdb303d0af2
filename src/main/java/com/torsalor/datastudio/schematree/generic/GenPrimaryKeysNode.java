/*
 * Tree folder that lists a table's primary key columns as GenKeyNode leaves; it has no table
 * model. After converting "<DEFAULT>" to null it asks the driver for the key and adds one leaf per
 * returned row.
 */
package com.torsalor.datastudio.schematree.generic;

public final class GenPrimaryKeysNode extends app.ui.CachingLoader {
	
	private java.sql.Connection connection = null;
	public final app.ui.ServerProfile context;
	private String catalog = "";
	private String schema = "";
	private String table = "";
	
	public GenPrimaryKeysNode(
		final app.ui.ServerProfile context,
		final java.sql.Connection connection,
		final String catalog, 
		final String schema,
		final String table
	) {
		super("Primary Keys", null, java.awt.Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
		this.context = context;
		this.connection = connection;
		this.table = table;
		this.catalog = catalog;
		this.schema = schema;
	}
	
	@Override
	public final String toString() { return "Primary Keys"; }
    
    @Override
    public final void fillItems(java.util.ArrayList nodes) {
		java.sql.DatabaseMetaData dbmd = null;
		java.sql.ResultSet rs = null;
		
		try {
			dbmd = this.connection.getMetaData();
			String cat = this.catalog;
			String schem = this.schema;
			if (cat != null && cat.equals("<DEFAULT>")) cat = null;
			if (schem != null && schem.equals("<DEFAULT>")) schem = null;
			rs = dbmd.getPrimaryKeys(cat, schem, this.table);
		} catch (java.sql.SQLException sqlE) {
			rs = null;
		}
		if (rs == null) return;
		// A failure partway through keeps the leaves already added and still closes the result
		// set.
		try {
			while ( rs.next() ) {
				String col_name = rs.getString(4);
				// Column 4 is COLUMN_NAME and column 6 PK_NAME, so a key "pk_orders" on columns
				// "id" and "line" gives two leaves, "pk_orders.id" and "pk_orders.line"; a driver
				// that reports no key name yields "null.id".
				String key_name = rs.getString(6);
				
				nodes.add(new GenKeyNode(this.context, key_name + "." + col_name));
			}
		} catch (java.sql.SQLException sqlE) {
		
		} finally {
			try { rs.close(); } catch (java.sql.SQLException ignored) { }
		}
	}
    
    @Override
    public final javax.swing.table.TableModel createTableModel() {
		return null;
    }

}
