/*
 * Builds an ObjectSelection from the node selected in the main frame's tree panel, copying
 * connection and schema details from that node.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2SchemaNode;

/**
 * Utility to extract schema information from the current selection.
 */
public final class SchemaInfoFactory {
    public static ObjectSelection toSchemaInfo(MainFrame context) {
        ObjectSelection selectionInfo = null;
        // Returns null unless tab 0 is selected. When it is, an ObjectSelection is always
        // returned, even if the node is neither kind below, in which case its fields stay as its
        // constructor left them.
        if (context.getSelectedTabIndex() == 0) {
            selectionInfo = new ObjectSelection();
            TreePanel wrapper = (TreePanel) context.getPanelView(0);
            ObjectTree holder = wrapper.view;
            ScriptNode node = holder.getSelectedNode();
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
                selectionInfo.jdbcConnection = folderList.sourceConnection;
                selectionInfo.schemaName = folderList.schemaName;
            }
        }
        return selectionInfo;
    }
}
