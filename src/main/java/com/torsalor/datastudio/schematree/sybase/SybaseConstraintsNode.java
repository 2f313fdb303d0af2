/*
 * Folder node that lists one table's constraints. getStatements builds a batch that switches to
 * the table's database, runs one query, and switches back to master. The query is a UNION of three
 * selects over the system tables: foreign keys from sysreferences, check constraints from
 * sysconstraints with their text from syscomments, and primary-key or unique indexes from
 * sysindexes with up to six key columns read through index_col. Each branch filters on the escaped
 * owner and table names and returns twelve columns, so the union lines up. mapRow reads only the
 * constraint name. The table view reloads metadata through ColumnMetadataReader and
 * ConstraintLoader.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ColumnMetadataReader;
import app.ui.ServerProfile;
import app.ui.ConstraintLoader;
import app.ui.SybaseConstraintTableModel;
import app.ui.TableMetadata;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SybaseConstraintsNode extends SchemaFolderList {
	private String database;
	private String owner;
	private String table;
	/**
	 * The same array is refilled and returned by every getStatements call.
	 */
	private String[] qs;
	
	public SybaseConstraintsNode(ServerProfile conn, Connection con, String database, String owner, String table) {
		super("Constraints", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", conn, con, database);
		// Three slots hold the USE statement, the query and USE master, in that order.
		qs = new String[3];
		
		this.database = database;
		this.owner = owner;
		this.table = table;
	}
	
	// Doubles single quotes so a name can sit inside a SQL string literal
	private static String escapeLiteral(String value) {
		if (value == null)
			return null;
		return value.replace("'", "''");
	}
	
	@Override
	public final String toString() {
		return "Constraints";
	}
	
	// Switches to the database, runs the query, then switches back to master
	@Override
	public final String[] getStatements() {
		qs[0] = "USE " + source.quoteIdentifier(database) + "";
		
		String query = "";
		
		String ownerLiteral = escapeLiteral(owner);
		String tableLiteral = escapeLiteral(table);
		
		// The server version decides which form the type column takes in the third branch.
		int majorVersion = source.majorVersion;
		int minorVersion = source.minorVersion;
		
		// *=
		query += "";
		query += "select su.name as table_schema, object_name(sr.tableid) table_name, sc1.name column_name, object_name(sr.constrid) const_name, ";
		query += "'FK' as ctype, '' key1, '' key2, '' key3, '' key4, '' key5, '' key6, '' as checkText ";
		query += "from sysreferences sr, syscolumns sc1, syscolumns sc2, syscolumns sc3, syscolumns sc4, ";
		query += "syscolumns sc5, syscolumns sc6, sysobjects so, sysusers su ";
		// *= is the legacy outer join, so a sysreferences row is kept even when a key slot has no
		// matching syscolumns row. Of the six column aliases, only sc1 appears in the output.
		query += "where sr.tableid*=sc1.id and sr.fokey1*=sc1.colid ";
		query += "and sr.reftabid*=sc2.id and sr.refkey1*=sc2.colid ";
		query += "and sr.tableid*=sc3.id and sr.fokey2*=sc3.colid ";
		query += "and sr.reftabid*=sc4.id and sr.refkey2*=sc4.colid ";
		query += "and sr.reftabid*=sc5.id and sr.refkey2*=sc5.colid ";
		query += "and sr.reftabid*=sc6.id and sr.refkey2*=sc6.colid ";
		query += "and sr.tableid=so.id ";
		query += "and so.uid*=su.uid ";
		query += "and su.name = '" + ownerLiteral + "' ";
		query += "and object_name(sr.tableid) = '" + tableLiteral + "' ";
		
		// UNION rather than UNION ALL, so identical rows from different branches collapse into
		// one.
		query += "union ";
		
		// *=
		query += "select su.name as table_schema, object_name(sr.tableid) table_name, '' column_name, object_name(sr.constrid) const_name, ";
		// The check text comes from syscomments through an outer join, so checkText can be null
		// when there are no comment rows.
		query += "'C' as ctype, '' key1, '' key2, '' key3, '' key4, '' key5, '' key6, m.text  ";
		query += "from sysconstraints sr, sysobjects so, sysusers su, syscomments m ";
		query += "where sr.constrid=so.id ";
		query += "and so.uid*=su.uid ";
		query += "and so.id*=m.id ";
		// Keeps only objects whose low four sysstat bits equal 7; for example, sysstat 23 gives 23
		// & 15 = 7 and passes.
		query += "and (so.sysstat & 15 = 7) ";
		query += "and su.name = '" + ownerLiteral + "' ";
		
		query += "and object_name(sr.tableid) = '" + tableLiteral + "' ";
		
		query += "union ";
		
		// *=
		query += "SELECT su.name table_schema, so.name table_name, '' column_name, si.name constr_name, ";
		
		// Versions 11.0 to 11.4 get the raw status bit instead of a CASE expression
		if (majorVersion == 11 && (minorVersion == 0 || minorVersion == 1 || minorVersion == 2 || minorVersion == 3 || minorVersion == 4)) {
			// On these versions the type column holds the text '2048' or '0' instead of 'PK' or
			// 'U', so anything reading it must handle both forms.
			query += "convert(varchar,(status & 2048)) as CONSTRTYPE, ";
		} else {
			// Example: status 2050 gives 2050 & 2048 = 2048, so 'PK'; status 2 gives 0, so 'U'.
			query += "CASE (status & 2048) ";
			query += "WHEN 2048 ";
			query += "THEN 'PK' ";
			query += "ELSE 'U' ";
			query += "END AS ctype, ";
		}
		
		// index_col receives the escaped owner.table name and the index id. A key position beyond
		// the index's last column returns null, so key1 to key6 hold the index's columns in order
		// and nulls after them.
		query += "index_col('" + ownerLiteral + "." + tableLiteral + "', indid, 1) key1, index_col('" + ownerLiteral + "." + tableLiteral + "', indid, 2) key2, index_col('" + ownerLiteral + "." + tableLiteral + "', indid, 3) key3, ";
		query += "index_col('" + ownerLiteral + "." + tableLiteral + "', indid, 4) key4, index_col('" + ownerLiteral + "." + tableLiteral + "', indid, 5) key5, index_col('" + ownerLiteral + "." + tableLiteral + "', indid, 6) key6, '' as checkText ";
		query += "FROM   sysindexes si, sysobjects so, sysusers su ";
		query += "WHERE si.id=so.id ";
		query += "AND so.uid*=su.uid ";
		query += "AND su.name = '" + ownerLiteral + "' ";
		query += "AND object_name(si.id) = '" + tableLiteral + "' ";
		query += "AND si.indid > 0 ";
		// A row passes if bit 2 is set in either status or status2; for example, status2 = 3
		// passes even when status is 0.
		query += "AND ((si.status2 & 2 = 2) OR (si.status & 2 = 2)) ";
		
		qs[1] = query;
		qs[2] = "USE master";
		
		return qs;
	}
	
	@Override
	public final String getScript() {
		return "";
	}
	
	@Override
	public final ScriptNode mapRow(ResultSet rs) {
		String name = null;
		
		try {
			// Column 4 holds the constraint name in all three branches. A failed read or a
			// non-String value drops the row.
			name = (String) rs.getObject(4);
		} catch (Exception e) {
			name = null;
		}
		
		if (name == null)
			return null;
		
		return new SybaseConstraintNode(source, connection, database, owner, name, table);
	}
	
	@Override
	public final TableModel createTableModel() {
		// This uses the connection field, while SybaseColumnsNode uses sourceConnection for the
		// same reader call.
		TableMetadata tm = ColumnMetadataReader.readColumnsDetailed(source, connection, database, owner, table, false, true, true);
		
		// The TableMetadata returned by ConstraintLoader replaces tm, and its indexes list fills
		// the table model.
		tm = ConstraintLoader.loadConstraints(source, connection, tm);
		
		SybaseConstraintTableModel otm = new SybaseConstraintTableModel(tm.indexes);
		
		return otm;
	}
}
