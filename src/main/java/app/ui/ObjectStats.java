package app.ui;

/**
 * All counters start at zero until set.
 */
public abstract class ObjectStats {
    public long totalBytes;
    public long usedBytes;
    public long freeBytes;
    public int fileCount;
    public int blockCount;

    public ObjectStats() {
        super();
        this.totalBytes = 0L;
        this.usedBytes = 0L;
        this.freeBytes = 0L;
        this.fileCount = 0;
        this.blockCount = 0;
    }
}
