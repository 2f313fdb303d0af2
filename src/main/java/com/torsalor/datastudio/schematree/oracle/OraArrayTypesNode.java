/*
 * Builds the "Array Types" folder for one Oracle owner. getScript lists VARRAY collection types of
 * that owner, mapRow makes an OraArrayTypeNode from each visible name, and createTableModel loads
 * the collection type details. The superclass schema is the session's current schema, which is
 * kept apart from the owner being browsed.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CollectionTypeLoader;
import app.ui.ArrayTypeTableModel;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraArrayTypesNode extends SchemaFolderList
{
	/**
	 * The schema whose types are listed; it can differ from the session's current schema held in
	 * schemaName.
	 */
	private String owner;

	public OraArrayTypesNode(ServerProfile session, Connection connection, String owner)
	{
		super("Array Types", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, connection, session.getCurrentSchema());
		this.owner = owner;
	}

	@Override
	public final String toString()
	{
		return "Array Types";
	}

	@Override
	public final String getScript()
	{
		// COLL_TYPE = 'VARYING ARRAY' leaves nested table types out of this folder.
		return "SELECT TYPE_NAME, COLL_TYPE FROM ALL_COLL_TYPES WHERE COLL_TYPE = 'VARYING ARRAY' AND OWNER = '" + owner + "'";
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet)
	{
		String arrayName = null;

		try
		{
			arrayName = (String) resultSet.getObject(1);
		}
		catch(Exception exception)
		{
			arrayName = null;
		}

		if(arrayName == null)
			return null;
		else
		{
			// A hidden name gives null; a visible one becomes a node that records the owner as its
			// schema.
			if(source.isVisible("Array Types", arrayName))
				return new OraArrayTypeNode(source, sourceConnection, owner, arrayName);
			return null;
		}
	}

	@Override
	public final TableModel createTableModel()
	{
		// Both the session schema and the owner are passed on to the loader, whose result fills
		// the model.
		return new ArrayTypeTableModel(CollectionTypeLoader.listCollectionTypes(source, sourceConnection, schemaName, owner));
	}
}
