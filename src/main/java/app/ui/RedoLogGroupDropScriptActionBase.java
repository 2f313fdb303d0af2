/*
 * Builds the drop script for one redo log group picked in the tree and stores it in the public
 * generatedScript field. The node supplies the connection, its source profile and the group
 * number. The group is loaded, and LogFileSql turns it into drop SQL. That SQL is framed by
 * newlines and ends with the configured statement separator.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class RedoLogGroupDropScriptActionBase extends AppAction {
	/**
	 * Null until a run succeeds; each run clears it first, so callers read it right after perform.
	 */
	public String generatedScript = null;
	
	public RedoLogGroupDropScriptActionBase(String name) {
		super(name);
	}
	@Override
	public void perform(MainFrame window, ActionEvent e) {
		String statementSeparator, indent;
   	 	ObjectSelection nodeInfo;
		Properties props;
		StringBuffer lsep = new StringBuffer();
		StringBuffer rsep = new StringBuffer();
		RedoLogGroupInfo logFileGroupInfo;
		// This local shadows the field, so the field is only set once, at the end, from the
		// finished text.
		String generatedScript = null;

		this.generatedScript = null;
		if ((nodeInfo = RedoLogNodeInfoFactory.getNodeInfo(window)) == null) {
			return;
		}
		if (nodeInfo.connection == null || nodeInfo.source == null) {
			return;
		}
		props = AppConfig.getSettings();
		statementSeparator = props.getProperty("scripts.statementseparator", "GO");
		String header = props.getProperty("scripts.spaceindent", "4");
		indent = null;
		// A non-numeric indent setting is swallowed and leaves indent null.
		try {
			int numSpaces = Integer.parseInt(header);
			indent = "\n" + AppConfig.repeatChar(' ', numSpaces);
		} catch(Exception ex) {				
		}

		SqlDialect.supportsQualifiedNames(nodeInfo.source);
		SqlDialect.appendQuoteChars(nodeInfo.source, lsep, rsep);	
		// get log file info.
		logFileGroupInfo = LogGroupLoader.loadLogGroup(nodeInfo.source, nodeInfo.connection, nodeInfo.groupNumber);
		// A group number that no longer loads leaves the field null.
		if (logFileGroupInfo == null) {
			return;
		}
		generatedScript = LogFileSql.buildDropLogFileSql(nodeInfo.source, logFileGroupInfo);
		// For example, drop SQL "X" with the default separator gives "\nX\nGO\n".
		this.generatedScript = "\n" + generatedScript + "\n" + statementSeparator + "\n";
		return;
	}
}
