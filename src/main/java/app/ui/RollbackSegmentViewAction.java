/*
 * Opens RollbackSegmentDialog for the rollback segment selected in the main window, after loading
 * its details through RollbackSegmentQueries.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class RollbackSegmentViewAction extends AppAction
{
  public RollbackSegmentViewAction()
  {
	  super ("MANAGE_ROLLBACKSEGMENT_VIEW");
  }
  
  
  /**
   *  Invokes the rollback segment management dialog, and
   *  passes in the selected rbs
   */
  @Override
  public void perform (MainFrame win, ActionEvent evt)
  {
	  ObjectSelection nfo = RollbackSegmentInfoReader.getSegmentInfo (win);
  	// If there is no selection, connection, profile or segment found, the action ends silently
  	// with no dialog.
  	if (nfo == null) return;
  	if (nfo.connection == null || nfo.connectionInfo == null)
  		return;
  	//
  	RollbackSegmentInfo holder = RollbackSegmentQueries.getRollbackSegment (nfo.connectionInfo, nfo.connection, nfo.objectName);
  	if (holder == null) return;
  	//
  	RollbackSegmentDialog dialog = new RollbackSegmentDialog (win, nfo.connectionInfo, nfo.connection, holder, 3);
  	dialog.show();
  }
}
