package app.ui;

import java.util.ArrayList;

/**
 * One SQL Server Agent alert as listed by msdb..sp_help_alert. Values stay as the strings read;
 * the numeric ones start at the defaults of msdb..sp_add_alert, so a new alert builds a valid add
 * script. operators holds the operators it notifies (ObjectLocator rows).
 */
public final class AlertInfo
{
    public String id;
    public String name;
    public String type;
    public String messageId = "0";
    public String severity = "0";
    public String enabled = "1";
    public String delayBetweenResponses = "0";
    public String includeEventDescriptionIn = "5";
    public String notificationMessage;
    public String databaseName;
    public String eventDescriptionKeyword;
    public String jobName;
    public String performanceCondition;
    public String categoryName;
    public String occurrenceCount;
    public String countResetDate;
    public String countResetTime;
    public String lastOccurrenceDate;
    public String lastOccurrenceTime;
    public String lastResponseDate;
    public String lastResponseTime;

    public ArrayList operators = new ArrayList();

    public AlertInfo(String name)
    {
        this.name = name;
    }
}
