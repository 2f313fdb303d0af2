/*
 * Reads the node selected in the main window's tree and copies its connection, database, schema
 * and name into a new ObjectSelection for three node types. The node's class decides which fields
 * are read.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.sqlserver.MSDefaultNode;
import com.torsalor.datastudio.schematree.sybase.SybaseDefaultNode;

public final class DefaultNodeInfoExtractor {
	
    public static ObjectSelection getSelectedNodeInfo(MainFrame parent) {
        ObjectSelection info = null;
        // Only tab 0 is handled; with any other tab selected the result is null.
        if(parent.getSelectedTabIndex()==0) {
            info = new ObjectSelection();
            TreePanel treePanel = (TreePanel) parent.getPanelView(0);
            ObjectTree tree = treePanel.view;
            ScriptNode src = tree.getSelectedNode();
            // The two default node classes are read the same way, but under differently named
            // fields, such as owner for the schema and database for the database name.
            if(src instanceof MSDefaultNode) {
                MSDefaultNode node = (MSDefaultNode) src;
                info.connectionInfo = node.settings;
                info.connection = node.connection;
                info.databaseName = node.databaseName;
                info.schemaName = node.schemaName;
                info.name = node.defaultName;
            }else if(src instanceof SybaseDefaultNode) {
                SybaseDefaultNode node = (SybaseDefaultNode) src;
                info.connectionInfo = node.connectionInfo;
                info.connection = node.connection;
                info.databaseName = node.database;
                info.schemaName = node.owner;
                info.name = node.defaultName;
            }else if(src instanceof SchemaFolderList) {
                SchemaFolderList node = (SchemaFolderList) src;
                info.connectionInfo = node.source;
                info.connection = node.connection;
                info.databaseName = node.schemaName;
            }
        }
        // For any other node type this is a non-null ObjectSelection with no fields filled.
        return info;
    }
}
