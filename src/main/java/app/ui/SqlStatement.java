package app.ui;

/**
 * One statement of a parsed script: text as it stands in the script, starting at startOffset,
 * and sql, the form that is sent to the server.
 */
public final class SqlStatement
{
	public String text;
	public String sql;
	public int startOffset;
}
