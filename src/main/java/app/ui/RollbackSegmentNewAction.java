/*
 * Opens the dialog for creating a new rollback segment on the selected connection and refreshes
 * the tree after a save.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;

/**
 Runs the dialog that creates a rollback segment.
 */
public final class RollbackSegmentNewAction extends AppAction
{
  // Constructor
  public RollbackSegmentNewAction()
  {
    super("MANAGE_ROLLBACKSEGMENT_NEW");
  }

  // Methods
  public final void perform(MainFrame c, ActionEvent ae)
  {
    ObjectSelection sel = RollbackSegmentInfoReader.getSegmentInfo(c);
    if (sel == null)
    {
      // Without a selection nothing happens and no message is shown.
      return;
    }

    ServerProfile info = sel.connectionInfo;
    Connection conn = sel.connection;

    if (conn == null || info == null)
    {
      return;
    }

    // null is passed in place of an existing segment definition.
    RollbackSegmentDialog dialog = new RollbackSegmentDialog(c, info, conn, null, 1);
    dialog.show();
    // Panel view 0 is cast to TreePanel, and the tree is refreshed only after a save.
    if (dialog.saved)
    {
      TreePanel treePanel = (TreePanel) c.getPanelView(0);
      TreeActions.refreshSelectedNode(treePanel);
    }
  }
}
