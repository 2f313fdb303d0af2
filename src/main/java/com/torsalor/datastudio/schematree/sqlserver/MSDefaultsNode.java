/*
 * Folder listing the default objects of one database. getScript builds a single batch that
 * switches into the database and selects each default's name, owner, creation date and id from
 * sysobjects. mapRow passes name and owner to MSDefaultNode children. The grid comes from
 * ObjectQueries instead.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ConnDefaultsTableModel;
import app.ui.ServerProfile;
import app.ui.ObjectQueries;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSDefaultsNode
	extends SchemaFolderList
{
	private String databaseName;
	
	public MSDefaultsNode(ServerProfile settings, Connection connection, String databaseName)
	{
		super("Defaults", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", settings, connection, databaseName);
		this.databaseName = databaseName;	}
	
	@Override
	public final String toString()
	{
		return "Defaults";	}
	
	@Override
	public final String getScript()
	{
		String query = "";
		// Chooses schema_name on servers using schemas and user_name otherwise, for the owner
		// column.
		String ownerFunction = source.usesSchemaNames() ? "schema_name" : "user_name";
		
		query += "use " + source.quoteName(databaseName) + "; ";
		query += ("select o.name, ");
		query += (ownerFunction + "(o.uid), ");
		query += ("o.crdate, o.id ");
		// The table is also qualified with the database, so the query reads that database's
		// sysobjects apart from the leading use.
		query += ("from " + source.quoteName(databaseName) + ".dbo.sysobjects o ");
		// Keeps objects with IsDefault set and names not starting with #, and requires bit 0x0800
		// of category to be clear.
		query += ("where OBJECTPROPERTY(o.id, N'IsDefault') = 1 and o.name not like N'#%%' and category & 0x0800 = 0 ");
		query += ("order by o.name");
		return query;	}
	
	@Override
	public final ScriptNode mapRow(ResultSet set)
	{
		String defaultName = null;
		String schema = null;
		try
		{
			defaultName = set.getString(1);
			schema = set.getString(2);		}
		catch (Exception e)
		{
			// A failure on either column clears both, so a half-read row is skipped instead of
			// getting a wrong schema.
			schema = null;
			defaultName = null;
		}
		if (defaultName == null)
		{
			return null;
		}
		// Names the profile rejects for the Defaults kind yield null and no child node.
		if (source.acceptsObject("Defaults", defaultName))
		{
			return new MSDefaultNode(source, sourceConnection, databaseName, schema, defaultName);
		}
		return null;	}
	
	@Override
	public final TableModel createTableModel()
	{
		
		// The grid lists this database's objects via ObjectQueries, with null as the last
		// argument, independent of getScript's result.
		return new ConnDefaultsTableModel(ObjectQueries.listObjects(source, sourceConnection, databaseName, null));
	}
}
