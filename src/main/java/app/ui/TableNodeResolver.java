/*
 * Turns the node selected in the schema tree into an ObjectSelection with the connection profile,
 * the open connection, a catalog, an owner and an object name. Each table node class names these
 * fields differently, so the method tests the node against each class in turn and copies its
 * fields into the same slots. A schema folder node fills only the connection pair and the catalog.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2TableNode;
import com.torsalor.datastudio.schematree.generic.GenTableNode;
import com.torsalor.datastudio.schematree.informix.InfTableNode;
import com.torsalor.datastudio.schematree.mysql.MyTableNode;
import com.torsalor.datastudio.schematree.oracle.OraTableNode;
import com.torsalor.datastudio.schematree.postgresql.PGTableNode;
import com.torsalor.datastudio.schematree.sqlserver.MSTableNode;
import com.torsalor.datastudio.schematree.sybase.SybaseTableNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyTableNode;

public final class TableNodeResolver {
	/**
	 * Returns null when another tab is selected.
	 */
	public static ObjectSelection resolveTableNode(final MainFrame window) {
		ObjectSelection nodeInfo = null;
		
		// A selection is built only while tab 0 is selected; on any other tab the result is null.
		if (window.getSelectedTabIndex() == 0) {
			// Created before the node type is checked. An unrecognised node therefore still yields
			// a non-null selection, but none of its fields are set here.
			nodeInfo = new ObjectSelection();
			
			final TreePanel treePanel = (TreePanel)window.getPanelView(0);
			final ScriptNode selectedNode = treePanel.view.getSelectedNode();

			// The branches test the node's class in this order and stop at the first match.
			if (selectedNode instanceof DB2TableNode) {
				final DB2TableNode db2TableNode = (DB2TableNode)selectedNode;
				nodeInfo.connectionInfo = db2TableNode.connectionInfo;
				nodeInfo.connection = db2TableNode.connection;
				nodeInfo.catalogName = db2TableNode.catalog;
				nodeInfo.ownerName = db2TableNode.schema;
				nodeInfo.objectName = db2TableNode.tableName;
			}
			else if (selectedNode instanceof GenTableNode) {
				final GenTableNode genTableNode = (GenTableNode)selectedNode;
				// For GenTableNode the profile comes from config, with catalogName and schemaName
				// as catalog and owner.
				nodeInfo.connectionInfo = genTableNode.config;
				nodeInfo.connection = genTableNode.connection;
				nodeInfo.catalogName = genTableNode.catalogName;
				nodeInfo.ownerName = genTableNode.schemaName;
				nodeInfo.objectName = genTableNode.tableName;
			}
			else if (selectedNode instanceof InfTableNode) {
				final InfTableNode infTableNode = (InfTableNode)selectedNode;
				nodeInfo.connectionInfo = infTableNode.config;
				nodeInfo.connection = infTableNode.connection;
				// For InfTableNode the database field fills the catalog slot and owner fills the
				// owner slot.
				nodeInfo.catalogName = infTableNode.database;
				nodeInfo.ownerName = infTableNode.owner;
				nodeInfo.objectName = infTableNode.tableName;
			}
			else if (selectedNode instanceof MyTableNode) {
				final MyTableNode myTableNode = (MyTableNode)selectedNode;
				nodeInfo.connectionInfo = myTableNode.profile;
				nodeInfo.connection = myTableNode.connection;
				nodeInfo.catalogName = myTableNode.databaseName;
				// MyTableNode has no owner field of its own. The owner slot takes the value from
				// the static getEmptyPrefix, and the database name fills the catalog.
				nodeInfo.ownerName = MyTableNode.getEmptyPrefix();
				nodeInfo.objectName = myTableNode.tableName;
			}
			else if (selectedNode instanceof OraTableNode) {
				final OraTableNode oraTableNode = (OraTableNode)selectedNode;
				nodeInfo.connectionInfo = oraTableNode.context;
				nodeInfo.connection = oraTableNode.connection;
				// For OraTableNode the catalog slot gets getSchema() and the owner slot gets the
				// separate owner field.
				nodeInfo.catalogName = oraTableNode.getSchema();
				nodeInfo.ownerName = oraTableNode.owner;
				nodeInfo.objectName = oraTableNode.tableName;
			}
			else if (selectedNode instanceof PGTableNode) {
				final PGTableNode pgTableNode = (PGTableNode)selectedNode;
				// For PGTableNode the profile comes from server and the object name from name.
				nodeInfo.connectionInfo = pgTableNode.server;
				nodeInfo.connection = pgTableNode.connection;
				nodeInfo.catalogName = pgTableNode.database;
				nodeInfo.ownerName = pgTableNode.schema;
				nodeInfo.objectName = pgTableNode.name;
			}
			else if (selectedNode instanceof MSTableNode) {
				final MSTableNode msTableNode = (MSTableNode)selectedNode;
				// For MSTableNode the database name is the catalog and the schema name is the
				// owner.
				nodeInfo.connectionInfo = msTableNode.serverInfo;
				nodeInfo.connection = msTableNode.connection;
				nodeInfo.catalogName = msTableNode.databaseName;
				nodeInfo.ownerName = msTableNode.schemaName;
				nodeInfo.objectName = msTableNode.tableName;
			}
			else if (selectedNode instanceof SybaseTableNode) {
				final SybaseTableNode sybaseTableNode = (SybaseTableNode)selectedNode;
				nodeInfo.connectionInfo = sybaseTableNode.server;
				nodeInfo.connection = sybaseTableNode.connection;
				nodeInfo.catalogName = sybaseTableNode.databaseName;
				nodeInfo.ownerName = sybaseTableNode.ownerName;
				nodeInfo.objectName = sybaseTableNode.tableName;
			}
			else if (selectedNode instanceof SyAnyTableNode) {
				final SyAnyTableNode syAnyTableNode = (SyAnyTableNode)selectedNode;
				// For SyAnyTableNode the profile comes from info and the object name from name.
				nodeInfo.connectionInfo = syAnyTableNode.info;
				nodeInfo.connection = syAnyTableNode.connection;
				nodeInfo.catalogName = syAnyTableNode.database;
				nodeInfo.ownerName = syAnyTableNode.owner;
				nodeInfo.objectName = syAnyTableNode.name;
			}
			else if (selectedNode instanceof SchemaFolderList) {
				final SchemaFolderList schemaFolderList = (SchemaFolderList)selectedNode;
				nodeInfo.connectionInfo = schemaFolderList.source;
				nodeInfo.connection = schemaFolderList.sourceConnection;
				nodeInfo.catalogName = schemaFolderList.schemaName;
			}
		}
		
		// Null off tab 0, otherwise a selection that may be only partly filled.
		return nodeInfo;
	}
}
