/*
 * Tree folder that lists a stored procedure's parameters as GenParameterNode leaves and builds a
 * parameter table model. Its table field holds the procedure name, which feeds both the driver's
 * procedure-column query and the procedure lookup in createTableModel.
 */
package com.torsalor.datastudio.schematree.generic;

public final class GenParametersNode extends app.ui.CachingLoader {
	private java.sql.Connection connection = null;
	public final app.ui.ServerProfile context;
	private String catalog = "";
	private String schema = "";
	private String table = "";
	
	public GenParametersNode(
		final app.ui.ServerProfile context,
		final java.sql.Connection connection,
		final String catalog, 
		final String schema,
		final String proc_name
	) {
		super("Parameters", null, java.awt.Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
		this.context = context;
		this.connection = connection;
		this.table = proc_name;
		this.catalog = catalog;
		this.schema = schema;
	}
	
	@Override
	public final String toString() { return "Parameters"; }
	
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
			// The "%" pattern matches every column the driver reports for the procedure, which can
			// include result and return columns as well as parameters.
			rs = dbmd.getProcedureColumns(cat, schem, this.table, "%");
		} catch (java.sql.SQLException sqlE) {
			rs = null;
		}
		if (rs == null) return;
		try {
			while (rs.next()) {
				String col_name = rs.getString(4);
				// Column 4 is COLUMN_NAME and column 7 TYPE_NAME, giving labels such as "p_id
				// (INTEGER)".
				String type_name = rs.getString(7);
				
				nodes.add(new GenParameterNode(this.context, this.connection, col_name + " (" + type_name + ")"));
			}
		} catch (java.sql.SQLException sqlE) {
		
		} finally {
			try { rs.close(); } catch (java.sql.SQLException ignored) { }
		}
	}
	
	@Override
	public final javax.swing.table.TableModel createTableModel() {
		java.util.ArrayList proc = new java.util.ArrayList();
		// Unlike fillItems, this passes the catalog and schema to the lookup unchanged, with no
		// "<DEFAULT>" conversion in either direction.
		app.ui.RoutineDef pd = app.ui.ObjectLister.getProcedure(this.context, this.connection, this.catalog, this.schema, this.table, null);
		if (pd == null) return null;
		
		proc.add(pd);
		pd = app.ui.OverloadResolver.loadParams(this.context, this.connection, pd);
		
		// the return value is listed as the first parameter
		if (pd.returnArgument != null)
		{
			// Inserting at index 0 shifts the other arguments down by one, so a procedure with two
			// parameters and a return value shows three rows.
			pd.arguments.add(0, pd.returnArgument);
		}
		
		if (pd == null) {
			return new app.ui.ProcedureParamsModel(null);
		}
		return new app.ui.ProcedureParamsModel(pd.arguments);
	}
}
