package app.ui;

public class RowFilterRule extends SqlTreeNode
{
	public RowFilterRule()
	{
		mode = 1;
	}

	@Override
	public boolean accepts(NameMapping context)
	{
		// pass the mode on when the caret lies in this node
		if(appliesTo(context.getKind()))
		{
			context.setIndex(mode);
		}

		// Matching itself is still decided by the base class for every kind.
		return super.accepts(context);
	}
}
