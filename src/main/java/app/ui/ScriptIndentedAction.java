/*
 * Builds an INSERT INTO statement for the table selected in the tree. It uses the table's column
 * metadata together with the configured indentation, quote characters and statement separator, and
 * leaves the text in script for callers to read.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Generates an indented SQL script for the selected tree node and keeps it in {@link #script}.
 */
public class ScriptIndentedAction extends AppAction {

	public String script = null;

	public ScriptIndentedAction(String name) {
		super(name);
	}

	@Override
	public void perform(MainFrame view, ActionEvent evt) {

		// Reset first, so any early return leaves script null.
		script = null;
		ObjectSelection node = null;

		if ((node = TableNodeResolver.resolveTableNode(view)) == null)
			return;

		ServerProfile session = null;
		java.sql.Connection connection = null;

		if ((connection = node.connection) == null || (session = node.connectionInfo) == null)
			return;

		Properties config = AppConfig.getSettings();
		String statementSeparator = config.getProperty("scripts.statementseparator", "GO");
		String nonFormatting = config.getProperty("scripts.spaceindent", "4");
		String indentString = "\n\t";
		// With scripts.spaceindent set to 2, the indent becomes a newline plus two spaces; a value
		// that fails to parse keeps the newline-and-tab default.
		int spaceIndent = 0;
		try {
			spaceIndent = Integer.parseInt(nonFormatting);
			indentString = "\n" + AppConfig.repeatChar(' ', spaceIndent);
		} catch (Exception e) {
		}

		StringBuffer startQuote = new StringBuffer();
		StringBuffer endQuote = new StringBuffer();
		boolean useFullyQualifiedNames = SqlDialect.supportsQualifiedNames(session);
		SqlDialect.appendQuoteChars(session, startQuote, endQuote);

		TableMetadata tableInfo = null;
		String statement = null;

		if ((tableInfo = ColumnMetadataReader.readColumnsDetailed(session, connection, node.catalogName,
				node.ownerName, node.objectName, false, true, true)) == null)
			return;

		statement = SqlScriptBuilder.insertInto(session, tableInfo, indentString, startQuote.toString(),
				endQuote.toString(), useFullyQualifiedNames);

		// With the default separator, the result is a newline, the statement, and then a GO line.
		script = "\n" + statement + "\n" + statementSeparator + "\n";
	}
}
