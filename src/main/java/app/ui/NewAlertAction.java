/*
 * Opens the alert dialog in new-object mode for the connection found by ScriptContextBuilder, then
 * refreshes the selected node of the first panel's tree if the dialog reports a save.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NewAlertAction extends AppAction {
	public NewAlertAction() {
		super("MANAGE_ALERT_NEW");
	}

	public final void perform(MainFrame context, ActionEvent e) {
		DialogBase dialog = null;
		ObjectSelection msaa = null;
		
		if ((msaa = ScriptContextBuilder.buildScriptSource(context)) == null) return;
		
		// Nothing happens unless both the connection and its profile are present.
		if ((msaa.connection != null) && (msaa.connectionInfo != null)) {
			dialog = new AlertDialog(context, msaa.connectionInfo, msaa.connection, null, 1);

			dialog.show();
			if (dialog.saved) {
				TreePanel nw = (TreePanel) context.getPanelView(0);
				TreeActions.refreshSelectedNode(nw);
			}
		}
	} 
	

}
