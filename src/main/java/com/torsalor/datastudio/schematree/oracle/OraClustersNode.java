/*
 * Builds the "Clusters" folder for one Oracle owner. getScript lists cluster names from
 * SYS.ALL_CLUSTERS for that owner, mapRow makes an OraClusterNode from each visible name, and
 * createTableModel loads cluster details through OracleMetadataLoader. schemaName is the session's
 * current schema, and owner is the schema being browsed.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.OracleMetadataLoader;
import app.ui.ClusterTableModel;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraClustersNode extends SchemaFolderList
{
	private String owner;

	public OraClustersNode(ServerProfile session, Connection connection, String owner)
	{
		super("Clusters", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, connection, session.getCurrentSchema());
		this.owner = owner;
	}

	@Override
	public final String toString()
	{
		return "Clusters";
	}

	@Override
	public final String getScript()
	{
		// Only CLUSTER_NAME is selected, so mapRow reads column 1.
		return "SELECT CLUSTER_NAME FROM SYS.ALL_CLUSTERS WHERE OWNER = '" + owner + "'";
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet)
	{
		String clusterName = null;

		try
		{
			// A read or cast failure leaves the name null, and the row then yields no node.
			clusterName = (String) resultSet.getObject(1);
		}
		catch(Exception exception)
		{
			clusterName = null;
		}

		if(clusterName == null)
			return null;
		else
		{
			// A cluster hidden under "Clusters" is skipped; a shown one records the owner as its
			// schema.
			if(source.isVisible("Clusters", clusterName))
				return new OraClusterNode(source, sourceConnection, owner, clusterName);
			return null;
		}
	}

	@Override
	public final TableModel createTableModel()
	{
		// The loader receives both schemas; its result is the model's only input.
		return new ClusterTableModel(OracleMetadataLoader.listClusters(source, sourceConnection, schemaName, owner));
	}
}
