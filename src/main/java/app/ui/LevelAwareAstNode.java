package app.ui;

/**
 * Formatting node that knows how deeply it is nested: level counts the LevelAwareAstNode
 * ancestors above it, so a node under the statement root has level 1 and a clause of a subquery
 * has a higher one. The level is worked out again whenever the node is attached or re-indented.
 */
public class LevelAwareAstNode extends FormattedNode
{
	public int level;

	@Override
	public void setIndentLevel(int indent)
	{
		level = 0;
		for (FormattedNode node = parent; node != null; node = node.parent)
		{
			if (node instanceof LevelAwareAstNode)
			{
				level++;
			}
		}
		super.setIndentLevel(indent);
	}
}
