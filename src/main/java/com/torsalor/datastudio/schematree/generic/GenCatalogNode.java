/*
 * Tree node for one database catalog whose single child is a GenSchemasNode, labeled with the
 * driver's own term for schemas in plural title case. The catalog value handed to that child is
 * null for the "<DEFAULT>" entry, while the display name keeps the marker.
 */
package com.torsalor.datastudio.schematree.generic;

public final class GenCatalogNode extends app.ui.CachingLoader {
    private java.sql.Connection connection = null;
    public final app.ui.ServerProfile context;
    private String catalog = "";
    private String catalogName = "";
    
    public GenCatalogNode(
		final app.ui.ServerProfile context,
		final java.sql.Connection connection,
		final String catalogName
	)
	{
		super(catalogName, null, java.awt.Color.black, "TREE_CONN_DATABASE", "TREE_CONN_DATABASE", null);
		this.context = context;
		this.connection = connection;
		// "<DEFAULT>" stands for the connection's unnamed catalog
		this.catalog = catalogName.equals("<DEFAULT>") ? null : catalogName;
		this.catalogName = catalogName;
	}    
	
	@Override
	public final String toString() { 
		return this.catalogName; 
	}
    
    @Override
    public final void fillItems(java.util.ArrayList nodes) {
		java.sql.DatabaseMetaData dbmd = null;
		String rtn = null;
		
		try {
			dbmd = this.connection.getMetaData();
			rtn = dbmd.getSchemaTerm();
		
		} catch (java.sql.SQLException sqlE) {
			rtn = "Schemas";
		}
		
		// A driver that throws, returns null or returns "" falls back to "Schemas"; a term such as
		// "schema" becomes "Schemas" after title casing.
		if (rtn == null || rtn.length() == 0) rtn = "Schemas";
		rtn = GenCatalogsNode.toTitleCase(rtn, true);

		GenSchemasNode node = new GenSchemasNode(this.context, this.connection, this.catalog, rtn);
		nodes.add(node);
    }
    
    @Override
    public final javax.swing.table.TableModel createTableModel() {
		return null;
    }
}
