/*
 * Copies the connection, names and identifiers of the procedure selected in the schema tree into a
 * new ObjectSelection, with one branch per node class. Each node class keeps the same facts under
 * its own field names, and its branch maps them onto connInfo, connection, schemaName, ownerName,
 * procName and, where present, packageName and specificName. A folder-list node supplies only the
 * connection and schema. Returns null when the tree tab is not active.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2ProcedureNode;
import com.torsalor.datastudio.schematree.informix.InfProcedureNode;
import com.torsalor.datastudio.schematree.mysql.MyProcedureNode;
import com.torsalor.datastudio.schematree.oracle.OraPackProcedureNode;
import com.torsalor.datastudio.schematree.oracle.OraProcedureNode;
import com.torsalor.datastudio.schematree.sqlserver.MSProcedureNode;
import com.torsalor.datastudio.schematree.sybase.SybaseProcedureNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyProcedureNode;

public final class ProcedureInfoBuilder
{
    public static ObjectSelection buildProcedureInfo(MainFrame mainWindow)
    {
        ObjectSelection info = null;
        // Null is returned only for a non-tree tab. For unsupported nodes a selection is still
        // returned, with no field set by any branch, so callers must check the connection.
        if (mainWindow.getSelectedTabIndex() != 0) {
            return info;
        }
        info = new ObjectSelection();
        TreePanel panel = (TreePanel) mainWindow.getPanelView(0);
        ObjectTree tree = panel.view;
        ScriptNode node = tree.getSelectedNode();
        if (node instanceof DB2ProcedureNode) {
            DB2ProcedureNode procnode = (DB2ProcedureNode) node;
            info.connInfo = procnode.connectionInfo;
            info.connection = procnode.jdbcConnection;
            // For DB2, the node's schemaOwner goes to schemaName and its schemaName goes to
            // ownerName.
            info.schemaName = procnode.schemaOwner;
            info.ownerName = procnode.schemaName;
            info.procName = procnode.procName;
            info.specificName = procnode.specificName;
        } else if (node instanceof InfProcedureNode) {
            InfProcedureNode procnode = (InfProcedureNode) node;
            info.connInfo = procnode.context;
            info.connection = procnode.connection;
            info.schemaName = procnode.database;
            info.ownerName = procnode.owner;
            info.procName = procnode.name;
            // For this server, the parameter types are copied into specificName.
            info.specificName = procnode.paramTypes;
        } else if (node instanceof OraProcedureNode) {
            // Both Oracle branches take the schema from prefix and also copy packageName. Only the
            // packaged-procedure branch adds its overload as specificName.
            OraProcedureNode procnode = (OraProcedureNode) node;
            info.connInfo = procnode.session;
            info.connection = procnode.connection;
            info.schemaName = procnode.prefix;
            info.ownerName = procnode.owner;
            info.packageName = procnode.packageName;
            info.procName = procnode.procedureName;
        } else if (node instanceof OraPackProcedureNode) {
            OraPackProcedureNode procnode = (OraPackProcedureNode) node;
            info.connInfo = procnode.session;
            info.connection = procnode.connection;
            info.schemaName = procnode.prefix;
            info.ownerName = procnode.owner;
            info.packageName = procnode.packageName;
            info.procName = procnode.procedureName;
            info.specificName = procnode.overload;
        } else if (node instanceof MSProcedureNode) {
            MSProcedureNode procnode = (MSProcedureNode) node;
            info.connInfo = procnode.server;
            info.connection = procnode.connection;
            info.schemaName = procnode.databaseName;
            info.ownerName = procnode.owner;
            info.procName = procnode.procedureName;
        } else if (node instanceof MyProcedureNode) {
            MyProcedureNode procnode = (MyProcedureNode) node;
            info.connInfo = procnode.profile;
            info.connection = procnode.connection;
            info.schemaName = procnode.databaseName;
            // This node has no owner field, so ownerName takes the class's empty prefix instead.
            info.ownerName = MyProcedureNode.getEmptyPrefix();
            info.procName = procnode.procedureName;
        } else if (node instanceof SybaseProcedureNode) {
            SybaseProcedureNode procnode = (SybaseProcedureNode) node;
            info.connInfo = procnode.server;
            info.connection = procnode.connection;
            info.schemaName = procnode.database;
            info.ownerName = procnode.owner;
            info.procName = procnode.procedureName;
        } else if (node instanceof SyAnyProcedureNode) {
            SyAnyProcedureNode procnode = (SyAnyProcedureNode) node;
            info.connInfo = procnode.server;
            info.connection = procnode.connection;
            info.schemaName = procnode.database;
            info.ownerName = procnode.owner;
            info.procName = procnode.procedureName;
        } else if (node instanceof SchemaFolderList) {
            // A folder list carries no procedure, so no branch sets procName or ownerName here.
            SchemaFolderList listnode = (SchemaFolderList) node;
            info.connInfo = listnode.source;
            info.connection = listnode.connection;
            info.schemaName = listnode.schemaName;
        }
        return info;
    }
}
