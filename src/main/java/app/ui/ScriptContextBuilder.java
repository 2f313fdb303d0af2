/*
 * Builds an ObjectSelection from the node selected in the first tab's tree. It copies the
 * connection details, plus the object name for an alert node or the schema name for a schema
 * folder list.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.sqlserver.MSAlertNode;

public final class ScriptContextBuilder
{
	public static ObjectSelection buildScriptSource(MainFrame application)
	{
		ObjectSelection value = null;
		int tabIndex = application.getSelectedTabIndex();
		if (tabIndex == 0)
		{
			TreePanel panel = (TreePanel) application.getPanelView(0);
			ObjectTree tree = panel.view;
			ScriptNode scriptNode = tree.getSelectedNode();

			// Any other node on tab 0 still yields an empty selection, while any other tab yields
			// null.
			value = new ObjectSelection();
			if (scriptNode instanceof MSAlertNode)
			{
				MSAlertNode alert = (MSAlertNode) scriptNode;
				value.connectionInfo = alert.serverInfo;
				value.connection = alert.connection;
				value.objectName = alert.name;
			}
			else if (scriptNode instanceof SchemaFolderList)
			{
				SchemaFolderList folderList = (SchemaFolderList) scriptNode;
				value.connectionInfo = folderList.source;
				value.connection = folderList.sourceConnection;
				value.schemaName = folderList.schemaName;
			}
		}
		return value;
	}
}
