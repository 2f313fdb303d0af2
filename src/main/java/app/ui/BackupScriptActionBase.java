/*
 * Base action that builds a backup-all script for the selected device and leaves it in the public
 * script field. The field stays null when any step gives up. Subclasses call perform and then read
 * script. Settings supply the statement separator and the indent width used in the script text.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class BackupScriptActionBase extends AppAction {
	
	public String script = null;
	
	
	public BackupScriptActionBase(String name) {
		super(name);
	}
	
	public void perform(MainFrame window, ActionEvent evt) {
		// Cleared first so a run that fails or stops early never leaves an earlier script behind
		// for the caller.
		script = null;
		
		ObjectSelection selection = SelectionResolver.resolveSelection(window);
		if (selection == null) return;		
		if (selection.connection == null || selection.serverInfo == null) return; 

		Properties settings = AppConfig.getSettings();
		String separator = settings.getProperty("scripts.statementseparator", "GO"); //$NON-NLS-1$ //$NON-NLS-2$
		String indent = settings.getProperty("scripts.spaceindent", "4"); //$NON-NLS-1$ //$NON-NLS-2$
		
		String leader = "\n\t"; //$NON-NLS-1$
		int spaces = 0;
		
		// If the indent setting does not parse, the tab leader stays. For example, "4" gives a
		// newline plus four spaces.
		try {
			spaces = Integer.parseInt(indent);
			leader = "\n" + AppConfig.repeatChar(' ', spaces); //$NON-NLS-1$
		} catch (Exception nfe) { }
		
		StringBuffer leftQuoteChar = new StringBuffer();
		StringBuffer rightQuoteChar = new StringBuffer();		
		
		SqlDialect.supportsQualifiedNames(selection.serverInfo);
		
		SqlDialect.appendQuoteChars(selection.serverInfo, leftQuoteChar, rightQuoteChar);

		BackupDevice di = BackupInspector.readDeviceInfo(selection.serverInfo, selection.connection, selection.deviceName);
		if (di == null) return;
		
		ServerProfile dsInfo = selection.serverInfo;
		
		String body = BackupScripts.backupAllScript(dsInfo, di, leader);
		
		script = "\n" + body + "\n" + separator + "\n";
		
	}
	


}
