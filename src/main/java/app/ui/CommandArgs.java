/*
 * Mutable holder for one command run. It keeps option flags, timing values, a row count, an error
 * count, collected messages, output text, the last warning or exception, and a results list.
 * Callers read and write every field directly.
 */
package app.ui;

import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.Date;

public final class CommandArgs
{
    /**
     * Auto-commit, headers and echo start on, and both lists start empty rather than null, so
     * callers can add to them at once.
     */
    public CommandArgs()
    {
        this.autoCommit = true;
        this.showHeaders = true;
        this.echoEnabled = true;
        this.startTime = null;
        this.messages = new ArrayList();
        this.statusText = "";
        this.rowCount = 0;
        this.elapsedMillis = 0;
        this.startMillis = 0;
        this.endMillis = 0;
        this.errorCount = 0;
        this.output = null;
        this.warning = null;
        this.exception = null;
        this.results = new ArrayList();
    }
    

    public boolean autoCommit;
    public boolean showHeaders;
    public boolean echoEnabled;
    public Date startTime;
    public ArrayList messages;
    public String statusText;
    public long rowCount;
    public long elapsedMillis;
    public long startMillis;
    public long endMillis;
    public long errorCount;
    public StringBuffer output;
    public SQLWarning warning;
    public Exception exception;
    
    public ArrayList results;
}
