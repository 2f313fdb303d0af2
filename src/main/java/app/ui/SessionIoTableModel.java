/*
 * Shows a list of SessionInfo sessions as an eleven-column read-only grid: six text columns that
 * identify the session, then five BigDecimal I/O counters. The constructor adds the columns and
 * passes the list to setRows. getCellValue then maps each column index to one SessionInfo field,
 * so the two must keep the same order.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Session statistics grid: one row per SessionInfo session with its I/O counters.
 */
public final class SessionIoTableModel extends AbstractJobTableModelBase {
    /**
     * The column order defines the indexes read in getCellValue.
     */
    public SessionIoTableModel(ArrayList sessions) {
        addColumn(new ValueColumn("SID", 60, String.class, false));
        addColumn(new ValueColumn("Serial Number", 60, String.class, false));
        addColumn(new ValueColumn("User Name", 90, String.class, false));
        addColumn(new ValueColumn("OS User", 90, String.class, false));
        addColumn(new ValueColumn("Machine", 95, String.class, false));
        addColumn(new ValueColumn("Program", 145, String.class, false));
        // Columns 6 to 10 are declared as BigDecimal to match the counter fields that getCellValue
        // returns for those indexes.
        addColumn(new ValueColumn("Physical Reads", 90, BigDecimal.class, false));
        addColumn(new ValueColumn("Block Gets", 90, BigDecimal.class, false));
        addColumn(new ValueColumn("Consistent Gets", 90, BigDecimal.class, false));
        addColumn(new ValueColumn("Block Changes", 90, BigDecimal.class, false));
        addColumn(new ValueColumn("Consistent Changes", 90, BigDecimal.class, false));
        setRows(sessions);
    }

    @Override
    public final Object getCellValue(Object row, int column) {
        // Each row is cast to SessionInfo, so a row of any other type throws ClassCastException.
        SessionInfo session = (SessionInfo) row;
        // A null row gives null in every column instead of failing.
        if (session == null)
            return null;
        switch (column) {
            case 0: return session.sid;
            case 1: return session.serial;
            case 2: return session.userName;
            case 3: return session.osUser;
            case 4: return session.machine;
            case 5: return session.program;
            case 6: return session.physicalReads;
            case 7: return session.blockGets;
            case 8: return session.consistentGets;
            case 9: return session.blockChanges;
            case 10: return session.consistentChanges;
            // Any index outside 0 to 10 gives null.
            default: return null;
        }
    }
}
