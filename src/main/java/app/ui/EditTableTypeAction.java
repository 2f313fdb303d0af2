/*
 * Loads the selected table type's definition and opens it in the table type dialog with mode
 * argument 2, then refreshes the selected tree node after a save.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class EditTableTypeAction extends AppAction {
  public EditTableTypeAction() { super("SCHEMA_TABLETYPE_EDIT"); }
  @Override
  public final void perform(MainFrame context, ActionEvent e)
  {
    ObjectSelection nodeInfo = SchemaInfoExtractor.schemaInfoOf(context);
    if (nodeInfo == null) { return; }
    if (nodeInfo.connection == null || nodeInfo.connInfo == null) { return; }
    TableTypeInfo info = TableTypeLoader.findCollectionType(nodeInfo.connInfo, nodeInfo.connection, nodeInfo.schemaName, nodeInfo.owner, nodeInfo.typeName);
    // If the lookup by schema, owner and type name finds nothing, no dialog is shown.
    if (info == null) { return; }
    TableTypeDialog dlg = new TableTypeDialog(context, nodeInfo.connInfo, nodeInfo.connection, info, 2);
    dlg.show();
    if (dlg.saved) {
      TreePanel explorer = (TreePanel)context.getPanelView(0);
      TreeActions.refreshSelectedNode(explorer);
    }
  }
}
