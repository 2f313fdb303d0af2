/*
 * Leaf tree node for one SQL Server Agent job, labelled by the job name and holding the profile
 * and connection it was created with. It offers no table model.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSJobNode extends ScriptNode
{
	public final ServerProfile serverConfig;
	public Connection connection;
	public String jobName = "";

	public MSJobNode(
		ServerProfile connInfo,
		Connection connection,
		String name
	) {
		super(
			name,
			null,
			Color.black,
			"TREE_CONN_JOBS",
			"TREE_CONN_JOBS",
			null
		);

		this.serverConfig = connInfo;
		this.connection = connection;
		this.jobName = name;
	}

	@Override
	public final String toString()
	{
		return jobName;
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
