/*
 * Builds an ObjectSelection from the node selected in the first tab's tree, taking source and
 * connection plus the group number from a redo log node, or plus the schema name from a schema
 * folder list.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.oracle.OraRedoLogNode;

public final class RedoLogNodeInfoFactory {

  public static ObjectSelection getNodeInfo(MainFrame mainWindow) {
    // Stays null when another tab is selected; with tab 0 a selection is always returned, left
    // empty for other node types.
    ObjectSelection si = null;
    if (mainWindow.getSelectedTabIndex() == 0) {
        si = new ObjectSelection();
        TreePanel tp = (TreePanel) mainWindow.getPanelView(0);
        ObjectTree tree = tp.view;
        ScriptNode selectedNode = tree.getSelectedNode();
        if (selectedNode instanceof OraRedoLogNode) {
            OraRedoLogNode node = (OraRedoLogNode) selectedNode;
            si.source = node.session;
            si.connection = node.getConnection();
            si.groupNumber = node.groupNumber;
        }  else if (selectedNode instanceof SchemaFolderList) {
          SchemaFolderList sfl = (SchemaFolderList) selectedNode;
          si.source = sfl.source;
          si.connection = sfl.sourceConnection;
          si.schemaName = sfl.schemaName;
        }  
    } 
    return si;
  }
}
