package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens the selected table in the table editor for altering, and refreshes the tree after a save.
 */
public final class SchemaTableEditAction extends AppAction {
    public SchemaTableEditAction() {
        super("SCHEMA_TABLE_EDIT");
    }

    @Override
    public final void perform(final MainFrame mainWin, final ActionEvent evt) {
        final ObjectSelection sel = TableNodeResolver.resolveTableNode(mainWin);
        if (sel == null) {
            return;
        }
        if (sel.connection == null || sel.connectionInfo == null) {
            return;
        }
        TableMetadata tableInfo = ColumnMetadataReader.readColumnsDetailed(sel.connectionInfo, sel.connection, sel.catalogName, sel.ownerName, sel.objectName, false, true, true);
        if (tableInfo == null) {
            return;
        }
        // Columns first, then storage, indexes and constraints, each on the previous result.
        tableInfo = ColumnMetadataReader.readTableStorage(sel.connectionInfo, sel.connection, tableInfo);
        tableInfo = IndexReader.loadIndexes(sel.connectionInfo, sel.connection, tableInfo);
        tableInfo = ConstraintLoader.loadConstraints(sel.connectionInfo, sel.connection, tableInfo);
        final TableViewDialog dlg = new TableViewDialog(mainWin, sel.connectionInfo, sel.connection, tableInfo, 2);
        dlg.show();
        if (dlg.saved) {
            TreePanel panel = (TreePanel) mainWin.getPanelView(0);
            TreeActions.refreshSelectedNode(panel);
        }
    }
}
