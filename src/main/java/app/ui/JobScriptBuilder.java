/*
 * Builds SQL Server Agent procedure calls against msdb from a JobInfo: add, update, disable,
 * delete, start and stop. Every method returns an empty string when the profile is not SQL Server.
 * Job names and descriptions go through SqlQuoting.escape with a single quote before being wrapped
 * in quotes, while numeric fields are appended as they are.
 */
package app.ui;

public final class JobScriptBuilder {

	public static String buildAddJobScript(ServerProfile connectionInfo,
			JobInfo info, String sep) {
		StringBuffer buf = new StringBuffer();
		if (connectionInfo.isSqlServer()) {
			buf.append("msdb..sp_add_job @job_name = '"
					+ SqlQuoting.escape(info.name, '\'') + "'");
			// enabled
			buf.append(sep + " , @enabled = " + info.enabled);
			// description
			buf.append(sep + " , @description = '"
					+ SqlQuoting.escape(info.description, '\'') + "'");
			// start_step_id
			buf.append(sep + " , @start_step_id = " + info.startStepId);
			// category_id
			buf.append(sep + " , @category_id = " + info.categoryId);
			// notify_level_eventlog
			buf.append(sep + " , @notify_level_eventlog = "
					+ info.notifyLevelEventlog);
			// notify_level_email
			buf.append(sep + " , @notify_level_email = "
					+ info.notifyLevelEmail);
			// notify_level_netsend
			buf.append(sep + " , @notify_level_netsend = "
					+ info.notifyLevelNetsend);
			// notify_level_page
			buf.append(sep + " , @notify_level_page = "
					+ info.notifyLevelPage);
			// delete_level
			buf.append(sep + " , @delete_level = "
					+ info.deleteLevel);
		}
		return buf.toString();
	}

	public static String buildUpdateJobScript(ServerProfile connectionInfo,
			JobInfo info, String sep) {
		StringBuffer buf = new StringBuffer();
		if (connectionInfo.isSqlServer()) {
			// Writes the literal text <new_name> as the @new_name value instead of any JobInfo
			// field, and unlike the add script it leaves out @category_id.
			buf.append("msdb..sp_update_job @job_name = '"
					+ SqlQuoting.escape(info.name, '\'') + "'");
			// new name
			buf.append(sep + " , @new_name = '<new_name>'");
			// enabled
			buf.append(sep + " , @enabled = " + info.enabled);
			// description
			buf.append(sep + " , @description = '"
					+ SqlQuoting.escape(info.description, '\'') + "'");
			// start_step_id
			buf.append(sep + " , @start_step_id = " + info.startStepId);
			// notify_level_eventlog
			buf.append(sep + " , @notify_level_eventlog = "
					+ info.notifyLevelEventlog);
			// notify_level_email
			buf.append(sep + " , @notify_level_email = "
					+ info.notifyLevelEmail);
			// notify_level_netsend
			buf.append(sep + " , @notify_level_netsend = "
					+ info.notifyLevelNetsend);
			// notify_level_page
			buf.append(sep + " , @notify_level_page = "
					+ info.notifyLevelPage);
			// delete_level
			buf.append(sep + " , @delete_level = "
					+ info.deleteLevel);
		}
		return buf.toString();
	}

	public static String buildDisableJobScript(ServerProfile connectionInfo,
			JobInfo info) {
		StringBuffer buf = new StringBuffer();
		if (connectionInfo.isSqlServer()) {
			// A single line with no separator that only sets @enabled to 0 for the named job.
			buf.append("msdb..sp_update_job @job_name = '"
					+ SqlQuoting.escape(info.name, '\'')
					+ "' , @enabled = 0");
		}
		return buf.toString();
	}

	public static String buildDeleteJobScript(ServerProfile connectionInfo,
			JobInfo info) {
		StringBuffer buf = new StringBuffer();
		if (connectionInfo.isSqlServer()) {
			// Delete, start and stop take only the escaped job name.
			buf.append("msdb..sp_delete_job @job_name = '"
					+ SqlQuoting.escape(info.name, '\'') + "'");
		}
		return buf.toString();
	}

	public static String buildStartJobScript(ServerProfile connectionInfo,
			JobInfo info) {
		StringBuffer buf = new StringBuffer();
		if (connectionInfo.isSqlServer()) {
			buf.append("msdb..sp_start_job @job_name = '"
					+ SqlQuoting.escape(info.name, '\'') + "'");
		}
		return buf.toString();
	}

	public static String buildStopJobScript(ServerProfile connectionInfo,
			JobInfo info) {
		StringBuffer buf = new StringBuffer();
		if (connectionInfo.isSqlServer()) {
			buf.append("msdb..sp_stop_job @job_name = '"
					+ SqlQuoting.escape(info.name, '\'') + "'");
		}
		return buf.toString();
	}
}
