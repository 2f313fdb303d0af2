/*
 * Leaf tree node for one procedure parameter whose name already carries its type, as built by
 * GenParametersNode; only that text is kept, and there is no table model.
 */
package com.torsalor.datastudio.schematree.generic;

public final class GenParameterNode extends app.ui.ScriptNode {
	private String parameterName = null;
	
	public GenParameterNode(
		final app.ui.ServerProfile context,
		final java.sql.Connection connection,
		final String param_name
	)
	{
		super(param_name, null, java.awt.Color.black, "TREE_CONN_PARAMETER", "TREE_CONN_PARAMETER", null);
		this.parameterName = param_name;
    }
    
    @Override
    public final String toString() { return this.parameterName; }
    
    @Override
    public final javax.swing.table.TableModel createTableModel() {
		return null;
    }
}
