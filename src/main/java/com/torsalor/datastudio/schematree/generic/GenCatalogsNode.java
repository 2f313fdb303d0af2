/*
 * Tree node that lists the connection's catalogs as GenCatalogNode children, filtered by the
 * profile's visibility rules, and offers a table model of databases. It also holds the title-case
 * helper that other nodes use to turn driver terms into labels.
 */
package com.torsalor.datastudio.schematree.generic;

public final class GenCatalogsNode extends app.ui.CachingLoader {
	private java.sql.Connection connection = null;
	public final app.ui.ServerProfile context;
	private String label = "";
	
	public GenCatalogsNode(
		final app.ui.ServerProfile context,
		final java.sql.Connection connection,
		final String label
	)
	{
		super(label, null, java.awt.Color.black, "TREE_CONN_DATABASES", "TREE_CONN_DATABASES", null);
		this.context = context;
		this.connection = connection;
		this.label = label;
	}
	
	@Override
	public final String toString() { 
		return this.label; 
	}
	
	@Override
	public final void fillItems(java.util.ArrayList nodes) {
		java.sql.DatabaseMetaData dbmd = null;
		java.sql.ResultSet rs = null;
		
		// Tracks names already added so each catalog appears once; null and empty names both map
		// to "<DEFAULT>", so together they yield a single node.
		java.util.HashMap cat_set = new java.util.HashMap();
		
		try {
			dbmd = this.connection.getMetaData();
			rs = dbmd.getCatalogs();
		} catch (java.sql.SQLException sqlE) {
			// A failing metadata call leaves rs null, which skips the listing and leads to the
			// default fallback below.
			rs = null;
		}
		if (rs != null) {
			try {
				while (rs.next()) {
					String catalogName = rs.getString(1);
					if (catalogName == null || catalogName.length() == 0)
						catalogName = "<DEFAULT>";
					
					if (this.context.isCatalogVisible(catalogName)) {
						if (cat_set.get(catalogName) == null) {
							cat_set.put(catalogName, catalogName);
							GenCatalogNode node = new GenCatalogNode(this.context, this.connection, catalogName);
							nodes.add(node);
						}
					}
				}
			} catch (java.sql.SQLException sqlE) {
			
			} finally {
				try { rs.close(); } catch (java.sql.SQLException sqlE) { }
			}
		}
		
		// Runs when the query failed, returned no rows or every catalog was hidden, so an empty
		// list still gets one default catalog node.
		if (nodes.size() == 0) { 
			GenCatalogNode node = new GenCatalogNode(this.context, this.connection, "<DEFAULT>");
			nodes.add(node);
		}
	}
	
	/** Capitalizes each word and, if asked, makes the result plural. */
	public static String toTitleCase(String s, boolean plural) {
		if (s == null) return null;
		
		s = s.trim();
		StringBuffer sb = new StringBuffer();
		
		boolean first = true;
		// Each character after a space is upper-cased and all others lower-cased; "SYSTEM TABLE"
		// gives "System Table", plural "System Tables", and "index" gives "Indexes".
		for (int i = 0; i < s.length(); i++) {
			if (first) {
				sb.append(Character.toUpperCase(s.charAt(i)));
				first = false;
			} else {
				sb.append(Character.toLowerCase(s.charAt(i)));
			}
			
			if (s.charAt(i) == ' ') {
				first = true;
			}
		}
		
		String rtn = sb.toString();
		
		// An input that is empty after trimming comes out as "s" when plural is asked for.
		if (plural && !rtn.endsWith("s")) {
			if (rtn.endsWith("x"))
				rtn += "es";
			else
				rtn += "s";
		}
		
		return rtn;
	}
    
    @Override
    public final javax.swing.table.TableModel createTableModel() {
		return new app.ui.DatabaseListTableModel(app.ui.DatabaseLister.listDatabases(this.context, this.connection));
    }
}
