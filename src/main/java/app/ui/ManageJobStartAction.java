/*
 * Registered under a fixed action name. perform resolves the current schema selection and returns
 * early when there is no selection, connection or source.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ManageJobStartAction extends AppAction {

	public ManageJobStartAction() {
		super("MANAGE_JOB_START");
	}

	@Override
	public void perform(final MainFrame db, ActionEvent e)
	{
		ObjectSelection selection = null;
		selection = SchemaNodeInfoExtractor.fromSelection(db);
		if (selection == null)
			return;
		
		if (selection.connection == null || selection.source == null)
			return;				
	}

}
