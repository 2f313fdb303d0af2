/*
 * Leaf node for one synonym, labelled with the synonym name and the owner and table it refers to,
 * plus the database when one is known; it has no grid.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class InfSynonymNode extends ScriptNode
{
	public final ServerProfile context;
	public Connection connection = null;
	public String name = null;
	public String database = null;
	public String owner = null;
	
	/**
	 * Null or empty for synonyms of the first query half, in which case toString leaves out the
	 * database part.
	 */
	private String dbName = null;
	private String tableName = null;
	private String tableOwner = null;

	public InfSynonymNode(ServerProfile conn, Connection connection, String database, String ownerName, String synonymName, String dbName, String tOwner, String tableName, int type)
	{	
		super(synonymName, null, Color.black, "TREE_CONN_SYNONYM", "TREE_CONN_SYNONYM", null);
		this.context = conn;
		this.connection = connection;
		
		this.database = database;
		this.owner = ownerName;		
		this.name = synonymName;
		this.dbName = dbName;
		this.tableOwner = tOwner;
		this.tableName = tableName;
	}
	
	@Override
	public final String toString()
	{
		if (dbName==null || dbName.length()==0)
		{
			// e.g. syn_a over dbuser.orders shows as "syn_a [dbuser.orders]".
			return name + " [" + tableOwner + "." + tableName + "]";
		}
		else
		{
			// e.g. with dbName sales it shows "syn_a [sales:dbuser.orders]".
			return name + " [" + dbName + ":" + tableOwner + "." + tableName + "]";
		}
	}
	
	@Override
	public final TableModel createTableModel()
	{
		return null;
	}	
}
