/*
 * Folder node that lists database devices. getScript selects names from master.dbo.sysdevices
 * where cntrltype is 0, and mapRow turns each readable, non-null name that the profile shows into
 * a SybaseDatabaseDeviceNode. The table view is built from the list that SybaseDeviceLister
 * returns.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.SybaseDeviceLister;
import app.ui.SybaseDatabaseDeviceTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseDatabaseDevicesNode extends SchemaFolderList {
	public SybaseDatabaseDevicesNode(ServerProfile info, Connection con) {
		super("Database Devices", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, con, "");
	}
	
	@Override
	public final String toString() {
		return "Database Devices";
	}
	
	@Override
	public final String getScript() {
		return "select name from master.dbo.sysdevices where cntrltype = 0";
	}
	
	@Override
	public final ScriptNode mapRow(ResultSet rs) {
		String name;
		// A read failure, or a column-1 value that is not a String, is handled like a null name,
		// and the row is dropped.
		try {
			name = (String) rs.getObject(1);
		} catch (Exception e) {
			name = null;
		}
		
		if (name == null)
			return null;
		
		// Names hidden by the profile also give null, so the caller cannot tell a hidden device
		// from an unreadable row.
		if (source.isVisible(name)) {
			return new SybaseDatabaseDeviceNode(source, connection, name);
		} else {
			return null;
		}
	}
	
	@Override
	public final TableModel createTableModel() {
		ArrayList svList = null;
		
		// The table view comes from SybaseDeviceLister rather than from the tree query, so its rows are
		// built separately from the children.
		svList = SybaseDeviceLister.listDevices(source, connection);
		
		SybaseDatabaseDeviceTableModel otm = new SybaseDatabaseDeviceTableModel(svList);
		
		return otm;
	}
}
