package app.ui;

import java.util.ArrayList;

/**
 * One SQL Server Agent operator as read from msdb..sysoperators. Values stay as the strings read.
 * entries holds the alerts that notify it (ObjectNameParts rows) and records the jobs that notify
 * it (DataRecord rows).
 */
public final class AgentOperator
{
    public String id;
    public String name;
    public String enabled;
    public String emailAddress;
    public String lastEmail;
    public String pagerAddress;
    public String lastPage;
    public String weekdayPagerStartTime;
    public String weekdayPagerEndTime;
    public String saturdayPagerStartTime;
    public String saturdayPagerEndTime;
    public String sundayPagerStartTime;
    public String sundayPagerEndTime;
    public String pagerDays;
    public String netsendAddress;
    public String lastNetSend;

    public ArrayList entries = new ArrayList();
    public ArrayList records = new ArrayList();

    public AgentOperator(String name)
    {
        this.name = name;
    }

    /** Operators are listed in combo boxes by name. */
    @Override
    public String toString()
    {
        return name;
    }
}
