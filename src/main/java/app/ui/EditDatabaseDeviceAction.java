package app.ui;

import java.awt.event.ActionEvent;

/**
 * Action used to modify a database device.
 *
 */
public final class EditDatabaseDeviceAction extends AppAction
{
  /**
   * constructor that creates an instance of the AppAction class for the
   * database device edit resource.
   *
   */
  public EditDatabaseDeviceAction()
  {
    super("MANAGE_DATABASEDEVICE_EDIT");
  } // EditDatabaseDeviceAction()

  /**
   * processes the action
   */
  @Override
  public final void perform(final MainFrame callingWindow, final ActionEvent ev)
  {
    ObjectSelection info;
    DatabaseDeviceDialog dialog;
    DialogBase dialogView;
    TreePanel wrapper;
    OwnerInfo deviceInfo = null;

    info = DeviceNodeInfoResolver.resolve(callingWindow);
    // Nothing happens without a selection, a connection, its settings or a matching device.
    if (null == info)
      return;
    if (null == info.connection || null == info.connInfo)
      return;

    deviceInfo = SybaseDeviceLister.findDevice(info.connInfo, info.connection,
      info.objectName);
    if (null == deviceInfo)
      return;

    dialog = new DatabaseDeviceDialog(callingWindow, info.connInfo,
      info.connection, deviceInfo, 2);
    dialogView = dialog;
    dialog.show();
    // saved is read once show() returns. The tree is refreshed only when the dialog reports a
    // save, and panel view 0 must be a TreePanel.
    if (dialogView.saved)
    {
      // refresh the tree view of the calling window after the device was saved
      wrapper = (TreePanel)callingWindow.getPanelView(0);
      TreeActions.refreshSelectedNode(wrapper);
    } // if
  } // perform(MainFrame, ActionEvent)
} // class EditDatabaseDeviceAction
