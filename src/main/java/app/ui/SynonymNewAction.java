/*
 * Opens the synonym dialog for the selected tree node's profile, connection and schema, and
 * refreshes that node when the dialog reports a save.
 */
package app.ui;

import java.awt.event.ActionEvent;

final public class SynonymNewAction extends AppAction
{
	public SynonymNewAction()
	{
		super("SCHEMA_SYNONYM_NEW");
	}

	@Override
	public void perform(MainFrame owner, ActionEvent e) {
		
		ObjectSelection os = SelectedObjectResolver.resolveSelectedNode(owner);
		// Nothing opens when no node resolves or it has no connection or profile.
		if (os == null) return;
		if (os.connection == null) return;
		if (os.profile == null) return;
		SynonymDialog dlg = new SynonymDialog(owner,os.profile,os.connection,os.profileName,os.schemaName, 1);
		dlg.show();
		if (dlg.saved)
		{
			TreePanel parent = (TreePanel)owner.getPanelView(0);
			TreeActions.refreshSelectedNode(parent);
		}
		
	}
}
