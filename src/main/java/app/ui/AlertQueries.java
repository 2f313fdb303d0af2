/*
 * Reads SQL Server Agent alerts and the operators they notify from msdb, using the sp_help_alert
 * and sp_help_notification procedures. listAlerts and findAlert both go through queryAlerts, which
 * turns each result row into an AlertInfo. findAlert passes a name to narrow the result and keeps
 * the first row. loadOperators is a separate call that fills the operators list of an existing
 * AlertInfo by its name. Each method opens its own Statement and closes it, with its result set,
 * in a finally block.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * This class is responsible for loading alert information and assigned operators.
 */
public final class AlertQueries {
	
    /**
     * Gets a list of alerts registered for the current connection.
     * @param connectionInfo The current connection information.
     * @param connection The current connection.
     * @return A list of the current connections registered alerts.
     */
	public static ArrayList listAlerts(ServerProfile connectionInfo, Connection connection) {
		// A null name selects the unfiltered sp_help_alert call in queryAlerts, so every alert is
		// listed.
		return queryAlerts(connectionInfo, connection, null);
    }
	
	/**
     * Finds a match for an alert by name.
     * @param connectionInfo The current connection information.
     * @param connection The current connection.
     * @param alertName The name of the alert to find.
     * @return The alert record.
     */
	public static AlertInfo findAlert(ServerProfile connectionInfo, Connection connection, String alertName) {
        AlertInfo alert;
               
        // An empty list makes findAlert return null. That happens with a skipped profile, no match
        // or a failed query.
        ArrayList alerts = queryAlerts(connectionInfo, connection, alertName);
        
        if (alerts == null || alerts.size() == 0) {
        	alert = null;
        } else {
            alert = (AlertInfo)alerts.get(0);
        }
        
        return alert;
    }
	
	/**
	 * Always returns a new list. Rows read before a SQLException stay in it, because the exception
	 * is only printed.
	 */
	private static ArrayList queryAlerts(ServerProfile connectionInfo, Connection connection, String alertName) {
		ArrayList alerts;
		
		Statement statement;
		ResultSet rset;
		
		alerts = new ArrayList();
		
        // Restricted profiles and servers that are not SQL Server get the empty list and no query
        // runs, since msdb belongs to SQL Server.
        if (connectionInfo.isRestricted() || !connectionInfo.isSqlServer()) {
        	return alerts;
        }
        
        statement = null;
        rset = null;
        
        try {
            statement = connection.createStatement();
             
            String sql;
             
            // The query text differs depending on whether we want to
            // list all the alerts or have findAlert() give us one row
            sql = "";
             
            // With no name, the bare call lists every alert. With a name, the name passes through
            // SqlQuoting.escape with the single-quote character and is sent as one quoted
            // argument.
            if (alertName == null) {
                 sql += "exec msdb..sp_help_alert";
            }
            else {
                 sql += "exec msdb..sp_help_alert ";
                 sql += "'" + SqlQuoting.escape(alertName, '\'') + "'";
            }
            
            rset = statement.executeQuery(sql);
            
            while (true) {
                if (!rset.next()) {           
                    break;
                }
                
                // Every column is read with getString, so dates, times, counts and flags reach
                // AlertInfo as text. The empty-string constructor argument is overwritten from the
                // row.
                AlertInfo alert = new AlertInfo("");
                 
                alert.id = rset.getString("id");
                alert.name = rset.getString("name");
                rset.getString("event_source");
                rset.getString("event_category_id");
                rset.getString("event_id");
                alert.messageId = rset.getString("message_id");
                alert.severity = rset.getString("severity");
                alert.enabled = rset.getString("enabled");
                alert.delayBetweenResponses = rset.getString("delay_between_responses");
                alert.lastOccurrenceDate = rset.getString("last_occurrence_date");
                alert.lastOccurrenceTime = rset.getString("last_occurrence_time");
                alert.lastResponseDate = rset.getString("last_response_date");
                alert.lastResponseTime = rset.getString("last_response_time");
                alert.notificationMessage = rset.getString("notification_message");
                alert.includeEventDescriptionIn = rset.getString("include_event_description");
                alert.databaseName = rset.getString("database_name");
                alert.eventDescriptionKeyword = rset.getString("event_description_keyword");
                alert.occurrenceCount = rset.getString("occurrence_count");
                alert.countResetDate = rset.getString("count_reset_date");
                alert.countResetTime = rset.getString("count_reset_time");
                rset.getString("job_id");
                alert.jobName = rset.getString("job_name");
                rset.getString("has_notification");
                rset.getString("flags");
           
                alert.performanceCondition = rset.getString("performance_condition");
                alert.categoryName = rset.getString("category_name");
                alert.type = rset.getString("type");
                    
                alerts.add(alert);
            }
        }
        catch (SQLException sqle) {
            // The failure is only printed and no dialog is shown, unlike loadOperators. The caller
            // still gets the list, which may be partial.
            sqle.printStackTrace();
        }
        finally {
            // Errors from close are swallowed, so they cannot stop the list being returned.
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
		
		return alerts;
	}
    
	/**
     * Loads operators for a given alert.
     * @param connectionInfo The current connection information.
     * @param connection The current connection.
     * @param alert The current alert.
     * @return A structure of the current alert.
     */ 
    public static AlertInfo loadOperators(ServerProfile connectionInfo, Connection connection, AlertInfo alert) {
        // The skip rule is the same as in queryAlerts: the alert comes back unchanged and no query
        // runs.
        if (connectionInfo.isRestricted() || !connectionInfo.isSqlServer()) {
        	return alert;
        }
        
        Statement statement = null;
        ResultSet rset = null;
        
        try {
            statement = connection.createStatement();
             
            String sql = "";
             
            // A named-parameter call with N-prefixed literals; the alert name is escaped with
            // SqlQuoting.escape before it goes between the quotes.
            sql += "msdb..sp_help_notification ";
            sql += "@object_type = N'OPERATORS', ";
            sql += "@name = N'" + SqlQuoting.escape(alert.name, '\'') + "', ";
            sql += "@enum_type = N'all', ";
            sql += "@notification_method = 7";
            
            rset = statement.executeQuery(sql);
            
            while (true) {
                if (!rset.next()) {
                    break;
                }
                
                // ObjectLocator serves as a holder: catalog gets the operator name, and schema,
                // name and kind get the use_email, use_pager and use_netsend values as strings.
                ObjectLocator op = new ObjectLocator();
                 
                rset.getString("operator_id");
                op.catalog = rset.getString("operator_name");
                op.schema = rset.getString("use_email");
                op.name = rset.getString("use_pager");
                op.kind = rset.getString("use_netsend");
                rset.getString("has_email");
                rset.getString("has_pager");
                rset.getString("has_netsend");
                    
                // alert.operators is never cleared, so loading twice into the same alert adds each
                // operator again.
                alert.operators.add(op);
            }
        }
        catch (SQLException sqle) {
            sqle.printStackTrace();
            // A failure here also shows an error dialog with no parent window that names the
            // alert. Operators added before the failure stay in the list.
            OptionDialogs.showMessage(null, "Could not load the operators of alert " + alert.name + ": " + sqle.getMessage(), "Alert", JOptionPane.ERROR_MESSAGE);
        }
        finally {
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
        
        return alert;
    }
}
