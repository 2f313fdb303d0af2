/*
 * Builds a create script for the server profile selected in the main window and leaves it in the
 * public generatedScript field for callers to read after perform returns. perform resolves the
 * selection, reads the separator and indent settings, gets the connection's quote characters,
 * loads the profile and hands them to ProfileSqlBuilder.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ServerProfileCreateScriptActionBase extends AppAction {
	public String generatedScript = null;
	
	public ServerProfileCreateScriptActionBase(String id) {
		super(id);
    }
    
	@Override
	public void perform(MainFrame window, ActionEvent ae) {
		// Cleared first so every early return leaves null rather than a previous run's script.
		generatedScript = null;
		
		ObjectSelection selection = null;
		
		if ((selection= ProfileInfoFactory.create(window)) == null) {
			return;
		}
		if (selection.connection == null || selection.connectionInfo == null) {
			return;
		}
		
		Properties settings = AppConfig.getSettings();
		
		String separator = settings.getProperty("scripts.statementseparator", "GO");
		String spaceIndent = settings.getProperty("scripts.spaceindent", "4");
		
		// Kept when the indent setting is not a number; a setting of "4" gives a newline plus four
		// spaces.
		String indentText = "\n\t";
		try {
			int ind = Integer.parseInt(spaceIndent);
			indentText = "\n" + AppConfig.repeatChar(' ', ind);
		}
		catch (Exception e) {
		}
		
		StringBuffer openQuote = new StringBuffer();
		StringBuffer closeQuote = new StringBuffer();
		SqlDialect.supportsQualifiedNames(selection.connectionInfo);
		SqlDialect.appendQuoteChars(selection.connectionInfo, openQuote, closeQuote);
		
		OraProfileInfo profile = ProfileQueries.getProfile(selection.connectionInfo, selection.connection, selection.profileName);
		
		if (profile == null) {
			return;
		}

		String script = ProfileSqlBuilder.createProfileSql(selection.connectionInfo, profile, indentText, openQuote.toString(), closeQuote.toString());
		
		// With the default separator, script "X" becomes "\nX\nGO\n".
		generatedScript = "\n" + script + "\n" + separator + "\n";
	}
}
