/*
 * Opens a table view dialog for the table selected in the main window. It returns quietly when no
 * table node resolves, when the selection lacks a connection or its details, or when no column
 * data comes back. Otherwise it reads columns, then storage, indexes and constraints; each step
 * takes and returns the TableMetadata passed to the next.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaTableViewAction extends AppAction {
    public SchemaTableViewAction() {
        super("SCHEMA_TABLE_VIEW");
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
        TableMetadata tableInfo = null;
        // Arguments go in catalog, owner, object-name order, all taken from the resolved
        // selection.
        tableInfo = ColumnMetadataReader.readColumnsDetailed(sel.connectionInfo, sel.connection, sel.catalogName, sel.ownerName, sel.objectName, false, true, true);
        if (tableInfo == null) {
            return;
        }
        tableInfo = ColumnMetadataReader.readTableStorage(sel.connectionInfo, sel.connection, tableInfo);
        tableInfo = IndexReader.loadIndexes(sel.connectionInfo, sel.connection, tableInfo);
        tableInfo = ConstraintLoader.loadConstraints(sel.connectionInfo, sel.connection, tableInfo);
        final TableViewDialog dlg = new TableViewDialog(mainWin, sel.connectionInfo, sel.connection, tableInfo, 3);
        dlg.show();
    }
}
