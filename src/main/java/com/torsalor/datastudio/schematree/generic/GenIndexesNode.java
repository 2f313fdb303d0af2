/*
 * Tree folder that lists a table's indexes as GenIndexNode leaves and builds a table model of
 * index details. fillItems queries the driver's index metadata directly, while createTableModel
 * first reads the table's columns and then has IndexReader add the index data to that result.
 */
package com.torsalor.datastudio.schematree.generic;

public final class GenIndexesNode extends app.ui.CachingLoader {
	private java.sql.Connection connection = null;
	public final app.ui.ServerProfile context;
	private String catalog = "";
	private String schema = "";
	private String table = "";
	
	public GenIndexesNode(
		final app.ui.ServerProfile context,
		final java.sql.Connection connection,
		final String catalog,
		final String schema,
		final String table
	)
	{
		super("Indexes", null, java.awt.Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
		this.context = context;
		this.connection = connection;
		this.table = table;
		this.catalog = catalog;
		this.schema = schema;
	}
	
	@Override
	public final String toString() {
		return "Indexes";
	}
	
	@Override
	public final void fillItems(java.util.ArrayList nodes) {
		java.sql.DatabaseMetaData dbmd = null;
		java.sql.ResultSet rs = null;

		try
		{
			dbmd = this.connection.getMetaData();

			String cat = this.catalog;
			String schem = this.schema;
			if ((cat != null) && cat.equals("<DEFAULT>"))
				cat = null;

			if ((schem != null) && schem.equals("<DEFAULT>"))
				schem = null;

			// unique=false asks for all indexes rather than only unique ones, and approximate=true
			// lets the driver return approximate statistics instead of exact ones.
			rs = dbmd.getIndexInfo(cat, schem, this.table, false, true);
		}
		catch (java.lang.Exception sqlE) 
		{
			// Any exception, not only SQLException, leaves rs null, so the folder stays empty.
			rs = null;
		}

		if (rs == null) {
			return;
		} else {
			try { 
				while (rs.next()) 
				{
					// Column 6 is INDEX_NAME in the JDBC index metadata result.
					String indexname = rs.getString(6);

					// rows without an index name hold table statistics
					if (indexname == null)
					{
						indexname = "IndexStatistic";
					}
					// A multi-column index returns one row per column: its name is listed once.
					GenIndexNode node = new GenIndexNode(this.context, this.connection, indexname);
					if (!nodes.contains(node))
						nodes.add(node);
				}
			} catch (java.lang.Exception sqlE) {
			
			} finally {
				try { rs.close(); } catch (java.sql.SQLException sqlE) { }
			}
		}
	}
	
	@Override
	public final javax.swing.table.TableModel createTableModel() {
		String cat = this.catalog;
		String schem = this.schema;
		// The column reader takes the "<DEFAULT>" marker in place of null, the reverse of the
		// conversion in fillItems.
		if (cat == null) cat = "<DEFAULT>";
		if (schem == null) schem = "<DEFAULT>";

		app.ui.TableMetadata tm = app.ui.ColumnMetadataReader.readColumnsDetailed(this.context, this.connection, cat, schem, this.table, false, true, true);
		
		tm = app.ui.IndexReader.loadIndexes(this.context, this.connection, tm);

		// A null result from loading indexes yields no table model.
		if (tm == null) return null;

		java.util.ArrayList indexes = tm.constraints; 
        
		return new app.ui.GenIndexTableModel(indexes);
	}
}
