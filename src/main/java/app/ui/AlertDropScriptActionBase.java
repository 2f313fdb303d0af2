/*
 * Builds the drop script for the selected alert into generatedScript. The source selection gives
 * the connection and alert name, the settings give the statement separator, the alert is looked up
 * by that name, and the script from AlertScripts is wrapped in newlines and followed by the
 * separator. generatedScript stays null whenever a step returns early, so callers check it after
 * perform returns.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Properties;

public class AlertDropScriptActionBase extends AppAction {

	public String generatedScript = null;
	public AlertDropScriptActionBase(String name) {
		super(name);
	}

	@Override
	public void perform(final MainFrame window, ActionEvent e)
	{
		// Cleared first, so an early return never leaves the previous run's script behind.
		generatedScript = null;
    	ServerProfile connInfo = null;
    	Connection connection = null;
    	String target = null;


        // get the source
    	ObjectSelection sourceInfo = ScriptContextBuilder.buildScriptSource(window);
    	if (sourceInfo == null) return;
    	connInfo = sourceInfo.connectionInfo;
    	connection = sourceInfo.connection;
    	target = sourceInfo.objectName;
    	if (connInfo == null || connection == null) return;
    	
    	// now build the dialog script
    	// first get the settings
        Properties settings = AppConfig.getSettings();
        // Falls back to GO when the setting is absent.
        String statementseparator = settings.getProperty("scripts.statementseparator", "GO");
        String spaceindent = settings.getProperty("scripts.spaceindent", "4");
    	
    	int spaces = 0;
    	String indent = null;
    	try {
    		spaces = Integer.parseInt(spaceindent);
            indent = '\n'+AppConfig.repeatChar(' ',spaces);
    		
    	} catch (Exception ex) {
    	}
    	
        // apply the formatting rules
        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();
        boolean qualified = SqlDialect.supportsQualifiedNames(connInfo);
        SqlDialect.appendQuoteChars(connInfo, openQuote, closeQuote);    		
        
		// read the alert details
        AlertInfo dev = null;

        // Null when no alert of that name is found, and then no script is made.
        dev = AlertQueries.findAlert(connInfo, connection, target);		
   	
		
		if (dev == null) return;
		
		String script =  AlertScripts.dropAlertScript(connInfo, dev);
		// A drop statement S with the default separator becomes a newline, S, a newline, GO and a
		// final newline.
		generatedScript = "\n"+script+"\n"+statementseparator+"\n";
	}

}
