package app.ui;

import java.util.ArrayList;

/**
 * The result of one query: its columns (SizedColumn) and its rows, each an ArrayList of cell
 * values, with the time taken to read the metadata (startTime) and the rows (endTime), in
 * milliseconds.
 */
public final class QueryResultHolder {
    public ArrayList columns = new ArrayList();
    public ArrayList rows = new ArrayList();
    public long startTime = 0;
    public long endTime = 0;
    /** Set when reading stopped at the row limit before the last row. */
    public boolean truncated = false;
}
