package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.oracle.OraPackBodyNode;

/**
 * Reads the selected package body (or schema folder) of the object tree into an ObjectSelection.
 */
public final class SelectionInfoResolver {

    /**
     * Returns null unless tab 0 is selected. A package body node fills the connection, the session
     * schema, the owner and the body name; a schema folder only the connection and schema; any
     * other node gives an empty selection. The package body actions read these values under
     * several field names, so each value is stored under every name they use: session schema in
     * schema, schemaName and databaseName; owner in objectName, catalog and hostName; body name in
     * name, objectType and userName.
     */
    public static ObjectSelection resolve(MainFrame ctxt) {
        ObjectSelection selection = null;
        if (ctxt.getSelectedTabIndex() == 0) {
            selection = new ObjectSelection();
            ScriptNode node = ((TreePanel) ctxt.getPanelView(0)).view.getSelectedNode();
            if (node instanceof OraPackBodyNode) {
                OraPackBodyNode body = (OraPackBodyNode) node;
                selection.connectionInfo = selection.connInfo = body.context;
                selection.connection = body.connection;
                selection.schema = selection.schemaName = selection.databaseName = body.getSchemaName();
                selection.objectName = selection.catalog = selection.hostName = body.owner;
                selection.name = selection.objectType = selection.userName = body.name;
            } else if (node instanceof SchemaFolderList) {
                SchemaFolderList folder = (SchemaFolderList) node;
                selection.connectionInfo = selection.connInfo = folder.source;
                selection.connection = folder.sourceConnection;
                selection.schema = selection.schemaName = folder.schemaName;
            }
        }
        return selection;
    }
}
