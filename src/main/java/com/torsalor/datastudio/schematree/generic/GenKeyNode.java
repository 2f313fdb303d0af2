/*
 * Leaf tree node for one primary key column, created by GenPrimaryKeysNode; only its name is kept
 * and shown, and it offers no table model.
 */
package com.torsalor.datastudio.schematree.generic;

public final class GenKeyNode extends app.ui.ScriptNode {
    private String keyName = null;
    
    public GenKeyNode(
		final app.ui.ServerProfile context,
		final String key_name
	)
	{
		super(key_name, null, java.awt.Color.black, "TREE_CONN_PRIMARYKEY", "TREE_CONN_PRIMARYKEY", null);
		this.keyName = key_name;
    }
    
    @Override
    public final String toString() { return this.keyName; }
    
    @Override
    public final javax.swing.table.TableModel createTableModel() {
		return null;
    }
}
