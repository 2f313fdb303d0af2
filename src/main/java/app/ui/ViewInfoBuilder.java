/*
 * Reads the node selected in the main frame's tree tab and copies its connection profile,
 * connection, catalog, schema and view name into an ObjectSelection. Each view node class keeps
 * these under different field names, so each class has its own branch that maps them onto the same
 * five fields. Schema folder nodes fill only the profile, connection and catalog.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2ViewNode;
import com.torsalor.datastudio.schematree.informix.InfViewNode;
import com.torsalor.datastudio.schematree.mysql.MyViewNode;
import com.torsalor.datastudio.schematree.oracle.OraViewNode;
import com.torsalor.datastudio.schematree.postgresql.PGView73Node;
import com.torsalor.datastudio.schematree.postgresql.PGViewNode;
import com.torsalor.datastudio.schematree.sqlserver.MSViewNode;
import com.torsalor.datastudio.schematree.sybase.SybaseViewNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyViewNode;

public final class ViewInfoBuilder
{
	/**
	 * Only tab index 0 (the tree) yields a result; every other tab returns null. For an unmatched
	 * or null node, the ObjectSelection comes back with its fields unset.
	 */
	public static ObjectSelection buildViewInfo(MainFrame w)
	{
		ObjectSelection result = null;
		int imode = w.getSelectedTabIndex();
		if (imode == 0)
		{
			// TreePanel->ObjectTree->ScriptNode
			result = new ObjectSelection();
			// Tab 0 is expected to hold a TreePanel; the cast fails otherwise.
			TreePanel treePanel = (TreePanel)w.getPanelView(0);
	  	ObjectTree tree = treePanel.view;
	  	ScriptNode node = tree.getSelectedNode();

			// The instanceof checks run in order and the first match wins, so a node class
			// extending one listed earlier is handled by the earlier branch.
			if (node instanceof DB2ViewNode)
			{
				DB2ViewNode subnode = (DB2ViewNode)node;
				result.connectionInfo = subnode.connectionInfo;
				result.connection = subnode.connection;
				result.catalog = subnode.catalog;
				result.schema = subnode.schema;
				result.viewName = subnode.viewName;
			}
			else if (node instanceof InfViewNode)
			{
				InfViewNode subnode = (InfViewNode)node;
				result.connectionInfo = subnode.config;
				result.connection = subnode.connection;
				result.catalog = subnode.database;
				result.schema = subnode.owner;
				result.viewName = subnode.viewName;
			}
			else if (node instanceof OraViewNode)
			{
				OraViewNode subnode = (OraViewNode)node;
				result.connectionInfo = subnode.context;
				result.connection = subnode.connection;
				// Here catalog takes the node's schema and schema takes its owner, e.g. schema A
				// and owner B give catalog A and schema B.
				result.catalog = subnode.schema;
				result.schema = subnode.owner;
				result.viewName = subnode.viewName;
			}
			else if (node instanceof PGViewNode)
			{
				PGViewNode subnode = (PGViewNode)node;
				result.connectionInfo = subnode.config;
				result.connection = subnode.connection;
				// Both PG node branches put filter into catalog and schemaName into schema.
				result.catalog = subnode.filter;
				result.schema = subnode.schemaName;
				result.viewName = subnode.viewName;
			}
			else if (node instanceof PGView73Node)
			{
				PGView73Node subnode = (PGView73Node)node;
				result.connectionInfo = subnode.config;
				result.connection = subnode.connection;
				result.catalog = subnode.filter;
				result.schema = subnode.schemaName;
				result.viewName = subnode.viewName;
			}
			else if (node instanceof MSViewNode)
			{
				MSViewNode subnode = (MSViewNode)node;
				result.connectionInfo = subnode.serverInfo;
				result.connection = subnode.connection;
				result.catalog = subnode.database;
				result.schema = subnode.schema;
				// This branch and the SyAnyViewNode branch take the view name from name instead of
				// viewName.
				result.viewName = subnode.name;
			}
			else if (node instanceof MyViewNode)
			{
				MyViewNode subnode = (MyViewNode)node;
				result.connectionInfo = subnode.session;
				result.connection = subnode.connection;
				result.catalog = subnode.schema;
				// This node's schema goes into catalog, and schema gets MyViewNode.getEmptyKey()
				// rather than a value from the node.
				result.schema = MyViewNode.getEmptyKey();
				result.viewName = subnode.viewName;
			}
			else if (node instanceof SybaseViewNode)
			{
				SybaseViewNode subnode = (SybaseViewNode)node;
				result.connectionInfo = subnode.server;
				result.connection = subnode.connection;
				result.catalog = subnode.databaseName;
				result.schema = subnode.ownerName;
				result.viewName = subnode.viewName;
			}
			else if (node instanceof SyAnyViewNode)
			{
				SyAnyViewNode subnode = (SyAnyViewNode)node;
				result.connectionInfo = subnode.info;
				result.connection = subnode.connection;
				result.catalog = subnode.database;
				result.schema = subnode.owner;
				result.viewName = subnode.name;
			}
  		// generic folders
			else if (node instanceof SchemaFolderList)
			{
				SchemaFolderList elem = (SchemaFolderList)node;
				result.connectionInfo = elem.source;
				result.connection = elem.sourceConnection;
				// Folders set no schema or viewName, so those keep whatever ObjectSelection starts
				// with.
				result.catalog = elem.schemaName;
			}
		}
		return result;
	}
}
