package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.oracle.OraProfileNode;

/**
 * Maps the selected schema tree node to the connection and profile name that profile actions
 * need. The connection info and connection are set under both names the actions read them by,
 * and the profile name likewise.
 */
public final class ProfileInfoFactory {
	public static ObjectSelection create(MainFrame parent) {
		ObjectSelection info = null;

		// Returns null unless the first tab is selected. Any other node type yields an
		// ObjectSelection with every field left unset.
		if (parent.getSelectedTabIndex() == 0) {
			info = new ObjectSelection();
			TreePanel panel = (TreePanel) parent.getPanelView(0);
			ScriptNode o = panel.view.getSelectedNode();
			if (o instanceof OraProfileNode) {
				OraProfileNode node = (OraProfileNode) o;

				info.connectionInfo = info.connInfo = node.session;
				info.connection = info.conn = node.connection;
				info.profileName = info.objectName = node.profileName;
			} else if (o instanceof SchemaFolderList) {
				SchemaFolderList list = (SchemaFolderList) o;

				info.connectionInfo = info.connInfo = list.source;
				info.connection = info.conn = list.sourceConnection;
				info.schemaName = list.schemaName;
			}
		}

		return info;
	}
}
