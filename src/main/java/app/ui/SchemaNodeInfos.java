package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2GroupNode;
import com.torsalor.datastudio.schematree.oracle.OraRoleNode;
import com.torsalor.datastudio.schematree.postgresql.PGGroup73Node;
import com.torsalor.datastudio.schematree.postgresql.PGGroupNode;
import com.torsalor.datastudio.schematree.sqlserver.MSServerRoleNode;
import com.torsalor.datastudio.schematree.sybase.SybaseServerRoleNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyGroupNode;

public final class SchemaNodeInfos {
    /**
     * Returns null unless the first tab is selected. Otherwise it always returns a ObjectSelection,
     * which stays empty when the node matches none of the types below.
     */
    public static ObjectSelection buildNodeInfo(ActionContext context) {
        ObjectSelection ob;
        if (context.getSelectedTabIndex() != 0) {
            return null;
        }
        ob = new ObjectSelection();
        ScriptNode selectedNode;
        ObjectTree tNode;
        final TreePanel view = (TreePanel) context.getPanelView(0);
        selectedNode = (tNode = view.view).getSelectedNode();
        // Each node type keeps its source, connection and name under different field names; every
        // branch copies them into the same three ObjectSelection fields.
        if (selectedNode instanceof DB2GroupNode db2Node) {
            ob.source = db2Node.database;
            ob.connection = db2Node.connection;
            ob.label = db2Node.label;
            return ob;
        }
        else if (selectedNode instanceof MSServerRoleNode) {
            final MSServerRoleNode node = (MSServerRoleNode) selectedNode;
            ob.source = node.serverInfo;
            ob.connection = node.connection;
            ob.label = node.roleName;
            return ob;
        }
        else if (selectedNode instanceof PGGroupNode) {
            final PGGroupNode node2 = (PGGroupNode) selectedNode;
            ob.source = node2.owner;
            ob.connection = node2.connection;
            ob.label = node2.groupName;
            return ob;
        }
        else if (selectedNode instanceof PGGroup73Node) {
            final PGGroup73Node node3 = (PGGroup73Node) selectedNode;
            ob.source = node3.owner;
            ob.connection = node3.connection;
            ob.label = node3.groupName;
            return ob;
        }
        else if (selectedNode instanceof OraRoleNode) {
            final OraRoleNode node4 = (OraRoleNode) selectedNode;
            ob.source = node4.context;
            ob.connection = node4.connection;
            ob.label = node4.roleName;
            return ob;
        }
        else if (selectedNode instanceof SybaseServerRoleNode) {
            final SybaseServerRoleNode node5 = (SybaseServerRoleNode) selectedNode;
            ob.source = node5.server;
            ob.connection = node5.connection;
            ob.label = node5.roleName;
            return ob;
        }
        else if (selectedNode instanceof SyAnyGroupNode) {
            final SyAnyGroupNode node6 = (SyAnyGroupNode) selectedNode;
            ob.source = node6.server;
            ob.connection = node6.connection;
            ob.label = node6.groupName;
            return ob;
        }
        else if (selectedNode instanceof SchemaFolderList) {
            final SchemaFolderList list = (SchemaFolderList) selectedNode;
            ob.source = list.source;
            ob.connection = list.connection2;
            ob.schemaName = list.schemaName;
            return ob;
        }
        return ob;
    }
}
