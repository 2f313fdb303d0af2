package app.ui;

import java.awt.event.ActionEvent;

/**
 * Shows the selected default read-only in the default editor.
 */
public final class SchemaDefaultViewAction extends AppAction {
  public SchemaDefaultViewAction() {
    super("SCHEMA_DEFAULT_VIEW");
  }

  @Override
  public final void perform(MainFrame window, ActionEvent event) {
    ObjectSelection selection = DefaultNodeInfoExtractor.getSelectedNodeInfo(window);
    // Nothing is shown without a selection, a connection, or a default of that name.
    if (selection == null || selection.connection == null || selection.connectionInfo == null) {
      return;
    }
    DefaultInfo def = ObjectQueries.getObject(selection.connectionInfo, selection.connection,
        selection.databaseName, selection.schemaName, selection.name);
    if (def == null) {
      return;
    }
    new DefaultEditDialog(window, selection.connectionInfo, selection.connection, def, 3).show();
  }
}
