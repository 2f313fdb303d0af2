/*
 * Builds a filegroup backup script for the backup device in the current selection. It reads the
 * indent and statement separator from the app settings, loads the device details, and stores the
 * result in the public script field for the caller to read after perform returns.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class FilegroupBackupScriptActionBase extends AppAction {
	
	public FilegroupBackupScriptActionBase(String name) {
		super(name);
	}

	/* (non-Javadoc)
	 * @see app.ui.AppAction#perform(app.ui.MainFrame, java.awt.event.ActionEvent) */
	@Override
	public void perform(MainFrame context, ActionEvent actionEvent) {
		// Cleared first so that a run which stops early (no selection, device, server or device
		// info) leaves script null, not a stale result.
		this.script = null;
		ObjectSelection selection;
		if ((selection = SelectionResolver.resolveSelection(context)) == null) {
			return;
		};
		if (selection.deviceName == null) {}
		else if (selection.serverInfo == null) {}
		else {
			Properties settings;
			settings = AppConfig.getSettings();
			String stmtsep;
			stmtsep = settings.getProperty("scripts.statementseparator", "GO");
			String spaceindent;
			spaceindent = settings.getProperty("scripts.spaceindent", "4");
			String space;
			// Fallback indent used when the setting is not a number. With the default "4", parsing
			// succeeds and space becomes a newline followed by four spaces.
			space = "\n\t";
			try {
				int n;
				n = Integer.parseInt(spaceindent);
				space = "\n" + AppConfig.repeatChar(' ', n);
			}
			catch (Exception exception) {
				;
			};
			StringBuffer leftQuote;
			leftQuote = new StringBuffer();
			StringBuffer rightQuote;
			rightQuote = new StringBuffer();
			SqlDialect.supportsQualifiedNames(selection.serverInfo);
			SqlDialect.appendQuoteChars(selection.serverInfo, leftQuote, rightQuote);
			BackupDevice bdinfo;
			if ((bdinfo = BackupInspector.readDeviceInfo(selection.serverInfo, selection.connection, selection.deviceName)) == null) {
				return;
			};
			ServerProfile dbinfo;
			dbinfo = selection.serverInfo;
			leftQuote.toString();
			rightQuote.toString();
			String scriptText;
			scriptText = BackupScripts.backupFilegroupsScript(dbinfo, bdinfo, space);
			// The script is wrapped in newlines and ended with the separator, which is GO unless
			// scripts.statementseparator is set.
			script = "\n" + scriptText + "\n" + stmtsep + "\n";
		}
	}

	public String script = null;

}
