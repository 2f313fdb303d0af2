/*
 * Opens an edit dialog for the user selected in the main frame and refreshes the selected tree
 * node once the dialog reports a save. A missing selection, connection, connection info or user
 * ends the action quietly. The dialog type depends on the server's capabilities, checked in order:
 * user support first, then roles, then profiles.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class EditUserAction extends AppAction {

  public EditUserAction() {
    super("SCHEMA_USER_EDIT");
  }

  @Override
  public void perform(MainFrame cxt, ActionEvent e) {
    ObjectSelection s;

    if ((s = SelectionUtil.build(cxt)) == null)
      return;

    if (s.connection == null || s.connectionInfo == null)
      return;

    SchemaObject o = UserLister.findUser(s.connectionInfo, s.connection,
      s.database, s.schema, s.userName);

    if (o == null)
      return;

    DialogBase d = null;

    if (s.connectionInfo.supportsUsers())
      d = new UserEditDialog(cxt, s.connectionInfo, s.connection, s.database, o, 2);
    else if (s.connectionInfo.hasRoles())
      d = new SybaseUserDialog(cxt, s.connectionInfo, s.connection, s.database, o, 2);
    else if (s.connectionInfo.hasProfiles())
      d = new InfUserDialog(cxt, s.connectionInfo, s.connection, s.database, o, 2);

    // If the server matches none of the three capabilities, no dialog is shown.
    if (d != null) {
      d.show();
      if (d.saved) {
        TreePanel wrapper = (TreePanel)cxt.getPanelView(0);
        TreeActions.refreshSelectedNode(wrapper);
      }
    }
  }
}
