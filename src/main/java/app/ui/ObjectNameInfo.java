/*
 * Holds the child list and timestamps for a schema object, and supplies static helpers that build
 * object names for SQL text. buildQualifiedName chooses between a bare name, a quoted name and an
 * owner-qualified name, based on the quote strings and the connection profile flags. It uses
 * joinName for each quoted part.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

public class ObjectNameInfo implements Cloneable
{
	//======================================================================================
	// Variables
	//======================================================================================

	public ArrayList children = null;

	public Timestamp createdTime = null;
	public Timestamp modifiedTime = null;

	//======================================================================================
	// Static Section
	//======================================================================================

	public static String joinName(String aPfx, String aSfx, String aName)
	{
		String result = null;

		// A null prefix returns the name alone and ignores the suffix. For example, joinName("[",
		// "]", "t") gives "[t]".
		result = (aPfx == null) ? aName : aPfx + aName + aSfx;
		return result;
	}

	public static String buildQualifiedName(ServerProfile aConnInfo,
	  boolean aOnlySchemaInfo, String aStartQ, String aEndQ, String aOwner, String aName)
	{
		String result = null;

		// Caution: Variables 'aStartQ' and 'aEndQ' can be NULL.

		if (aOnlySchemaInfo == false)
		{
			if (aStartQ == null)
			{
				result = aName;
			}
			else if (aConnInfo.hasOwnerPrefix())
			{
				// With empty quotes, joinName returns the name unchanged, so owner-prefixed
				// profiles get it unquoted.
				result = joinName("", "", aName);
			}
			else
			{
				result = joinName(aStartQ, aEndQ, aName);
			}
		}
		else
		{
			if (aStartQ == null)
			{
				if (aConnInfo.flatNamespace)
				{
					result = aName;
				}
				else
				{
					if( aConnInfo.catalogOnly )
					{
						result = aName;
					}
					else
					{
						// Unquoted two-part form: owner "dbo" and name "t" give "dbo.t".
						result = aOwner + "." + aName;
					}
				}
			}
			else
			{
				if (aConnInfo.flatNamespace)
				{
					result = joinName(aStartQ, aEndQ, aName);
				}
				else
				{
					String pfx1 = null;
					String sfx1 = null;

					String pfx2 = aStartQ;
					String sfx2 = aEndQ;

					if( aConnInfo.catalogOnly )
					{
						if (!aConnInfo.useCatalogQualifier() )
						{
							result = joinName(aStartQ, aEndQ, aName);
							return result;
						}
						else
						{
							pfx1 = joinName(aStartQ, aEndQ, aOwner);
							sfx1 = ".";

							pfx2 = aStartQ;
							sfx2 = aEndQ;
						}
					}
					else
					{
						if (aConnInfo.hasOwnerPrefix())
					    {
							pfx1 = joinName(aStartQ, aEndQ, aOwner);
							sfx1 = ".";

							pfx2 = "";
							sfx2 = "";
						}
						else
					    {
							pfx1 = joinName(aStartQ, aEndQ, aOwner);
							sfx1 = ".";

							pfx2 = aStartQ;
							sfx2 = aEndQ;
						}
					}

					// With quotes "[" and "]", owner "dbo" and name "t", this gives "[dbo].[t]",
					// or "[dbo].t" when the profile has an owner prefix.
					result = pfx1 + sfx1 + joinName(pfx2, sfx2, aName);
				}
			}
		}

		return result;
	}

}
