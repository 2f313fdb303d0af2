package app.ui;

/**
 * One statement of a parsed script: text as it stands in the script, from startOffset to
 * endOffset and from startLine to endLine, and sql, the form that is sent to the server.
 */
public final class SqlStatement
{
	public String text;
	public String sql;
	public int startOffset;
	public int endOffset;
	public int startLine;
	public int endLine;
}
