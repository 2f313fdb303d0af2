package app.ui;

import java.awt.event.ActionEvent;

public final class EditProcedureAction extends AppAction {

	public EditProcedureAction() {
		super("SCHEMA_PROCEDURE_EDIT");
	}

	/**
	 * Opens the selected procedure for altering (mode 2) after loading its parameters. It does
	 * nothing when there is no selection or connection, or when the procedure is not found.
	 */
	@Override
	public final void perform(MainFrame m, ActionEvent evt) {
		ObjectSelection selection = ProcedureInfoBuilder.buildProcedureInfo(m);
		if (selection == null) return;
		if (selection.connection == null || selection.connInfo == null) return;

		RoutineDef proc = ObjectLister.getProcedure(selection.connInfo, selection.connection, selection.schemaName, selection.ownerName, selection.procName, selection.specificName);
		if (proc == null) return;

		proc = OverloadResolver.loadParams(selection.connInfo, selection.connection, proc);
		ProcedureDialog pd = new ProcedureDialog(m, selection.connInfo, selection.connection, proc, 2);
		pd.show();

		// The tree node is refreshed only when the dialog reports a save.
		if (pd.saved) {
			TreePanel treePanel = (TreePanel) m.getPanelView(0);
			TreeActions.refreshSelectedNode(treePanel);
		}
	}
}
