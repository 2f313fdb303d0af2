/*
 * Leaf tree node naming one index, listed by GenIndexesNode; it keeps only the name, which serves
 * as both label and toString, and it has no table model.
 */
package com.torsalor.datastudio.schematree.generic;

public final class GenIndexNode extends app.ui.ScriptNode {
	
    private String indexName = null;
	
	public GenIndexNode (
        final app.ui.ServerProfile context,
        final java.sql.Connection connection,
        final String indexname
	)
	{
		super(indexname, null, java.awt.Color.black, "TREE_CONN_INDEXES", "TREE_CONN_INDEXES", null);

        this.indexName = indexname;
	}
	
	@Override
	public final String toString() {
		return this.indexName;
	}
    
    @Override
    public final javax.swing.table.TableModel createTableModel() {
		return null;
    }
}
