/*
 * Turns the node selected in the object tree of the first tab into an ObjectSelection, copying
 * session, connection and schema name; an array-type node also supplies the schema object and the
 * type name.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.oracle.OraArrayTypeNode;

public final class ArrayInfoExtractor {

  public static ObjectSelection extractArrayInfo(MainFrame window) {
    ObjectSelection sel = null;
    if (window.getSelectedTabIndex() == 0) {
      sel = new ObjectSelection();
      TreePanel panel = (TreePanel)window.getPanelView(0);
      ScriptNode node = null;
      ObjectTree tree = panel.view;
      if ((node = tree.getSelectedNode()) instanceof OraArrayTypeNode) {
        OraArrayTypeNode arrayNode = (OraArrayTypeNode)node;
        sel.session = arrayNode.session;
        sel.connection = arrayNode.connection;
        sel.schemaName = arrayNode.getSchema();
        sel.schema = arrayNode.schema;
        sel.name = arrayNode.typeName;
      }
      else if (node instanceof SchemaFolderList) {
        SchemaFolderList schemaNode = (SchemaFolderList)node;
        sel.session = schemaNode.source;
        sel.connection = schemaNode.connection;
        sel.schemaName = schemaNode.schemaName;
      }
    }
    // Null when any other tab is active; an empty selection when the node is neither an array type
    // nor a schema folder.
    return sel;
  }

}
