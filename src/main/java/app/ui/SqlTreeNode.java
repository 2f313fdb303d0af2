package app.ui;

import java.util.ArrayList;

import antlr.CommonAST;
import antlr.Token;
import antlr.collections.AST;

/**
 * Node of the statement tree SqlStatementParser builds. Besides its token it records the span of input it
 * covers, as lexer columns (character offset + 1), so the node under a caret offset can be found.
 * setContext walks the tree for a NameMapping whose kind is the caret offset: table references
 * add their names and aliases, and the innermost node with a mode around the caret sets the
 * mapping's index to that mode (4 asks for tables, other modes for columns).
 */
public class SqlTreeNode extends CommonAST
{
	/** The index given to the mapping when the caret lies in this node; 0 sets none. */
	public int mode = 0;
	public int level = 0;
	public int startColumn = 0;
	public int endColumn = 0;

	@Override
	public void initialize(Token tok)
	{
		super.initialize(tok);
		startColumn = tok.getColumn();
		endColumn = startColumn + ((tok.getText() != null) ? tok.getText().length() : 0);
	}

	@Override
	public void initialize(AST t)
	{
		super.initialize(t);
		if (t instanceof SqlTreeNode)
		{
			startColumn = ((SqlTreeNode) t).startColumn;
			endColumn = ((SqlTreeNode) t).endColumn;
		}
	}

	@Override
	public int getColumn()
	{
		return startColumn;
	}

	/** The span ends where tok starts. */
	public final void setEndToken(Token tok)
	{
		endColumn = tok.getColumn();
	}

	/** The span starts where node ends. */
	public final void setStartFrom(AST node)
	{
		if (node instanceof SqlTreeNode)
			startColumn = ((SqlTreeNode) node).endColumn;
		else
			startColumn = node.getColumn() + ((node.getText() != null) ? node.getText().length() : 0);
	}

	public final void setSpanFromTokens(Token first, Token last)
	{
		startColumn = first.getColumn();
		endColumn = last.getColumn();
	}

	/** The span runs from the start of node to the start of last. */
	public final void setSpanFromNode(AST node, Token last)
	{
		startColumn = node.getColumn();
		endColumn = last.getColumn();
	}

	/** The span runs from the start of first to the start of last. */
	public final void setSpanFromNodes(AST first, AST last)
	{
		startColumn = first.getColumn();
		endColumn = last.getColumn();
	}

	/**
	 * True when the offset lies in this node's span or in the span of any node below it. A node
	 * that never got a start covers nothing itself.
	 */
	public final boolean appliesTo(int offset)
	{
		if (startColumn > 0 && startColumn - 1 <= offset && offset <= endColumn - 1)
			return true;
		for (AST child = getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child instanceof SqlTreeNode && ((SqlTreeNode) child).appliesTo(offset))
				return true;
		}
		return false;
	}

	public final boolean allowsKind(int offset)
	{
		return appliesTo(offset);
	}

	/**
	 * This node's own part: with a mode and the caret inside, the mapping's index becomes the
	 * mode. Returns true when the nodes below need no visit.
	 */
	public boolean matchesNode(NameMapping context)
	{
		if (mode != 0 && appliesTo(context.getKind()))
			context.setIndex(mode);
		return false;
	}

	/**
	 * Visits the nodes below, in order. Statement nodes decide themselves whether to take part;
	 * any other node first does its own part and is then visited unless that part says not to.
	 */
	public boolean accepts(NameMapping context)
	{
		for (AST child = getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (!(child instanceof SqlTreeNode))
				continue;
			SqlTreeNode node = (SqlTreeNode) child;
			if (node instanceof FilterNode)
				node.accepts(context);
			else if (!node.matchesNode(context))
				node.accepts(context);
		}
		return true;
	}

	/** Fills the mapping from the tree below this node. */
	public final void setContext(NameMapping context)
	{
		if (!matchesNode(context))
			accepts(context);
	}

	/** Adds every statement node in this tree to nodes, outer statements first. */
	public final void collectNodes(ArrayList nodes)
	{
		if (this instanceof FilterNode)
			nodes.add(this);
		for (AST child = getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child instanceof SqlTreeNode)
				((SqlTreeNode) child).collectNodes(nodes);
		}
	}

	/**
	 * Returns the innermost statement holding a node of the class whose text is text, ignoring
	 * case, or null when there is none.
	 */
	public final FilterNode findNode(Class nodeClass, String text)
	{
		return findNode(nodeClass, text, null);
	}

	private FilterNode findNode(Class nodeClass, String text, FilterNode statement)
	{
		if (this instanceof FilterNode)
			statement = (FilterNode) this;
		if (nodeClass.isInstance(this) && text.equalsIgnoreCase(getText()))
			return statement;
		for (AST child = getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child instanceof SqlTreeNode)
			{
				FilterNode found = ((SqlTreeNode) child).findNode(nodeClass, text, statement);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
