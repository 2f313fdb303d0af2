/*
 * Opens a dialog for the archived log named in the main window's current selection. The selection
 * must carry both a connection and a session. The log record is looked up by object name, and if
 * any of these is missing the action ends without showing anything.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ArchiveLogViewAction extends AppAction {
  public ArchiveLogViewAction() {
    super("MANAGE_ARCHIVELOG_VIEW");
  }

  @Override
public final void perform(MainFrame mainWindow, ActionEvent evt) {
    ObjectSelection schemaInfo = ArchiveLogSelectionFactory.getSchemaInfo(mainWindow);
    if (schemaInfo == null) {
      return;
    }

    if ((schemaInfo.connection != null) && (schemaInfo.session != null)) {
      ArchiveLogRecord arcRec =
          ArchivedLogQuery.findArchivedLog(
              schemaInfo.session, schemaInfo.connection, schemaInfo.objectName);
      if (arcRec == null) {
        return;
      }

      ArchiveLogDialog ald =
          new ArchiveLogDialog(
              mainWindow,
              schemaInfo.session,
              schemaInfo.connection,
              arcRec,
              3);
      ald.show();
    }
  }
}
