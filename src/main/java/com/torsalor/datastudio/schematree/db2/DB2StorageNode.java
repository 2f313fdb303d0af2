/*
 * Fixed tree node labelled "Storage" whose only child is a tablespace folder. fillItems chooses
 * that folder's class from the profile's legacyVersion flag. createTableModel refreshes the
 * children and wraps them in a GeneralNodeModel.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class DB2StorageNode extends CachingLoader
{
    private Connection connection = null;
    public  final ServerProfile connectionInfo;

	public DB2StorageNode(ServerProfile connectionInfo_, Connection connection_)
	{
		super("Storage", null, Color.black, "TREE_CONN_STORAGE", "TREE_CONN_STORAGE", null);

		connectionInfo = connectionInfo_;

		connection = connection_;
	}
	
	@Override
	public final String toString()
    {
        return "Storage";
    }

	@Override
	public final void fillItems(java.util.ArrayList nodes)
	{
		// One child is added per call. A legacy profile gets DB2TablespacesNode and any other
		// profile gets DB2Tablespaces81Node.
		if (connectionInfo.legacyVersion == true)
			nodes.add(new com.torsalor.datastudio.schematree.db2.DB2TablespacesNode(connectionInfo, connection));
		else
			nodes.add(new com.torsalor.datastudio.schematree.db2.DB2Tablespaces81Node(connectionInfo, connection));
	}

	@Override
	public final TableModel createTableModel()
	{
		// refresh() runs before children is read, so the model wraps the list as refresh() leaves it.
		refresh();
		
		return new GeneralNodeModel(children);
	}
}
