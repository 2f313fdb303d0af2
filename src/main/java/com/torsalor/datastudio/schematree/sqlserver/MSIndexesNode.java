/*
 * Folder listing indexes, either of one owner-qualified table or, when tableName is null, of the
 * whole database. getScript builds the sysindexes query, and mapRow turns each row into an index
 * node carrying the table's owner and name. createTableModel fills the table view from IndexReader
 * using the same table-or-database split.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.MSIndexTableModel;
import app.ui.TableMetadata;
import app.ui.ColumnMetadataReader;
import app.ui.IndexReader;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSIndexesNode extends SchemaFolderList
{
	private String databaseName;
	private String ownerName;
	private String tableName;
	private boolean qualifyNames;

	public MSIndexesNode(
		boolean qualifyTableNames,
		ServerProfile connInfo,
		Connection conn,
		String dbName,
		String owner,
		String tableName
	) {
		// Owner and table name also go to the superclass, while the sibling folders pass only the
		// database.
		super(
			"Indexes",
			null,
			Color.black,
			"TREE_CONN_CLOSEDFOLDER",
			"TREE_CONN_OPENFOLDER",
			connInfo,
			conn,
			dbName,
			owner,
			tableName
		);

		this.qualifyNames = qualifyTableNames;
		this.databaseName = dbName;
		this.ownerName = owner;
		this.tableName = tableName;
	}

	@Override
	public final String toString()
	{
		return "Indexes";
	}

	@Override
	public final String getScript()
	{
		String sql = "use " + source.quoteIdentifier(databaseName) + "; ";

		String ownerFn = source.usesSchemaName() ? "schema_name" : "user_name";
		sql += "select i.name, " + ownerFn + "(t.uid) table_schema, t.name table_name, i.status ";
		sql += "from dbo.sysindexes i left join dbo.sysobjects t on i.id = t.id ";
		// indid 0 and 255 are heap and text or image entries rather than indexes; statistics and
		// hypothetical indexes, and indexes named like a constraint on the same table, are dropped
		// too.
		sql += "where i.indid > 0.0 and i.indid < 255.0 and INDEXPROPERTY(i.id, i.name, N'IsStatistics') = 0.0 ";
		sql += "and INDEXPROPERTY(i.id, i.name, N'IsHypothetical') = 0.0 and i.name not in ";
		sql += "(select O.name from .dbo.sysobjects O where O.parent_obj = i.id and OBJECTPROPERTY(O.id, N'isConstraint') = 1.0 ) ";

		// Without a table name no table or owner filter is added, so every qualifying index in the
		// database is returned.
		if (this.tableName != null) {
			sql += "and t.name = '" + escapeLiteral(this.tableName) + "' ";
			sql += "and " + ownerFn + "(t.uid) = '" + escapeLiteral(this.ownerName) + "' ";
		}
		sql += "order by i.name ";

		return sql;
	}

	// Doubles single quotes so the value can sit inside a SQL string literal
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public final ScriptNode mapRow(ResultSet rs)
	{
		String indexName=null;
		String tableOwner="";
		String tableName="";

		try
		{
			indexName = rs.getString(1);
			tableOwner = rs.getString(2);
			tableName = rs.getString(3);
		}
		catch (Exception e)
		{
			// A read failure is printed and the row is then dropped, as in the sibling folders.
			e.printStackTrace();
			indexName = null;
		}

		if (indexName == null)
			return null;

		// The row's owner serves as both the index owner and the table owner of the new node.
		if (source.isObjectVisible("Indexes", indexName))
			return new MSIndexNode(
				qualifyNames, source, sourceConnection, databaseName, tableOwner, indexName, tableOwner, tableName
			);

		return null;
	}

	@Override
	public final TableModel createTableModel()
	{
		ArrayList dbObj = null;

		// Database-wide mode lists all indexes with no owner filter.
		if (tableName == null)
			dbObj = IndexReader.listIndexes(source, sourceConnection, databaseName, null);
		else
		{
			// For one table the columns are read first, then loadIndexes adds the index data, and
			// the table's constraints list becomes the rows.
			TableMetadata table = ColumnMetadataReader.readColumnsDetailed(source, sourceConnection, databaseName, this.ownerName, this.tableName, false, true, true);
			TableMetadata loaded = IndexReader.loadIndexes(source, sourceConnection, table);
			dbObj = loaded.constraints;
		}

		return new MSIndexTableModel(dbObj);
	}
}
