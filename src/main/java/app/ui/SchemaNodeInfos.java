/*
 * Turns the node selected in the schema tree on the main frame's first tab into an
 * ObjectSelection. Group and role nodes for several database kinds, plus SchemaFolderList, each
 * give a source, a connection and a name.
 */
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
    public static ObjectSelection buildNodeInfo(MainFrame context) {
        ObjectSelection ob;
        if (context.getSelectedTabIndex() != 0) {
            return null;
        }
        ob = new ObjectSelection();
        ScriptNode selectedNode;
        ObjectTree tNode;
        // The cast assumes view 0 is a TreePanel whenever tab 0 is selected; any other type throws
        // ClassCastException.
        final TreePanel view = (TreePanel) context.getPanelView(0);
        // With no selected node, every instanceof test below is false and the empty selection is
        // returned.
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
            final MSServerRoleNode msRoleNode = (MSServerRoleNode) selectedNode;
            ob.source = msRoleNode.serverInfo;
            ob.connection = msRoleNode.connection;
            ob.label = msRoleNode.roleName;
            return ob;
        }
        else if (selectedNode instanceof PGGroupNode) {
            final PGGroupNode pgGroupNode = (PGGroupNode) selectedNode;
            ob.source = pgGroupNode.owner;
            ob.connection = pgGroupNode.connection;
            ob.label = pgGroupNode.groupName;
            return ob;
        }
        else if (selectedNode instanceof PGGroup73Node) {
            final PGGroup73Node pgGroup73Node = (PGGroup73Node) selectedNode;
            ob.source = pgGroup73Node.owner;
            ob.connection = pgGroup73Node.connection;
            ob.label = pgGroup73Node.groupName;
            return ob;
        }
        else if (selectedNode instanceof OraRoleNode) {
            final OraRoleNode oraRoleNode = (OraRoleNode) selectedNode;
            ob.source = oraRoleNode.context;
            ob.connection = oraRoleNode.connection;
            ob.label = oraRoleNode.roleName;
            return ob;
        }
        else if (selectedNode instanceof SybaseServerRoleNode) {
            final SybaseServerRoleNode sybaseRoleNode = (SybaseServerRoleNode) selectedNode;
            ob.source = sybaseRoleNode.server;
            ob.connection = sybaseRoleNode.connection;
            ob.label = sybaseRoleNode.roleName;
            return ob;
        }
        else if (selectedNode instanceof SyAnyGroupNode) {
            final SyAnyGroupNode syAnyGroupNode = (SyAnyGroupNode) selectedNode;
            ob.source = syAnyGroupNode.server;
            ob.connection = syAnyGroupNode.connection;
            ob.label = syAnyGroupNode.groupName;
            return ob;
        }
        else if (selectedNode instanceof SchemaFolderList) {
            // This branch fills schemaName instead of label, so label is not set here.
            final SchemaFolderList list = (SchemaFolderList) selectedNode;
            ob.source = list.source;
            ob.connection = list.sourceConnection;
            ob.schemaName = list.schemaName;
            return ob;
        }
        // A node of any other type gives a selection with none of its fields set here.
        return ob;
    }
}
