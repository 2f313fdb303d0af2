/*
 * Builds the "Views" folder for a MySQL schema. getScript lists view names from
 * information_schema.views, and mapRow turns each visible name into a MyViewNode.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

public class MyViewsNode extends SchemaFolderList
{
	public MyViewsNode(ServerProfile session, Connection connection, String schema)
	{
		super("Views", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, connection, schema);
	}

	@Override
	public String toString()
	{
		return "Views";
	}

	@Override
	public final String getScript()
	{
		return "select table_name from information_schema.views where table_schema = '" + schemaName + "'";
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet)
	{
		String objName = null;

		try
		{
			// Column 1 is table_name, which in information_schema.views holds the view's name.
			objName = resultSet.getString(1);
		}
		catch(Exception exception)
		{
			objName = null;
		}

		if(objName == null)
			return null;
		
		// A view hidden under the "Views" category gives null, and no child is made for it.
		if(source.isVisible("Views", objName))
			return new MyViewNode(source, sourceConnection, schemaName, objName);
		else
			return null;
	}
}
