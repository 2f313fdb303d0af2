/*
 * Opens the database properties dialog for the source and connection behind the selected tree
 * node, and refreshes that node once the dialog reports a save.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateDatabaseAction extends AppAction {
  public CreateDatabaseAction() { super("SCHEMA_DATABASE_NEW"); }
  @Override
  public final void perform(MainFrame context, ActionEvent e)
  {
    ObjectSelection nodeInfo = NodeInfoExtractor.buildNodeInfo(context);
    if (nodeInfo == null) { return; }
    // Both must be present, or nothing is shown.
    if (nodeInfo.connection == null || nodeInfo.source == null) { return; }
    DatabasePropertiesDialog dlg = new DatabasePropertiesDialog(context, nodeInfo.source, nodeInfo.connection, 1);
    dlg.show();
    if (dlg.saved) {
      TreePanel explorer = (TreePanel)context.getPanelView(0);
      TreeActions.refreshSelectedNode(explorer);
    }
  }
}
