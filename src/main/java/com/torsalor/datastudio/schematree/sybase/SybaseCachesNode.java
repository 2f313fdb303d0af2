/*
 * Folder node that lists cache names. getScript supplies a query on master.dbo.sysconfigures, and
 * mapRow turns one result row into a SybaseCacheNode that shares this folder's profile and
 * connection. A row maps to null when its name is null, cannot be read, or is hidden by the
 * profile. The table view is a SybaseCacheTableModel built with a null argument.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.SybaseCacheTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SybaseCachesNode extends SchemaFolderList {
	public SybaseCachesNode(ServerProfile info, Connection con) {
		super("Caches", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, con, "");
	}
	
	@Override
	public final String toString() {
		return "Caches";
	}
	
	@Override
	public final String getScript() {
		return "select name from master.dbo.sysconfigures where parent = 19 and config = 19";
	}
	
	@Override
	public final ScriptNode mapRow(ResultSet rs) {
		String name;
		// Any exception here, including a ClassCastException when column 1 is not a String, is
		// handled like a null name, so that row yields no child.
		try {
			name = (String) rs.getObject(1);
		} catch (Exception e) {
			name = null;
		}
		
		if (name == null)
			return null;
		
		if (source.isVisible(name)) {
			return new SybaseCacheNode(source, connection, name);
		} else {
			return null;
		}
	}
	
	@Override
	public final TableModel createTableModel() {
		SybaseCacheTableModel otm = new SybaseCacheTableModel(null);
		
		return otm;
	}
}
