package app.ui;

import java.awt.event.ActionEvent;

/**
    Opens the index editor for the selected index.
*/
public final class SchemaIndexViewAction extends AppAction {

    public SchemaIndexViewAction() {
        super("SCHEMA_INDEX_VIEW");
    }

    @Override
    public final void perform(MainFrame parentView, ActionEvent event) {
        // fetch arguments
        ObjectSelection task = IndexInfoBuilder.createIndexInfo(parentView);
        if (task == null) {
            return;
        }

        if (task.connection != null && task.connectionInfo != null) {
            TableMetadata table = null;
            TableMetadata tableWithIndexes;
            DatafileSpec index;

            // load the table
            boolean allSchemas = false;
            boolean doQuery = true;
            boolean runInOwnerSession = true;
            table = ColumnMetadataReader.readColumnsDetailed(task.connectionInfo, task.connection,
                task.schemaName, task.owner, task.tableName, allSchemas, doQuery, runInOwnerSession);

            if (table == null) {
                // Without the table the editor is not opened.
                return;
            }

            // load the table's indexes
            tableWithIndexes = IndexReader.loadIndexes(task.connectionInfo, task.connection, table);
         
            // find the selected index
            index = null;
            boolean found = false;
            // A linear search stops at the first constraint whose fileName equals the selected
            // name. Elements must be DatafileSpec, or the cast fails.
            for (int i=0, iSize=tableWithIndexes.constraints.size(); i<iSize && found == false; i++) {
                index = (DatafileSpec) tableWithIndexes.constraints.get(i);
                if (index.fileName.equals(task.indexName)) {
                    found = true;
                }
            }

            if (found == false) {
                // With no match no editor opens; the loop has left index on the last element.
                return;
            }
         
            // The tablespace is loaded only for the matched index, and the result replaces it.
            index = IndexReader.loadTablespace(task.connectionInfo, task.connection, index);

            // open index editor window
            int actionId = 3;
            NewIndexDialog indexEditor = new NewIndexDialog(parentView, task.connectionInfo, task.connection, index, tableWithIndexes, actionId);
            indexEditor.show();
        }
    }
}
