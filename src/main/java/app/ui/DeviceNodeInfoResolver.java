/*
 * Turns the node selected in the schema tree on the main window's first tab into an
 * ObjectSelection. The selection carries the connection details and either an object name or a
 * schema name, depending on the node's type.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.sybase.SybaseDatabaseDeviceNode;

public final class DeviceNodeInfoResolver {
    public static ObjectSelection resolve(MainFrame db)
    {
        ScriptNode node = null;
        TreePanel oldPanel = null;
        ObjectTree oldTree = null;
        ObjectSelection info = null;

        // get the schema node info selection
        if (db.getSelectedTabIndex() != 0) {
            // Any other tab means there is no schema-tree selection, so callers get null.
            return null;
        } 

        info = new ObjectSelection();
        oldPanel = (TreePanel)db.getPanelView(0);
        oldTree = oldPanel.view;
        node = oldTree.getSelectedNode();
        if (node instanceof SybaseDatabaseDeviceNode) {
            SybaseDatabaseDeviceNode depend = (SybaseDatabaseDeviceNode) node;
            info.connInfo = depend.connectionInfo;
            info.connection = depend.connection;
            info.objectName = depend.name;

        } else if (node instanceof SchemaFolderList) {
            SchemaFolderList snode = (SchemaFolderList) node;
            info.connInfo = snode.source;
            info.connection = snode.sourceConnection;
            info.schemaName = snode.schemaName;
        }
    	
        // Non-null here even when the node matches neither type; its fields are then left unset.
        return info;
    }
}
