package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds a cache configuration script for the selected object into scriptText. It stays null when
 * any lookup finds nothing.
 */
public class CacheConfigScriptAction
extends AppAction {

	public String scriptText = null;

	public CacheConfigScriptAction(String command) {
		super(command);
	}

	public void perform(MainFrame parent, ActionEvent evt) {
		// Cleared first, so a run that returns early never leaves the previous script behind.
		scriptText = null;

		// Get current selection info
		ObjectSelection selectInfo = CacheNodeInfoFactory.buildNodeInfo(parent);
		if (selectInfo == null)
			return;

		// If no connection or table information then nothing to get
		if (selectInfo.connection == null || selectInfo.server == null)
			return;

		// Get the settings
		Properties settings = AppConfig.getSettings();
		String separator = settings.getProperty("scripts.statementseparator", "GO");
		String indent = settings.getProperty("scripts.spaceindent", "4");

		// Set the new line indent string
		String tab = "\n\t";

		// See if a numeric indent value was stored, if not then use default TAB
		try {
			// Non-numeric text throws here and keeps the tab indent. The default "4" gives a
			// newline followed by four spaces.
			int iIndent = Integer.parseInt(indent);

			// Create a new line indent string
			tab = "\n" + AppConfig.repeatChar(' ', iIndent);
		} catch (Exception ex) { }	// Ignore invalid numbers

		// Create a buffer to build the SQL statement
		StringBuffer qb = new StringBuffer();
		StringBuffer qe = new StringBuffer();

		// Determine if quoted names are supported
		SqlDialect.supportsQualifiedNames(selectInfo.server);

		// Add the quote characters
		SqlDialect.appendQuoteChars(selectInfo.server, qb, qe);

		// Get the cache configuration entry
		CacheInfo entry = ServerConfigQuery.findConfigure(selectInfo.server, selectInfo.connection, selectInfo.objectName);
		// No configuration entry means no script, and scriptText stays null.
		if (entry == null)
			return;

		// Build the cache configuration script with the indent string
		String script =
			CacheConfigScripts.appendCacheConfigSeparated(
				selectInfo.server,
				entry,
				tab);

		// Complete with newlines and the statement separator
		scriptText = "\n" + script + "\n" + separator + "\n";
	}

}
