/*
 * Turns the tree selection into an ObjectSelection, fetches the trigger definition through
 * TriggerLoader, and passes it to TriggerDialog; a null at any step ends the action without a
 * message.
 */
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
	public final void perform(MainFrame context, ActionEvent e) {
		ObjectSelection params = null;
		if ((params = TriggerInfoFactory.create(context)) == null)
			return;
		// The loader and the dialog both use the connection and its info, so either being null
		// stops the action here.
		if ((params.connection == null) || (params.connectionInfo == null))
			return;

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
			3);
		d.show();
	}
}
