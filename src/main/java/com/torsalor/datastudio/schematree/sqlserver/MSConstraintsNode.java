/*
 * Lists the constraints of one SQL Server table as a tree folder. getStatements builds three
 * statements: a USE into the table's database, one UNION query over the old system catalog
 * covering foreign key, primary key, unique, check and rule constraints, and a USE master. mapRow
 * turns each result row into an MSConstraintNode named from the third column. createTableModel
 * builds the grid by a separate route. The database, schema and table names set in the constructor
 * scope both the query text and every child node.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.TableConstraintTableModel;
import app.ui.ConstraintLoader;
import app.ui.ColumnMetadataReader;
import app.ui.ScriptNode;
import app.ui.TableMetadata;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSConstraintsNode
	extends SchemaFolderList
{
	/**
	 * Database, schema and table that scope every query and are handed to each child constraint
	 * node.
	 */
	private String databaseName;
	private String schemaName;
	private String tableName;

	/**
	 * Reused by each getStatements call, so every caller receives this same array refilled in
	 * place.
	 */
	private String[] queries = new String[3];

	public MSConstraintsNode(ServerProfile settings, Connection connection, String databaseName, String schemaName, String tableName)
	{
		// databaseName goes to the base folder too, and a copy is kept here for the query and the
		// child nodes.
		super("Constraints", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", settings, connection, databaseName);
		this.tableName = tableName;
		this.databaseName = databaseName;
		this.schemaName = schemaName;	}

	// doubles single quotes so a name can be placed inside a SQL string literal
	private static String escapeLiteral(String value)
	{
		// For example Order's becomes Order''s; a null name comes back as null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public final String toString()
	{
		return "Constraints";	}

	@Override
	public final String[] getStatements()
	{
		// Slot 0 makes sysobjects, syscolumns and the other catalog tables below resolve in the
		// table's own database; the name is quoted by the profile.
		queries[0] = "USE " + source.quoteName(databaseName);

		// Servers using schema names report owners with schema_name(uid), others with
		// user_name(uid); the chosen function is spliced into every owner column and owner filter,
		// so all four branches agree.
		String ownerFunction = source.usesSchemaNames() ? "schema_name" : "user_name";
		// Escaped once here because the same two literals are compared in the WHERE clause of all
		// four UNION branches.
		String schemaLiteral = escapeLiteral(schemaName);
		String tableLiteral = escapeLiteral(tableName);

		// foreign key constraints
		String query = "";
		query += ("select db_name() as CONSTRAINT_CATALOG, ");
		query += (ownerFunction + "(c_obj.uid) as CONSTRAINT_SCHEMA ");
		query += (",c_obj.name as CONSTRAINT_NAME ");

		// table/column info
		query += (",db_name() as TABLE_CATALOG ");
		query += (",");
		query += (ownerFunction + "(t_obj.uid) as TABLE_SCHEMA ");
		query += (",t_obj.name as TABLE_NAME ");
		query += (",col.name as COLUMN_NAME ");

		// extra info
		query += (",'FK' as CTYPE");
		// Foreign keys have no check text; the empty literal keeps this column aligned with
		// sc.text in the check branch.
		query += (", '' as checktext ");

		// referential constraint info
		query += (", ");
		// Owner and name of the referencing table (fkeyid) and the referenced table (rkeyid),
		// joined below as fTable and rTable.
		query += (ownerFunction + "(fTable.uid)");
		query += (", fTable.name fTableName");
		query += (", ");
		query += (ownerFunction + "(rTable.uid)");
		query += (", rTable.name rTableName");
		query += (", ");
		// foreign table 1-16
		query += ("COL_NAME(ref.fkeyid, ref.fkey1)");
		query += (",COL_NAME(ref.fkeyid, ref.fkey2)");
		query += (",COL_NAME(ref.fkeyid, ref.fkey3)");
		query += (",COL_NAME(ref.fkeyid, ref.fkey4)");
		query += (", ");
		query += ("COL_NAME(ref.fkeyid, ref.fkey5)");
		query += (",COL_NAME(ref.fkeyid, ref.fkey6)");
		query += (",COL_NAME(ref.fkeyid, ref.fkey7)");
		query += (",COL_NAME(ref.fkeyid, ref.fkey8)");
		query += (", ");
		query += ("COL_NAME(ref.fkeyid, ref.fkey9)");
		query += (",COL_NAME(ref.fkeyid, ref.fkey10)");
		query += (",COL_NAME(ref.fkeyid, ref.fkey11)");
		query += (",COL_NAME(ref.fkeyid, ref.fkey12)");
		query += (", ");
		query += ("COL_NAME(ref.fkeyid, ref.fkey13)");
		query += (",COL_NAME(ref.fkeyid, ref.fkey14)");
		query += (",COL_NAME(ref.fkeyid, ref.fkey15)");
		query += (",COL_NAME(ref.fkeyid, ref.fkey16)");
		query += (", ");
		// referenced table 1-16
		query += ("COL_NAME(ref.rkeyid, ref.rkey1)");
		query += (",COL_NAME(ref.rkeyid, ref.rkey2)");
		query += (",COL_NAME(ref.rkeyid, ref.rkey3)");
		query += (",COL_NAME(ref.rkeyid, ref.rkey4)");
		query += (", ");
		query += ("COL_NAME(ref.rkeyid, ref.rkey5)");
		query += (",COL_NAME(ref.rkeyid, ref.rkey6)");
		query += (",COL_NAME(ref.rkeyid, ref.rkey7)");
		query += (",COL_NAME(ref.rkeyid, ref.rkey8)");
		query += (", ");
		query += ("COL_NAME(ref.rkeyid, ref.rkey9)");
		query += (",COL_NAME(ref.rkeyid, ref.rkey10)");
		query += (",COL_NAME(ref.rkeyid, ref.rkey11)");
		query += (",COL_NAME(ref.rkeyid, ref.rkey12)");
		query += (", ");
		query += ("COL_NAME(ref.rkeyid, ref.rkey13)");
		query += (",COL_NAME(ref.rkeyid, ref.rkey14)");
		query += (",COL_NAME(ref.rkeyid, ref.rkey15)");
		query += (",COL_NAME(ref.rkeyid, ref.rkey16)");
		query += (" ");

		// from
		query += ("from sysobjects\tc_obj, sysobjects t_obj,");
		query += (" syscolumns\tcol, sysreferences ref, sysobjects fTable, sysobjects rTable ");

		// where
		query += ("where permissions(t_obj.id) != 0 and c_obj.xtype in ('F ') ");
		query += ("and t_obj.id\t= c_obj.parent_obj ");
		query += ("and ref.rkeyid = rTable.id and ref.fkeyid = fTable.id ");
		// Joining one column per listed key id yields one row per foreign key column, so a
		// two-column foreign key gives two rows sharing one CONSTRAINT_NAME.
		query += ("and t_obj.id = col.id and col.colid in (ref.fkey1,ref.fkey2,ref.fkey3,ref.fkey4,ref.fkey5,ref.fkey6,");
		query += ("ref.fkey7,ref.fkey8,ref.fkey9,ref.fkey10,ref.fkey11,ref.fkey12,ref.fkey13,ref.fkey14,ref.fkey15,ref.fkey16) ");
		// Ties each foreign key object to its own sysreferences row.
		query += ("and c_obj.id = ref.constid ");
		query += ("and " + ownerFunction + "(t_obj.uid) = '" + schemaLiteral + "' ");
		query += ("and t_obj.name = '" + tableLiteral + "' ");

		// UNION, not UNION ALL, also drops rows identical across all 45 columns.
		query += ("UNION ");

		// primary/unique constraints
		query += ("select db_name() as CONSTRAINT_CATALOG, ");
		query += (ownerFunction + "(c_obj.uid) as CONSTRAINT_SCHEMA, i.name as CONSTRAINT_NAME,");
		query += ("db_name() as TABLE_CATALOG, " + ownerFunction + "(t_obj.uid) as TABLE_SCHEMA, t_obj.name as TABLE_NAME,");
		query += (" col.name as COLUMN_NAME,");
		// CTYPE here is the object's own xtype, PK or UQ, while the other branches use the fixed
		// codes FK, C and R.
		query += ("c_obj.xtype as CTYPE, '' as checktext ");
		query += (", '' as fTableSchema, '' as fTableName, '' as rTableSchema, '' as rTableName, ");
		query += ("'' as fk1, '' as fk2, '' as fk3, '' as fk4, '' as fk5, '' as fk6, '' as fk7, '' as fk8, '' as fk9, '' as fk10, '' as fk11, '' as fk12, '' as fk13, '' as fk14, '' as fk15, '' as fk16, ");
		query += ("'' as rk1, '' as rk2, '' as rk3, '' as rk4, '' as rk5, '' as rk6, '' as rk7, '' as rk8, '' as rk9, '' as rk10, '' as rk11, '' as rk12, '' as rk13, '' as rk14, '' as rk15, '' as rk16 ");

		// from
		query += ("from sysobjects\tc_obj, sysobjects t_obj, syscolumns\tcol, master.dbo.spt_values v, sysindexes i ");

		// where
		query += ("where permissions(t_obj.id) != 0 and c_obj.xtype\tin ('UQ' ,'PK') ");
		query += ("and t_obj.id\t= c_obj.parent_obj ");
		query += ("and t_obj.xtype  = 'U' ");
		query += ("and t_obj.id\t= col.id ");
		// index_col names the column at key position v.number of index i on the bracketed
		// owner.table; matching col.name to it gives one row per key column.
		query += ("and col.name\t= index_col('[' + " + ownerFunction + "(t_obj.uid) + '].[' + t_obj.name + ']',i.indid,v.number) ");
		query += ("and t_obj.id\t= i.id ");
		query += ("and c_obj.name = i.name ");
		// Positions run from 1 to i.keycnt, so a three-column primary key yields three rows.
		query += ("and v.number > 0 and v.number <= i.keycnt and v.type = 'P' ");
		query += ("and " + ownerFunction + "(t_obj.uid) = '" + schemaLiteral + "' ");
		query += ("and t_obj.name = '" + tableLiteral + "' ");

		query += ("UNION ");

		// check constraints
		query += ("select db_name() as CONSTRAINT_CATALOG, ");
		query += (ownerFunction + "(c_obj.uid) as CONSTRAINT_SCHEMA, c_obj.name as CONSTRAINT_NAME ");
		query += (",db_name() as TABLE_CATALOG, " + ownerFunction + "(t_obj.uid) as TABLE_SCHEMA, t_obj.name as TABLE_NAME, '' as COLUMN_NAME ");
		query += (",'C' as CTYPE, sc.text ");
		query += (", '' as fTableSchema, '' as fTableName, '' as rTableSchema, '' as rTableName, ");
		query += ("'' as fk1, '' as fk2, '' as fk3, '' as fk4, '' as fk5, '' as fk6, '' as fk7, '' as fk8, '' as fk9, '' as fk10, '' as fk11, '' as fk12, '' as fk13, '' as fk14, '' as fk15, '' as fk16, ");
		query += ("'' as rk1, '' as rk2, '' as rk3, '' as rk4, '' as rk5, '' as rk6, '' as rk7, '' as rk8, '' as rk9, '' as rk10, '' as rk11, '' as rk12, '' as rk13, '' as rk14, '' as rk15, '' as rk16 ");
		query += ("from sysobjects\tt_obj, sysobjects c_obj, syscomments sc ");
		query += ("where permissions(t_obj.id) != 0 ");
		query += ("and t_obj.id = c_obj.parent_obj ");
		query += ("and c_obj.xtype\t= 'C' ");
		query += ("and c_obj.id = sc.id ");
		query += ("and " + ownerFunction + "(t_obj.uid) = '" + schemaLiteral + "' ");
		query += ("and t_obj.name = '" + tableLiteral + "' ");

		query += ("UNION ");

		// rule constraints
		query += ("select db_name() as CONSTRAINT_CATALOG, ");
		query += (ownerFunction + "(r_obj.uid) as CONSTRAINT_SCHEMA");
		query += (", r_obj.name as CONSTRAINT_NAME ");
		query += (",db_name() as TABLE_CATALOG, ");
		query += (ownerFunction + "(t_obj.uid) as TABLE_SCHEMA");
		query += (", t_obj.name as TABLE_NAME");
		query += (", col.name as COLUMN_NAME ");
		query += (",'R' as CTYPE");
		query += (", '' as checktext ");
		query += (", '' as fTableSchema, '' as fTableName, '' as rTableSchema, '' as rTableName, ");
		query += ("'' as fk1, '' as fk2, '' as fk3, '' as fk4, '' as fk5, '' as fk6, '' as fk7, '' as fk8, '' as fk9, '' as fk10, '' as fk11, '' as fk12, '' as fk13, '' as fk14, '' as fk15, '' as fk16, ");
		query += ("'' as rk1, '' as rk2, '' as rk3, '' as rk4, '' as rk5, '' as rk6, '' as rk7, '' as rk8, '' as rk9, '' as rk10, '' as rk11, '' as rk12, '' as rk13, '' as rk14, '' as rk15, '' as rk16 ");
		query += ("FROM sysobjects t_obj, syscolumns col, systypes typ, sysobjects r_obj ");
		query += ("WHERE permissions(t_obj.id) != 0 AND t_obj.id = col.id ");
		query += ("AND col.xusertype = typ.xusertype ");
		query += ("AND typ.xusertype > 256 ");
		query += ("AND typ.domain = r_obj.id AND r_obj.xtype = 'R' ");
		query += ("and " + ownerFunction + "(t_obj.uid) = '" + schemaLiteral + "' ");
		query += ("and t_obj.name = '" + tableLiteral + "' ");

		// Slot 1 is the whole UNION, and slot 2 switches the connection back to master so it is
		// not left in this database.
		queries[1] = query;
		queries[2] = "USE master";
		return queries;
	}

	@Override
	public final String getScript()
	{
		// Returns an empty script; this folder's query text is built in getStatements.
		return "";	}

	@Override
	public final ScriptNode mapRow(ResultSet set)
	{
		String constraintName = null;
		try
		{
			// A read failure is swallowed and treated like a null name, so mapRow returns null for
			// that row.
			constraintName = set.getString(3);		}
		catch (Exception e) { }
		if (constraintName == null)
		{
			return null;		}
		// Each child gets the same connection along with this table's database, schema and table
		// names.
		return new MSConstraintNode(source, sourceConnection, databaseName, schemaName, constraintName, tableName);	}

	/**
	 * The grid is built from column metadata and ConstraintLoader, not from the query in getStatements.
	 */
	@Override
	public final TableModel createTableModel()
	{
		TableMetadata metadata = null;

		TableMetadata constraints;
		// Reads the table's detailed column metadata with the three boolean flags as passed;
		// ConstraintLoader then loads constraint data from that metadata.
		metadata = ColumnMetadataReader.readColumnsDetailed(source, sourceConnection, databaseName, schemaName, tableName, false, true, true);
		constraints = ConstraintLoader.loadConstraints(source, sourceConnection, metadata);
		// Only the indexes list of the loaded constraints reaches the grid.
		ArrayList indexes = constraints.indexes;
		TableModel model = new TableConstraintTableModel(indexes);
		return model;	}
}
