/*
 * Edits an existing alert for the object chosen in the main window: it resolves the selection and
 * its connection, looks up the alert by object name, loads its operators, and opens the alert
 * dialog on that result. A missing selection, connection or alert ends the action quietly.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class AlertEditAction extends AppAction
{
	public AlertEditAction()
	{
		super("MANAGE_ALERT_EDIT");
	}

	@Override
	public final void perform(MainFrame owner, ActionEvent event)
	{
		ObjectSelection selection;

		selection = ScriptContextBuilder.buildScriptSource(owner);
		if ( selection == null )
			return;
		if ( selection.connection == null || selection.connectionInfo == null )
			return;
		AlertInfo alert = null;
		AlertInfo alert_ops;
		
		alert = AlertQueries.findAlert(selection.connectionInfo, selection.connection, selection.objectName);
		if ( alert == null )
			return;
		alert_ops = AlertQueries.loadOperators(selection.connectionInfo, selection.connection, alert);
		AlertDialog alert_dlg = new AlertDialog(owner, selection.connectionInfo, selection.connection,
			alert_ops, 2);
		alert_dlg.show();
	}
}
