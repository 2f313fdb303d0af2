/*
 * Represents one SQL Server database in the tree and chooses the object folders shown under it.
 * fillItems appends one folder per object kind in a fixed order, each only when the profile shows
 * that folder by name, and every child gets the same profile, connection and database name.
 * Schema-era kinds are skipped on legacy servers or where the profile reports no schema objects:
 * system views, synonyms, assemblies, XML schema collections, schemas, asymmetric keys,
 * certificates and symmetric keys. The node has no grid of its own.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSDatabaseNode
		extends CachingLoader
{
	public final ServerProfile settings;
	/**
	 * Serves as the tree label through toString and is set from the node name.
	 */
	public String databaseName = "";
	public Connection connection = null;

	public MSDatabaseNode(ServerProfile settings, Connection connection, String nodeName)
	{
		super(nodeName, null, Color.black, "TREE_CONN_DATABASE", "TREE_CONN_DATABASE", null);
		this.settings = settings;
		this.databaseName = nodeName;
		this.connection = connection;	}

	public static String getEmptyText()
	{
		return "";	}

	@Override
	public final String toString()
	{
		return this.databaseName;	}

	@Override
	public final void fillItems(ArrayList list)
	{
		// The checks run in display order, since each one that passes appends to list in turn.
		if (settings.isFolderShown("User Tables"))
		{
			list.add(new MSTablesNode(settings, connection, databaseName));
		}
		if (settings.isFolderShown("System Tables"))
		{
			list.add(new MSSystemTablesNode(settings, connection, databaseName));
		}
		if (settings.isFolderShown("Views"))
		{
			list.add(new MSViewsNode(settings, connection, databaseName));
		}
		// A legacy server or a profile lacking schema objects hides this folder whatever the
		// folder setting says.
		if (!settings.isLegacyServer() && !settings.lacksSchemaObjects() && settings.isFolderShown("System Views"))
		{
			list.add(new MSSystemViewsNode(settings, connection, databaseName));
		}
		if (!settings.isLegacyServer() && !settings.lacksSchemaObjects() && settings.isFolderShown("Synonyms"))
		{
			list.add(new MSSynonymsNode(settings, connection, databaseName));
		}
		if (settings.isFolderShown("Indexes"))
		{
			// Built with true and two null trailing arguments, unlike the other folders; the
			// triggers folder below takes the same form.
			list.add(new MSIndexesNode(true, settings, connection, databaseName, null, null));
		}
		if (settings.isFolderShown("Triggers"))
		{
			list.add(new MSTriggersNode(true, settings, connection, databaseName, null, null));
		}
		if (settings.isFolderShown("Stored Procedures"))
		{
			list.add(new MSProceduresNode(settings, connection, databaseName));
		}
		// Only master gets this folder; String.equals is case-sensitive, so the name must match
		// exactly.
		if (databaseName.equals("master") && settings.isFolderShown("Extended Stored Procedures"))
		{
			list.add(new MSExtStoredProceduresNode(settings, connection, databaseName));
		}
		// Functions need profile support and a non-legacy server, but skip the schema-objects
		// check.
		if (settings.supportsFunctions() && !settings.isLegacyServer() && settings.isFolderShown("User Defined Functions"))
		{
			list.add(new MSFunctionsNode(settings, connection, databaseName));
		}
		if (settings.isFolderShown("User Defined Data Types"))
		{
			list.add(new MSUDDTsNode(settings, connection, databaseName));
		}
		if (!settings.isLegacyServer() && !settings.lacksSchemaObjects() && settings.isFolderShown("Assemblies"))
		{
			list.add(new MSAssembliesNode(settings, connection, databaseName));
		}
		if (!settings.isLegacyServer() && !settings.lacksSchemaObjects() && settings.isFolderShown("XML Schema Collections"))
		{
			list.add(new MSXMLSchemaCollectionsNode(settings, connection, databaseName));
		}
		if (settings.isFolderShown("Defaults"))
		{
			list.add(new MSDefaultsNode(settings, connection, databaseName));
		}
		if (settings.isFolderShown("Rules"))
		{
			list.add(new MSRulesNode(settings, connection, databaseName));
		}
		if (settings.isFolderShown("Users"))
		{
			list.add(new MSUsersNode(settings, connection, databaseName));
		}
		if (settings.isFolderShown("Roles"))
		{
			list.add(new MSRolesNode(settings, connection, databaseName));
		}
		if (!settings.isLegacyServer() && !settings.lacksSchemaObjects() && settings.isFolderShown("Schemas"))
		{
			list.add(new MSSchemasNode(settings, connection, databaseName));
		}
		if (!settings.isLegacyServer() && !settings.lacksSchemaObjects() && settings.isFolderShown("Asymmetric Keys"))
		{
			list.add(new MSAsymmetricKeysNode(settings, connection, databaseName));
		}
		if (!settings.isLegacyServer() && !settings.lacksSchemaObjects() && settings.isFolderShown("Certificates"))
		{
			list.add(new MSCertificatesNode(settings, connection, databaseName));
		}
		if (!settings.isLegacyServer() && !settings.lacksSchemaObjects() && settings.isFolderShown("Symmetric Keys"))
		{
			list.add(new MSSymmetricKeysNode(settings, connection, databaseName));
		}
	}

	@Override
	public final TableModel createTableModel()
	{
		// A database node has no grid, so null is returned every time.
		return null;	}
}
