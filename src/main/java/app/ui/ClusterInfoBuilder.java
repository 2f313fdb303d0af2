package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.oracle.OraClusterNode;

public final class ClusterInfoBuilder
{

    /**
     * Returns null unless tab 0 is selected. For a node that is neither a cluster nor a schema
     * folder list, it returns an empty ObjectSelection. A folder list leaves schema and name null.
     */
    public static ObjectSelection buildClusterInfo(MainFrame action)
    {
        ObjectSelection selectionInfo = null;
        if(action.getSelectedTabIndex() == 0)
        {
            selectionInfo = new ObjectSelection();
            TreePanel treeView = (TreePanel)action.getPanelView(0);
            ScriptNode selection = treeView.view.getSelectedNode();
            if(selection instanceof OraClusterNode)
            {
                OraClusterNode data = (OraClusterNode)selection;
                selectionInfo.connInfo = data.session;
                selectionInfo.connection = data.connection;
                selectionInfo.schemaName = data.getSchema();
                selectionInfo.schema = data.schema;
                selectionInfo.name = data.name;
            } else
            if(selection instanceof SchemaFolderList)
            {
                SchemaFolderList data = (SchemaFolderList)selection;
                selectionInfo.connInfo = data.source;
                selectionInfo.connection = data.connection;
                selectionInfo.schemaName = data.schemaName;
            }
        }
        return selectionInfo;
    }
}
