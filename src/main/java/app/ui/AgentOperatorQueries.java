/*
 * Reads SQL Server Agent operators from msdb..sysoperators into AgentOperator objects, and fills
 * an operator's alert and job lists from the sp_help_notification and sp_help_operator_jobs
 * procedures. listOperators and findOperator both go through queryOperators, which returns every
 * operator when given a null name and only the named one otherwise. Each method only queries when
 * the profile is enabled and is SQL Server. Each method prints any SQLException and goes on, so
 * callers see an empty or partial result rather than an error. The connection belongs to the
 * caller: only statements and result sets are closed here.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class AgentOperatorQueries
{

    /**
     * Lists every row of msdb..sysoperators. The result is empty rather than null when the profile
     * is disabled, is not SQL Server, or the query fails.
     */
    public static ArrayList listOperators(ServerProfile connectioninfo, Connection connection)
    {
        return queryOperators(connectioninfo, connection, null);
    }

    /**
     * Returns the first operator whose name matches, or null when none does. If several rows share
     * the name, only the first row the server returns is used.
     */
    public static AgentOperator findOperator(ServerProfile connectioninfo, Connection connection, String operatorName)
    {
        ArrayList arraylist = queryOperators(connectioninfo, connection, operatorName);
        AgentOperator agentoperator = null;
        if(arraylist != null && arraylist.size() != 0)
            agentoperator = (AgentOperator)arraylist.get(0);
        return agentoperator;
    }

    /**
     * A null operatorName lists all operators; otherwise the query is filtered by name. Never
     * returns null.
     */
    private static ArrayList queryOperators(ServerProfile connectioninfo, Connection connection, String operatorName)
    {
        ArrayList arraylist = new ArrayList();
        // Disabled and non-SQL Server profiles skip the query and yield an empty list.
        if(connectioninfo.isDisabled())
            return arraylist;
        if(!connectioninfo.isSqlServer())
            return arraylist;
        Statement statement = null;
        ResultSet resultset = null;
        try
        {
            statement = connection.createStatement();
            String sql = "";
            sql = sql + "select  id, name, enabled, email_address, last_email_date, last_email_time, ";
            sql = sql + "pager_address, last_pager_date, last_pager_time, weekday_pager_start_time, ";
            sql = sql + "weekday_pager_end_time, saturday_pager_start_time, saturday_pager_end_time, ";
            sql = sql + "sunday_pager_start_time, sunday_pager_end_time, pager_days, netsend_address, ";
            sql = sql + "last_netsend_date, last_netsend_time, category_id ";
            sql = sql + "from msdb..sysoperators ";
            // The name goes through SqlQuoting.escape, with the single quote as the quote
            // character, before being placed inside the quoted literal. Only a null name gives the
            // unfiltered list.
            if(operatorName != null)
                sql = sql + "where name = '" + SqlQuoting.escape(operatorName, '\'') + "'";
            for(resultset = statement.executeQuery(sql); resultset.next();)
            {
                // Each row becomes a new operator. The date columns fill lastEmail, lastPage and
                // lastNetSend, and id, enabled and the pager times are kept as the strings the
                // driver returns.
                AgentOperator agentoperator = new AgentOperator("");
                agentoperator.id = resultset.getString("id");
                agentoperator.name = resultset.getString("name");
                agentoperator.enabled = resultset.getString("enabled");
                agentoperator.emailAddress = resultset.getString("email_address");
                agentoperator.lastEmail = resultset.getString("last_email_date");
                resultset.getString("last_email_time");
                agentoperator.pagerAddress = resultset.getString("pager_address");
                agentoperator.lastPage = resultset.getString("last_pager_date");
                resultset.getString("last_pager_time");
                agentoperator.weekdayPagerStartTime = resultset.getString("weekday_pager_start_time");
                agentoperator.weekdayPagerEndTime = resultset.getString("weekday_pager_end_time");
                agentoperator.saturdayPagerStartTime = resultset.getString("saturday_pager_start_time");
                agentoperator.saturdayPagerEndTime = resultset.getString("saturday_pager_end_time");
                agentoperator.sundayPagerStartTime = resultset.getString("sunday_pager_start_time");
                agentoperator.sundayPagerEndTime = resultset.getString("sunday_pager_end_time");
                agentoperator.pagerDays = resultset.getString("pager_days");
                agentoperator.netsendAddress = resultset.getString("netsend_address");
                agentoperator.lastNetSend = resultset.getString("last_netsend_date");
                resultset.getString("last_netsend_time");
                resultset.getString("category_id");
                arraylist.add(agentoperator);
            }

        }
        catch(SQLException sqlexception)
        {
            // Rows added before the failure stay in the list, so a caller may get a partial result
            // with no sign of the error beyond the printed stack trace.
            sqlexception.printStackTrace();
            return arraylist;
        }
        finally
        {
            // Only the result set and statement are closed here; the caller's connection stays
            // open. Errors while closing are ignored.
            try
            {
                if(resultset != null)
                    resultset.close();
                if(statement != null)
                    statement.close();
            }
            catch(SQLException _ex) { }
        }
        return arraylist;
    }

    /**
     * Appends the operator's alerts to agentoperator.entries and returns the same object. It is
     * returned unchanged when the connection is disabled or not SQL Server.
     */
    public static AgentOperator loadAlerts(ServerProfile connectioninfo, Connection connection, AgentOperator agentoperator)
    {
        if(!connectioninfo.isDisabled())
        {
            if(!connectioninfo.isSqlServer())
                return agentoperator;
            Statement statement = null;
            ResultSet resultset = null;
            try
            {
                // Each call appends to entries without clearing it, so calling this twice on the
                // same operator lists every alert twice.
                statement = connection.createStatement();
                String sql = "";
                sql = sql + "msdb..sp_help_notification @object_type = N'ALERTS', ";
                sql = sql + "@name = N'" + SqlQuoting.escape(agentoperator.name, '\'') + "', @enum_type = N'all', @notification_method = 7";
                for(resultset = statement.executeQuery(sql); resultset.next();)
                {
                    // ObjectNameParts serves as a plain holder here. catalog holds the alert name,
                    // and schema, name and remarks hold the use_email, use_pager and use_netsend
                    // values as strings.
                    ObjectNameParts objectnameparts = new ObjectNameParts();
                    resultset.getString("alert_id");
                    objectnameparts.catalog = resultset.getString("alert_name");
                    objectnameparts.schema = resultset.getString("use_email");
                    objectnameparts.name = resultset.getString("use_pager");
                    objectnameparts.remarks = resultset.getString("use_netsend");
                    resultset.getString("has_email");
                    resultset.getString("has_pager");
                    resultset.getString("has_netsend");
                    agentoperator.entries.add(objectnameparts);
                }

            }
            catch(SQLException sqlexception)
            {
                // On failure, entries keeps the rows read before the error, and the operator is
                // still returned.
                sqlexception.printStackTrace();
            }
            finally
            {
                try
                {
                    if(resultset != null)
                        resultset.close();
                    if(statement != null)
                        statement.close();
                }
                catch(SQLException _ex) { }
            }
            return agentoperator;
        }
        return agentoperator;
    }

    /**
     * Appends the jobs that notify this operator to agentoperator.records. Non-SQL-Server or disabled
     * connections leave it unchanged.
     */
    public static AgentOperator loadJobs(ServerProfile connectioninfo, Connection connection, AgentOperator agentoperator)
    {
        if(!connectioninfo.isDisabled())
        {
            if(!connectioninfo.isSqlServer())
                return agentoperator;
            Statement statement = null;
            ResultSet resultset = null;
            try
            {
                // As with alerts, records is appended to and not cleared, so repeated calls list
                // each job again.
                statement = connection.createStatement();
                String sql = "";
                sql = sql + "msdb..sp_help_operator_jobs @operator_name = N'" + SqlQuoting.escape(agentoperator.name, '\'') + "'";
                for(resultset = statement.executeQuery(sql); resultset.next();)
                {
                    // DataRecord fields are repurposed. name is the job name, owner the email
                    // notify level, type the net send notify level and date the page notify level.
                    DataRecord datarecord = new DataRecord();
                    resultset.getString("job_id");
                    datarecord.name = resultset.getString("name");
                    datarecord.owner = resultset.getString("notify_level_email");
                    datarecord.type = resultset.getString("notify_level_netsend");
                    datarecord.date = resultset.getString("notify_level_page");
                    agentoperator.records.add(datarecord);
                }

            }
            catch(SQLException sqlexception)
            {
                sqlexception.printStackTrace();
            }
            finally
            {
                try
                {
                    if(resultset != null)
                        resultset.close();
                    if(statement != null)
                        statement.close();
                }
                catch(SQLException _ex) { }
            }
            return agentoperator;
        }
        return agentoperator;
    }
}
