/*
 * Folder node listing the storage containers of one tablespace. getScript queries the
 * SNAPSHOT_CONTAINER table function, filtered to this tablespace's name. mapRow makes a
 * DB2ContainerNode from each row's first column and passes the same tablespace name on to it.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.TableListModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2ContainersNode extends SchemaFolderList
{
    public String tablespaceName = "";

    public DB2ContainersNode(ServerProfile connectionInfo, Connection conn, String tablespaceName)
    {
	super("Containers", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, conn, connectionInfo.getName());
	this.tablespaceName = tablespaceName;
    }

    public final String toString()
    {
	return ("Containers");
    }


    public final String getSelectedSchema()
    {
	// the tablespace name stands in for the schema here
	return tablespaceName;
    }

    public final String getScript()
    {
	String query = "";
	query = query + "SELECT CONTAINER_NAME, CONTAINER_ID, TABLESPACE_NAME FROM ";
	// The result is limited to this tablespace by the WHERE clause on TABLESPACE_NAME. The name is
	// quote-escaped so that an apostrophe cannot end the literal.
	query = query + "TABLE(SNAPSHOT_CONTAINER( ' ', -2 )) as SNAPSHOT_CONTAINER WHERE TABLESPACE_NAME = '" + escapeLiteral(tablespaceName) + "'";

	return (query);
    }

    private static String escapeLiteral(String s)
    {
	return s == null ? null : s.replace("'", "''");
    }

    public final ScriptNode mapRow(ResultSet rs)
    {
	String containerName = null;

	try
	{
	    // Only CONTAINER_NAME is used. A failed read or cast leaves the name null, and the row
	    // yields no node.
	    containerName = (String) rs.getObject(1);
	} catch (Exception e) { containerName = null; }

	if (containerName == null) return (null);

	return new DB2ContainerNode(source, sourceConnection, containerName, tablespaceName);
    }

    public final TableModel createTableModel()
    {
	return new TableListModel(null);
    }
}
