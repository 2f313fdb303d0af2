/*
 * Builds an ObjectSelection from the node selected in the tree of the main frame's first view, so
 * tablespace actions can read connection details and a tablespace or schema name. Each recognised
 * node class is copied field by field into the same selection.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2Tablespace81Node;
import com.torsalor.datastudio.schematree.informix.InfSpaceNode;
import com.torsalor.datastudio.schematree.oracle.OraTablespaceNode;
import com.torsalor.datastudio.schematree.postgresql.PGTablespaceNode;

public final class TablespaceInfoFactory {
	public static ObjectSelection createTablespaceInfo(MainFrame parent) {
	    ObjectSelection info = null;
	
	    // Returns null unless the first tab is selected. Any other node type yields a
	    // ObjectSelection with every field left unset.
	    if (parent.getSelectedTabIndex() == 0) {
	        info = new ObjectSelection();
	        // The first panel view must be a TreePanel; any other class there throws
	        // ClassCastException.
	        TreePanel panel = (TreePanel) parent.getPanelView(0);
	        ObjectTree tree = panel.view;
	        ScriptNode o = tree.getSelectedNode();
	        // Each node class keeps the same three facts under different field names (context,
	        // connectionInfo or server; tablespaceName or name), and each branch copies them into
	        // the shared fields.
	        if (o instanceof OraTablespaceNode) {
	            OraTablespaceNode node = (OraTablespaceNode) o;
	
	            info.connectionInfo = node.context;
	            info.connection = node.connection;
	            info.tablespaceName = node.tablespaceName;
	        } else if (o instanceof DB2Tablespace81Node) {
	            DB2Tablespace81Node node = (DB2Tablespace81Node) o;
	
	            info.connectionInfo = node.connectionInfo;
	            info.connection = node.connection;
	            info.tablespaceName = node.tablespaceName;
	        } else if (o instanceof InfSpaceNode) {
	            InfSpaceNode node = (InfSpaceNode) o;
	
	            info.connectionInfo = node.context;
	            info.connection = node.connection;
	            info.tablespaceName = node.name;
	        } else if (o instanceof PGTablespaceNode) {
	            PGTablespaceNode node = (PGTablespaceNode) o;
	
	            info.connectionInfo = node.server;
	            info.connection = node.connection;
	            info.tablespaceName = node.name;
	        } else if (o instanceof SchemaFolderList) {
	            SchemaFolderList list = (SchemaFolderList) o;
	
	            info.connectionInfo = list.source;
	            info.connection = list.sourceConnection;
	            info.schemaName = list.schemaName;
	
	        }
	    }
	
		return info;
	}
}
