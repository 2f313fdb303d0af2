package app.ui;

import java.awt.event.ActionEvent;

public final class DumpDeviceNewAction extends AppAction
{
	public DumpDeviceNewAction()
	{
		super("MANAGE_DUMPDEVICE_NEW");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent event)
	{
		ObjectSelection info = NodeInfoFactory.buildNodeInfo(context);

		if(info == null)
		{
			return;
		}

		// Both the server settings and the connection are needed; otherwise nothing opens. The
		// tree refreshes only when the dialog reports a save.
		if(info.connInfo != null && info.connection != null)
		{
			DumpDeviceDialog dlg = new DumpDeviceDialog(context, info.connInfo, info.connection, null, 1);//null to signify new
			DialogBase dgl2 = dlg;
			dlg.show();
			if(dgl2.saved == true)
			{
				//refresh the selected tree node
				TreePanel panel = (TreePanel)context.getPanelView(0);
				TreeActions.refreshSelectedNode(panel);
			}
		}
	}
}
