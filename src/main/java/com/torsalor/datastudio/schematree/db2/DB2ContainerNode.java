/*
 * Leaf tree node for one storage container of a tablespace. It keeps the profile, connection and
 * tablespace name, uses the container name as its label, and builds no table model.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class DB2ContainerNode extends ScriptNode
{
    public String containerName;
    /**
     * Tablespace that owns this container, passed down from the listing folder.
     */
    public String tablespaceName;
    public Connection connection = null;
    public ServerProfile profile;

    public DB2ContainerNode(ServerProfile connectionInfo, Connection conn, String containerName, String tablespaceName)
    {
	super(containerName, null, Color.black, "TREE_CONN_FILE", "TREE_CONN_FILE", null);
	profile = connectionInfo;
	connection = conn;
	this.containerName = containerName;
	this.tablespaceName = tablespaceName;
    }

    public final String toString()
    {
	return (containerName);
    }

    public final TableModel createTableModel()
    {
	return null;
    }
}
