/*
 * Tree folder that lists the stored procedures of one catalog and schema as GenProcedureNode
 * children and builds a procedure table model. fillItems sends null in place of the "<DEFAULT>"
 * marker to the driver, whereas createTableModel sends the marker in place of null to the lister.
 */
package com.torsalor.datastudio.schematree.generic;

public final class GenProceduresNode extends app.ui.CachingLoader {
    
    private java.sql.Connection connection = null;
    public final app.ui.ServerProfile context;
    private String catalog = "";
    private String schema = "";
    
    public GenProceduresNode(
		final app.ui.ServerProfile context,
		final java.sql.Connection connection,
		final String catalog,
		final String schema
	) 
	{
		super("Procedures", null, java.awt.Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
		this.context = context;
		this.connection = connection;
		this.schema = schema;
		this.catalog = catalog;
	}
	
	@Override
	public final String toString() { return "Procedures"; }
    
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
			// The "%" pattern matches every procedure name; column 3 of each row is
			// PROCEDURE_NAME.
			rs = dbmd.getProcedures(cat, schem, "%");
        } catch (java.sql.SQLException sqlE) {
			rs = null;
        }
		if (rs == null) return;
		// A failure while reading rows keeps the procedures already added, and the result set is
		// closed in either case.
		try {
			while ( rs.next() ) {
				String col_name = rs.getString(3);
                // Children receive the stored catalog and schema rather than the converted values,
                // and the parameter query further down does its own "<DEFAULT>" conversion.
                GenProcedureNode sn = new GenProcedureNode(this.context, this.connection, this.catalog, this.schema, col_name);
                nodes.add(sn);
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
		return new app.ui.GenProcedureTableModel(app.ui.ObjectLister.listProcedures(this.context, this.connection, cat, schem));
    }
}
