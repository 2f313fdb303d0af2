/*
 * Table model for a grid of database sessions, with one SessionInfo per row. The constructor
 * declares twenty columns and then hands over the rows. getCellValue maps each column index to one
 * SessionInfo field, so the order of the addColumn calls and the switch cases must stay in step.
 * Every column is typed String except Logon Time, which is declared as Timestamp.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Table model for session grid.
 */

public final class SessionTableModel extends SizeUnitTableModel {
    public SessionTableModel(ArrayList aSessionList) {
        // Columns are added in the index order that getCellValue uses, from SID at 0 to Action at
        // 19.
        addColumn(new ValueColumn("SID",75,String.class,false));
        addColumn(new ValueColumn("AUDSID",75,String.class,false));
        addColumn(new ValueColumn("Client Info",90,String.class,false));
        addColumn(new ValueColumn("Command",120,String.class,false));
        addColumn(new ValueColumn("Last Call ET",75,String.class,false));
        addColumn(new ValueColumn("Lock Wait",75,String.class,false));
        // Index 6, the only Timestamp column, is filled from logonTime.
        addColumn(new ValueColumn("Logon Time",135,Timestamp.class,false));
        addColumn(new ValueColumn("Machine",95,String.class,false));
        addColumn(new ValueColumn("Module",95,String.class,false));
        addColumn(new ValueColumn("OS User",95,String.class,false));
        addColumn(new ValueColumn("PADDR",70,String.class,false));
        addColumn(new ValueColumn("Process",60,String.class,false));
        addColumn(new ValueColumn("Program",145,String.class,false));
        addColumn(new ValueColumn("Schema Name",85,String.class,false));
        addColumn(new ValueColumn("Serial Number",60,String.class,false));
        addColumn(new ValueColumn("Server",65,String.class,false));
        addColumn(new ValueColumn("Status",60,String.class,false));
        addColumn(new ValueColumn("Terminal",85,String.class,false));
        addColumn(new ValueColumn("Type",60,String.class,false));
        addColumn(new ValueColumn("Action",75,String.class,false));
        // The session list is handed over only after all the columns exist.
        setRows(aSessionList);
    }
    
    @Override
    public final Object getCellValue(Object aSource,int aColumn) {
        Object oValue = null;
        SessionInfo oSession;
        // The cast comes before the null test, so a row that is not a SessionInfo throws
        // ClassCastException.
        if ((oSession = (SessionInfo)aSource) != null) {
            switch(aColumn) {
                case 0: oValue = oSession.sid; break;
                case 1: oValue = oSession.auditSessionId; break;
                case 2: oValue = oSession.clientInfo; break;
                case 3: oValue = oSession.command; break;
                case 4: oValue = oSession.lastCallElapsed; break;
                case 5: oValue = oSession.lockWait; break;
                case 6: oValue = oSession.logonTime; break;
                case 7: oValue = oSession.machine; break;
                case 8: oValue = oSession.module; break;
                case 9: oValue = oSession.osUser; break;
                case 10: oValue = oSession.processAddress; break;
                case 11: oValue = oSession.process; break;
                case 12: oValue = oSession.program; break;
                case 13: oValue = oSession.schemaName; break;
                case 14: oValue = oSession.serial; break;
                case 15: oValue = oSession.server; break;
                case 16: oValue = oSession.status; break;
                case 17: oValue = oSession.terminal; break;
                case 18: oValue = oSession.type; break;
                case 19: oValue = oSession.action; break;
            }
        }
        return oValue;
    }
}
