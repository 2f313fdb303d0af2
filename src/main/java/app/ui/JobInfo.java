package app.ui;

import java.util.ArrayList;

/**
 * One SQL Server Agent job: its settings, its steps (FieldSet rows), its schedules (TextRecord
 * rows) and its run history (NameTriple rows). The numeric settings start at the defaults of
 * msdb..sp_add_job, so a new job builds a valid add script.
 */
public final class JobInfo
    extends ObjectNameInfo
    implements Cloneable
{
    public String name;
    public String description = "";
    public String category;
    public int categoryId = 0;
    public int enabled = 1;
    public int scheduled = 0;
    public int startStepId = 1;
    public int notifyLevelEventlog = 2;
    public int notifyLevelEmail = 0;
    public int notifyLevelNetsend = 0;
    public int notifyLevelPage = 0;
    public int deleteLevel = 0;

    public ArrayList steps = new ArrayList();
    public ArrayList records = new ArrayList();
    public ArrayList entries = new ArrayList();

    public JobInfo(String name)
    {
        this.name = name;
    }
}
