package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Loads SQL Server Agent jobs, their steps and their schedules from msdb. Restricted and non-SQL
 * Server connections are not queried.
 */
public final class AgentJobLoader {

    /**
     * Lists every job. Never returns null; on an SQL error the rows read so far are returned.
     */
    public static ArrayList loadJobs(ServerProfile connectionInfo, Connection connection) {
        return queryJobs(connectionInfo, connection, null);
    }

    /**
     * Finds one job by name, without its steps and schedules. Null when there is none.
     */
    public static JobInfo loadJob(ServerProfile connectionInfo, Connection connection, String jobName) {
        ArrayList jobs = queryJobs(connectionInfo, connection, jobName);
        return jobs.isEmpty() ? null : (JobInfo) jobs.get(0);
    }

    /**
     * Replaces the job's steps with those read from the server and returns the same job. Each step
     * is a FieldSet: id, name, subsystem, on-success action, on-failure action.
     */
    public static JobInfo loadJobSteps(ServerProfile connectionInfo, Connection connection, JobInfo job) {
        if (job == null || connectionInfo.isRestricted() || !connectionInfo.isSqlServer()) {
            return job;
        }
        PreparedStatement statement = null;
        ResultSet rset = null;
        try {
            statement = connection.prepareStatement("exec msdb..sp_help_jobstep @job_name = ?");
            statement.setString(1, job.name);
            rset = statement.executeQuery();
            job.steps.clear();
            while (rset.next()) {
                FieldSet step = new FieldSet();
                step.first = rset.getString("step_id");
                step.second = rset.getString("step_name");
                step.third = rset.getString("subsystem");
                step.fourth = rset.getString("on_success_action");
                step.fifth = rset.getString("on_fail_action");
                job.steps.add(step);
            }
        }
        catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        finally {
            close(rset, statement);
        }
        return job;
    }

    /**
     * Replaces the job's schedules with those read from the server and returns the same job. Each
     * schedule is a TextRecord: id, name, YES or NO for enabled, description.
     */
    public static JobInfo loadJobSchedules(ServerProfile connectionInfo, Connection connection, JobInfo job) {
        if (job == null || connectionInfo.isRestricted() || !connectionInfo.isSqlServer()) {
            return job;
        }
        PreparedStatement statement = null;
        ResultSet rset = null;
        try {
            statement = connection.prepareStatement(
                "exec msdb..sp_help_jobschedule @job_name = ?, @include_description = 1");
            statement.setString(1, job.name);
            rset = statement.executeQuery();
            job.records.clear();
            while (rset.next()) {
                TextRecord schedule = new TextRecord();
                schedule.first = rset.getString("schedule_id");
                schedule.second = rset.getString("schedule_name");
                schedule.third = (rset.getInt("enabled") == 1) ? "YES" : "NO";
                schedule.fourth = rset.getString("schedule_description");
                job.records.add(schedule);
            }
        }
        catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        finally {
            close(rset, statement);
        }
        return job;
    }

    /** A null name lists every job; otherwise only the job's own settings are asked for. */
    private static ArrayList queryJobs(ServerProfile connectionInfo, Connection connection, String jobName) {
        ArrayList jobs = new ArrayList();
        if (connectionInfo.isRestricted() || !connectionInfo.isSqlServer()) {
            return jobs;
        }
        PreparedStatement statement = null;
        ResultSet rset = null;
        try {
            if (jobName == null) {
                statement = connection.prepareStatement("exec msdb..sp_help_job");
            }
            else {
                statement = connection.prepareStatement(
                    "exec msdb..sp_help_job @job_name = ?, @job_aspect = N'JOB'");
                statement.setString(1, jobName);
            }
            rset = statement.executeQuery();
            while (rset.next()) {
                JobInfo job = new JobInfo(rset.getString("name"));
                job.description = rset.getString("description");
                job.category = rset.getString("category");
                job.enabled = rset.getInt("enabled");
                job.scheduled = (rset.getInt("has_schedule") > 0) ? 1 : 0;
                job.startStepId = rset.getInt("start_step_id");
                job.notifyLevelEventlog = rset.getInt("notify_level_eventlog");
                job.notifyLevelEmail = rset.getInt("notify_level_email");
                job.notifyLevelNetsend = rset.getInt("notify_level_netsend");
                job.notifyLevelPage = rset.getInt("notify_level_page");
                job.deleteLevel = rset.getInt("delete_level");
                jobs.add(job);
            }
        }
        catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        finally {
            close(rset, statement);
        }
        return jobs;
    }

    private static void close(ResultSet rset, PreparedStatement statement) {
        try {
            if (rset != null) {
                rset.close();
            }
            if (statement != null) {
                statement.close();
            }
        }
        catch (SQLException ex) {
        }
    }
}
