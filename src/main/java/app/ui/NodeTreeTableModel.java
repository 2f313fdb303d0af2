/*
 * Tree-table model over SessionTreeNode objects. The structure comes from each node's children
 * list, and every column query is delegated to the root node, so the root decides the column
 * layout for the whole tree.
 */
package app.ui;

import java.util.ArrayList;

import org.jdesktop.swing.treetable.DefaultTreeTableModel;

public final class NodeTreeTableModel
	extends DefaultTreeTableModel
{

	//=========================================================================================
	// Variables
	//=========================================================================================

	private SessionTreeNode rootNode = null;

	//=========================================================================================
	// Constructor Section
	//=========================================================================================

	public NodeTreeTableModel(NodeTree aTree)
	{
		// The root must go to the superclass before any field can be assigned, so bindRoot repeats
		// the step to keep rootNode set for the column methods.
		super(aTree.root);
		bindRoot(aTree);
	}

	private void bindRoot(NodeTree aTree)
	{
		rootNode = aTree.root;
		setRoot(rootNode);
	}

	//=========================================================================================
	// Behavior Section
	//=========================================================================================

	private static Object[] childrenOf(Object aNode)
	{
		SessionTreeNode node = (SessionTreeNode) aNode;
		ArrayList list = node.children;

		// Copies the list into a fresh array on every call, so getChildCount and getChild each
		// make their own copy.
		return list.toArray(new Object[list.size()]);
	}

	public final int getChildCount(Object aNode)
	{
		Object[] children = childrenOf(aNode);
		return (children == null) ? 0 : children.length;
	}

	public final Object getChild(Object aNode, int aIndex)
	{
		// An index outside the children list throws ArrayIndexOutOfBoundsException from the copy.
		return childrenOf(aNode)[aIndex];
	}

	public final boolean isLeaf(Object aNode)
	{
		// A node whose children list is empty is reported as a leaf.
		return (getChildCount(aNode) > 0) ? false : true;
	}

	public final int getColumnCount()
	{
		return (rootNode != null) ? rootNode.getColumnCount() : 0;
	}

	public final String getColumnName(int aColumn)
	{
		return (rootNode != null) ? rootNode.getColumnName(aColumn) : null;
	}

	public final Class getColumnClass(int aColumn)
	{
		return (rootNode != null) ? rootNode.getColumnClass(aColumn) : null;
	}

	public final int getColumnWidth(int aColumn)
	{
		// 100 is the fallback width when no root is bound.
		return (rootNode != null) ? rootNode.getColumnWidth(aColumn) : 100;
	}

	public final Object getValueAt(Object aNode, int aColumn)
	{
		SessionTreeNode node = (SessionTreeNode) aNode;
		return node.getValueAt(aColumn);
	}

}
