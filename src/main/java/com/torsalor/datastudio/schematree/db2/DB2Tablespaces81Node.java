/*
 * Folder node that lists every tablespace in syscat.TABLESPACES, with no schema filter, and maps
 * each row to a DB2Tablespace81Node. Unlike the schema folders, mapRow makes no visibility check.
 * The table model wraps TablespaceReader's list in TablespaceListTableModel. DB2StorageNode
 * creates this folder for profiles without the legacyVersion flag.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TablespaceListTableModel;
import app.ui.TablespaceReader;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public class DB2Tablespaces81Node extends SchemaFolderList
{
	public DB2Tablespaces81Node(ServerProfile connectionInfo_, Connection connectionConnection)
	{
        super("Tablespaces", null, Color.black, "TREE_CONN_CLOSEDFOLDER","TREE_CONN_OPENFOLDER", connectionInfo_, connectionConnection, connectionInfo_.getCatalog());
	}

    //SchemaFolderList

	@Override
	public String toString()
	{
		return "Tablespaces";
	}

	@Override
	public final String getScript()
	{
		return "select tbspace from syscat.TABLESPACES";
	}

	@Override
	public final ScriptNode mapRow(ResultSet results)
    {
       String tablespaceName = null;
       
       try {
           // The name is not trimmed, so it is used exactly as the driver returns it. The empty
           // catch leaves it null on failure, and the row then yields null.
           tablespaceName = results.getString(1);
       }
       catch (Exception e){}
       
       if (tablespaceName == null) 
    	   return null;
       
       return new com.torsalor.datastudio.schematree.db2.DB2Tablespace81Node(source, connection, tablespaceName);
    }
	
	@Override
	public final TableModel createTableModel()
	{

		return new TablespaceListTableModel(TablespaceReader.listTablespaces(source, connection));
	}
}
