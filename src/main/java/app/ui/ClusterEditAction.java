/*
 * Opens the cluster edit dialog for the object selected in the main frame. It resolves the
 * selection to a connection and names, loads that cluster's definition, shows the dialog, and
 * refreshes the tree after a save.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;

/**
 Runs the cluster edit dialog
 */
public final class ClusterEditAction extends AppAction
{
  // Constructor
  public ClusterEditAction()
  {
    super("SCHEMA_CLUSTER_EDIT");
  }

  // Methods
  public final void perform(MainFrame c, ActionEvent ae)
  {
    ObjectSelection sel = ClusterInfoBuilder.buildClusterInfo(c);
    // Without a selection nothing happens and no message is shown.
    if (sel == null)
    {
      return;
    }

    ServerProfile info = sel.connInfo;
    Connection conn = sel.connection;
    // sel.schemaName goes in as the catalog name and sel.schema as the schema name.
    String catalogName = sel.schemaName;
    String schemaName = sel.schema;
    String objectName = sel.name;

    if (conn == null || info == null)
    {
      return;
    }

    ClusterDef cluster = OracleMetadataLoader.findCluster(info, conn, catalogName,
      schemaName, objectName);
    // A cluster that cannot be found ends the action without opening the dialog.
    if (cluster == null)
    {
      return;
    }

    ClusterDialog dialog = new ClusterDialog(c, info, conn, cluster, 2);
    dialog.show();
    // The tree is refreshed only after a save. Panel view 0 is cast to TreePanel.
    if (dialog.saved)
    {
      TreePanel treePanel = (TreePanel) c.getPanelView(0);
      TreeActions.refreshSelectedNode(treePanel);
    }
  }
}
