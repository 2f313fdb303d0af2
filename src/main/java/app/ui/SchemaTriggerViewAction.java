package app.ui;

import java.awt.event.ActionEvent;

/**
 * Loads the selected trigger and shows it read-only in TriggerDialog (mode 3).
 */
public final class SchemaTriggerViewAction extends AppAction {

	public SchemaTriggerViewAction() {
		super("SCHEMA_TRIGGER_VIEW");
	}

	@Override
	public final void perform(ActionContext context, ActionEvent e) {
		ObjectSelection params = null;
		if ((params = TriggerInfoFactory.create(context)) == null)
			return;
		if ((params.connection == null) || (params.connectionInfo == null))
			return;

		TriggerInfoBox tdef = null;
		if ((tdef =
				ScriptSource.getTrigger(
						params.connectionInfo,
						params.connection,
						params.schemaName,
						params.host,
						params.userName,
						params.objectName,
						params.objectType)) == null)
			return;
		DialogBase d = new TriggerDialog(
			context,
			params.connectionInfo,
			params.connection,
			tdef,
			3);
		d.show();
	}
}
