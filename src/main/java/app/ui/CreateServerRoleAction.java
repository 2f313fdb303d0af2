/*
 * Picks a role dialog that fits what the selected node's source reports about its role model,
 * shows it, and refreshes the selected tree node after a save. The tests run in a fixed order, so
 * the first one that matches decides which dialog is used.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateServerRoleAction extends AppAction {
  public CreateServerRoleAction() { super("MANAGE_SERVERROLE_NEW"); }
  @Override
  public final void perform(MainFrame context, ActionEvent e)
  {
    ObjectSelection nodeInfo = SchemaNodeInfos.buildNodeInfo(context);
    if (nodeInfo == null) { return; }
    if (nodeInfo.connection == null || nodeInfo.source == null) { return; }
    // Stays null for sources with no roles, for system-managed ones and for any source that
    // matches no test, so no dialog is shown.
    DialogBase dlg = null;
    if (nodeInfo.source.isServerLevel()) {
      dlg = new ServerRoleDialog(context, nodeInfo.source, nodeInfo.connection, null, 1);
    } else if (nodeInfo.source.isServerRoleLevel()) {
      dlg = new SybaseServerRoleDialog(context, nodeInfo.source, nodeInfo.connection, null, 1);
    } else if (nodeInfo.source.isPermissionBased()) {
      // These dialogs also take the node's schema name, while the role editor below gets its owner
      // name from the source.
      dlg = new PGRoleDialog(context, nodeInfo.source, nodeInfo.connection, nodeInfo.schemaName, null, 1);
    } else if (nodeInfo.source.isRoleLevel()) {
      dlg = new Db2RoleDialog(context, nodeInfo.source, nodeInfo.connection, nodeInfo.schemaName, null, 1);
    } else if (nodeInfo.source.legacyMode) {
      dlg = new SyAnyRoleDialog(context, nodeInfo.source, nodeInfo.connection, nodeInfo.schemaName, null, 1);
    } else if (nodeInfo.source.roleEditorSupported) {
      dlg = new RoleEditor(context, nodeInfo.source, nodeInfo.connection, nodeInfo.source.ownerNameOf(nodeInfo.connection), null, 1);
    } else if (nodeInfo.source.hasNoRoles || nodeInfo.source.isSystemManaged()) {
    } else {
    }
    if (dlg != null) {
      dlg.show();
      if (dlg.saved) {
        TreePanel explorer = (TreePanel)context.getPanelView(0);
        TreeActions.refreshSelectedNode(explorer);
      }
    }
  }
}
