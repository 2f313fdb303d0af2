package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the drop script for the selected sequence into script, which subclasses read after
 * perform returns.
 */
public class SequenceDropScriptActionBase extends AppAction {

	public String script = null;

	public SequenceDropScriptActionBase(String name){
		super(name);
	}

	@Override
	public void perform(MainFrame window, ActionEvent ev){
		ObjectSelection info;
		String sql;
		String separator, spaceIndent;
		int indentSize;
		Properties settings;

		boolean supportsQualified;
		StringBuffer quoteStart, quoteEnd;
		SequenceInfo def;

		// initialize the result
		script = null;

		// get the selected schema tree node
		info = SequenceInfos.getSequenceInfo(window);
		// Script stays null when nothing is selected, there is no connection, or the sequence is
		// not found, so callers must check for null.
		if (info == null)
			return;

		if (info.connection == null || info.connectionInfo == null)
			return;

		// get the statement seperator from the application setting
		settings = AppConfig.getSettings();
		// The statement separator falls back to GO when the setting is absent.
		separator = settings.getProperty("scripts.statementseparator","GO");

		// get the space indent from the application setting
		spaceIndent = settings.getProperty("scripts.spaceindent", "4");

		try {
			// A non-numeric indent setting is ignored without error.
			indentSize = Integer.parseInt(spaceIndent);
			spaceIndent =  "\n" + AppConfig.repeatChar(' ',indentSize);
		}catch (Exception e){
		}

		quoteStart = new StringBuffer();
		quoteEnd = new StringBuffer();

		supportsQualified = SqlDialect.supportsQualifiedNames(info.connectionInfo);
		SqlDialect.appendQuoteChars(info.connectionInfo, quoteStart, quoteEnd);

		// then read the selected sequence info
		def = SequenceLoader.findSequence(info.connectionInfo, info.connection, info.catalog, info.schema, info.name);
		if (def == null)
			return;

		// create the script
		sql = SequenceScriptWriter.dropSequenceSql(info.connectionInfo, def, quoteStart.toString(), quoteEnd.toString(), supportsQualified);
		// The result is laid out as newline, statement, newline, separator, newline.
		script = "\n" + sql + "\n" + separator + "\n";
	}

}
