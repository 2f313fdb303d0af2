/*
 * Drops the database device selected in the tree after a yes/no confirmation. It resolves the
 * selection, requires a connection and a server profile, and reloads the device by name. It then
 * builds the drop script from that device and runs it. The tree node is removed only when the run
 * reports success.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class DropDatabaseDeviceAction extends AppAction {

    public DropDatabaseDeviceAction() {
        super("MANAGE_DATABASEDEVICE_DROP");
    }

    @Override
    public final void perform(MainFrame frame, ActionEvent actionEvent) {
        ObjectSelection selection = DeviceNodeInfoResolver.resolve(frame);
        if (selection == null) {
            return;
        }
		if ((selection.connection == null) || (selection.connInfo == null)) {
			return;
		}
        String deviceName = selection.objectName;
        // The action stops here, before any dialog is shown, when no device of that name can be
        // found.
        OwnerInfo deviceInfo = SybaseDeviceLister.findDevice(selection.connInfo, selection.connection, deviceName);
        if (deviceInfo == null) {
            return;
        }
        String msg = "Are you sure you want to DROP the database device " + deviceInfo.name + "?";
        int answer = OptionDialogs.showOptionDialog(frame, msg, "Drop Database Device", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Only YES_OPTION goes on; any other answer cancels the drop.
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        SqlTextParser.quoteMarkers(selection.connInfo);
        String script = DeviceScripts.dropDeviceSql(selection.connInfo, deviceInfo);
        boolean ok = SqlBatchRunner.runStatements(frame, selection.connInfo, selection.connection, true, script);
        if (ok) {
            // Panel view 0 is cast to the database tree, and the node currently selected there is
            // the one removed.
            TreePanel databaseTree = (TreePanel) frame.getPanelView(0);
            TreeActions.removeSelectedNode(databaseTree);
        }
    }

}
