/*
 * Opens the trigger dialog for the trigger selected in the tree and refreshes the selected node
 * when the dialog reports that it saved. For Sybase it first switches to the trigger's catalog and
 * checks that auto-commit can be toggled; if not, it shows a notice and stops. A missing
 * selection, connection or trigger ends the action without any message.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class SchemaTriggerEditAction extends AppAction {

	public SchemaTriggerEditAction() {
		super("SCHEMA_TRIGGER_EDIT");
	}
	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		ObjectSelection params = null;
		if ((params = TriggerInfoFactory.create(context)) == null)
			return;
		if ((params.connection == null) || (params.connectionInfo == null))
			return;
		
		if (params.connectionInfo.isSybase()) {
			try {
				// An exception from useSchema or from the check leads to the same
				// transaction-support message.
				params.connectionInfo.useSchema(params.connection,params.catalog);
				if (!DbUtil.canToggleAutoCommit(params.connection))
					throw new Exception("No Trans Support");
			}
			catch(java.lang.Exception ex) {
				OptionDialogs.showMessage(context,
						"Transaction support required for altering this object.",
						"Transaction Support",
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}
		
		ScriptTarget tdef = null;
		if ((tdef = 
				TriggerLoader.getTrigger(
						params.connectionInfo,
						params.connection,
						params.catalog,
						params.schema,
						params.objectName,
						params.parentSchema,
						params.parentName)) == null)
			return;
		DialogBase d = new TriggerDialog(
			context,
			params.connectionInfo,
			params.connection,
			tdef,
			2);
		d.show();
		// saved is read after show returns, and the tree is refreshed only when it is set.
		if (d.saved) {
			TreePanel sp = (TreePanel) context.getPanelView(0);
			TreeActions.refreshSelectedNode(sp);
		}
	}
}
