/*
 * Builds a drop script for the view selected in the main window and leaves it in script, framed as
 * a newline, the statement, a newline, the separator and a newline. A missing selection,
 * connection, profile or view definition ends perform early with script still null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Generates a SQL script for the selected tree node and keeps it in {@link #script}.
 */
public class ViewDropScriptActionBase extends AppAction {

	public String script = null;

	public ViewDropScriptActionBase(String name) {
		super(name);
	}

	@Override
	public void perform(MainFrame window, ActionEvent evt) {

		// Cleared first so each early return leaves null rather than a previous run's script.
		script = null;

		ObjectSelection node = null;

		if ((node = ViewInfoBuilder.buildViewInfo(window)) == null)
			return;

		ServerProfile session = null;
		java.sql.Connection connection = null;

		if ((connection = node.connection) == null || (session = node.connectionInfo) == null)
			return;

		Properties config = AppConfig.getSettings();
		String statementSeparator = config.getProperty("scripts.statementseparator", "GO");
		String spaceIndentText = config.getProperty("scripts.spaceindent", "4");
		// A non-numeric indent setting leaves this as a newline and a tab and leaves spaceIndent
		// at 0.
		String indentString = "\n\t";
		int spaceIndent = 0;
		try {
			spaceIndent = Integer.parseInt(spaceIndentText);
			indentString = "\n" + AppConfig.repeatChar(' ', spaceIndent);
		} catch (Exception e) {
		}

		StringBuffer startQuote = new StringBuffer();
		StringBuffer endQuote = new StringBuffer();
		boolean useFullyQualifiedNames = SqlDialect.supportsQualifiedNames(session);
		SqlDialect.appendQuoteChars(session, startQuote, endQuote);

		ObjectStatus viewInfo = null;
		String statement = null;

		if ((viewInfo = ViewLoader.loadViewDefinition(session, connection, node.catalog, node.schema,
				node.viewName)) == null)
			return;

		statement = ViewScriptGenerator.dropViewScript(session, viewInfo, startQuote.toString(), endQuote.toString(),
				useFullyQualifiedNames);
		// With the default separator this gives "\n<statement>\nGO\n".
		script = "\n" + statement + "\n" + statementSeparator + "\n";
	}
}
