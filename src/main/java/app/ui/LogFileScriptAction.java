/*
 * Resolves the selected redo log node, reads the separator and indent settings, loads that log
 * group over the node's connection and stores an add-log-file script ending in the separator in
 * generatedScript. The field is reset to null first, so any early return (no node, connection,
 * source or group) leaves it null for callers to check.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the script for the log group of the selected node.
 */
public class LogFileScriptAction extends AppAction {
  public String generatedScript = null;
  
  public LogFileScriptAction(String s) {
    super(s);
  }

  @Override
  public void perform(MainFrame context, ActionEvent e) {
    generatedScript = null;
    
    ObjectSelection sel = null;

    sel = RedoLogNodeInfoFactory.getNodeInfo(context);
    
    if (sel == null)
      return;
    
    if (sel.connection == null || sel.source == null)
      return;
    
    Properties prop = AppConfig.getSettings();
    String delimiter = prop.getProperty("scripts.statementseparator", "GO");
    
    String s = prop.getProperty("scripts.spaceindent", "4");
    
    // Newline plus tab is the default; a parsable indent setting replaces it, and a failed parse
    // keeps the tab.
    String newLine = "\n\t";
    
    try {
      int c = Integer.parseInt(s);
      s = AppConfig.repeatChar(' ', c);
      newLine = "\n" + s;
    } catch (Exception ignored) { }
    
    StringBuffer openQuote = new StringBuffer();
    StringBuffer closeQuote = new StringBuffer();
    
    SqlDialect.supportsQualifiedNames(sel.source);
    SqlDialect.appendQuoteChars(sel.source, openQuote, closeQuote);
    
    RedoLogGroupInfo lgroup = 
      LogGroupLoader.loadLogGroup(sel.source, sel.connection, sel.groupNumber);
    
    if (lgroup == null)
      return;
    
    String script = LogFileSql.buildAddLogFileSql(sel.source, lgroup,
        newLine);
    
    generatedScript = "\n" + script + "\n" + delimiter + "\n";
  }
}
