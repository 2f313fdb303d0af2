/*
 * Edits the profile selected in the main window. It resolves the selection, reloads that profile
 * from the server, and opens ProfileDialog in mode 2. If the dialog was saved, it refreshes the
 * selected tree node.
 */
package app.ui;

import java.awt.event.ActionEvent;

/**
 *  Edits a profile
 */
public final class EditServerProfileAction extends AppAction
{
	public EditServerProfileAction()
		{ super("MANAGE_SERVERPROFILE_EDIT"); }


	@Override
	public final void perform(MainFrame mainWindow, ActionEvent ev)
	{
		ObjectSelection selection = ProfileInfoFactory.create(mainWindow);
		if (selection == null)
			return;

		// GET CURRENT DEFINITION
		if ((selection.connection == null) || (selection.connectionInfo == null))
			return;
		// Stops quietly when the selection lacks a connection, or when the profile cannot be
		// loaded.
		OraProfileInfo profile = ProfileQueries.getProfile(selection.connectionInfo, selection.connection, selection.profileName);
		if (profile == null)
			return;

		// EDIT THE PROFILE
		ProfileDialog profileDialog = new ProfileDialog(mainWindow, selection.connectionInfo, selection.connection, profile, 2);
		DialogBase dlg = profileDialog;
		profileDialog.show();
		// The tree refresh only happens after a save, so cancelling leaves the tree unchanged.
		if (dlg.saved)
		{
			TreePanel treePanel = (TreePanel) mainWindow.getPanelView(0);
			TreeActions.refreshSelectedNode(treePanel);
		}
	}
}
