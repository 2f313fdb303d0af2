/*
 * Builds a CREATE SEQUENCE script for the chosen sequence and leaves it in script, which stays
 * null when no selection comes back, it lacks a connection, or the sequence is not found.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class SequenceCreateScriptActionBase extends AppAction {

	public String script = null;

	public SequenceCreateScriptActionBase(String id) {
		super(id);
	}

	@Override
	public void perform(MainFrame parent, ActionEvent ae) {

		// Cleared first so an early return leaves null rather than the previous run's script.
		script = null;

		ObjectSelection info = null;
		if ((info = SequenceInfos.getSequenceInfo(parent)) == null) {
			return;
		}

		if (info.connectionInfo == null || info.connection == null) {
			return;
		}

		Properties prop = AppConfig.getSettings();

		String sep = prop.getProperty("scripts.statementseparator","GO");
        String spaces = prop.getProperty("scripts.spaceindent","4");
        // Kept as a tab when the indent setting is not a number; "4" gives a newline and four
        // spaces.
        String newLine = "\n\t";
		try {  
			int spaceIndent = Integer.parseInt(spaces);
			newLine = "\n" + AppConfig.repeatChar(' ', spaceIndent);
        } catch (Exception ex) {  }

		StringBuffer startQuote = new StringBuffer();
		StringBuffer endQuote = new StringBuffer();
		boolean useOwnerName = SqlDialect.supportsQualifiedNames(info.connectionInfo);
		SqlDialect.appendQuoteChars(info.connectionInfo, startQuote, endQuote);
		SequenceInfo seqInfo = null;
		if ((seqInfo = SequenceLoader.findSequence(info.connectionInfo, info.connection, info.catalog, info.schema, info.name)) == null) {
			return;
		}

		String result = SequenceScriptWriter.createSequenceSql(info.connectionInfo, seqInfo, newLine,
							   startQuote.toString(), endQuote.toString(), useOwnerName);
		
		// With the default separator the result reads "\n" + statement + "\nGO\n".
		script = "\n" + result + "\n" + sep + "\n";
	}
}
