/*
 * Folder node that lists one table's columns. getStatements builds a three-statement batch: switch
 * to the table's database, select the columns matching the table and owner names in colid order,
 * then switch back to master. mapRow turns each row into a SybaseColumnNode whose label shows the
 * column type. getScript returns an empty string. The table view does not use these rows; it reads
 * column metadata through ColumnMetadataReader.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ColumnInfo;
import app.ui.ColumnMetadataReader;
import app.ui.ColumnsTableModel;
import app.ui.ServerProfile;
import app.ui.TableMetadata;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SybaseColumnsNode extends SchemaFolderList {
	private String database;
	private String owner;
	private String table;
	/**
	 * The same array is refilled and returned by every getStatements call.
	 */
	private String[] qs;
	
	public SybaseColumnsNode(ServerProfile conn, Connection con, String database, String owner, String table) {
		super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", conn, con, database);
		// Three slots match the three statements getStatements writes: USE, query, USE master.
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
		return "Columns";
	}
	
	// Switches to the database, runs the query, then switches back to master
	@Override
	public final String[] getStatements() {
		qs[0] = "USE " + source.quoteIdentifier(database) + "";
		
		String query = "";
		
		query += "";
		query += "select c.name, c.length, t.name, c.length, c.prec, c.scale ";
		query += "from dbo.syscolumns c, dbo.systypes t, dbo.sysobjects so where c.usertype = t.usertype and c.id = so.id ";
		// The unqualified dbo tables, object_name and user_name all resolve in the current
		// database, so this query depends on the USE in slot 0. Names are escaped first; for
		// example, owner O'Neil becomes 'O''Neil' in the SQL.
		query += "and object_name(c.id) = '" + escapeLiteral(table) + "' and user_name(so.uid) = '" + escapeLiteral(owner) + "' ";
		query += "order by c.colid ";
		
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
		String type = "";
		
		String len = "";
		String prc = "";
		String scl = "";
		
		// If any of these reads throws, name is reset to null and the row is skipped, even when
		// the name was read before the failure.
		try {
			name = rs.getString(1);
			
			type = rs.getString(3);
			len = rs.getString(4);
			prc = rs.getString(5);
			scl = rs.getString(6);
		} catch (Exception e) {
			name = null;
		}
		
		if (name == null)
			return null;
		
		// Column 3 is the type name, and columns 4 to 6 are length, precision and scale, passed as
		// strings. Column 2 is not read.
		String suffix = ColumnInfo.buildTypeSuffix(source, type, len, prc, scl, null, null);
		
		// Example: name id with type int gives the label "id (int" followed by the suffix and a
		// closing parenthesis.
		return new SybaseColumnNode(source, sourceConnection, database, owner, table, name, name + " (" + type + suffix + ")");
	}
	
	@Override
	public final TableModel createTableModel() {
		TableMetadata tm = ColumnMetadataReader.readColumnsDetailed(source, sourceConnection, database, owner, table, false, true, true);
		
		ColumnsTableModel otm = new ColumnsTableModel(tm.columns);
		
		return otm;
	}
}
