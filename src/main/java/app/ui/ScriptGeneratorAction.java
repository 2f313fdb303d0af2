/*
 * Generates a backup-log script for the device of the resolved selection and stores it in the
 * public script field. The field is reset to null first, so it stays null whenever a step returns
 * early.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptGeneratorAction extends AppAction
{
	public String script = null;
	public ScriptGeneratorAction(String actionKey)
	{
		super(actionKey);
	}

	@Override
	public void perform(MainFrame application, ActionEvent event)
	{
		script = null;

		ObjectSelection source = SelectionResolver.resolveSelection(application);
		if (source == null) return;
		if ((source.connection == null) || (source.serverInfo == null)) return;

		Properties config = AppConfig.getSettings();
		final String statementSeparator = "scripts.statementseparator";
		final String spaceIndent = "scripts.spaceindent";
		String sep = config.getProperty(statementSeparator, "GO");
		String spaceNum = config.getProperty(spaceIndent, "4");
		// The default is a newline plus a tab. A numeric indent setting replaces it with a newline
		// and repeated spaces built from that count, and a non-numeric setting keeps the tab.
		String coreIndent = "\n\t";
		try
		{
			int numSpaces = Integer.parseInt(spaceNum);
			coreIndent = "\n" + AppConfig.repeatChar(' ', numSpaces);
		}
		catch(Exception e) {}

		StringBuffer left_quote = new StringBuffer();
		StringBuffer right_quote = new StringBuffer();
		SqlDialect.supportsQualifiedNames(source.serverInfo);
		SqlDialect.appendQuoteChars(source.serverInfo, left_quote, right_quote);

		BackupDevice device = BackupInspector.readDeviceInfo(source.serverInfo, source.connection, source.deviceName);
		if (device == null) return;
		String results = BackupScripts.backupLogScript(source.serverInfo, device, coreIndent);
		// The script is wrapped in newlines and ends with the separator, which is GO unless
		// configured otherwise.
		script = "\n" + results + "\n" + sep + "\n";
	}
}
