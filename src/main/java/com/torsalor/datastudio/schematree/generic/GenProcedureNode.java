/*
 * Tree node for one stored procedure, listed by GenProceduresNode, whose only child is a
 * Parameters folder. Filling it runs no query: the catalog, schema and procedure name pass
 * unchanged to GenParametersNode, which does the metadata lookup in its own fillItems.
 */
package com.torsalor.datastudio.schematree.generic;

public final class GenProcedureNode extends app.ui.CachingLoader {
    
    private java.sql.Connection connection = null;
    public final app.ui.ServerProfile context;
    private String catalog = "";
	private String schema = "";
	private String procedureName = "";
    
    public GenProcedureNode(
		final app.ui.ServerProfile context,
		final java.sql.Connection connection,
		final String catalog,
		final String schema,
		final String procname
	)
	{
		super(procname, null, java.awt.Color.black, "TREE_CONN_STOREDPROCEDURES", "TREE_CONN_STOREDPROCEDURES", null);
		this.context = context;
		this.connection = connection;
		this.catalog = catalog;
		this.schema = schema;
		this.procedureName = procname;
	}
	
	@Override
	public final String toString() { 
		return this.procedureName; 
	}
    
    @Override
    public final void fillItems(java.util.ArrayList nodes) {
		GenParametersNode cn = new GenParametersNode(this.context, this.connection, this.catalog, this.schema, this.procedureName);
		nodes.add(cn);
    }
	
	@Override
	public final javax.swing.table.TableModel createTableModel() {
		// No table model is shown for a single procedure.
		return null;
    }
}
