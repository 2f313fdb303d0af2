/*
 * Opens the view dialog for the view selected in the main frame. It returns early if no selection
 * or connection exists. When the connection type requires a transaction, it begins one and checks
 * that auto-commit can be toggled, showing a message and stopping on failure. It then loads the
 * view definition and shows a ViewDialog, passing mode 2 as is.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class SchemaViewEditAction extends AppAction {

	public SchemaViewEditAction() {
		super("SCHEMA_VIEW_EDIT");
	}
	
	public final void perform(MainFrame owner, ActionEvent e) {
		ObjectSelection objInfo = ViewInfoBuilder.buildViewInfo(owner);
		if( objInfo == null ) return;
		if( objInfo.connection == null || objInfo.connectionInfo == null ) return;
		
		// ensure we have a transaction-capable connection for altering this object
		if( objInfo.connectionInfo.requiresTransaction() ) {
			try {
				objInfo.connectionInfo.beginTransaction(objInfo.connection, objInfo.catalog);
				// Turning the auto-commit check into an exception routes it through the same
				// message-and-return path as a failed beginTransaction.
				if( !DbUtil.canToggleAutoCommit(objInfo.connection) )
					throw new Exception("No Trans Support");
			} catch (Exception ex) {
				OptionDialogs.showMessage(owner, "Transaction support required for altering this object.", "Transaction Support", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}

		ObjectStatus obj = ViewLoader.loadViewDefinition(objInfo.connectionInfo, objInfo.connection, objInfo.catalog, objInfo.schema, objInfo.viewName);
		if( obj == null ) return;

		ViewDialog dialog = new ViewDialog(owner, objInfo.connectionInfo, objInfo.connection, obj, 2);
		dialog.show();
	}
}
