/*
 * Builds a script for the object selected in the schema tree and stores it in generatedScript for
 * callers to read after perform returns. The statement separator and indent come from the
 * application settings. The quote characters and qualified-name support come from the connection's
 * dialect.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class GrantScriptAction extends AppAction {
	/**
	 * Stays null when any step fails, so callers should test for null before saving or showing the
	 * script.
	 */
	public String generatedScript = null;
	
	public GrantScriptAction(String name) {
		super(name);
	}
	@Override
	public void perform(MainFrame window, ActionEvent e) {
		String separator, header;
		DefaultInfo schemaObject;
   	 	ObjectSelection nodeInfo;
   	 	int numSpaces;
		Properties props;
		StringBuffer lsep = new StringBuffer();
		StringBuffer rsep = new StringBuffer();

		// Cleared first so a failed run never leaves the previous object's script behind.
		generatedScript = null;
		 if ((nodeInfo = DefaultNodeInfoExtractor.getSelectedNodeInfo(window)) == null) {
			return;
		 }
		 if (nodeInfo.connection == null || nodeInfo.connectionInfo == null) {
			return;
		 }
		
		props = AppConfig.getSettings();
		// The separator ends the script; for example, a script "X" with the default "GO" becomes
		// "\nX\nGO\n".
		separator = props.getProperty("scripts.statementseparator", "GO");
		header = props.getProperty("scripts.spaceindent", "4");
		String indentStr = null;
		try {
			// A non-numeric indent setting throws here and is swallowed, leaving indentStr null.
			numSpaces = Integer.parseInt(header);
			indentStr = "\n" + AppConfig.repeatChar(' ', numSpaces);
		} catch(Exception ex) {				
		}

		boolean supportQualify = SqlDialect.supportsQualifiedNames(nodeInfo.connectionInfo);
		// The two buffers receive the dialect's opening and closing identifier quotes.
		SqlDialect.appendQuoteChars(nodeInfo.connectionInfo, lsep, rsep);	
		 // load the selected object.
		 schemaObject = ObjectQueries.getObject(nodeInfo.connectionInfo, nodeInfo.connection, nodeInfo.databaseName, nodeInfo.schemaName, nodeInfo.name);
		 if (schemaObject == null) {
			 return;
		 }
		 String script = DefaultScriptWriter.createDefaultScript(nodeInfo.connectionInfo, schemaObject, lsep.toString(), rsep.toString(), supportQualify);
		 generatedScript = "\n" + script + "\n" + separator + "\n";
		return;
	}
}
