/*
 * Opens the new-sequence dialog for the database of the current selection and refreshes the
 * selected tree node once the dialog reports it saved.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;

public final class NewSequenceAction extends AppAction {

  public NewSequenceAction() {
    super("SCHEMA_SEQUENCE_NEW");
  }


  @Override
  public final void perform(MainFrame owner, ActionEvent ev) {
    ObjectSelection info = SequenceInfos.getSequenceInfo(owner);
    if (info == null) {
      return;
    }
    Connection conn = info.connection;
    ServerProfile connInfo = info.connectionInfo;
    String database = info.catalog;

    if (conn == null  ||  connInfo == null) {
      return;
    }
    // The selection's catalog is passed as the target database, together with mode 1.
    SequenceDialog dlg = new SequenceDialog(owner, connInfo, conn, database, 1);
    dlg.show();
    // saved is read once show returns; when it is false the tree is left as it was.
    if (dlg.saved) {
      TreePanel panel = (TreePanel)owner.getPanelView(0);
      TreeActions.refreshSelectedNode(panel);
    }
  }
}
