/*
 * Builds a selection for the main window and opens a profile dialog on its connection, passing
 * null and a last argument of 1. If the dialog reports saved, the selected node of the tree in
 * panel view 0 is refreshed.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NewServerProfileAction extends AppAction {
 public NewServerProfileAction() {
  super("MANAGE_SERVERPROFILE_NEW");
 }

 @Override
 public final void perform(MainFrame mainwindow, ActionEvent actionevent) {
  ObjectSelection objectselection =
   ProfileInfoFactory.create(mainwindow);

  if (objectselection == null)
   return;

  if (objectselection.connection == null ||
   objectselection.connInfo == null)
   return;

  ProfileDialog profiledialog =
   new ProfileDialog(mainwindow,
    objectselection.connInfo,
    objectselection.connection, null,
    1);

  profiledialog.show();

  if (profiledialog.saved) {
   TreePanel panel2 = (TreePanel) mainwindow.getPanelView(0);
   TreeActions.refreshSelectedNode(panel2);
  }
 }
}
