/*
 * Builds a folder of typed child nodes from the dependency list that DependencyFinder returns for
 * one owner-qualified object at a given level. fillItems checks each entry's runtime type and
 * wraps it in the matching SQL Server node: view, table, constraint, trigger, procedure or
 * function. Entries of any other type are skipped. The folder offers no table model of its own.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.DependencyFinder;
import app.ui.CachingLoader;
import app.ui.RoutineDef;
import app.ui.FunctionInfo;
import app.ui.TableConstraint;
import app.ui.ObjectStatus;
import app.ui.ScriptTarget;
import app.ui.TableMetadata;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSDepiesObjNode extends CachingLoader
{
	private ServerProfile serverConfig;
	private Connection connection;
	private String databaseName;
	private String objectOwner;
	private String objectName;
	/**
	 * Passed unchanged to DependencyFinder, which defines its meaning.
	 */
	private int level;

	public MSDepiesObjNode(ServerProfile serverConfig, Connection connection, String databaseName, String objectOwner, String objectName, int level)
	{
		super("DependenciesObj", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
		this.serverConfig = serverConfig;
		this.connection = connection;
		this.databaseName = databaseName;
		this.objectOwner = objectOwner;
		this.objectName = objectName;
		this.level = level;
	}

	@Override
	public final String toString()
	{
		return "DependenciesObj";
	}

	@Override
	public final void fillItems(ArrayList childHolder)
	{
		ArrayList depies = DependencyFinder.listDependencies(
			serverConfig,
			connection,
			databaseName,
			objectOwner,
			objectName,
			level
		);
		
		for (int i = 0; i < depies.size(); i++)
		{
			Object dependency = depies.get(i);
			
			if (dependency instanceof ObjectStatus)
			{
				ObjectStatus objS = (ObjectStatus)dependency;
				// Catalog, schema and name come from the entry itself rather than from this
				// folder's fields.
				childHolder.add(new MSViewNode(serverConfig, connection, objS.catalog, objS.schema, objS.name, 0));
			}
			else if (dependency instanceof TableMetadata)
			{
				TableMetadata table = (TableMetadata)dependency;
				childHolder.add(new MSTableNode(serverConfig, connection, table.catalog, table.schema, table.name, -1));
			}
			else if (dependency instanceof TableConstraint)
			{
				TableConstraint cons = (TableConstraint)dependency;
				// Constraints take the database from this folder but the schema and table name
				// from the entry's own table.
				childHolder.add(new MSConstraintNode(serverConfig, connection, databaseName, cons.table.schema, cons.name, cons.table.name));
			}	
			else if (dependency instanceof ScriptTarget) {
				ScriptTarget objName = (ScriptTarget)dependency;
				// Trigger nodes get true as their first argument, where MSDependanciesNode passes
				// false.
				childHolder.add(new MSTriggerNode(true, serverConfig, connection, objName.name, objName.ownerName, objName.objectName, objName.parentName));
			}
			else if (dependency instanceof RoutineDef && !(dependency instanceof FunctionInfo)) {
				RoutineDef routine = (RoutineDef)dependency;
				childHolder.add(new MSProcedureNode(serverConfig, connection, routine.owner, routine.name, routine.specificName, 0));
			}
			else if (dependency instanceof FunctionInfo) {
				FunctionInfo fun = (FunctionInfo)dependency;
				// Function nodes get 0 rather than -1, so MSFunctionNode still adds its own
				// Dependencies child.
				childHolder.add(new MSFunctionNode(serverConfig, connection, fun.owner, fun.name, fun.specificName, 0));
			}
		}
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
