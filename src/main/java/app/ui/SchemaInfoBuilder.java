/*
 * Builds an ObjectSelection from the schema-tree selection, taking the connection details from the
 * selected node. It returns null when a tab other than 0 is selected, and an empty selection when
 * the node is neither an Oracle object type node nor a schema folder list.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.oracle.OraObjectTypeNode;

public final class SchemaInfoBuilder
{

    public static ObjectSelection buildSchemaInfo(MainFrame ctx)
    {
        ObjectSelection si = null;
        if(ctx.getSelectedTabIndex() == 0)
        {
            si = new ObjectSelection();
            // Assumes the first panel view is a TreePanel; any other type throws
            // ClassCastException.
            TreePanel dt = (TreePanel)ctx.getPanelView(0);
            ScriptNode nSelectedNode;
            // An object type node also supplies owner and type name; a folder list gives only
            // source, connection and schema name.
            if((nSelectedNode = (dt.view).getSelectedNode()) instanceof OraObjectTypeNode)
            {
                OraObjectTypeNode typeNode = (OraObjectTypeNode)nSelectedNode;
                si.info = typeNode.context;
                si.connection = typeNode.connection;
                si.schemaName = typeNode.getSchemaName();
                si.owner = typeNode.owner;
                si.typeName = typeNode.typeName;
            } else
            if(nSelectedNode instanceof SchemaFolderList)
            {
                SchemaFolderList folderList = (SchemaFolderList)nSelectedNode;
                si.info = folderList.source;
                si.connection = folderList.sourceConnection;
                si.schemaName = folderList.schemaName;
            }
        }
        return si;
    }
}
