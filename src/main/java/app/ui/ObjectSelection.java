package app.ui;

import java.sql.Connection;

/**
 * What a tree selection refers to, as built by the selection resolvers (ProcedureInfoBuilder,
 * TableNodeResolver, ViewInfoBuilder ...) for the actions that script, edit or drop the object.
 * Each resolver fills the fields it names, per kind of selected node; the others stay null.
 */
public class ObjectSelection
{
	// the server settings of the selection, under the names the resolvers use
	public ServerProfile connectionInfo;
	public ServerProfile connInfo;
	public ServerProfile session;
	public ServerProfile source;
	public ServerProfile server;
	public ServerProfile serverInfo;
	public ServerProfile context;
	public ServerProfile profile;
	public ServerProfile info;

	// the open connection of the selection
	public Connection connection;
	public Connection jdbcConnection;
	public Connection conn;

	// catalog, schema and owner names
	public String catalog;
	public String catalogName;
	public String database;
	public String databaseName;
	public String containerName;
	public String connectionName;
	public String schema;
	public String schemaName;
	public String owner;
	public String ownerName;
	public String indexSchema;
	public String tableSchema;
	public String parentSchema;
	public String profileName;

	// object names
	public String name;
	public String objectName;
	public String tableName;
	public String viewName;
	public String indexName;
	public String columnName;
	public String typeName;
	public String procName;
	public String functionName;
	public String packageName;
	public String specificName;
	public String arguments;
	public String tablespaceName;
	public String deviceName;
	public String fileName;
	public String groupNumber;
	public String jobName;
	public String operatorName;
	public String parentName;
	public String objectType;
	public String userName;
	public String host;
	public String hostName;
	public String userHost;
	public String label;
	public String detail;
	public String defaultName;
	public String emptyPrefix;
	public String prefix;
}
