/*
 * Folder listing the key columns of one named index on one owner-qualified table. getScript builds
 * a catalog query joining sysobjects, sysindexkeys, sysindexes and syscolumns in key order, with a
 * descending flag per column when the server supports it. mapRow labels each column with (ASC) or
 * (DESC). createTableModel instead finds the index among those IndexReader returns and shows its
 * column list.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.SortOrder;
import app.ui.IndexReader;
import app.ui.ScriptNode;
import app.ui.DatafileSpec;
import app.ui.MSIndexColumnTableModel;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSIndexColumnsNode extends SchemaFolderList
{
	private String indexName;
	private String tableName;
	private String ownerName;
	private String databaseName;

	public MSIndexColumnsNode(
		ServerProfile connInfo,
		Connection conn,
		String dbName,
		String owner,
		String tableName,
		String indexName
	) {
		super(
			"Columns",
			null,
			Color.black,
			"TREE_CONN_CLOSEDFOLDER",
			"TREE_CONN_OPENFOLDER",
			connInfo,
			conn,
			dbName
		);
		this.indexName = indexName;
		this.tableName = tableName;
		this.ownerName = owner;
		this.databaseName = dbName;
	}

	@Override
	public final String toString()
	{
		return "Columns";
	}

	@Override
	public final String getScript()
	{
		String sql = "use " + source.quoteIdentifier(databaseName) + "; ";

		String ownerFn = source.usesSchemaName() ? "schema_name" : "user_name";
		sql += "select " + ownerFn + "(tab.uid) as owner, tab.name table_name, i.name index_name, col.name column_name, col.colorder, ";

                // Legacy servers get an empty string in place of INDEXKEY_PROPERTY, which mapRow
                // reads as ascending.
                if (source.isLegacyServer()) {
                    sql += "'' as isDesc ";
                }
                else {
                    sql += "INDEXKEY_PROPERTY ( ik.id , ik.indid , ik.keyno , 'IsDescending' ) isDesc ";
                }

		// The left joins start from every table, but the where conditions on i below drop rows
		// with no matching index.
		sql += "from ((sysobjects tab left join sysindexkeys ik on tab.id = ik.id) ";
		sql += "left join sysindexes i on ik.indid = i.indid and ik.id = i.id) ";
		sql += "left join syscolumns col on ik.colid = col.colid and ik.id = col.id ";
		sql += "where ( tab.type = N'U' OR tab.type = N'S') ";
		// In sysindexes, indid 0 is a heap and 255 is text or image storage, so only real indexes
		// pass; statistics and hypothetical entries are excluded as well.
		sql += "and i.indid > 0.0 and i.indid < 255.0 and INDEXPROPERTY(i.id, i.name, N'IsStatistics') = 0.0 ";
		sql += "and INDEXPROPERTY(i.id, i.name, N'IsHypothetical') = 0.0 and i.name not in ";
		// Indexes named like a constraint of the same table, such as a primary key, are left out.
		sql += "(select O.name from dbo.sysobjects O where O.parent_obj = i.id and OBJECTPROPERTY(O.id, N'isConstraint') = 1.0 ) ";
		sql += "and tab.name = '" + escapeLiteral(this.tableName) + "' ";
		sql += "and i.name = '" + escapeLiteral(this.indexName) + "' ";
		sql += "and " + ownerFn + "(tab.uid) = '" + escapeLiteral(this.ownerName) + "' ";
		// Ordering by keyno lists the columns in index key order.
		sql += "order by tab.name, i.name, ik.keyno ";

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
		String columnName = null;
		String flag = null;
		int sortOrder = SortOrder.ASCENDING;

		try
		{
			// Columns 1, 3 and 5 are read and discarded; a failed read still throws and sends the
			// row to the null path.
			rs.getString(1);
			rs.getString(3);
			columnName = rs.getString(4);
			rs.getInt(5);
			flag = rs.getString(6);

			if (flag==null) {
				sortOrder = SortOrder.ASCENDING;
			} else {
				// Only the exact string "1" counts as descending, while null, an empty string or
				// "0" give ascending; for example column Price with flag "1" becomes "Price
				// (DESC)".
				if (flag.equals("1")) {
					sortOrder = SortOrder.DESCENDING;
				} else {
					sortOrder = SortOrder.ASCENDING;
				}
			}

		}
		catch (Exception e)
		{
			columnName = null;
		}

		if (columnName == null)
			return null;

		// Both branches pass the bare column name plus a label that carries the sort direction.
		if (sortOrder==SortOrder.ASCENDING) {
		  return new MSColumnNode(source, connection, databaseName, ownerName, tableName, columnName, columnName + " (ASC)");
		} else {
		  return new MSColumnNode(source, connection, databaseName, ownerName, tableName, columnName, columnName + " (DESC)");
		}
	}

	@Override
	public final TableModel createTableModel()
	{
		ArrayList dbObj = IndexReader.listIndexes(source, connection, databaseName, ownerName);
		DatafileSpec index = null;

		// Searches every index of this owner for this table's index of that name.
		for (int i = 0; i < dbObj.size(); i++)
		{
			DatafileSpec adb = (DatafileSpec)dbObj.get(i);
			// There is no break, so when several entries match, the last one wins.
			if (adb.fileName.equals(indexName) && tableName.equals(adb.path))
			{
				index = adb;
			}
		}

		// With no match the model gets null rather than a column list.
		if (index == null)
		{
			return new MSIndexColumnTableModel(null);
		}

		return new MSIndexColumnTableModel(index.columns);
	}
}
