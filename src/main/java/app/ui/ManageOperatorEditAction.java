package app.ui;

import java.awt.event.ActionEvent;

public final class ManageOperatorEditAction extends AppAction
{
	public ManageOperatorEditAction()
	{
		super("MANAGE_OPERATOR_EDIT");
	}

	/**
	 * Opens OperatorDialog for editing the selected operator and refreshes the tree after a save.
	 * Each lookup that yields nothing ends the action without a message.
	 */
	@Override
	public final void perform(MainFrame window, ActionEvent evt)
	{
		ObjectSelection pair = NodeInfoResolver.resolveNodeInfo(window);
		if (pair == null)
			return;

		if (pair.connection == null || pair.connectionInfo == null)
			return;

		AgentOperator op = AgentOperatorQueries.findOperator(pair.connectionInfo, pair.connection, pair.userName);
		if (op == null)
			return;

		op = AgentOperatorQueries.loadAlerts(pair.connectionInfo, pair.connection, op);
		op = AgentOperatorQueries.loadJobs(pair.connectionInfo, pair.connection, op);

		OperatorDialog d = new OperatorDialog(window, pair.connectionInfo, pair.connection, op, 2);
		d.show();
		if (d.saved)
			TreeActions.refreshSelectedNode((TreePanel) window.getPanelView(0));
	}
}
