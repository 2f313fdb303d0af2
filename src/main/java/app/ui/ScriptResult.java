/*
 * Carries the text generateScripts builds for one schema entry, plus the entry itself. The
 * constraint-group, index and trigger fields are filled only for tables, as empty strings when
 * nothing was built; other fields stay null unless produced.
 */
package app.ui;

public class ScriptResult
{
	public String       createScript     = null;
	public String       dropScript       = null;
	public String       createGroup0     = null;
	public String       dropGroup0       = null;
	public String       createGroup2     = null;
	public String       dropGroup2       = null;
	public String       createGroup3     = null;
	public String       dropGroup3       = null;
	public String       createGroup1     = null;
	public String       dropGroup1       = null;
	public String       createIndexes    = null;
	public String       dropIndexes      = null;
	public String       createTriggers   = null;
	public String       dropTriggers     = null;
	public SchemaObjectEntry  node             = null;

	public ScriptResult()
	{
		super();
	}
}
