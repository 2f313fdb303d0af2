package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.sqlserver.MSOperatorNode;

/**
 * Resolves the selected agent operator, or the folder holding operators, into an ObjectSelection
 * for the operator actions.
 */
public final class NodeInfoResolver {

	/**
	 * Returns null unless tab 0 (the tree) is selected. The server settings are set under
	 * connectionInfo, connInfo and session, and an operator's name under operatorName, name and
	 * userName, the names the operator actions read. A folder sets no name; any other node leaves
	 * every field unset.
	 */
	public static ObjectSelection resolveNodeInfo(MainFrame window) {
		ObjectSelection info = null;
		if (window.getSelectedTabIndex() == 0) {
			info = new ObjectSelection();
			TreePanel panel = (TreePanel) window.getPanelView(0);
			ScriptNode node = panel.view.getSelectedNode();
			if (node instanceof MSOperatorNode) {
				MSOperatorNode operator = (MSOperatorNode) node;
				info.connectionInfo = operator.server;
				info.connInfo = operator.server;
				info.session = operator.server;
				info.connection = operator.connection;
				info.operatorName = operator.operatorName;
				info.name = operator.operatorName;
				info.userName = operator.operatorName;
			} else if (node instanceof SchemaFolderList) {
				SchemaFolderList folder = (SchemaFolderList) node;
				info.connectionInfo = folder.source;
				info.connInfo = folder.source;
				info.session = folder.source;
				info.connection = folder.sourceConnection;
			}
		}
		return info;
	}
}
