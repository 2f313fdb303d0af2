/*
 * Schema and table pair with a display label. The table alone decides whether it is empty, and
 * copies are shallow clones.
 */
package app.ui;

public final class QualifiedName implements Cloneable
{
	//===========================================================================
	// Variable Section
	//===========================================================================

	public String schema;
	public String table;

	public String label;

	//===========================================================================
	// Behavior Section
	//===========================================================================

	public final String getQualifiedName()
	{
		// Passes the table first and the schema second to PathAndSqlUtil.joinPath.
		return PathAndSqlUtil.joinPath(table, schema);
	}

	public final boolean isEmpty()
	{
		boolean result = false;

		if (table == null || table.length() == 0)
		return true;

		return result;
	}

	public final QualifiedName copy()
	{
		QualifiedName result = null;

		try
		{
			// Object.clone copies the three references. The class implements Cloneable, so
			// CloneNotSupportedException does not occur here.
			result = (QualifiedName) super.clone();
		}
		catch (Exception ex)
		{
		}

		return result;
	}

}
