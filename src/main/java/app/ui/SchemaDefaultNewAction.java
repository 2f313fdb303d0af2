package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaDefaultNewAction extends AppAction
{
	public SchemaDefaultNewAction()
	{
		super("SCHEMA_DEFAULT_NEW");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent event)
	{
		ObjectSelection info = DefaultNodeInfoExtractor.getSelectedNodeInfo(context);

		if(info == null)
		{
			return;
		}

		// Both the server settings and the connection are needed; a selection lacking either does
		// nothing. The tree is refreshed only if saved is set once show returns.
		if(info.connection != null && info.connectionInfo != null)
		{
			DefaultEditDialog defaultEditor = new DefaultEditDialog(context, info.connectionInfo, info.connection, info.databaseName, 1);
			DialogBase dlg = defaultEditor;
			defaultEditor.show();
			if(dlg.saved == true)
			{
				TreePanel panel = (TreePanel)context.getPanelView(0);
				TreeActions.refreshSelectedNode(panel);
			}
		}
	}
}
