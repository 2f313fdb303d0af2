/*
 * Folder node that lists the defaults in one database. getStatements builds a batch that switches
 * to the database, runs one query, and switches back to master. The query selects objects of type
 * 'D' with their owner, id and comment text, ordered by name. mapRow turns each visible row into a
 * SybaseDefaultNode. The table view comes from ObjectQueries.listObjects, called with the
 * inherited name field.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.ConnDefaultsTableModel;
import app.ui.ObjectQueries;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseDefaultsNode extends SchemaFolderList {
	private String database;
	/**
	 * getStatements overwrites and returns this same three-slot array on every call.
	 */
	private String[] qs;
	
	public SybaseDefaultsNode(ServerProfile conn, Connection con, String database) {
		super("Defaults", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", conn, con, database);
		qs = new String[3];
		
		this.database = database;
	}
	
	@Override
	public final String toString() {
		return "Defaults";
	}
	
	// Switches to the database, runs the query, then switches back to master
	@Override
	public final String[] getStatements() {
		qs[0] = "USE " + source.quoteIdentifier(database) + "";
		
		String query = "";
		
		query += "";
		query += "select o.name objectname, u.name username, o.id, co.text ";
		query += "from dbo.sysobjects o, dbo.sysusers u, dbo.syscomments co ";
		query += "where o.uid = u.uid ";
		query += "and o.id = co.id ";
		query += "and o.type = 'D' ";
		// Comment rows whose first six characters are not CREATE, in any letter case, are
		// excluded; for example, the text 'create default d0 as 0' has UPPER of its first six
		// characters equal to CREATE, so it passes.
		query += "and UPPER(substring(co.text, 1, 6)) = 'CREATE' ";
		query += "order by objectname ";
		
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
		String owner = null;
		String name = null;
		try {
			// Column 2 is the owner and column 1 the name. A failed read clears both values, but
			// only a null name drops the row, so a null owner is passed on.
			owner = (String) rs.getObject(2);
			name = (String) rs.getObject(1);
		} catch (Exception e) {
			owner = null;
			name = null;
		}
		
		if (name == null)
			return null;
		
		// Visibility is checked per object under the Defaults category, not by name alone as in
		// the cache and device folders.
		if (source.isObjectVisible("Defaults", name)) {
			return new SybaseDefaultNode(source, connection, database, owner, name);
		} else {
			return null;
		}
	}
	
	@Override
	public final TableModel createTableModel() {
		ArrayList data = null;
		
		data = ObjectQueries.listObjects(source, connection, database, name);
		
		ConnDefaultsTableModel otm = new ConnDefaultsTableModel(data);
		
		return otm;
	}
}
