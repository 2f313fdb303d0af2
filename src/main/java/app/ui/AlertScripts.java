/*
 * Builds Transact-SQL text that calls the msdb procedures sp_add_alert, sp_update_alert and
 * sp_delete_alert from an AlertInfo. Each method checks connInfo.isSqlServer() and returns an
 * empty string for any other server, so callers get "" rather than null. Arguments are appended
 * one per line, and each line starts with a carriage return and a comma. Every text value goes
 * through SqlQuoting.escape with the single quote before it is wrapped in quotes.
 */
package app.ui;

public final class AlertScripts
{
    /**
     * Numeric and flag fields are always written. The notification message, database, keyword,
     * job, performance condition and category are written only when not null. An alert with only a
     * name and numbers therefore yields name, message id, severity, enabled, delay, the
     * description flag and the SNMP setting.
     */
    public static String createAlertScript(ServerProfile connInfo, AlertInfo alert)
    {
        StringBuffer buf = new StringBuffer();

        if (connInfo.isSqlServer())
        {
            // The N prefix makes this a Unicode literal; the database, job and category names
            // below are written without it.
            buf.append("msdb..sp_add_alert @name = N'" + SqlQuoting.escape(alert.name, '\'') + "'");
            buf.append("\r , @message_id = " + alert.messageId);
            buf.append("\r , @severity = " + alert.severity);
            buf.append("\r , @enabled = " + alert.enabled);
            buf.append("\r , @delay_between_responses = " + alert.delayBetweenResponses);

            if (alert.notificationMessage != null)
            {
                buf.append("\r , @notification_message = N'" + SqlQuoting.escape(alert.notificationMessage, '\'') + "'");
            }

            buf.append("\r , @include_event_description_in = " + alert.includeEventDescriptionIn);

            if (alert.databaseName != null)
            {
                buf.append("\r , @database_name = '" + SqlQuoting.escape(alert.databaseName, '\'') + "'");
            }

            if (alert.eventDescriptionKeyword != null)
            {
                buf.append("\r , @event_description_keyword = N'" + SqlQuoting.escape(alert.eventDescriptionKeyword, '\'') + "'");
            }

            if (alert.jobName != null)
            {
                buf.append("\r , @job_name = '" + SqlQuoting.escape(alert.jobName, '\'') + "'");
            }

            // The SNMP trap flag is always written as 0, independent of the AlertInfo.
            buf.append("\r , @raise_snmp_trap = 0");

            if (alert.performanceCondition != null)
            {
                buf.append("\r , @performance_condition = N'" + SqlQuoting.escape(alert.performanceCondition, '\'') + "'");
            }

            if (alert.categoryName != null)
            {
                buf.append("\r , @category_name = '" + SqlQuoting.escape(alert.categoryName, '\'') + "'");
            }
        }
        return buf.toString();
    }


    /**
     * Has the same shape as createAlertScript but calls sp_update_alert. It also writes the
     * occurrence count and the reset, last-occurrence and last-response date and time fields,
     * which are concatenated as raw values without quotes.
     */
    public static String alterAlertScript(ServerProfile connInfo, AlertInfo alert)
    {
        StringBuffer buf = new StringBuffer();

        if (connInfo.isSqlServer())
        {
            buf.append("msdb..sp_update_alert @name = N'" + SqlQuoting.escape(alert.name, '\'') + "'");
            buf.append("\r , @new_name = '<new_name>'");

            buf.append("\r , @enabled = " + alert.enabled);
            buf.append("\r , @message_id = " + alert.messageId);
            buf.append("\r , @severity = " + alert.severity);
            buf.append("\r , @delay_between_responses = " + alert.delayBetweenResponses);

            if (alert.notificationMessage != null)
            {
                buf.append("\r , @notification_message = N'" + SqlQuoting.escape(alert.notificationMessage, '\'') + "'");
            }

            buf.append("\r , @include_event_description_in = " + alert.includeEventDescriptionIn);

            if (alert.databaseName != null)
            {
                buf.append("\r , @database_name = '" + SqlQuoting.escape(alert.databaseName, '\'') + "'");
            }

            if (alert.eventDescriptionKeyword != null)
            {
                buf.append("\r , @event_description_keyword = N'" + SqlQuoting.escape(alert.eventDescriptionKeyword, '\'') + "'");
            }

            if (alert.jobName != null)
            {
                buf.append("\r , @job_name = '" + SqlQuoting.escape(alert.jobName, '\'') + "'");
            }

            buf.append("\r , @occurrence_count = " + alert.occurrenceCount);

            buf.append("\r , @count_reset_date = " + alert.countResetDate);
            buf.append("\r , @count_reset_time = " + alert.countResetTime);
            buf.append("\r , @last_occurrence_date = " + alert.lastOccurrenceDate);
            buf.append("\r , @last_occurrence_time = " + alert.lastOccurrenceTime);
            buf.append("\r , @last_response_date = " + alert.lastResponseDate);
            buf.append("\r , @last_response_time = " + alert.lastResponseTime);

            buf.append("\r , @raise_snmp_trap = 0");

            if (alert.performanceCondition != null)
            {
                buf.append("\r , @performance_condition = N'" + SqlQuoting.escape(alert.performanceCondition, '\'') + "'");
            }

            if (alert.categoryName != null)
            {
                buf.append("\r , @category_name = '" + SqlQuoting.escape(alert.categoryName, '\'') + "'");
            }
        }

        return buf.toString();
    }


    /**
     * Produces a single sp_delete_alert call keyed by the escaped alert name; AlertDropAction runs
     * this text after the user confirms.
     */
    public static String dropAlertScript(ServerProfile connInfo, AlertInfo alert)
    {
        StringBuffer buf = new StringBuffer();

        if (connInfo.isSqlServer())
        {
            buf.append("msdb..sp_delete_alert @name = N'" + SqlQuoting.escape(alert.name, '\'') + "'");
        }

        return buf.toString();
    }
}
