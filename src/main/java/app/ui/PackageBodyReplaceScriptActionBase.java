/*
 * Builds a create-or-replace script for a package body belonging to the selected object and leaves
 * it in the public script field for subclasses to use. perform resolves the selection, reads the
 * separator setting, asks SqlDialect for the quoting and qualification rules, loads the package
 * body and then has PackageBodyScriptWriter render it.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class PackageBodyReplaceScriptActionBase extends AppAction
{
	/**
	 * Stays null whenever perform returns early. Subclasses check it after calling super.perform.
	 */
	public String script = null;

	public PackageBodyReplaceScriptActionBase(String name)
	{
		super(name);
	}

	// builds the package script for the selected object
	@Override
	public void perform(MainFrame mw, ActionEvent e)
	{
		// Cleared first, so a leftover script from an earlier run is never reused when a later
		// step bails out.
		script = null;
		ObjectSelection os = SelectionInfoResolver.resolve(mw);
		if (os == null) return;
		if ((os.connection==null) || (os.connectionInfo==null))
			return;
			
		// get settings
		Properties prop = AppConfig.getSettings();
		// When no setting exists, "GO" is used and appended after the script.
		String stmtSeparator = prop.getProperty("scripts.statementseparator", "GO");
		String spaceIndent = prop.getProperty("scripts.spaceindent", "4");
		String indent = null;
		try
		{
			int i = Integer.parseInt(spaceIndent);
			spaceIndent = "\n" + AppConfig.repeatChar(' ', i);
		}
		catch(Exception e2) { }

		StringBuffer openQuote = new StringBuffer();
		StringBuffer closeQuote = new StringBuffer();
		// The dialect fills openQuote and closeQuote with its opening and closing quote strings for
		// identifiers.
		boolean qualifyObjects = SqlDialect.supportsQualifiedNames(os.connectionInfo);
		SqlDialect.appendQuoteChars(os.connectionInfo, openQuote, closeQuote);
		
		PackageBodyInfo pkgBody = PackageBodyQueries.loadPackageBody(os.connectionInfo, os.connection,
										os.databaseName, os.hostName, os.userName);
		// No package body found means no script; script stays null.
		if (pkgBody == null) return;

		script = PackageBodyScriptWriter.createOrReplacePackage(os.connectionInfo, pkgBody, openQuote.toString(), closeQuote.toString(),
										qualifyObjects);
		// With default settings, the text "X" becomes "\nX\nGO\n".
		script = "\n" + script + "\n" + stmtSeparator + "\n";
	}
}
