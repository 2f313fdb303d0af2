package app.ui;

import java.awt.event.ActionEvent;

public final class ArchiveLogViewAction extends AppAction {
  public ArchiveLogViewAction() {
    super("MANAGE_ARCHIVELOG_VIEW");
  }

  @Override
public final void perform(ActionContext mainWindow, ActionEvent evt) {
    ObjectSelection schemaInfo = SchemaInfoFactory2.getSchemaInfo(mainWindow);
    if (schemaInfo == null) {
      return;
    }

    if ((schemaInfo.connection != null) && (schemaInfo.database != null)) {
      ArchiveLogRecord arcRec =
          ArchivedLogQuery.findArchivedLog(
              schemaInfo.database, schemaInfo.connection, schemaInfo.logName);
      if (arcRec == null) {
        return;
      }

      ArchiveLogDialog ald =
          new ArchiveLogDialog(
              mainWindow,
              schemaInfo.database,
              schemaInfo.connection,
              arcRec,
              3);
      ald.show();
    }
  }
}
