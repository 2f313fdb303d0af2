package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class SchemaViewEditAction extends AppAction {

	public SchemaViewEditAction() {
		super("SCHEMA_VIEW_EDIT");
	}
	
	public final void perform(ActionContext owner, ActionEvent e) {
		ObjectSelection objInfo = ViewInfoBuilder.buildViewInfo(owner);
		if( objInfo == null ) return;
		if( objInfo.connection == null || objInfo.connInfo == null ) return;
		
		// ensure we have a transaction-capable connection for altering this object
		if( objInfo.connInfo.requiresTransaction() ) {
			try {
				objInfo.connInfo.beginTransaction(objInfo.connection, objInfo.schema);
				if( !DbUtil.canToggleAutoCommit(objInfo.connection) )
					throw new Exception("No Trans Support");
			} catch (Exception ex) {
				OptionDialogs.showMessage(owner, "Transaction support required for altering this object.", "Transaction Support", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}

		ObjectStatus obj = ViewLoader.loadViewDefinition(objInfo.connInfo, objInfo.connection, objInfo.schema, objInfo.catalog, objInfo.objectName);
		if( obj == null ) return;

		ViewDialog dialog = new ViewDialog(owner, objInfo.connInfo, objInfo.connection, obj, 2);
		dialog.show();
	}
}
