package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens a view dialog for the dump device selected in the main window.
 */
public final class ManageDumpDeviceAction extends AppAction
{
    /**
     * Registers the action under the "MANAGE_DUMPDEVICE_VIEW" command.
     */
    public ManageDumpDeviceAction()
    {
        super("MANAGE_DUMPDEVICE_VIEW");
    }
    

    /**
     * Resolves the target device / connection / database from the window
     * selection, fetches the full device definition via
     * {@link DeviceInfoLoader#loadDevice}, and opens a
     * {@link DumpDeviceDialog} in view mode (3).
     */
    @Override
    public final void perform(MainFrame window, ActionEvent e)
    {
        // A missing selection, connection or database ends the action silently.
        ObjectSelection info = NodeInfoFactory.buildNodeInfo(window);
        if (info == null)
            return;

        ServerProfile database = info.connInfo;
        if (info.connection == null || database == null)
            return;

        // The device is looked up by the selection's objectName.
        String objName = info.objectName;
        DeviceInfo deviceInfo =
            DeviceInfoLoader.loadDevice(database,
            info.connection,
            objName);
        // If no device is found under that name, no dialog is shown.
        if (deviceInfo == null)
            return;

        DumpDeviceDialog alterDlg = new DumpDeviceDialog(
            window,
            database,
            info.connection,
            deviceInfo,
            3);
        alterDlg.show();
    }

}
