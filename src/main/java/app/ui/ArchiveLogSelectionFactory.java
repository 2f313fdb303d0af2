/*
 * Builds an ObjectSelection from the node selected in the tree on the main window's first tab. An
 * Oracle archive-log node supplies the session, connection and object name, and a schema folder
 * list supplies the session, connection and schema name.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.oracle.OraArchiveLogNode;

public final class ArchiveLogSelectionFactory
{
   public static ObjectSelection getSchemaInfo(MainFrame mainWindow)
   {
      // Stays null unless tab 0 is active. If tab 0 is active but some other node type is
      // selected, a new selection comes back with none of its fields set.
      ObjectSelection selection = null;
      if (mainWindow.getSelectedTabIndex() == 0)
      {
         selection = new ObjectSelection();
         TreePanel treePanel;
         ObjectTree tree;
         ScriptNode node;
         if ((node = (tree = (treePanel = (TreePanel)mainWindow.getPanelView(0)).view).getSelectedNode()) instanceof OraArchiveLogNode)
         {
            OraArchiveLogNode logNode = (OraArchiveLogNode)node;
            selection.session = logNode.session;
            selection.connection = logNode.connection;
            selection.objectName = logNode.name;
         }
         else if (node instanceof SchemaFolderList)
         {
            SchemaFolderList folderList = (SchemaFolderList)node;
            selection.session = folderList.source;
            selection.connection = folderList.connection;
            selection.schemaName = folderList.schemaName;
         }
      }

      return selection;
   }
}
