package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2TriggerNode;
import com.torsalor.datastudio.schematree.informix.InfTriggerNode;
import com.torsalor.datastudio.schematree.mysql.MyTriggerNode;
import com.torsalor.datastudio.schematree.oracle.OraTriggerNode;
import com.torsalor.datastudio.schematree.postgresql.PGTriggerNode;
import com.torsalor.datastudio.schematree.sqlserver.MSTriggerNode;
import com.torsalor.datastudio.schematree.sybase.SybaseTriggerNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyTriggerNode;

/**
 * Builds the selection for the trigger actions from the selected tree node: connectionInfo,
 * connection, catalog (the database), schema, objectName (the trigger), parentSchema and
 * parentName (the schema and name of the trigger's table), in the order TriggerLoader.getTrigger
 * takes them.
 */
public final class TriggerInfoFactory
{
	/**
	 * Only tab index 0 (the tree) yields a result; every other tab returns null. For an unmatched
	 * or null node, the ObjectSelection comes back with its fields unset. A Triggers folder gives
	 * the connection and its schema name in catalog.
	 */
	public static ObjectSelection create(MainFrame context)
	{
		ObjectSelection result = null;
		if (context.getSelectedTabIndex() == 0)
		{
			result = new ObjectSelection();
			TreePanel treePanel = (TreePanel)context.getPanelView(0);
			ScriptNode node = treePanel.view.getSelectedNode();

			if (node instanceof DB2TriggerNode)
			{
				DB2TriggerNode subnode = (DB2TriggerNode)node;
				result.connectionInfo = subnode.connectionInfo;
				result.connection = subnode.connection;
				result.catalog = subnode.catalog;
				result.schema = subnode.schema;
				result.objectName = subnode.triggerName;
				result.parentSchema = subnode.schema;
				result.parentName = subnode.tableName;
			}
			else if (node instanceof InfTriggerNode)
			{
				InfTriggerNode subnode = (InfTriggerNode)node;
				result.connectionInfo = subnode.config;
				result.connection = subnode.connection;
				result.catalog = subnode.database;
				result.schema = subnode.owner;
				result.objectName = subnode.triggerName;
				result.parentSchema = subnode.owner;
				result.parentName = subnode.tableName;
			}
			else if (node instanceof OraTriggerNode)
			{
				OraTriggerNode subnode = (OraTriggerNode)node;
				result.connectionInfo = subnode.context;
				result.connection = subnode.connection;
				// Here schema goes into catalog and owner goes into schema, as for the other
				// Oracle nodes.
				result.catalog = subnode.schema;
				result.schema = subnode.owner;
				result.objectName = subnode.triggerName;
				result.parentSchema = subnode.owner;
				result.parentName = subnode.tableName;
			}
			else if (node instanceof PGTriggerNode)
			{
				PGTriggerNode subnode = (PGTriggerNode)node;
				result.connectionInfo = subnode.server;
				result.connection = subnode.connection;
				result.catalog = subnode.database;
				result.schema = subnode.schema;
				// PGTriggersNode.mapRow builds the node with the trigger name in table, the table
				// name in triggerName and the table's namespace in schema.
				result.objectName = subnode.table;
				result.parentSchema = subnode.schema;
				result.parentName = subnode.triggerName;
			}
			else if (node instanceof MSTriggerNode)
			{
				MSTriggerNode subnode = (MSTriggerNode)node;
				result.connectionInfo = subnode.serverInfo;
				result.connection = subnode.connection;
				result.catalog = subnode.databaseName;
				result.schema = subnode.schemaName;
				result.objectName = subnode.triggerName;
				result.parentSchema = subnode.schemaName;
				result.parentName = subnode.tableName;
			}
			else if (node instanceof MyTriggerNode)
			{
				MyTriggerNode subnode = (MyTriggerNode)node;
				result.connectionInfo = subnode.session;
				result.connection = subnode.connection;
				// catalog carries the schema, and schema gets the empty key from MyTriggerNode.
				result.catalog = subnode.schema;
				result.schema = MyTriggerNode.getEmptyKey();
				result.objectName = subnode.triggerName;
				result.parentSchema = subnode.schema;
				result.parentName = subnode.tableName;
			}
			else if (node instanceof SybaseTriggerNode)
			{
				SybaseTriggerNode subnode = (SybaseTriggerNode)node;
				result.connectionInfo = subnode.server;
				result.connection = subnode.connection;
				result.catalog = subnode.databaseName;
				result.schema = subnode.ownerName;
				result.objectName = subnode.triggerName;
				result.parentSchema = subnode.ownerName;
				result.parentName = subnode.tableName;
			}
			else if (node instanceof SyAnyTriggerNode)
			{
				SyAnyTriggerNode subnode = (SyAnyTriggerNode)node;
				result.connectionInfo = subnode.info;
				result.connection = subnode.connection;
				result.catalog = subnode.database;
				result.schema = subnode.owner;
				result.objectName = subnode.name;
				result.parentSchema = subnode.owner;
				result.parentName = subnode.tableName;
			}
			// generic folders
			else if (node instanceof SchemaFolderList)
			{
				SchemaFolderList elem = (SchemaFolderList)node;
				result.connectionInfo = elem.source;
				result.connection = elem.sourceConnection;
				result.catalog = elem.schemaName;
			}
		}
		return result;
	}
}
