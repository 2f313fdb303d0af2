/*
 * Resolves the current selection, loads the named rollback segment over the selection's
 * connection, and opens a dialog on it with 2 as the last argument. The action stops quietly if
 * the selection, its connection or its connection info, or the loaded segment is null.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class EditRollbackSegmentAction extends AppAction
{
  public EditRollbackSegmentAction() {
   super("MANAGE_ROLLBACKSEGMENT_EDIT");
  }

  @Override
  public final void perform(MainFrame mainwindow, ActionEvent actionevent) {
   ObjectSelection objectselection = RollbackSegmentInfoReader.getSegmentInfo(mainwindow);

   if (objectselection == null)
    return;

   if (objectselection.connection == null || objectselection.connectionInfo == null)
    return;

   RollbackSegmentInfo rollbackSegment = RollbackSegmentQueries.getRollbackSegment(objectselection.connectionInfo, objectselection.connection, objectselection.objectName);

   if (rollbackSegment == null)
    return;

   RollbackSegmentDialog rollbacksegmentdialog = new RollbackSegmentDialog(mainwindow, objectselection.connectionInfo, objectselection.connection, rollbackSegment, 2);

   rollbacksegmentdialog.show();
  }
}
