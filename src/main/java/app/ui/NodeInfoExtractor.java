package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.informix.InfDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabaseNode;
import com.torsalor.datastudio.schematree.sqlserver.MSDatabaseNode;
import com.torsalor.datastudio.schematree.sybase.SybaseDatabaseNode;

/**
 * Turns the selected tree node into an ObjectSelection for database-level actions.
 */
public final class NodeInfoExtractor {
    public static ObjectSelection buildNodeInfo(ActionContext mainWindow) {
        ObjectSelection selectionInfo = null;
        // Only the tree tab (index 0) yields a selection. Any other tab returns null.
        if (mainWindow.getSelectedTabIndex() == 0) {
            selectionInfo = new ObjectSelection();
            TreePanel treePanel = (TreePanel)mainWindow.getPanelView(0);
            ObjectTree objectTree = treePanel.view;
            ScriptNode scriptNode;
            // Each vendor's database node supplies the same fields: server context, connection and
            // database name, with name set to the database name. emptyPrefix comes from a static
            // on that node's own class.
            if ((scriptNode = objectTree.getSelectedNode()) instanceof InfDatabaseNode) {
                InfDatabaseNode node2 = (InfDatabaseNode)scriptNode;
                selectionInfo.source = node2.serverContext;
                selectionInfo.connection = node2.connection;
                selectionInfo.databaseName = node2.databaseName;
                selectionInfo.emptyPrefix = InfDatabaseNode.defaultFilter();
                selectionInfo.name = node2.databaseName;
            } else if (scriptNode instanceof MyDatabaseNode) {
                MyDatabaseNode node3 = (MyDatabaseNode)scriptNode;
                selectionInfo.source = node3.profile;
                selectionInfo.connection = node3.con;
                selectionInfo.databaseName = node3.database;
                selectionInfo.emptyPrefix = MyDatabaseNode.getEmptyPrefix();
                selectionInfo.name = node3.database;
            } else if (scriptNode instanceof PGDatabaseNode) {
                PGDatabaseNode node4 = (PGDatabaseNode)scriptNode;
                selectionInfo.source = node4.server;
                selectionInfo.connection = node4.connection;
                selectionInfo.databaseName = node4.name;
                selectionInfo.emptyPrefix = PGDatabaseNode.getBaseName();
                selectionInfo.name = node4.name;
            } else if (scriptNode instanceof MSDatabaseNode) {
                MSDatabaseNode node5 = (MSDatabaseNode)scriptNode;
                selectionInfo.source = node5.settings;
                selectionInfo.connection = node5.connection;
                selectionInfo.databaseName = node5.databaseName;
                selectionInfo.emptyPrefix = MSDatabaseNode.getEmptyText();
                selectionInfo.name = node5.databaseName;
            } else if (scriptNode instanceof SybaseDatabaseNode) {
                SybaseDatabaseNode node6 = (SybaseDatabaseNode)scriptNode;
                selectionInfo.source = node6.connectionInfo;
                selectionInfo.connection = node6.con;
                selectionInfo.databaseName = node6.database;
                selectionInfo.emptyPrefix = SybaseDatabaseNode.emptyPrefix();
                selectionInfo.name = node6.database;
            } else if (scriptNode instanceof SchemaFolderList) {
                SchemaFolderList node7 = (SchemaFolderList)scriptNode;
                selectionInfo.source = node7.source;
                selectionInfo.connection = node7.connection;
                selectionInfo.databaseName = node7.schemaName;
            }
        }
        // When the selected node matches none of these types, the result is a non-null selection
        // with every field left at its default.
        return selectionInfo;
    }
}
