/*
 * Turns the node selected in the main frame's tree into an ObjectSelection, but only while the
 * first tab is showing. A job node supplies its source, connection and job name, and a schema
 * folder list supplies its source, connection and schema name. Any other node gives an empty
 * selection, and any other tab gives null.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.sqlserver.MSJobNode;

public final class SchemaNodeInfoExtractor {
	public SchemaNodeInfoExtractor() {}

	public static ObjectSelection fromSelection(final MainFrame parent) {
		ObjectSelection selection;

		// Extract current selection
		if (parent.getSelectedTabIndex() == 0) {
			final TreePanel tp;
			final ObjectTree tree;
			final ScriptNode input;

			selection = new ObjectSelection();
			// Get selected tree node
			tp = (TreePanel) parent.getPanelView(0);
			tree = tp.view;
			// A null selection fails both instanceof checks, leaving the selection empty.
			input = tree.getSelectedNode();

			if (input instanceof MSJobNode) {
				final MSJobNode jobNode = (MSJobNode) input;
				selection.source = jobNode.serverConfig;
				selection.connection = jobNode.connection;
				selection.jobName = jobNode.jobName;
			} else if (input instanceof SchemaFolderList) {
				final SchemaFolderList schemaList = (SchemaFolderList) input;
				selection.source = schemaList.source;
				selection.connection = schemaList.sourceConnection;
				selection.schemaName = schemaList.schemaName;
			}
		} else {
			selection = null;
		}

		return selection;
	}
}
