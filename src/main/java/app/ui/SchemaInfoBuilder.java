package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.oracle.OraObjectTypeNode;

public final class SchemaInfoBuilder
{

    /**
     * Returns null unless the first tab is selected. If the selected node is neither type handled
     * below, it returns a selection with no fields set.
     */
    public static ObjectSelection buildSchemaInfo(ActionContext ctx)
    {
        ObjectSelection si = null;
        if(ctx.getSelectedTabIndex() == 0)
        {
            si = new ObjectSelection();
            // Assumes the first panel view is a TreePanel; any other type throws
            // ClassCastException.
            TreePanel dt = (TreePanel)ctx.getPanelView(0);
            ScriptNode nSelectedNode;
            if((nSelectedNode = (dt.view).getSelectedNode()) instanceof OraObjectTypeNode)
            {
                OraObjectTypeNode otn2 = (OraObjectTypeNode)nSelectedNode;
                si.info = otn2.context;
                si.connection = otn2.connection;
                si.schemaName = otn2.getSchemaName();
                si.owner = otn2.owner;
                si.typeName = otn2.typeName;
            } else
            if(nSelectedNode instanceof SchemaFolderList)
            {
                // Folder lists provide no owner or type name, so those fields stay unset.
                SchemaFolderList sfl2 = (SchemaFolderList)nSelectedNode;
                si.info = sfl2.source;
                si.connection = sfl2.connection2;
                si.schemaName = sfl2.schemaName;
            }
        }
        return si;
    }
}
