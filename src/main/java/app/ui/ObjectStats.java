/*
 * Abstract base holding per-object counters for server requests, bytes used, wait time and
 * modified and selected rows, all starting at zero.
 */
package app.ui;

public abstract class ObjectStats {
    public long serverRequestCount;
    public long usedBytes;
    public long serverWaitTime;
    public int modifiedRowCount;
    public int selectedRowCount;

    public ObjectStats() {
        super();
        this.serverRequestCount = 0L;
        this.usedBytes = 0L;
        this.serverWaitTime = 0L;
        this.modifiedRowCount = 0;
        this.selectedRowCount = 0;
    }
}
