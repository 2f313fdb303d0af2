/*
 * Turns the node selected in the schema tree into an ObjectSelection holding server, connection,
 * database, owner and name. It reads the tree only when the main frame's first tab is selected,
 * and otherwise returns null. Each supported node type maps its own fields onto these five slots,
 * so a slot draws on differently named fields from type to type. A selected node of none of the
 * listed types yields a selection with no field assigned here.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2GroupNode;
import com.torsalor.datastudio.schematree.informix.InfRoleNode;
import com.torsalor.datastudio.schematree.oracle.OraRoleNode;
import com.torsalor.datastudio.schematree.postgresql.PGGroupNode;
import com.torsalor.datastudio.schematree.sqlserver.MSRoleNode;
import com.torsalor.datastudio.schematree.sybase.SybaseRoleNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyGroupNode;

public final class RoleNodeInfoFactory {
   public static ObjectSelection getNodeInfo(MainFrame window) {
      ObjectSelection selection = null;
      // The cast below requires the view at index 0 to be a TreePanel.
      if (window.getSelectedTabIndex() == 0) {
         selection = new ObjectSelection();
         TreePanel treePanel;
         // The type checks run in order, and the first matching type wins.
         ScriptNode node = (treePanel = (TreePanel)window.getPanelView(0)).view.getSelectedNode();
         if (node instanceof DB2GroupNode) {
            DB2GroupNode db2Node = (DB2GroupNode)node;
            selection.server = db2Node.database;
            selection.connection = db2Node.connection;
            // DB2GroupNode and OraRoleNode give the database through a method. The other node
            // types give it through a field.
            selection.database = db2Node.getSourceName();
            selection.owner = db2Node.schemaName;
            selection.name = db2Node.name;
         } else if (node instanceof InfRoleNode) {
            InfRoleNode informixNode = (InfRoleNode)node;
            selection.server = informixNode.context;
            selection.connection = informixNode.connection;
            selection.database = informixNode.database;
            selection.owner = informixNode.owner;
            selection.name = informixNode.name;
         } else if (node instanceof MSRoleNode) {
            MSRoleNode sqlServerNode = (MSRoleNode)node;
            // For MSRoleNode, owner is not read from the node but taken from the static
            // MSRoleNode.emptyQuery().
            selection.server = sqlServerNode.server;
            selection.connection = sqlServerNode.connection;
            selection.database = sqlServerNode.database;
            selection.owner = MSRoleNode.emptyQuery();
            selection.name = sqlServerNode.name;
         } else if (node instanceof PGGroupNode) {
            PGGroupNode postgresNode = (PGGroupNode)node;
            // The PGGroupNode branch fills server from the node's owner field, database from value
            // and owner from option.
            selection.server = postgresNode.owner;
            selection.connection = postgresNode.connection;
            selection.database = postgresNode.value;
            selection.owner = postgresNode.option;
            selection.name = postgresNode.name;
         } else if (node instanceof SyAnyGroupNode) {
            SyAnyGroupNode sybaseAnyNode = (SyAnyGroupNode)node;
            selection.server = sybaseAnyNode.server;
            selection.connection = sybaseAnyNode.connection;
            selection.database = sybaseAnyNode.database;
            selection.owner = sybaseAnyNode.qualifier;
            selection.name = sybaseAnyNode.name;
         } else if (node instanceof SybaseRoleNode) {
            SybaseRoleNode sybaseNode = (SybaseRoleNode)node;
            selection.server = sybaseNode.server;
            selection.connection = sybaseNode.connection;
            selection.database = sybaseNode.database;
            selection.owner = sybaseNode.owner;
            selection.name = sybaseNode.name;
         } else if (node instanceof OraRoleNode) {
            OraRoleNode oracleNode = (OraRoleNode)node;
            // Like the InfRoleNode branch, this one fills server from a context field; database
            // comes from getConnectionName.
            selection.server = oracleNode.context;
            selection.connection = oracleNode.connection;
            selection.database = oracleNode.getConnectionName();
            selection.owner = oracleNode.description;
            selection.name = oracleNode.name;
         } else if (node instanceof SchemaFolderList) {
            // A folder list sets only server, connection and database, taken from source,
            // connection and schemaName; owner and name are not assigned.
            SchemaFolderList folderList = (SchemaFolderList)node;
            selection.server = folderList.source;
            selection.connection = folderList.connection;
            selection.database = folderList.schemaName;
         }
      }

      // Null means the first tab was not selected; a non-null result may still have unset slots.
      return selection;
   }
}
