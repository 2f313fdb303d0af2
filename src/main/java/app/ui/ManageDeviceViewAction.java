/*
 * Opens the database device dialog for the object chosen in the main frame. It stops quietly if
 * nothing is resolved, the connection details are missing, or the device lookup finds nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ManageDeviceViewAction 
extends AppAction
{
    /**
     * Constructor
     */
    public ManageDeviceViewAction() {
        super("MANAGE_DATABASEDEVICE_VIEW");
    }

    /**
     * @param event
     */
    @Override
    public final void perform(MainFrame ctx, ActionEvent event) {
        ObjectSelection info;
        if ((info = DeviceNodeInfoResolver.resolve(ctx)) == null) {
            return;
        }
        if ((info.connection == null) || (info.connInfo == null)) {
            return;
        }
        OwnerInfo dbo;
        // The device is found by the resolved object name on the selection's connection; if the
        // lookup returns null, no dialog opens.
        if ((dbo = SybaseDeviceLister.findDevice(info.connInfo, info.connection, info.objectName)) == null) {
            return;
        }
        DatabaseDeviceDialog dialog = new DatabaseDeviceDialog(ctx, info.connInfo, info.connection, dbo, 3);
        dialog.show();
    }
}
