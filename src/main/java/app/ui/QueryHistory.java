/*
 * Keeps a history of executed SQL both on disk and in a shared table model, with the newest entry
 * in row 0. Each entry is a pair of files in the history directory, named by its millisecond
 * timestamp: a .hdr properties file with the connection type, statement count and time, and a .sql
 * file with the text. addEntry writes a pair, then inserts and trims the table; removeEntry drops
 * a row and deletes its pair. All public methods synchronize on the class, and the history dialog
 * is created once and reused.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

public final class QueryHistory {
    /**
     * Row layout is Timestamp, server type, Integer statement count, SQL text, matching the four
     * column names set below.
     */
    private static ResultTableModel entries = null;
    
    private static HistoryDialog historyDialog = null;
    
    static {
        String[] columns = new String[4];
        columns[0] = "Date";
        columns[1] = "Server Type";
        columns[2] = "# Stmts";
        columns[3] = "SQL Statement";
        
        entries = new ResultTableModel(columns, new ArrayList());
        
        // Runs once, when the class is first used, so the history directory setting must be
        // available by then; a missing directory leaves the model empty.
        loadFromDisk();
    }
    
    public synchronized static void show(final MainFrame desktop) {
        if (historyDialog == null) {
            historyDialog = new HistoryDialog(desktop);
            
            Properties p = AppConfig.getSettings();
            historyDialog.loadBounds(p, "historyframe");
        }
        
        historyDialog.show();
    }
    
    public synchronized static void hide() {
        if (historyDialog == null) {
            return;
        }
        
        Properties p = AppConfig.getSettings();
        // Bounds are saved under the same "historyframe" key that show loads from. The field is
        // not cleared after dispose, so the next show reuses this dialog without reloading bounds.
        historyDialog.saveBounds(p, "historyframe");
        AppConfig.setSettings(p);
        
        historyDialog.setVisible(false);
        historyDialog.dispose();
    }
    
    public synchronized static void addEntry(String serverType, int stmtCount, String sql, Long timestamp) {
        // -1 means no limit; otherwise an entry with more statements than the limit is not
        // recorded, e.g. a limit of 5 and a stmtCount of 7 return here.
        if (getMaxStatementLength() != -1) {
            if (stmtCount > getMaxStatementLength()) {
                return;
            }
        }
        
        String baseDir = AppConfig.getHistoryDir();
        File dir = new File(baseDir);
        // Nothing is recorded, on disk or in the table, when the history directory does not exist.
        if (!dir.exists()) {
            return;
        }
        
        Date d = new Date();
        Timestamp stmtTime = null;
        if (timestamp == null) {
            stmtTime = new Timestamp(d.getTime());
        } else {
            stmtTime = new Timestamp(timestamp.longValue());
        }
        
        // The millisecond value is both the file name stem and STMT_TIME, which lets removeEntry
        // find the files again from the row's Timestamp. An entry in the same millisecond as an
        // existing one reuses and overwrites that pair.
        final String timeString = String.valueOf(stmtTime.getTime());
        
        final String headerFileName = timeString + ".hdr";
        final String stmtFileName = timeString + ".sql";
        
        File headerFile = new File(dir, headerFileName);
        File stmtFile = new File(dir, stmtFileName);
        
        try {
            headerFile.createNewFile();
            stmtFile.createNewFile();
            
            FileOutputStream hfs = new FileOutputStream(headerFile);
            FileOutputStream sfs = null;
            try {
                sfs = new FileOutputStream(stmtFile);
                
                Properties props = new Properties();
                props.setProperty("CONNECTION_TYPE", serverType);
                props.setProperty("STMT_NO", String.valueOf(stmtCount));
                props.setProperty("STMT_TIME", timeString);
                
                // The SQL bytes use the platform default charset, which loadFromDisk also uses to
                // decode them.
                props.store(hfs, "");
                
                sfs.write(sql.getBytes());
            } finally {
                try {
                    hfs.close();
                } finally {
                    if (sfs != null) sfs.close();
                }
            }
        }
        catch (Exception E) {
            // On any failure the row is not added, though files already created stay in the
            // directory.
            E.printStackTrace();
            return;
        }
        
        ArrayList newEntry = new ArrayList();
        newEntry.add(stmtTime);
        newEntry.add(serverType);
        newEntry.add(new Integer(stmtCount));
        newEntry.add(sql);
        
        entries.insertRow(newEntry, 0);
        
        // trim list to maxEntries
        if (getMaxEntries() != -1) {
            if (entries.rowCount() > getMaxEntries()) {
                int newSize = entries.rowCount();
                int maxSize = getMaxEntries();
                int diff = newSize - maxSize;
                
                for (int a=0; a<diff; a++) {
                    // The inner loop alone removes rows from the end, where the oldest are, until
                    // the count fits; e.g. a limit of 5 with 6 rows removes row 5 and deletes its
                    // files.
                    while (entries.rowCount() > getMaxEntries()) {
                        removeEntry(entries.rowCount()-1);
                    }
                }
            }
        }
        
    }
    
    private synchronized static void loadFromDisk() {
        String baseDir = AppConfig.getHistoryDir();
        File dir = new File(baseDir);
        if (!dir.exists()) return;
        
        File[] children = dir.listFiles();
        
        // order given history
        final TreeSet sorter = new TreeSet(new Comparator() {
            // Sorts header time stems ascending, and the set drops duplicate stems; non-Long
            // values compare below Longs, though only Longs are added.
            public final int compare(Object O1, Object O2) {
                if (!(O1 instanceof Long) && !(O2 instanceof Long)) return 0;
                if (!(O1 instanceof Long) && (O2 instanceof Long)) return -1;
                if ((O1 instanceof Long) && !(O2 instanceof Long)) return 1;
                
                Long currTime = (Long)O1;
                Long compTime = (Long)O2;
                
                long lDiff = currTime.longValue() - compTime.longValue();
                if (lDiff == 0) return 0;
                else if (lDiff < 0) return -1;
                else return 1;
            }
        });
        
        if (children != null) {
            for (int a=0; a<children.length; a++) {
                File currFile = children[a];
                if (currFile == null) continue;
                
                // Only .hdr names with a numeric stem count, e.g. "123.hdr"; a name like
                // "notes.hdr" fails the parse and is skipped.
                if (currFile.getName().endsWith(".hdr")) {
                    Long value = null;
                    try {
                        value = Long.valueOf(currFile.getName().substring(0, currFile.getName().length()-4));
                    } catch (Exception E) {}
                    if (value != null) sorter.add(value);
                }
            }
        }
        
        Iterator i = sorter.iterator();
        
        // Stems arrive oldest first and each is inserted at row 0, so the newest ends up in row 0.
        while (i.hasNext()) {
            boolean hadError = false;
            Long currentEntry = (Long)i.next();
            File headerFile = new File(dir, currentEntry.toString() + ".hdr");
            File contentFile = null;
            Properties headerProp = new Properties();
            
            try {
                FileInputStream iStream = new FileInputStream(headerFile);
                try {
                    headerProp.load(iStream);
                } finally {
                    iStream.close();
                }
            } catch (Exception E) {
                hadError = true;
            }
            
            String connectionType =
            headerProp.getProperty("CONNECTION_TYPE", "");
            String stmtCount =
            headerProp.getProperty("STMT_NO", "");
            String stmtTime =
            headerProp.getProperty("STMT_TIME", "");
            
            long time = 0;
            int stmts = 0;
            
            try {
                // A header missing either key yields "", whose parse fails and marks the entry as
                // an error.
                stmts = Integer.valueOf(stmtCount).intValue();
                time = Long.valueOf(stmtTime).longValue();
            } catch (Exception E) {
                hadError = true;
            }
            
            contentFile = new File(dir, currentEntry + ".sql");
            // The buffer is sized to the file's length and filled with a single read; a missing
            // .sql file gives length 0 and a FileNotFoundException, which marks an error.
            byte[] fileValue = new byte[(int)contentFile.length()];
            
            try {
                FileInputStream contentStream =
                new FileInputStream(contentFile);
                
                try {
                    contentStream.read(fileValue);
                } finally {
                    contentStream.close();
                }
            } catch (IOException E) {
                hadError = true;
            }
            
            String sql = new String(fileValue);
            
            if (!hadError) {
                ArrayList newEntry = new ArrayList();
                // The row time comes from STMT_TIME in the header, not from the file name.
                newEntry.add(new Timestamp(time));
                newEntry.add(connectionType);
                newEntry.add(new Integer(stmts));
                newEntry.add(sql);
                
                entries.insertRow(newEntry, 0);
            }
        }
    }
    
    public synchronized static void removeEntry(int index) {
        // The row's Timestamp milliseconds rebuild the file stem; both deletes are attempted, and
        // a missing file does not throw.
        ArrayList row = (ArrayList)entries.removeRow(index);
        Timestamp timestamp = (Timestamp)row.get(0);
        String fileName = String.valueOf(timestamp.getTime());
        
        String baseDir = AppConfig.getHistoryDir();
        File dir = new File(baseDir);
        
        File headerFile = new File(dir, fileName + ".hdr");
        File stmtFile = new File(dir, fileName + ".sql");
        
        headerFile.delete();
        stmtFile.delete();
    }
    
    public synchronized static void clearAll() {
        // Removes from the last index down, so earlier indices stay valid while rows are deleted.
        for (int z = entries.rowCount() - 1; z >= 0; z--) {
            removeEntry(z);
        }
    }
    
    public synchronized static ResultTableModel getEntries() {
        return entries;
    }
    
    private static int getMaxEntries() {
        int value = 0;
        Properties p = AppConfig.getSettings();
        // A missing setting means 5 entries, an unparsable one means 200, and -1 turns trimming
        // off.
        String maxEntries = p.getProperty("history.maxHistory", "5");
        try {
            value = Integer.parseInt(maxEntries);
        } catch (Exception E) {
            value = 200;
        }
        return value;
    }
    
    private static int getMaxStatementLength() {
        int value = 0;
        Properties p = AppConfig.getSettings();
        // A missing setting means a limit of 5 statements; an unparsable one gives -1, which
        // addEntry treats as no limit.
        String maxStmtLen = p.getProperty("history.maxStmt", "5");
        try {
            value = Integer.parseInt(maxStmtLen);
        } catch (Exception E) {
            value = -1;
        }
        return value;
    }
}
