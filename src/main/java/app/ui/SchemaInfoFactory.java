package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2SchemaNode;

/**
 * Utility to extract schema information from the current selection.
 */
public final class SchemaInfoFactory {
    /**
     * Returns null unless tab 0 is selected. A selected node of any other type yields an object
     * with no fields set.
     */
    public static SelectionInfo toSchemaInfo(ActionContext context) {
        SelectionInfo selectionInfo = null;
        if (context.getSelectedTabIndex() == 0) {
            selectionInfo = new SelectionInfo();
            NodeWrapper wrapper = (NodeWrapper) context.getPanelView(0);
            NodeHolder holder = wrapper.view;
            TreeNode2 node = holder.getSelectedNode();
            if (node instanceof DB2SchemaNode) {
                DB2SchemaNode schemaNode = (DB2SchemaNode) node;

                selectionInfo.connectionInfo = schemaNode.connectionInfo;
                selectionInfo.jdbcConnection = schemaNode.jdbcConnection;
                selectionInfo.connectionName = schemaNode.getConnectionName();
                selectionInfo.schemaName = schemaNode.schemaName;
                selectionInfo.defaultName = DB2SchemaNode.defaultName();

            } else if (node instanceof SchemaFolderList) {
                SchemaFolderList folderList = (SchemaFolderList) node;
                selectionInfo.connectionInfo = folderList.source;
                selectionInfo.jdbcConnection = folderList.connection2;
                selectionInfo.connectionName = folderList.schemaName;
            }
        }
        return selectionInfo;
    }
}
