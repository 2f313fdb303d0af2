/*
 * Tree folder of the indexes in one Informix database: either all of them or, when a table is
 * given, only those of that table and owner. getStatements fills a three-entry script that
 * switches to the database, selects owner, table and index names from sysindexes joined to
 * systables, and then switches back to sysmaster. mapRow turns each result row into an
 * InfIndexNode when the inherited source accepts the name. createTableModel builds the detail grid
 * through separate IndexReader calls rather than from these rows.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ColumnMetadataReader;
import app.ui.ServerProfile;
import app.ui.IndexReader;
import app.ui.InfIndexTableModel;
import app.ui.ScriptEngine;
import app.ui.ScriptNode;
import app.ui.TableMetadata;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfIndexesNode  extends SchemaFolderList
{
	/**
	 * Reused buffer: each getStatements call overwrites all three slots and returns this same
	 * array.
	 */
	private String[] queries = new String[3];
	private String database = null;
	
	private String table = null;
	private String owner = null;
	/**
	 * Passed unchanged to every InfIndexNode this folder creates.
	 */
	private boolean system = false;
	
	public InfIndexesNode(boolean isSystem, ServerProfile conn, Connection connection, String database, String owner, String table)
	{	
		super("Indexes", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", conn, connection, database, owner, table);	
		system = isSystem;
		this.database = database;
		this.table = table;
		this.owner = owner;
	}

	@Override
	public final String toString()
	{
		return "Indexes";
	}
	
	@Override
	public final String[] getStatements()
	{		
		String query = "";
		
		queries[0] = "DATABASE " + database;
		
		// A null table lists every index in the database, with no owner filter.
		if (table == null)
		{
			query += "select st.owner, st.tabname, si.owner, si.idxname, si.clustered, si.idxtype ";
			query += "from informix.sysindexes si, informix.systables st ";
			query += "where si.tabid = st.tabid ";
		}
		else
		{
			query += "select st.owner, st.tabname, si.owner, si.idxname, si.clustered, si.idxtype ";
			query += "from informix.sysindexes si, informix.systables st ";
			// Single quotes are doubled so the value stays one SQL literal, e.g. table o'rders
			// becomes 'O''RDERS'; the match ignores case because both sides are upper-cased.
			query += "where upper(st.tabname) = '" + table.toUpperCase().replace("'", "''") + "' ";
			
			query += "and si.tabid = st.tabid ";
			// owner must be non-null whenever table is set, since it is upper-cased here.
			query += "and upper(st.owner) = '" + owner.toUpperCase().replace("'", "''") + "' ";		
		}
		query += "order by si.idxname ";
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
		String indexName = null;
		String schemaName = "";
		String tableName = "";
		String tableOwner = "";
		
		try
		{
			// Table owner and name are fully trimmed, while index owner and name lose only
			// trailing spaces below; a null in column 1 or 2 makes trim throw, and the catch turns
			// that into a skipped row.
			tableOwner = result.getString(1).trim();
			tableName = result.getString(2).trim();
			schemaName = result.getString(3);
			indexName = result.getString(4);			
			schemaName = ScriptEngine.trimTrailingSpaces(schemaName);
			indexName = ScriptEngine.trimTrailingSpaces(indexName);
		}
		catch(Exception ex)
		{
			indexName = null;
		}
		
		if(indexName == null) return null;
		
		// Rows the profile filter rejects give null just like unreadable rows; the index's own
		// owner goes in as schemaName and the table's owner as owner.
		if (source.accepts("Indexes", indexName))
			return new InfIndexNode(system, source, connection, database, tableOwner, indexName, schemaName, tableName);
		else
			return null;
	}
	
	@Override
	public final TableModel createTableModel()
	{		
		ArrayList constraints = null;		
		
		if(table == null)
		{
			constraints = IndexReader.listIndexes(source, connection, database, null);
		}		
		else
		{
			// Column metadata is read first because loadIndexes adds to that TableMetadata, whose
			// constraints list then feeds the grid.
			TableMetadata info = ColumnMetadataReader.readColumnsDetailed(source, connection, database, owner, table, false, true, true);
			info = IndexReader.loadIndexes(source, connection, info);
			constraints = info.constraints;
		}

		return new InfIndexTableModel(constraints);		
	}	
}
