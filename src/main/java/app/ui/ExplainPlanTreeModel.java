/*
 * Adapts an explain-plan tree to a tree-table: structure comes from each AbstractPlanNode's child
 * array, and all column metadata comes from the root node captured at construction.
 */
package app.ui;

public final class ExplainPlanTreeModel extends TreeModelBase implements
	ColumnTreeModel
{
	public ExplainPlanTree node = null;
	private AbstractPlanNode treeNode = null;

	public ExplainPlanTreeModel(ExplainPlanTree node)
	{
		super(node.root);
		this.node = node;
		treeNode = node.root;
	}

	/**
	 * Every node must be a AbstractPlanNode, otherwise the cast throws.
	 */
	private static Object[] childrenOf(Object node)
	{
		AbstractPlanNode ctn = (AbstractPlanNode)node;

		return ctn.getChildArray();
	}

	/**
	 * A null child array counts as zero children, which also makes isLeaf true for that node.
	 */
	public final int getChildCount(Object parent)
	{
		Object[] children = childrenOf(parent);

		if (children == null)
			return 0;
		return children.length;
	}

	/**
	 * Unlike getChildCount there is no null check, so callers must pass an index below
	 * getChildCount(parent).
	 */
	public final Object getChild(Object parent, int index)
	{
		Object[] children = childrenOf(parent);

		return children[index];
	}

	@Override
	public final boolean isLeaf(Object node)
	{
		if (getChildCount(node) > 0)
			return false;
		return true;
	}

	public final int getColumnCount()
	{
		return treeNode.getKind();
	}

	public final String getColumnName(int column)
	{
		return treeNode.getColumnText(column);
	}

	@Override
	public final Class getColumnClass(int column)
	{
		return treeNode.getColumnClass(column);
	}

	public final int getColumnWidth(int column)
	{
		return treeNode.getColumnAlignment(column);
	}

	/**
	 * Cell values, unlike headers, come from the row's own node.
	 */
	public final Object getValueAt(Object node, int column)
	{
		AbstractPlanNode ctn = (AbstractPlanNode)node;

		return ctn.getColumnValue(column);
	}
}
