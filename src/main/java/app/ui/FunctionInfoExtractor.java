/*
 * Reads the node selected in the main window's object tree and copies its context, connection and
 * naming details into an ObjectSelection. It returns null unless tab 0 is selected. Otherwise it
 * returns a selection, which stays empty if the node is none of the listed types. Each node type
 * fills the fields from its own members, so containerName, owner, typeName and arguments mean
 * different things for different types.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2FunctionNode;
import com.torsalor.datastudio.schematree.informix.InfFunctionNode;
import com.torsalor.datastudio.schematree.mysql.MyFunctionNode;
import com.torsalor.datastudio.schematree.oracle.OraFunctionNode;
import com.torsalor.datastudio.schematree.oracle.OraPackFunctionNode;
import com.torsalor.datastudio.schematree.postgresql.PGFunctionNode;
import com.torsalor.datastudio.schematree.sqlserver.MSFunctionNode;

public final class FunctionInfoExtractor {
    public static ObjectSelection extractFunctionInfo(MainFrame owner) {
        ObjectSelection info = null;
        // Only tab 0 holds the TreePanel that is cast below.
        if (owner.getSelectedTabIndex() == 0) {
            info = new ObjectSelection();
            TreePanel treePanel = (TreePanel) owner.getPanelView(0);
            ObjectTree treeView = treePanel.view;
            ScriptNode node = treeView.getSelectedNode();
            if (node instanceof DB2FunctionNode) {
                DB2FunctionNode myNode = (DB2FunctionNode) node;
                info.context = myNode.database;
                info.connection = myNode.connection;
                info.containerName = myNode.specificName;
                info.owner = myNode.schemaName;
                info.functionName = myNode.displayName;
                info.arguments = myNode.label;
            } else if (node instanceof InfFunctionNode) {
                InfFunctionNode myNode = (InfFunctionNode) node;
                info.context = myNode.serverContext;
                info.connection = myNode.connection;
                info.containerName = myNode.databaseName;
                info.owner = myNode.owner;
                info.functionName = myNode.functionName;
                info.arguments = myNode.paramTypes;
            } else if (node instanceof OraFunctionNode) {
                OraFunctionNode myNode = (OraFunctionNode) node;
                info.context = myNode.context;
                info.connection = myNode.connection;
                info.containerName = myNode.owner;
                info.owner = myNode.packageName;
                info.typeName = myNode.typeName;
                info.functionName = myNode.functionName;
            } else if (node instanceof OraPackFunctionNode) {
                // Package functions put the package in typeName and the overload id in arguments.
                OraPackFunctionNode myNode = (OraPackFunctionNode) node;
                info.context = myNode.context;
                info.connection = myNode.connection;
                info.containerName = myNode.schemaName;
                info.owner = myNode.owner;
                info.typeName = myNode.packageName;
                info.functionName = myNode.name;
                info.arguments = myNode.overloadId;
            } else if (node instanceof PGFunctionNode) {
                PGFunctionNode myNode = (PGFunctionNode) node;
                info.context = myNode.server;
                info.connection = myNode.connection;
                info.containerName = myNode.parentName;
                info.owner = myNode.schemaName;
                info.functionName = myNode.name;
                info.arguments = myNode.argumentTypes;
            } else if (node instanceof MSFunctionNode) {
                MSFunctionNode myNode = (MSFunctionNode) node;
                info.context = myNode.serverConfig;
                info.connection = myNode.connection;
                info.containerName = myNode.databaseName;
                info.owner = myNode.ownerName;
                info.functionName = myNode.functionName;
            } else if (node instanceof MyFunctionNode) {
                MyFunctionNode myNode = (MyFunctionNode) node;
                info.context = myNode.profile;
                info.connection = myNode.connection;
                info.containerName = myNode.databaseName;
                // Owner comes from MyFunctionNode.getEmptyPrefix() rather than from the node.
                info.owner = MyFunctionNode.getEmptyPrefix();
                info.functionName = myNode.functionName;
            } else if (node instanceof SchemaFolderList) {
                // A schema folder supplies only the context, connection and schema name; the
                // function fields stay unset.
                SchemaFolderList myNode = (SchemaFolderList) node;
                info.context = myNode.source;
                info.connection = myNode.connection;
                info.containerName = myNode.schemaName;
            }
        }
        return info;
    }
}
