package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens a dialog to create a role. The dialog class depends on the server type.
 */
public final class CreateServerRoleAction extends AppAction {
  public CreateServerRoleAction() { super("MANAGE_SERVERROLE_NEW"); }
  @Override
  public final void perform(ActionContext context, ActionEvent e)
  {
    SchemaNodeInfo nodeInfo = SchemaNodeInfos.buildNodeInfo(context);
    if (nodeInfo == null) { return; }
    if (nodeInfo.connection == null || nodeInfo.serverType == null) { return; }
    DialogBase dlg = null;
    // The first matching check wins, so the order of these branches decides which dialog a type
    // gets.
    if (nodeInfo.serverType.isServerLevel()) {
      dlg = new ServerRoleDialog(context, nodeInfo.serverType, nodeInfo.connection, null, 1);
    } else if (nodeInfo.serverType.isServerRoleLevel()) {
      dlg = new ServerRoleDialog2(context, nodeInfo.serverType, nodeInfo.connection, null, 1);
    } else if (nodeInfo.serverType.isPermissionBased()) {
      dlg = new RoleDialog6(context, nodeInfo.serverType, nodeInfo.connection, nodeInfo.database, null, 1);
    } else if (nodeInfo.serverType.isRoleLevel()) {
      dlg = new RoleDialog3(context, nodeInfo.serverType, nodeInfo.connection, nodeInfo.database, null, 1);
    } else if (nodeInfo.serverType.legacyMode) {
      dlg = new RoleDialog2(context, nodeInfo.serverType, nodeInfo.connection, nodeInfo.database, null, 1);
    } else if (nodeInfo.serverType.roleEditorSupported) {
      dlg = new RoleEditor(context, nodeInfo.serverType, nodeInfo.connection, nodeInfo.serverType.ownerNameOf(nodeInfo.connection), null, 1);
    } else if (nodeInfo.serverType.hasNoRoles || nodeInfo.serverType.isSystemManaged()) {
    } else {
    }
    if (dlg != null) {
      dlg.show();
      // The tree is refreshed only when the dialog reports a save.
      if (dlg.saved) {
        TreePanel explorer = (TreePanel)context.getPanelView(0);
        TreeActions.refreshSelectedNode(explorer);
      }
    }
  }
}
