/*
 * Opens the cluster dialog for the schema selected in the main frame and, if the dialog reports a
 * save, refreshes the selected tree node.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ClusterNewAction
  extends AppAction
{

  public ClusterNewAction()
  {
    super("SCHEMA_CLUSTER_NEW");
  }

  @Override
  public final void perform(MainFrame context, ActionEvent event)
  {
    ObjectSelection info = ClusterInfoBuilder.buildClusterInfo(context);
    if (info == null)
    {
      return;
    }

    if ((info.connection == null) || (info.connInfo == null))
    {
      return;
    }

    ClusterDialog dialog = new ClusterDialog(context,
                                             info.connInfo,
                                             info.connection,
                                             info.schemaName, 1);
    dialog.show();
    // The saved flag is read after show returns, and the refresh goes through the tree panel at
    // view index 0.
    if (dialog.saved)
    {
      TreePanel treePanel = (TreePanel)context.getPanelView(0);
      TreeActions.refreshSelectedNode(treePanel);
    }
  }
}
