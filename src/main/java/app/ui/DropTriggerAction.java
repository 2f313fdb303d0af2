/*
 * Drops the selected trigger after loading its definition and asking the user to confirm, and
 * removes its tree node only when the drop succeeds. The node's connection info supplies the quote
 * markers, the DROP statement text and the database switch made before the statement runs.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class DropTriggerAction extends AppAction {
  public DropTriggerAction() { super("SCHEMA_TRIGGER_DROP"); }
  @Override
  public final void perform(MainFrame context, ActionEvent e)
  {
    ObjectSelection nodeInfo = TriggerInfoFactory.create(context);
    if (nodeInfo == null) { return; }
    if (nodeInfo.connection == null || nodeInfo.connectionInfo == null) { return; }
    
    ScriptTarget info = TriggerLoader.getTrigger(nodeInfo.connectionInfo, nodeInfo.connection, nodeInfo.catalog, nodeInfo.schema, nodeInfo.objectName, 
        nodeInfo.parentSchema, nodeInfo.parentName);
    // A trigger that cannot be loaded ends the action before any prompt.
    if (info == null) { return; }
    
    String msg = "Are you sure you want to DROP the trigger " + info.ownerName + "." + info.objectName + "?";
    if (OptionDialogs.showOptionDialog(context, msg, 
        "Drop Trigger", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
      return;
    }

    String[] quotes = SqlTextParser.quoteMarkers(nodeInfo.connectionInfo);
    String openQuote = quotes[0];
    String closeQuote = quotes[1];
    String alterCmd = ScriptFormatter.buildDropTrigger(nodeInfo.connectionInfo, info, openQuote, closeQuote, true);
    // The trigger's database is made current first (the name alone does not say it on MySQL), as
    // the view's drop does through its lookup; a failure is only printed.
    try { nodeInfo.connectionInfo.useDatabase(nodeInfo.connection, nodeInfo.catalog); } catch (Exception ex) { ex.printStackTrace(); }
  
    // The node is removed only when runStatements reports success; on failure the tree is left as
    // it was.
    boolean r = SqlBatchRunner.runStatements(context, nodeInfo.connectionInfo, nodeInfo.connection, true, alterCmd);
    if (r) {
      TreePanel explorer = (TreePanel)context.getPanelView(0);
      TreeActions.removeSelectedNode(explorer);
    }
  }
}
