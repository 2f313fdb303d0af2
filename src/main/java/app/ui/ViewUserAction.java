/*
 * Opens a read-only dialog for the user selected in the tree. It resolves the selection and looks
 * the user up. It then picks the dialog class from what the connection profile reports it
 * supports, passing 3 for view mode each time.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ViewUserAction extends AppAction {
	public ViewUserAction() {
		super("SCHEMA_USER_VIEW");
	}
	
	@Override
	public final void perform(final MainFrame window, final ActionEvent actionEvent) {
		ObjectSelection columnInfo;
		
		// A missing selection, connection, profile or user ends the action without any message.
		if ((columnInfo = SelectionUtil.build(window)) == null) {
			return;
		}
		
		if (columnInfo.connection == null || columnInfo.connectionInfo == null) {
			return;
		}
		
		final SchemaObject userInfo;
		
		if ((userInfo = UserLister.findUser(columnInfo.connectionInfo, columnInfo.connection, columnInfo.database, columnInfo.schema, columnInfo.userName)) == null) {
			return;
		}
		
		DialogBase dialog = null;
		
		// The checks run in this order, so a profile that supports users gets UserEditDialog even
		// if it also has roles or profiles. A profile matching none of the three shows no dialog.
		if (columnInfo.connectionInfo.supportsUsers()) {
			dialog = new UserEditDialog(window, columnInfo.connectionInfo, columnInfo.connection, columnInfo.database, userInfo, 3);
		}
		else if (columnInfo.connectionInfo.hasRoles()) {
			dialog = new SybaseUserDialog(window, columnInfo.connectionInfo, columnInfo.connection, columnInfo.database, userInfo, 3);
		}
		else if (columnInfo.connectionInfo.hasProfiles()) {
			dialog = new InfUserDialog(window, columnInfo.connectionInfo, columnInfo.connection, columnInfo.database, userInfo, 3);
		}
		
		if (dialog != null) {
			dialog.show();
		}
	}
}
