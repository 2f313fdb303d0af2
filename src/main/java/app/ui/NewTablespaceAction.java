/*
 * Asks for a target connection, opens a tablespace panel in mode 1 with no existing tablespace,
 * and refreshes the selected tree node only if the panel reports it saved.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NewTablespaceAction extends AppAction {

	public NewTablespaceAction() {
		super("MANAGE_TABLESPACE_NEW");
	}
	
	public void perform(MainFrame m, ActionEvent evt) {
		TreePanel tree = null;
		
		ObjectSelection is = TablespaceInfoFactory.createTablespaceInfo(m);
		// A cancelled selection or a missing connection ends the action before any panel opens.
		if(is == null) return;
		if(is.connection == null || is.connectionInfo == null) return;
		
		TablespacePanel tp = new TablespacePanel(m, is.connectionInfo, is.connection, null, 1);
		tp.show();
		
		// The tree is taken from panel view 0 only after show returns with a save.
		if(tp.saved) {
			tree = (TreePanel) m.getPanelView(0);
			TreeActions.refreshSelectedNode(tree);
		}
	}
}
