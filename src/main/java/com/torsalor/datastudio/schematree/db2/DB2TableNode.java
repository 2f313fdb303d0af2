/*
 * Tree node for one DB2 table, labelled with the table name. fillItems adds five folders:
 * DB2ColumnsNode, DB2IndexesNode, DB2ConstraintsNode, DB2DependanciesNode and DB2TriggersNode.
 * Each is built from the same profile, connection, schema and table name. createTableModel returns
 * null.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class DB2TableNode extends CachingLoader
{
	public  final ServerProfile connectionInfo;
	public  Connection connection = null;

	public  String catalog   = "";
	public  String schema	   = "";
	public  String tableName = "";

	public DB2TableNode(ServerProfile connectionInfo_, Connection connectionConnection, String schema_, String table)
	{
		super(table, null, Color.black, "TREE_CONN_TABLES", "TREE_CONN_TABLES", null);

		connectionInfo = connectionInfo_;
		// The catalog is read from the profile, not taken from the caller; the constructor has no
		// catalog parameter.
		catalog        = connectionInfo.getCatalog();
		tableName      = table;
		schema	     = schema_;
		connection     = connectionConnection;
	}

	@Override
	public final String toString()
	{
		return tableName;
	}

	@Override
	public final void fillItems(java.util.ArrayList nodes)
	{
		nodes.add(new com.torsalor.datastudio.schematree.db2.DB2ColumnsNode(connectionInfo, connection, schema, tableName));
		nodes.add(new com.torsalor.datastudio.schematree.db2.DB2IndexesNode(connectionInfo, connection, schema, tableName));
		nodes.add(new com.torsalor.datastudio.schematree.db2.DB2ConstraintsNode(connectionInfo, connection, schema, tableName));
		// Unlike the other children, the dependencies folder also receives the
		// DB2DependanciesNode.tableType constant.
		nodes.add(new com.torsalor.datastudio.schematree.db2.DB2DependanciesNode(connectionInfo, connection, schema, tableName, com.torsalor.datastudio.schematree.db2.DB2DependanciesNode.tableType));

		// tableLevel is false while tableName is set. In DB2TriggersNode, scope follows tableName,
		// so getScript takes its TABSCHEMA and TABNAME branch.
		nodes.add(new com.torsalor.datastudio.schematree.db2.DB2TriggersNode(false, connectionInfo, connection, schema, tableName));
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
