/*
 * Builds an ObjectSelection from the node selected in the schema tree, which is panel view 0.
 * Returns null when another tab is selected.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.oracle.OraPackageNode;

public final class SelectionInfoFactory {

    public static ObjectSelection readSelection(MainFrame ctxt) {
        ObjectSelection selection = null;
        // A package node fills connection, schema, owner and name. A schema folder node fills only
        // connection and schema. Any other node yields an empty but non-null selection.
        if(ctxt.getSelectedTabIndex() == 0) {
            selection = new ObjectSelection();
            ScriptNode node = (ScriptNode)((TreePanel)ctxt.getPanelView(0)).view.getSelectedNode();
            if(node instanceof OraPackageNode) {
                OraPackageNode sqlNode = (OraPackageNode)node;
                selection.connectionInfo = sqlNode.session;
                selection.connection = sqlNode.connection;
                selection.schema = sqlNode.sessionSchema();
                selection.owner = sqlNode.owner;
                selection.name = sqlNode.packageName;
            } else if(node instanceof SchemaFolderList) {
                SchemaFolderList folder = (SchemaFolderList)node;
                selection.connectionInfo = folder.source;
                selection.connection = folder.sourceConnection;
                selection.schema = folder.schemaName;
            }
        }

        return selection;
    }

}
