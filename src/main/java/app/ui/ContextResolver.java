package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2ContainerNode;
import com.torsalor.datastudio.schematree.informix.InfDatafileNode;
import com.torsalor.datastudio.schematree.oracle.OraDatafileNode;

public final class ContextResolver {

	/**
	 * Returns null unless tab 0 is selected. If tab 0 is selected but the node is null or of
	 * another type, the result is a ObjectSelection with no fields set.
	 */
	public static ObjectSelection buildInfo(MainFrame context)
	{
		ObjectSelection info;
		int mode;

		info = null;

		mode = context.getSelectedTabIndex();

		if (mode == 0)
		{
			TreePanel wrapper;
			ObjectTree holder;
			ScriptNode node;

			info = new ObjectSelection();

			// The cast requires panel 0 to be a TreePanel and throws ClassCastException
			// otherwise.
			wrapper = (TreePanel) context.getPanelView(0);

			holder = wrapper.view;

			node = holder.getSelectedNode();

			// Only DB2 containers and Oracle datafiles supply a detail. For schema folders, name
			// stays unset, and schemaName and detail come from the list instead.
			if (node instanceof DB2ContainerNode)
			{
				DB2ContainerNode node2 = (DB2ContainerNode) node;

				info.context = node2.profile;
				info.connection = node2.connection;
				info.name = node2.name;
				info.detail = node2.tablespaceName;
			}
			else if (node instanceof InfDatafileNode)
			{
				InfDatafileNode node2 = (InfDatafileNode) node;

				info.context = node2.serverContext;
				info.connection = node2.connection;
				info.name = node2.name;
			}
			else if (node instanceof OraDatafileNode)
			{
				OraDatafileNode node2 = (OraDatafileNode) node;

				info.context = node2.context;
				info.connection = node2.connection;
				info.name = node2.name;
				info.detail = node2.tablespaceName;
			}
			else if (node instanceof SchemaFolderList)
			{
				SchemaFolderList list = (SchemaFolderList) node;

				info.context = list.source;
				info.connection = list.connection;
				info.schemaName = list.schemaName;
				info.detail = list.getSelectedSchema();
			}
		}

		return info;
	}

  
}
