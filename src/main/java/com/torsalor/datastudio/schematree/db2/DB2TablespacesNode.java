/*
 * Folder node that lists every tablespace from syscat.TABLESPACES. mapRow chooses the child class
 * for each row from the profile's legacyVersion flag. Its table model wraps TablespaceReader's
 * list in TablespaceTableModel. DB2StorageNode builds this folder only for legacy profiles.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TablespaceReader;
import app.ui.TablespaceTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2TablespacesNode extends SchemaFolderList
{
	public DB2TablespacesNode(ServerProfile connectionInfo_, Connection connectionConnection)
	{
        super("Tablespaces", null, Color.black, "TREE_CONN_CLOSEDFOLDER","TREE_CONN_OPENFOLDER", connectionInfo_, connectionConnection, connectionInfo_.getCatalog());
	}

    //SchemaFolderList

	@Override
	public final String toString()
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
           // Read untrimmed; an exception is swallowed and leaves the name null.
           tablespaceName = results.getString(1);
       }
       catch (Exception e){}
       
       if (tablespaceName == null) 
    	   return null;
       
       // When this folder is reached through DB2StorageNode the flag is true, so rows become
       // DB2TablespaceNode. The 8.1 class is used only when the folder is built elsewhere for a
       // non-legacy profile.
       if (source.legacyVersion == true)
    	   return new DB2TablespaceNode(source, connection, tablespaceName);
       else
    	   return new DB2Tablespace81Node(source, connection, tablespaceName);
    }
	
	@Override
	public final TableModel createTableModel()
	{

		// This uses TablespaceTableModel. DB2Tablespaces81Node wraps the same TablespaceReader
		// list in TablespaceListTableModel.
		return new TablespaceTableModel(TablespaceReader.listTablespaces(source, connection));
	}
}
