/*
 * Reads the node selected in the tree of the first tab and copies its session and connection into
 * a new ObjectSelection, together with either its redo log group and file name or its schema name.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.oracle.OraRedoLogFileNode;

/**
 * Builds the selection context (session, connection, schema, redo log group and file) from the selected tree node.
 */
public final class LogFileNodeInfoExtractor {

	public static ObjectSelection extractNodeInfo(MainFrame view) {
		ObjectSelection selectedNode = null;
		// Only tab 0 holds the tree, so any other tab gives null. A tree node of any other kind
		// gives an ObjectSelection with no fields set.
		if (view.getSelectedTabIndex() == 0) {
			selectedNode = new ObjectSelection();
			TreePanel treePanel = (TreePanel) view.getPanelView(0);
			ObjectTree treeView = treePanel.view;
			ScriptNode treeNode = treeView.getSelectedNode();
			if (treeNode instanceof OraRedoLogFileNode) {
				OraRedoLogFileNode redoLog = (OraRedoLogFileNode) treeNode;
				selectedNode.session = redoLog.session;
				selectedNode.connection = redoLog.connection;
				selectedNode.groupNumber = redoLog.groupNumber;
				selectedNode.fileName = redoLog.fileName;
			} else if (treeNode instanceof SchemaFolderList) {
				SchemaFolderList node = (SchemaFolderList) treeNode;
				selectedNode.session = node.source;
				selectedNode.connection = node.sourceConnection;
				selectedNode.schemaName = node.schemaName;
			}
		}
		return selectedNode;
	}
}
