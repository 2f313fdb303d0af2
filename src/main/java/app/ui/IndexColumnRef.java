package app.ui;

public final class IndexColumnRef extends ObjectNameInfo implements Cloneable
{
	public static int MODE_PLAIN = 0;
	public static int MODE_QUOTED = 1;
	public String name = "";

	public int direction = 0;
	public int sequence = 0;
	/** A MySQL index's prefix length of the column (SHOW INDEX's Sub_part), or 0 for the whole column. */
	public int subPart = 0;

	public IndexColumnRef(String name, int direction, int sequence)
	{
		this.name = name;
		this.direction = direction;
		this.sequence = sequence;
	}

 	/**
 	 * A null quoteStart returns the bare name; otherwise the name is joined with the quote strings.
 	 */
 	public final String qualifiedName(String quoteStart, String quoteEnd)
 	{
		String result = null;
		if (quoteStart == null)
		{
			result = name;
		}
		else
		{
			result = joinName(quoteStart, quoteEnd, name);
		}
		return result;
	}

	/**
	 * Shallow clone of all fields. If clone throws, null is returned.
	 */
	public final IndexColumnRef copy()
	{
		IndexColumnRef result = null;
		try
		{
			result = (IndexColumnRef)super.clone();
		}
		catch (Exception e)
		{
		}
		return result;
	}

	/**
	 * Only name is compared; direction, sequence and subPart are ignored.
	 */
	@Override
	public final boolean equals(Object obj)
	{
		if (obj == null) { return false; }
		if (obj instanceof IndexColumnRef)
		{
			if (((IndexColumnRef)obj).name.equals(name))
			{
				return true;
			}
			return false;
		}
		return false;
	}
}
