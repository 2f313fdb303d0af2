/*
 * Shows a list of RollbackSession rows as a seven-column table of text values: segment, session
 * id, serial, OS user, user name, start time and status.
 */
package app.ui;

import java.util.ArrayList;

public final class RollbackSegTableModel extends AbstractJobTableModelBase {

    /**
     * The order of the addColumn calls fixes the indices 0 to 6 that getCellValue matches by
     * number, so both must change together.
     */
    public RollbackSegTableModel(ArrayList rollbackSessions) {

        ValueColumn segment = new ValueColumn("Rollback Seg", 90, java.lang.String.class, false);
        addColumn(segment);

        ValueColumn sid = new ValueColumn("Session ID", 80, java.lang.String.class, false);
        addColumn(sid);

        ValueColumn serial = new ValueColumn("Serial #", 80, java.lang.String.class, false);
        addColumn(serial);

        ValueColumn os = new ValueColumn("OS User", 120, java.lang.String.class, false);
        addColumn(os);

        ValueColumn oracle = new ValueColumn("Oracle User", 90, java.lang.String.class, false);
        addColumn(oracle);

        ValueColumn start = new ValueColumn("Start Time", 100, java.lang.String.class, false);
        addColumn(start);

        ValueColumn status = new ValueColumn("Status", 90, java.lang.String.class, false);
        addColumn(status);

        // The given list becomes the table's rows only after all seven columns have been added.
        setRows(rollbackSessions);
    }

    @Override
    public final Object getCellValue(Object row, int columnIndex) {

        // The empty string is returned for a null row or an index outside 0 to 6. A non-null row
        // that is not a RollbackSession fails the cast.
        Object rc = "";

        Object sourceObjectForRow = row;
        RollbackSession o = (RollbackSession) sourceObjectForRow;

        if (o != null) {
            if (columnIndex == 0) {
                rc = o.segmentName;
            } else if (columnIndex == 1) {
                rc = o.sid;
            } else if (columnIndex == 2) {
                rc = o.serial;
            } else if (columnIndex == 3) {
                rc = o.osUser;
            } else if (columnIndex == 4) {
                rc = o.userName;
            } else if (columnIndex == 5) {
                rc = o.startTime;
            } else if (columnIndex == 6) {
                rc = o.status;
            }
        }
        return rc;
    }

}
