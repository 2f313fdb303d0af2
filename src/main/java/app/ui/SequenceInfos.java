/*
 * Gathers connection and naming details for the node selected in the schema tree into an
 * ObjectSelection. OraSequenceNode, DB2SequenceNode, PGSequenceNode and SchemaFolderList each keep
 * these values under different field names. getSequenceInfo maps them onto connectionInfo,
 * connection, catalog, schema and name.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2SequenceNode;
import com.torsalor.datastudio.schematree.oracle.OraSequenceNode;
import com.torsalor.datastudio.schematree.postgresql.PGSequenceNode;

public final class SequenceInfos {

	public static ObjectSelection getSequenceInfo(MainFrame main_in) {
		ObjectSelection info = null;
		// Returns null when the tree tab is not active. On the tree tab it always returns an
		// ObjectSelection, whose fields stay unset if the selected node is none of the types
		// below.
		if(main_in.getSelectedTabIndex() == 0) {
			info = new ObjectSelection();
			TreePanel view = (TreePanel)main_in.getPanelView(0);
			ObjectTree tree = view.view;
			Object selectedObj = tree.getSelectedNode();
			if(selectedObj instanceof OraSequenceNode) {
				OraSequenceNode node = (OraSequenceNode)selectedObj;
				info.connectionInfo = node.context;
				info.connection = node.connection;
				info.catalog = node.getConnectionName();
				info.schema = node.owner;
				info.name = node.sequenceName;
			}
			else if(selectedObj instanceof DB2SequenceNode) {
				DB2SequenceNode node = (DB2SequenceNode)selectedObj;
				info.connectionInfo = node.connectionInfo;
				info.connection = node.connection;
				info.catalog = node.catalog;
				info.schema = node.schema;
				info.name = node.sequenceName;
			}
			else if(selectedObj instanceof PGSequenceNode) {
				PGSequenceNode node = (PGSequenceNode)selectedObj;
				info.connectionInfo = node.server;
				info.connection = node.connection;
				info.catalog = node.database;
				info.schema = node.schema;
				info.name = node.name;
			}
			else if(selectedObj instanceof SchemaFolderList) {
				// A schema folder fills only the connection fields and puts its schemaName into
				// catalog; schema and name stay unset.
				SchemaFolderList node = (SchemaFolderList)selectedObj;
				info.connectionInfo = node.source;
				info.connection = node.connection;
				info.catalog = node.schemaName;
			}
		}
		return info;
	}
}
