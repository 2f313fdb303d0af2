/*
 * Builds an ObjectSelection from the node selected in the tree on tab 0, or returns null when
 * another tab is active. A control-file node fills source, connection and prefix. A schema folder
 * fills source, connection and schemaName. Any other node yields an ObjectSelection with none of
 * these set.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.oracle.OraControlfileNode;

// Collects information about the schema node selected in the first tab.

public final class SchemaNodeInfo {

  // creation method

  public static ObjectSelection createNodeInfo (MainFrame parent) {

    ObjectSelection sf = null;
    ScriptNode selectedNode = null;

    if (parent.getSelectedTabIndex() == 0) {
      sf = new ObjectSelection();

      // Panel 0 must be a TreePanel, or this cast throws.
      TreePanel wrapper = (TreePanel)parent.getPanelView (0);
      ObjectTree ot = wrapper.view;
      selectedNode = ot.getSelectedNode();
      if (selectedNode instanceof OraControlfileNode) {
        OraControlfileNode ocn = (OraControlfileNode)selectedNode;
        sf.source = ocn.context;
        sf.connection = ocn.extConn;
        // The prefix comes from a static call, not from the selected node.
        sf.prefix = OraControlfileNode.defaultPrefix ();
      } else if (selectedNode instanceof SchemaFolderList) {
        SchemaFolderList schemaFolder = (SchemaFolderList)selectedNode;
        sf.source = schemaFolder.source;
        sf.connection = schemaFolder.sourceConnection;
        sf.schemaName = schemaFolder.schemaName;
      }
    }
    return sf;
  }
}
