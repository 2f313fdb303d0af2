package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.oracle.OraTableTypeNode;

public final class SchemaInfoExtractor
{
  /**
   * Returns null unless the selection count is zero. Otherwise it returns a ObjectSelection whose
   * fields stay unset when the selected tree node is neither type below.
   */
  public static ObjectSelection schemaInfoOf(MainFrame context)
  {
    ObjectSelection result = null;
    if (context.getSelectedTabIndex() == 0)
    {
      result = new ObjectSelection();
      TreePanel node = (TreePanel)context.getPanelView(0);
      ObjectTree holder = node.view;
      ScriptNode tnode = holder.getSelectedNode();
      if ((tnode instanceof OraTableTypeNode))
      {
        OraTableTypeNode ttnode = (OraTableTypeNode)tnode;
        result.connInfo = ttnode.context;
        result.connection = ttnode.connection;
        result.schemaName = ttnode.getSchema();
        result.owner = ttnode.owner;
        result.typeName = ttnode.typeName;
      }
      else if ((tnode instanceof SchemaFolderList))
      {
        // SchemaFolderList supplies no owner or type name, so those fields are left unset.
        SchemaFolderList ttnode = (SchemaFolderList)tnode;
        result.connInfo = ttnode.source;
        result.connection = ttnode.sourceConnection;
        result.schemaName = ttnode.schemaName;
      }
    }
    return result;
  }
}
