package app.ui;

public class RowFilterRule extends BaseTreeFilter
{
	public RowFilterRule()
	{
		filterMode = 1;
	}

	@Override
	public boolean matches(FilterContext context)
	{
		// pass the filter value on when the context's kind is accepted
		if(isKindIncluded(context.getKind()))
		{
			context.reverseLookup(filterValue);
		}

		// Matching itself is still decided by the base class for every kind.
		return super.matches(context);
	}
}
