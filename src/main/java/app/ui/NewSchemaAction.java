package app.ui;

import java.awt.event.ActionEvent;

/**
 * Action which creates a new schema
 */
public final class NewSchemaAction extends AppAction {
    public NewSchemaAction() {
		super("SCHEMA_SCHEMA_NEW");
	}
    /**
     * Action for showing the schema dialog and creating a new schema
     */
    @Override
    public final void perform(MainFrame window, ActionEvent e) {
        ObjectSelection nodeInfo;
		// Returns early when nothing is selected or the session or connection is missing.
		if ((nodeInfo = SchemaInfoFactory.toSchemaInfo(window)) == null) {
			return;
		}
		if (nodeInfo.jdbcConnection == null || nodeInfo.connectionInfo == null) {
			return;
		}
		SchemaDialog schemaDialog = new SchemaDialog(window, nodeInfo.connectionInfo, nodeInfo.jdbcConnection, 1);
		schemaDialog.show();
        // saved is read after show() returns; the selected tree node is refreshed only when it is
        // true.
        if (schemaDialog.saved) {
          TreePanel treePanel = (TreePanel)window.getPanelView(0);
    	  TreeActions.refreshSelectedNode(treePanel);
       }
	}
}
