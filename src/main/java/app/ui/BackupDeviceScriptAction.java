/*
 * Builds an add-device script for the device selected in the main window. It resolves the
 * selection to a connection and device name, reads the device's details, generates the script and
 * stores it in generatedScript, followed by the configured statement separator.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Properties;

public class BackupDeviceScriptAction extends AppAction {

	/**
	 * Holds the last result; perform resets it to null first, so any early return leaves it null.
	 */
	public String generatedScript = null;
	public BackupDeviceScriptAction(String flags) {
		super(flags);
	}


	@Override
	public void perform(final MainFrame db, ActionEvent e)
	{
		generatedScript = null;
    	ServerProfile connInfo = null;
    	Connection connection = null;
    	String target = null;

        // get the source
    	ObjectSelection sourceInfo = SelectionResolver.resolveSelection(db);
    	if (sourceInfo == null) return;
    	connInfo = sourceInfo.serverInfo;
    	connection = sourceInfo.connection;
    	target = sourceInfo.deviceName;
    	if (connInfo == null || connection == null) return;
    	
    	// now build the dialog script
    	// first get the settings
        Properties settings = AppConfig.getSettings();
        String statementseparator = settings.getProperty("scripts.statementseparator", "GO");
        String spaceindent = settings.getProperty("scripts.spaceindent", "4");
    	
    	int spaces = 0;
    	String indent = null;
    	try {
    		// A non-numeric indent setting is swallowed here, leaving spaces at 0 and indent null.
    		spaces = Integer.parseInt(spaceindent);
            indent = '\n'+AppConfig.repeatChar(' ',spaces);
    		
    	} catch (Exception ex) {
    	}
    	
        // apply the formatting rules
        StringBuffer q1 = new StringBuffer();
        StringBuffer q2 = new StringBuffer();
        boolean qualified = SqlDialect.supportsQualifiedNames(connInfo);
        SqlDialect.appendQuoteChars(connInfo, q1, q2);    		
        
		// read the device details
        BackupDevice dev = null;
        dev = BackupInspector.readDeviceInfo(connInfo, connection, target);
		if (dev == null) return;
		
		String script =  BackupScripts.addDumpDeviceScript(connInfo, dev);
		// With the default separator and script S this yields "\nS\nGO\n".
		generatedScript = "\n"+script+"\n"+statementseparator+"\n";
	}

}
