/*
 * Builds an ObjectSelection from the node selected in the object tree of the owner's first tab. A
 * SybaseCacheNode supplies server, connection and object name; a SchemaFolderList supplies server,
 * connection and schema name.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.sybase.SybaseCacheNode;

public final class CacheNodeInfoFactory 
{
  public static ObjectSelection buildNodeInfo (MainFrame owner)
  {
    ObjectSelection selection = null;
    // Returns null when another tab is selected. On tab 0 an empty selection comes back when the
    // node is neither kind.
    if (owner.getSelectedTabIndex() == 0)
    {
      ScriptNode node = null;
      selection = new ObjectSelection();
      TreePanel panel = (TreePanel) owner.getPanelView (0);
      ObjectTree objectTree = panel.view;
      if ((node = objectTree.getSelectedNode()) instanceof SybaseCacheNode)
      {
        SybaseCacheNode cachedNode = (SybaseCacheNode)node;
        selection.server =  cachedNode.connectionInfo;
        selection.connection = cachedNode.connection;
        selection.objectName = cachedNode.name;
      }
      else if (node instanceof SchemaFolderList)
      {
        SchemaFolderList parent = (SchemaFolderList)node;
        selection.server = parent.source;
        selection.connection = parent.sourceConnection;
        selection.schemaName = parent.schemaName;
      }
    }
    return (selection);
  }
}
