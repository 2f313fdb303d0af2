/*
 * Tree folder that lists a table's columns as GenColumnNode children, each labeled with its type
 * and size, and builds a detailed column table model. fillItems turns the "<DEFAULT>" marker into
 * null before the metadata query, while createTableModel turns null into the marker for the column
 * reader, so this node accepts both forms.
 */
package com.torsalor.datastudio.schematree.generic;

public final class GenColumnsNode extends app.ui.CachingLoader {
	
    private java.sql.Connection connection = null;
    public final app.ui.ServerProfile context;
    private String catalog = "";
	private String schema = "";
	private String table = "";
	
	public GenColumnsNode(
		final app.ui.ServerProfile context,
		final java.sql.Connection connection,
		final String catalog, 
		final String schema,
		final String table
	) {
		super("Columns", null, java.awt.Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
		this.context = context;
		this.connection = connection;
		this.table = table;
		this.catalog = catalog;
		this.schema = schema;
	}
	
	@Override
	public final String toString() { return "Columns"; }
    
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
			// The "%" pattern matches every column of the named table.
			rs = dbmd.getColumns(cat, schem, this.table, "%");
			
		} catch (java.sql.SQLException sqlE) {
			rs = null;
		}
		if (rs == null) return;
		// A failure partway through keeps the columns already added and still closes the result
		// set.
		try {
			while ( rs.next() ) {
				String col_name = rs.getString(4);
				String type_name = rs.getString(6);
				// Column 4 is COLUMN_NAME, 6 TYPE_NAME and 7 COLUMN_SIZE; a SQL NULL size reads as
				// 0 and takes the short label, giving "id (INTEGER(10))" versus "notes (TEXT)".
				int size = rs.getInt(7);
                if (size == 0) {
                    // Children get the catalog and schema as stored, not the converted query
                    // values.
                    nodes.add(new GenColumnNode(this.context, this.connection, this.catalog, this.schema, this.table, col_name, col_name + " (" + type_name + ")"));
                }  else {
                    nodes.add(new GenColumnNode(this.context, this.connection, this.catalog, this.schema, this.table, col_name, col_name + " (" + type_name + "(" + java.lang.String.valueOf(size) + "))"));
                }
			}
		} catch (java.sql.SQLException sqlE) {
		
		} finally {
			try { rs.close(); } catch (java.sql.SQLException ignored) { }
		}
    }
	
	@Override
	public final javax.swing.table.TableModel createTableModel() {
		String cat = this.catalog;
		String schem = this.schema;
		if (cat == null) cat = "<DEFAULT>";
		if (schem == null) schem = "<DEFAULT>";

		app.ui.TableMetadata tm = app.ui.ColumnMetadataReader.readColumnsDetailed(this.context, this.connection, cat, schem, this.table, false, true, true);
		return new app.ui.ColumnsListModel(tm.columns);
    }
}
