/*
 * Action that takes the object selected in the main window, loads its DefaultInfo through
 * ObjectQueries and opens a DefaultEditDialog on it. It stops quietly when nothing is selected,
 * when the selection lacks a connection or profile, or when the lookup returns null.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaDefaultEditAction extends AppAction {
  public SchemaDefaultEditAction() {
    super("SCHEMA_DEFAULT_EDIT");
  }

  @Override
  public final void perform(MainFrame window, ActionEvent event) {
    ObjectSelection selection;
    if ((selection = DefaultNodeInfoExtractor.getSelectedNodeInfo(window)) == null) {
      return;
    } else if (selection.connection != null && selection.connectionInfo != null) {
      DefaultInfo schemaObject;
      if ((schemaObject = ObjectQueries.getObject(selection.connectionInfo, selection.connection, selection.databaseName, selection.schemaName, selection.name)) == null) {
        return;
      } else {
        DefaultEditDialog panel;
        (panel = new DefaultEditDialog(window, selection.connectionInfo, selection.connection, schemaObject, 2)).show();
      }
    }
  }
}
