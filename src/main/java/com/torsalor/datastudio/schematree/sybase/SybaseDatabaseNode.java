/*
 * Tree node for one database. fillItems adds one child folder per object kind, in a fixed order,
 * and leaves out each folder the profile reports as hidden. Every child is built with this node's
 * profile, connection and database name. The Indexes and Triggers folders also receive true, an
 * empty string and null. The extended stored procedures folder is added only under sybsystemprocs.
 * This node has no table model of its own.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseDatabaseNode extends CachingLoader {
	public final ServerProfile connectionInfo;
	public String database = "";
	public Connection con = null;

	public SybaseDatabaseNode(ServerProfile conn, Connection con, String database) {
		super(database, null, Color.black, "TREE_CONN_DATABASE", "TREE_CONN_DATABASE", null);
		connectionInfo = conn;
		this.database = database;
		this.con = con;
	}

	public static String emptyPrefix() {
		return "";
	}

	@Override
	public final String toString() {
		return database;
	}

	@Override
	public final void fillItems(ArrayList children) {
		// Each check adds at most one folder, so in any database except sybsystemprocs the list
		// grows by at most 12 entries, and in sybsystemprocs by at most 13, in the order written
		// here.
		if (connectionInfo.isFolderVisible("User Tables")) {
			children.add(new SybaseTablesNode(connectionInfo, con, database));
		}

		if (connectionInfo.isFolderVisible("System Tables")) {
			children.add(new SybaseSystemTablesNode(connectionInfo, con, database));
		}

		if (connectionInfo.isFolderVisible("Views")) {
			children.add(new SybaseViewsNode(connectionInfo, con, database));
		}

		if (connectionInfo.isFolderVisible("Indexes")) {
			// Unlike the other folders, this constructor and the Triggers one take a leading true
			// and, after the database, an empty string and null.
			children.add(new SybaseIndexesNode(true, connectionInfo, con, database, "", null));
		}
		
		if (connectionInfo.isFolderVisible("Triggers")) {
			children.add(new SybaseTriggersNode(true, connectionInfo, con, database, "", null));
		}
		
		if (connectionInfo.isFolderVisible("Stored Procedures")) {
			children.add(new SybaseProceduresNode(connectionInfo, con, database));
		}
		
		// Extended stored procedures are only listed under sybsystemprocs
		if (database.equals("sybsystemprocs") && connectionInfo.isFolderVisible("Extended Stored Procedures")) {
			children.add(new SybaseExtStoredProceduresNode(connectionInfo, con, database));
		}
		
		if (connectionInfo.isFolderVisible("User Defined Data Types")) {
			children.add(new SybaseUDDTsNode(connectionInfo, con, database));
		}
		
		if (connectionInfo.isFolderVisible("Defaults")) {
			children.add(new SybaseDefaultsNode(connectionInfo, con, database));
		}
		
		if (connectionInfo.isFolderVisible("Rules")) {
			children.add(new SybaseRulesNode(connectionInfo, con, database));
		}
		
		if (connectionInfo.isFolderVisible("Segments")) {
			children.add(new SybaseSegmentsNode(connectionInfo, con, database));
		}
		
		if (connectionInfo.isFolderVisible("Users")) {
			children.add(new SybaseUsersNode(connectionInfo, con, database));
		}
		
		if (connectionInfo.isFolderVisible("Groups")) {
			// The folder shown for Groups is a SybaseRolesNode.
			children.add(new SybaseRolesNode(connectionInfo, con, database));
		}
	}

	@Override
	public final TableModel createTableModel() {
		return null;
	}
}
