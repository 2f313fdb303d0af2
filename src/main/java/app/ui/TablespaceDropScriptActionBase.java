/*
 * Builds a drop-tablespace script for the current selection and leaves it in formattedScript for
 * subclasses to read after calling perform. perform clears the field first, then returns early,
 * leaving it null, when there is no selection, no connection or connection info, or no matching
 * tablespace. Otherwise it wraps the generated SQL in newlines and the configured statement
 * separator.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class TablespaceDropScriptActionBase extends AppAction
{
	/**
	 * Null until a perform run succeeds; subclasses read it right after super.perform.
	 */
	public String formattedScript = null;

	public TablespaceDropScriptActionBase(String id)
	{
		super(id);
	}

	@Override
	public void perform(final MainFrame window, ActionEvent e)
	{
		  // Cleared first so an early return never leaves a previous run's script behind.
		  formattedScript = null;
		  ObjectSelection selInfo = TablespaceInfoFactory.createTablespaceInfo(window);
		  if(selInfo == null) return;
		  if(selInfo.connection == null || selInfo.connectionInfo == null) return;

		  Properties props = AppConfig.getSettings();
		  // The separator defaults to GO when the setting is absent.
		  String separator = props.getProperty("scripts.statementseparator", "GO");

		  // A setting of "2" gives indent = "\n" plus two spaces. A value that cannot be parsed
		  // keeps the "\n\t" default.
		  String indentSetting = props.getProperty("scripts.spaceindent", "4");
	      String indent = "\n\t";
    	  try
	  	  {
		      int spaces = Integer.parseInt(indentSetting);
		      indent = "\n" + AppConfig.repeatChar(' ', spaces);
		  }
		  catch(Exception ex) { }

		StringBuffer quoteOpen = new StringBuffer();
		StringBuffer quoteClose = new StringBuffer();
		SqlDialect.supportsQualifiedNames(selInfo.connectionInfo);
     	SqlDialect.appendQuoteChars(selInfo.connectionInfo, quoteOpen, quoteClose);

		TablespaceInfo tablespace = TablespaceReader.findTablespace(selInfo.connectionInfo, selInfo.connection, selInfo.tablespaceName);
		if(tablespace == null) return;

		String sql = TablespaceSql.dropTablespaceSql(selInfo.connectionInfo, tablespace, indent, quoteOpen.toString(), quoteClose.toString());

		// Example: SQL text X with separator GO becomes a newline, X, a newline, GO and a final
		// newline.
		formattedScript = "\n" + sql + "\n" + separator + "\n";
		return;
	}
}
