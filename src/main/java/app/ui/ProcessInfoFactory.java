/*
 * Turns the node selected in the schema tree into an ObjectSelection holding the connection
 * settings, open connection and process or session id, or the schema name for a schema folder
 * list. Each supported node type keeps these in differently named fields, so one branch per type
 * copies them across. It returns null when another tab is active, and a selection with nothing
 * filled in when the node is of none of these types.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2ProcessNode;
import com.torsalor.datastudio.schematree.informix.InfProcessNode;
import com.torsalor.datastudio.schematree.mysql.MyProcessNode;
import com.torsalor.datastudio.schematree.oracle.OraProcessNode;
import com.torsalor.datastudio.schematree.postgresql.PGProcessNode;
import com.torsalor.datastudio.schematree.sqlserver.MSProcessNode;
import com.torsalor.datastudio.schematree.sybase.SybaseProcessNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyProcessNode;

public final class ProcessInfoFactory {

    /**
     * Only tab 0 holds the schema tree, so any other tab returns null at once.
     */
    public static ObjectSelection buildProcessInfo(final MainFrame mainWin) {
        {
            int currentTab = mainWin.getSelectedTabIndex();
            if (currentTab != 0)
                return null;
        }

        // Created before the type checks, so an unmatched node still returns this object with
        // nothing set here; callers must check its fields, not just null.
        final ObjectSelection rv = new ObjectSelection();

        {
            final TreePanel tabView = (TreePanel) mainWin.getPanelView(0);
            // A null selection matches no instanceof test and so also yields the unfilled
            // selection.
            final ScriptNode chosenNode = tabView.view.getSelectedNode();
            if (chosenNode instanceof DB2ProcessNode) {
                final DB2ProcessNode node = (DB2ProcessNode) chosenNode;
                rv.connectionInfo = node.connectionInfo;
                rv.connection = node.jdbcConnection;
                rv.objectName = node.processId;
            } else if (chosenNode instanceof InfProcessNode) {
                final InfProcessNode node = (InfProcessNode) chosenNode;
                rv.connectionInfo = node.context;
                rv.connection = node.connection;
                rv.objectName = node.sessionId;
            } else if (chosenNode instanceof MSProcessNode) {
                final MSProcessNode node = (MSProcessNode) chosenNode;
                rv.connectionInfo = node.server;
                rv.connection = node.connection;
                rv.objectName = node.processId;
            } else if (chosenNode instanceof MyProcessNode) {
                final MyProcessNode node = (MyProcessNode) chosenNode;
                rv.connectionInfo = node.profile;
                rv.connection = node.connection;
                rv.objectName = node.processId;
            } else if (chosenNode instanceof PGProcessNode) {
                final PGProcessNode node = (PGProcessNode) chosenNode;
                rv.connectionInfo = node.server;
                rv.connection = node.connection;
                rv.objectName = node.processId;
            } else if (chosenNode instanceof OraProcessNode) {
                final OraProcessNode node = (OraProcessNode) chosenNode;
                rv.connectionInfo = node.session;
                rv.connection = node.connection;
                // For this node type the object name is taken from its prefix field rather than a
                // process id.
                rv.objectName = node.prefix;
            } else if (chosenNode instanceof SybaseProcessNode) {
                final SybaseProcessNode node = (SybaseProcessNode) chosenNode;
                rv.connectionInfo = node.server;
                rv.connection = node.connection;
                rv.objectName = node.processId;
            } else if (chosenNode instanceof SyAnyProcessNode) {
                final SyAnyProcessNode node = (SyAnyProcessNode) chosenNode;
                rv.connectionInfo = node.server;
                rv.connection = node.connection;
                rv.objectName = node.processId;
            } else if (chosenNode instanceof SchemaFolderList) {
                final SchemaFolderList node = (SchemaFolderList) chosenNode;
                rv.connectionInfo = node.source;
                rv.connection = node.sourceConnection;
                // A folder list sets schemaName and leaves objectName unset, unlike the process
                // nodes.
                rv.schemaName = node.schemaName;
            }
        }

        return rv;
    }
}
