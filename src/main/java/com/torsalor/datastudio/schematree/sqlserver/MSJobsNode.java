/*
 * Folder listing server-level agent jobs, so its database name is empty. getScript runs
 * sp_help_job from msdb, and mapRow makes a job node from each row's third column. The table view
 * instead loads jobs through AgentJobLoader.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.JobsTableModel;
import app.ui.ScriptNode;
import app.ui.AgentJobLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSJobsNode extends SchemaFolderList
{
	public MSJobsNode(ServerProfile connInfo, Connection connection)
	{
		super(
			"Jobs",
			null,
			Color.black,
			"TREE_CONN_JOBSFOLDER",
			"TREE_CONN_JOBSFOLDER",
			connInfo,
			connection,
			""
		);
	}

	@Override
	public final String toString()
	{
		return "Jobs";
	}

	@Override
	public final String getScript()
	{
		return "exec msdb..sp_help_job";
	}

	@Override
	public final boolean isExpandable()
	{
		// Always reports itself expandable, whether or not any jobs exist.
		return true;
	}

	@Override
	public final ScriptNode mapRow(ResultSet rs)
	{
		String jobName = null;

		try
		{
			// Only the job name is read; a null value or a failed read drops the row.
			jobName = rs.getString(3);
		} 
		catch (Exception e)
		{
			jobName = null;
		}

		if (jobName == null) return null;

		return new MSJobNode(source, connection, jobName);
	}

	@Override
	public final TableModel createTableModel()
	{
		ArrayList dbObj = AgentJobLoader.loadJobs(source, sourceConnection);
		return new JobsTableModel(dbObj);
	}
}
