/*
 * A SqlTreeNode whose constructor sets the inherited mode to 2.
 */
package app.ui;

public final class ColumnClauseNode extends SqlTreeNode {
	public ColumnClauseNode() {
		mode = 2;
	}
}
