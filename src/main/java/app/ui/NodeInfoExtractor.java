/*
 * Builds an ObjectSelection from the node selected in the object tree on the main window's first
 * tab, so callers get the server source, connection and database name without knowing the node's
 * concrete type. It returns null when any other tab is selected. Each of the five database node
 * kinds maps its own differently named fields onto the same five selection fields. A schema folder
 * list fills only source, connection and databaseName, and any other node yields a selection with
 * nothing set.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.informix.InfDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabaseNode;
import com.torsalor.datastudio.schematree.sqlserver.MSDatabaseNode;
import com.torsalor.datastudio.schematree.sybase.SybaseDatabaseNode;

public final class NodeInfoExtractor {
    public static ObjectSelection buildNodeInfo(MainFrame mainWindow) {
        ObjectSelection selectionInfo = null;
        if (mainWindow.getSelectedTabIndex() == 0) {
            selectionInfo = new ObjectSelection();
            // getPanelView(0) is cast to TreePanel without a check, so view 0 must be a TreePanel
            // or a ClassCastException is thrown.
            TreePanel treePanel = (TreePanel)mainWindow.getPanelView(0);
            ObjectTree objectTree = treePanel.view;
            ScriptNode scriptNode;
            // The selected node is assigned and tested in one step; a null selection fails every
            // instanceof check and returns the empty ObjectSelection.
            if ((scriptNode = objectTree.getSelectedNode()) instanceof InfDatabaseNode) {
                InfDatabaseNode databaseNode = (InfDatabaseNode)scriptNode;
                selectionInfo.source = databaseNode.serverContext;
                selectionInfo.connection = databaseNode.connection;
                selectionInfo.databaseName = databaseNode.databaseName;
                // emptyPrefix comes from a static method of the node class, not from the instance,
                // so it is the same for every database of that kind; name repeats databaseName.
                selectionInfo.emptyPrefix = InfDatabaseNode.defaultFilter();
                selectionInfo.name = databaseNode.databaseName;
            } else if (scriptNode instanceof MyDatabaseNode) {
                MyDatabaseNode databaseNode = (MyDatabaseNode)scriptNode;
                selectionInfo.source = databaseNode.profile;
                selectionInfo.connection = databaseNode.con;
                selectionInfo.databaseName = databaseNode.database;
                selectionInfo.emptyPrefix = MyDatabaseNode.getEmptyPrefix();
                selectionInfo.name = databaseNode.database;
            } else if (scriptNode instanceof PGDatabaseNode) {
                PGDatabaseNode databaseNode = (PGDatabaseNode)scriptNode;
                selectionInfo.source = databaseNode.server;
                selectionInfo.connection = databaseNode.connection;
                selectionInfo.databaseName = databaseNode.name;
                selectionInfo.emptyPrefix = PGDatabaseNode.getBaseName();
                selectionInfo.name = databaseNode.name;
            } else if (scriptNode instanceof MSDatabaseNode) {
                MSDatabaseNode databaseNode = (MSDatabaseNode)scriptNode;
                selectionInfo.source = databaseNode.settings;
                selectionInfo.connection = databaseNode.connection;
                selectionInfo.databaseName = databaseNode.databaseName;
                selectionInfo.emptyPrefix = MSDatabaseNode.getEmptyText();
                selectionInfo.name = databaseNode.databaseName;
            } else if (scriptNode instanceof SybaseDatabaseNode) {
                SybaseDatabaseNode databaseNode = (SybaseDatabaseNode)scriptNode;
                selectionInfo.source = databaseNode.connectionInfo;
                selectionInfo.connection = databaseNode.con;
                selectionInfo.databaseName = databaseNode.database;
                selectionInfo.emptyPrefix = SybaseDatabaseNode.emptyPrefix();
                selectionInfo.name = databaseNode.database;
            } else if (scriptNode instanceof SchemaFolderList) {
                // A schema folder puts its schemaName into databaseName; emptyPrefix and name keep
                // whatever values ObjectSelection's constructor gives them.
                SchemaFolderList folderNode = (SchemaFolderList)scriptNode;
                selectionInfo.source = folderNode.source;
                selectionInfo.connection = folderNode.connection;
                selectionInfo.databaseName = folderNode.schemaName;
            }
        }
        return selectionInfo;
    }
}
