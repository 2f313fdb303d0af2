/*
 * Folder node that lists databases. getScript selects name and dbid from master.dbo.sysdatabases
 * ordered by name. mapRow reads only the name and builds a SybaseDatabaseNode for each name the
 * profile accepts, sharing this folder's profile and connection. The table view uses the list from
 * DatabaseLister.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.DatabaseLister;
import app.ui.SybaseDatabaseTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseDatabasesNode extends SchemaFolderList {
	public SybaseDatabasesNode(ServerProfile info, Connection con) {
		super("Databases", null, Color.black, "TREE_CONN_DATABASES", "TREE_CONN_DATABASES", info, con, "");
	}
	
	@Override
	public final String toString() {
		return "Databases";
	}
	
	@Override
	public final String getScript() {
		return "select name, dbid from master.dbo.sysdatabases order by name";
	}
	
	@Override
	public final ScriptNode mapRow(ResultSet rs) {
		String name = null;
		try {
			// A cast or read failure on column 1 sets name to null, and the row is skipped. The
			// dbid in column 2 is not read.
			name = (String) rs.getObject(1);
		} catch (Exception e) {
			name = null;
		}
		
		if (name == null)
			return null;
		
		// This filter uses acceptsDatabase, whereas the cache and device folders call isVisible.
		// Rejected names give null, just as unreadable rows do.
		if (source.acceptsDatabase(name)) {
			return new SybaseDatabaseNode(source, connection, name);
		} else {
			return null;
		}
	}
	
	@Override
	public final TableModel createTableModel() {
		ArrayList svList = null;
		
		// The table rows come from DatabaseLister on the same connection, separately from the tree
		// children.
		svList = DatabaseLister.listDatabases(source, connection);
		
		SybaseDatabaseTableModel otm = new SybaseDatabaseTableModel(svList);
		
		return otm;
	}
}
