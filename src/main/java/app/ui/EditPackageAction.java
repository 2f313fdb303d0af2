package app.ui;

import java.awt.event.ActionEvent;

public final class EditPackageAction extends AppAction {

    public EditPackageAction() { super("SCHEMA_PACKAGE_EDIT"); }
    
    @Override
    public final void perform(MainFrame parent, ActionEvent e) {
        ObjectSelection p = SelectionInfoFactory.readSelection(parent);
		if (p == null) return; 
		if (p.connection == null || p.connectionInfo == null) return;

        ConnectionInfo info = null;
        // Stops without a message if the package is not found.
        if ((info = DbPackageLoader.findPackage(p.connectionInfo, p.connection, p.schema, p.owner, p.name)) == null) return;

		PackageDialog dialog = new PackageDialog(parent, p.connectionInfo, p.connection, info, 2);
        dialog.show();
        // The tree node is refreshed only after the dialog reports a save. Panel view 0 must be a
        // TreePanel.
        if (dialog.saved) { TreeActions.refreshSelectedNode((TreePanel)parent.getPanelView(0)); }
    }
}
