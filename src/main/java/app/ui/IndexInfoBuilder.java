/*
 * Builds an ObjectSelection describing the index or schema folder selected in the main window's
 * tree, so callers get one record of profile, connection and names whatever the database vendor.
 * Work happens only while the first tab is selected. It then reads panel 0 as a TreePanel, asks
 * its view for the selected node and copies fields from whichever node class matches. Each
 * supported node class keeps the same facts under different field names, so each branch maps them
 * one by one onto connectionInfo, connection, schemaName, owner, indexName, tableName and
 * indexSchema.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2IndexNode;
import com.torsalor.datastudio.schematree.informix.InfIndexNode;
import com.torsalor.datastudio.schematree.mysql.MyIndexNode;
import com.torsalor.datastudio.schematree.oracle.OraIndexNode;
import com.torsalor.datastudio.schematree.postgresql.PGIndexNode;
import com.torsalor.datastudio.schematree.sqlserver.MSIndexNode;
import com.torsalor.datastudio.schematree.sybase.SybaseIndexNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyIndexNode;

public final class IndexInfoBuilder {
	public static ObjectSelection createIndexInfo(MainFrame mainWindow) {
		// Stays null unless the first tab is selected, and null is what callers receive in that
		// case.
		ObjectSelection selection = null;
		if (mainWindow.getSelectedTabIndex() == 0) {
			// Created before the node is examined, so a node of no listed type, or a null node,
			// still yields an empty selection rather than null.
			selection = new ObjectSelection();
			// Panel 0 is cast without a check; any other panel class there throws
			// ClassCastException.
			TreePanel treePanel = (TreePanel) mainWindow.getPanelView(0);
			ScriptNode node = treePanel.view.getSelectedNode();
			// Type checks run in order and the first match wins; a node class deriving from an
			// earlier one would take that earlier branch.
			if (node instanceof DB2IndexNode) {
				DB2IndexNode indexNode = (DB2IndexNode) node;
				selection.connectionInfo = indexNode.database;
				selection.connection = indexNode.connection;
				selection.schemaName = indexNode.getSourceName();
				selection.owner = indexNode.schemaName;
				selection.indexName = indexNode.label;
				selection.tableName = indexNode.tableName;
				selection.indexSchema = indexNode.indexSchema;
			} else if (node instanceof InfIndexNode) {
				InfIndexNode indexNode = (InfIndexNode) node;
				selection.connectionInfo = indexNode.serverContext;
				selection.connection = indexNode.connection;
				selection.schemaName = indexNode.databaseName;
				selection.owner = indexNode.tableOwner;
				selection.indexName = indexNode.indexName;
				selection.tableName = indexNode.tableName;
				selection.indexSchema = indexNode.schemaName;
			} else if (node instanceof MSIndexNode) {
				MSIndexNode indexNode = (MSIndexNode) node;
				selection.connectionInfo = indexNode.serverConfig;
				selection.connection = indexNode.connection;
				selection.schemaName = indexNode.databaseName;
				selection.owner = indexNode.ownerName;
				selection.indexName = indexNode.indexName;
				selection.tableName = indexNode.tableName;
				selection.indexSchema = indexNode.tableOwner;
			} else if (node instanceof MyIndexNode) {
				MyIndexNode indexNode = (MyIndexNode) node;
				selection.connectionInfo = indexNode.profile;
				selection.connection = indexNode.connection;
				selection.schemaName = indexNode.database;
				// This branch takes owner and indexSchema from static MyIndexNode methods rather
				// than from the node instance.
				selection.owner = MyIndexNode.getEmptyPrefix();
				selection.indexName = indexNode.indexName;
				selection.tableName = indexNode.tableName;
				selection.indexSchema = MyIndexNode.getEmptySuffix();
			} else if (node instanceof PGIndexNode) {
				PGIndexNode indexNode = (PGIndexNode) node;
				selection.connectionInfo = indexNode.owner;
				selection.connection = indexNode.connection;
				selection.schemaName = indexNode.schemaName;
				selection.owner = indexNode.indexName;
				selection.indexName = indexNode.tableName;
				selection.tableName = indexNode.indexSchema;
				selection.indexSchema = indexNode.databaseName;
			} else if (node instanceof OraIndexNode) {
				OraIndexNode indexNode = (OraIndexNode) node;
				selection.connectionInfo = indexNode.context;
				selection.connection = indexNode.connection;
				selection.schemaName = indexNode.getSchemaName();
				selection.owner = indexNode.tableOwner;
				selection.indexName = indexNode.indexName;
				selection.tableName = indexNode.tableName;
				selection.indexSchema = indexNode.owner;
			} else if (node instanceof SybaseIndexNode) {
				SybaseIndexNode indexNode = (SybaseIndexNode) node;
				selection.connectionInfo = indexNode.server;
				selection.connection = indexNode.connection;
				selection.schemaName = indexNode.database;
				selection.owner = indexNode.ownerName;
				selection.indexName = indexNode.indexName;
				selection.tableName = indexNode.tableName;
				selection.indexSchema = indexNode.schemaName;
			} else if (node instanceof SyAnyIndexNode) {
				SyAnyIndexNode indexNode = (SyAnyIndexNode) node;
				selection.connectionInfo = indexNode.server;
				selection.connection = indexNode.connection;
				selection.schemaName = indexNode.database;
				selection.owner = indexNode.owner;
				selection.indexName = indexNode.indexName;
				selection.tableName = indexNode.tableName;
				selection.indexSchema = indexNode.tableOwner;
			} else if (node instanceof SchemaFolderList) {
				SchemaFolderList schemaList = (SchemaFolderList) node;
				selection.connectionInfo = schemaList.source;
				selection.connection = schemaList.sourceConnection;
				selection.schemaName = schemaList.schemaName;
				selection.owner = schemaList.catalog;
				selection.tableName = schemaList.getSelectedSchema();
			}
		}

		// Callers must handle both null and a selection whose fields were never assigned.
		return selection;
	}
}
