/*
 * Builds an ObjectSelection from the node selected in the tree panel of the main window. It
 * returns null unless tab 0 is selected. For a backup node it copies the server, connection and
 * device name, and for a schema folder list it copies the server, connection and schema name. Any
 * other node, including none, gives an empty selection.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.sqlserver.MSBackupNode;

public final class SelectionResolver {
  public static ObjectSelection resolveSelection(MainFrame window) {
    ObjectSelection selection = null;
    if (window.getSelectedTabIndex() == 0) {
      selection = new ObjectSelection();
      TreePanel panel = (TreePanel)window.getPanelView(0);
      ScriptNode node;
      if ((node = panel.view.getSelectedNode()) instanceof MSBackupNode) {
        MSBackupNode backupNode = (MSBackupNode)node;
        selection.serverInfo = backupNode.serverInfo;
        selection.connection = backupNode.connection;
        selection.deviceName = backupNode.deviceName;
      } else if (node instanceof SchemaFolderList) {
        SchemaFolderList folderList = (SchemaFolderList)node;
        selection.serverInfo = folderList.source;
        selection.connection = folderList.connection;
        selection.schemaName = folderList.schemaName;
      }
    }

    return selection;
  }
}
