package app.ui;

import java.awt.event.ActionEvent;

public final class NewProcedureAction extends AppAction {

	public NewProcedureAction() {
		super("SCHEMA_PROCEDURE_NEW");
	}

	/**
	 * Opens the procedure dialog in create mode (1) for the schema of the selected procedure or
	 * folder node. Nothing happens without a selection or a connection.
	 */
	@Override
	public final void perform(MainFrame m, ActionEvent evt) {
		ObjectSelection is = ProcedureInfoBuilder.buildProcedureInfo(m);
		if (is == null) return;
		if (is.connection == null || is.connInfo == null) return;

		ProcedureDialog pd = new ProcedureDialog(m, is.connInfo, is.connection, is.schemaName, 1);
		pd.show();

		// The tree node is refreshed only when the dialog reports a save.
		if (pd.saved) {
			TreePanel treePanel = (TreePanel) m.getPanelView(0);
			TreeActions.refreshSelectedNode(treePanel);
		}
	}
}
