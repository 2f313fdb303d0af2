package com.torsalor.datastudio.schematree.informix;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * <p>produces node with title like 'invoices' which represents
 * a database connected on an Informix server.
 *
 * <p>requires a connection, server context objects
 * and the database name to be passed as parameters
 *
 */
public final class InfDatabaseNode extends CachingLoader {
	public final ServerProfile serverContext;

	/** database name */
	public String databaseName = "";

	/**
	 * a connection for this Informix database. a copy of this is passed down
	 * to all folder types (Tables, Views etc.).
	 */
	public Connection connection = null;

	/**
	 * creates a database node with title as the database name
	 *
	 * @param serverContext database server context object
	 * @param connection database connection object
	 * @param databaseName database name
	 */
	public InfDatabaseNode(ServerProfile serverContext, Connection connection, String databaseName) {
		// The database name is both the node title and the database that every child folder is
		// built for.
		super(databaseName, null, Color.black, "TREE_CONN_DATABASE", "TREE_CONN_DATABASE", null);
		this.serverContext = serverContext;
		this.databaseName = databaseName;
		this.connection = connection;
	}

	/**
	 * @return default filter for a database node, an empty string
	 */
	public static String defaultFilter() {
		return "";
	}

	/**
	 * @return node title as the database name
	 */
	@Override
	public final String toString() {
		return databaseName;
	}

	/**
	 * creates folders according to the version of server and populates passed
	 * collection with them. below folders / nodes can be added depending on
	 * the server version
	 * - folder for tables
	 * - folder for system tables
	 * - folder for views
	 * - folder for synonyms
	 * - folder for indexes
	 * - folder for triggers
	 * - folder for procedures
	 * - folder for users
	 * - folder for roles
	 *
	 * for a server version of 9 or higher additional nodes can added for the
	 * folders below
	 * - folder for functions
	 * - folder for datatypes
	 *
	 * @param children the collection for containing folders
	 */
	@Override
	public final void fillItems(ArrayList children) {
		// Read once. Only the Functions and Datatypes folders depend on it.
		int dbVer = this.serverContext.serverVersion;
		// A folder appears only when its name is enabled in the server context. The order of these
		// checks is the order of the children list.
		if (serverContext.isEnabled("Tables"))
			children.add(new InfTablesNode(serverContext, connection, databaseName));
		if (serverContext.isEnabled("System Tables"))
			children.add(new InfSystemTablesNode(serverContext, connection, databaseName));
		if (serverContext.isEnabled("Views"))
			children.add(new InfViewsNode(serverContext, connection, databaseName));
		if (serverContext.isEnabled("Synonyms"))
			children.add(new InfSynonymsNode(serverContext, connection, databaseName));
		// Indexes and Triggers take a leading true and two trailing nulls, which no other folder
		// here receives.
		if (serverContext.isEnabled("Indexes"))
			children.add(new InfIndexesNode(true, serverContext, connection, databaseName, null, null));
		if (serverContext.isEnabled("Triggers"))
			children.add(new InfTriggersNode(true, serverContext, connection, databaseName, null, null));
		if (serverContext.isEnabled("Procedures"))
			children.add(new InfProceduresNode(serverContext, connection,
			                                    databaseName));

		// Functions and Datatypes are added only for server version 9 or higher. On older servers
		// they are left out even when enabled.
		if (dbVer >= 9) {
			if (serverContext.isEnabled("Functions"))
				children.add(new InfFunctionsNode(serverContext, connection, databaseName));
			if (serverContext.isEnabled("Datatypes"))
				children.add(new InfDatatypesNode(serverContext, connection, databaseName));
		}
		// Users and Roles are checked after the version block, so they stay at the end of the list
		// on every version.
		if (serverContext.isEnabled("Users"))
				children.add(new InfUsersNode(serverContext, connection, databaseName));
		if (serverContext.isEnabled("Roles"))
			children.add(new InfRolesNode(serverContext, connection, databaseName));
	}

	/**
	 * called when a database node is clicked
	 * @return null, as no database specific Code SQL statements are displayed
	 */
	@Override
	public final TableModel createTableModel() {
		// No table is shown for a single database.
		return null;
	}
}
