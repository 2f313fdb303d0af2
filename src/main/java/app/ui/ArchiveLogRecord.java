package app.ui;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One row of Oracle's V$ARCHIVED_LOG. Change numbers, times, thread and sequence stay as the
 * strings read; owner holds the creating process (CREATOR).
 */
public final class ArchiveLogRecord
{
    public String name;
    public String owner;
    public String thread;
    public String sequence;
    public String firstChange;
    public String firstTime;
    public String nextChange;
    public String nextTime;
    public BigDecimal blocks;
    public BigDecimal blockSize;
    public String archived;
    public Timestamp completionTime;
    public String archivalThread;

    public ArchiveLogRecord(String name)
    {
        this.name = name;
    }
}
