/*
 * Opens the table type dialog in create mode for the schema selected in the main window. When the
 * dialog reports a save, it refreshes the selected node of the first tree panel.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NewTableTypeAction extends AppAction
{
	public NewTableTypeAction() {
		super("SCHEMA_TABLETYPE_NEW");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent evt)
	{
		ObjectSelection si = SchemaInfoExtractor.schemaInfoOf(mainWindow);
		if (si == null)
			return;
		
		if (si.connection != null && si.connInfo != null) {
			// mode 1: create
			TableTypeDialog dlg = new TableTypeDialog(mainWindow, si.connInfo, si.connection, si.schemaName, 1);
			dlg.show();
	
			if (dlg.saved)
			{
				TreePanel tp = (TreePanel)mainWindow.getPanelView(0);
				TreeActions.refreshSelectedNode(tp);
			}
		}
	}//perform
}//NewTableTypeAction
