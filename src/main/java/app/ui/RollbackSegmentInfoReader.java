/*
 * Builds an ObjectSelection from the schema tree's selected node. A rollback segment node supplies
 * its connection details and segment name, and a schema folder list supplies its connection
 * details and schema name. When the tree tab is not selected it returns null; any other node
 * yields an empty selection.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.oracle.OraRollbackSegNode;

public final class RollbackSegmentInfoReader {

	public static ObjectSelection getSegmentInfo(MainFrame mainWindow) {
		ObjectSelection selection = null;
		if (mainWindow.getSelectedTabIndex() == 0) {
			selection = new ObjectSelection();
			TreePanel nodeWrapper = (TreePanel) mainWindow.getPanelView(0);
			ObjectTree objectTree = nodeWrapper.view;
			ScriptNode scriptNode;
			if ((scriptNode = objectTree.getSelectedNode()) instanceof OraRollbackSegNode) {
				OraRollbackSegNode oraRollbackSegNode = (OraRollbackSegNode) scriptNode;
				selection.connectionInfo = oraRollbackSegNode.context;
				selection.connection = oraRollbackSegNode.connection;
				selection.objectName = oraRollbackSegNode.segmentName;
			} else if (scriptNode instanceof SchemaFolderList) {
				SchemaFolderList schemaFolderList = (SchemaFolderList) scriptNode;
				selection.connectionInfo = schemaFolderList.source;
				selection.connection = schemaFolderList.sourceConnection;
				selection.schemaName = schemaFolderList.schemaName;
			}
		}
		return selection;
	}
}
