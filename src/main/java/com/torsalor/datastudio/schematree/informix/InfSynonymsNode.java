/*
 * Tree folder of synonyms in one database. getStatements switches to the database, runs one union
 * query listing synonyms and what they point to, and then returns to sysmaster. mapRow turns each
 * row the profile accepts into an InfSynonymNode. The grid comes from SynonymCatalog rather than
 * from these rows.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.SynonymCatalog;
import app.ui.SynonymsTableModel;
import app.ui.LoadResult;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfSynonymsNode extends SchemaFolderList
{
	private String[] queries = new String[3];
	private String database;	
	/**
	 * Set only when the profile returns a non-null array whose first entry is non-null; otherwise
	 * it stays null.
	 */
	public String defaultDatabase = null;


	public InfSynonymsNode(ServerProfile conn, Connection connection, String database)
	{	
		super("Synonyms", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", conn, connection, database);
		this.database = database;
		
		String[] defs = conn.getDefaults(connection);
		if (defs != null && defs[0] != null)
			this.defaultDatabase = defs[0];		
	}
	
	@Override
	public final String toString()
	{
		return "Synonyms";
	}	
	
	@Override
	public final String[] getStatements()
	{
		String query = "";

		// First half: synonyms whose syssyntable row has a btabid, resolved through a second
		// systables join and given '' as database name.
		query += "SELECT SYN.OWNER, SYN.TABNAME, '' DB_NAME, REFTAB.owner TABLE_OWNER, REFTAB.tabname TABLE_NAME, SYN.TABTYPE "; 
		query += "FROM informix.SYSTABLES SYN, informix.SYSSYNTABLE SYNMAP, informix.SYSTABLES REFTAB ";
		query += "WHERE SYN.tabid = SYNMAP.tabid ";
		query += "AND SYNMAP.btabid = REFTAB.tabid ";		
		// Only TABTYPE S and P rows are listed, and mapRow later splits them on this column.
		query += "AND (SYN.TABTYPE = 'S' OR SYN.TABTYPE = 'P') ";
		query += "union ";
		// Second half: synonyms with a null btabid take database, owner and table name straight
		// from syssyntable.
		query += "SELECT SYN.OWNER, SYN.TABNAME, SYNMAP.dbname DB_NAME, SYNMAP.OWNER TABLE_OWNER, SYNMAP.TABNAME TABLE_NAME, SYN.TABTYPE ";
		query += "FROM informix.SYSTABLES SYN, informix.SYSSYNTABLE SYNMAP ";
		query += "WHERE SYN.tabid = SYNMAP.tabid ";
		query += "AND SYNMAP.btabid IS NULL ";		
		query += "AND (SYN.TABTYPE = 'S' OR SYN.TABTYPE = 'P') ";
		// Sorts by the first column, the synonym's owner.
		query += "ORDER BY 1 ";
		
		queries[0] = "DATABASE " + database;
		queries[1] = query;
		
		queries[2] = "DATABASE sysmaster";
		
		return queries;
	}
	
	@Override
	public final String getScript()
	{
		return "";
	}
	
	@Override
	public final ScriptNode mapRow(ResultSet result)
	{		
		String name = null;
		String type = "";
		String owner = "";
		String tableName = "";
		String dbName = "";
		String tableOwner = "";
		

		try
		{
			owner = result.getString(1).trim();
			name = result.getString(2).trim();
			// Only the database name is tested for null before trim; a null in any other column
			// throws and drops the row.
			dbName = result.getString(3);
			// The '' DB_NAME from the first half stays "", so the node's label leaves out the
			// database.
			if(dbName != null)dbName = dbName.trim();

			tableOwner = result.getString(4).trim();
			tableName = result.getString(5).trim();

			type = result.getString(6).trim();
		}
		catch(Exception ex)
		{
			name = null;
		}
		
		if(name == null) return null;
		
				
		if (source.accepts("Synonyms", name))
		{
			// Type S passes 0 to the node, and every other accepted type, here P, passes 1.
			if (type.equals("S"))
			{
				return new InfSynonymNode(source, connection, database, owner, name, dbName, tableOwner, tableName, 0);
			}
			else 
			{
				return new InfSynonymNode(source, connection, database, owner, name, dbName, tableOwner, tableName, 1);
			}
		}
		else
		{
			return null;
		}		
	}
	
	@Override
	public final TableModel createTableModel()
	{ 
		// The grid uses a new ArrayList holding the entries of SynonymCatalog's getIndexes().
		LoadResult indexes = SynonymCatalog.loadSynonyms(null, source, connection, database, null, true);		
		ArrayList list = new ArrayList(indexes.getIndexes());
		return new SynonymsTableModel(list);		
	}
}
