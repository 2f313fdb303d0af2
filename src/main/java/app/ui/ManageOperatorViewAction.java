/*
 * Shows the agent operator dialog. It looks up the operator named by the selection's user name,
 * then loads that operator's alerts and jobs before opening the dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ManageOperatorViewAction extends AppAction
{
	public ManageOperatorViewAction()
	{
		super("MANAGE_OPERATOR_VIEW");
	}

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

		// Both loaders return the operator to use next, so the result is reassigned each time.
		op = AgentOperatorQueries.loadAlerts(pair.connectionInfo, pair.connection, op);
		op = AgentOperatorQueries.loadJobs(pair.connectionInfo, pair.connection, op);

		OperatorDialog d = new OperatorDialog(window, pair.connectionInfo, pair.connection, op, 3);
		d.show();
	}
}
