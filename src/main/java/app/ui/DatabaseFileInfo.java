/*
 * Holds one database file's name, sizes, growth settings and location in public fields that
 * callers read and write directly, and picks a display name by profile kind.
 */
package app.ui;

import java.math.BigDecimal;

/**
    Information about a database file.
*/
public final class DatabaseFileInfo implements Cloneable {
    
    public String name;
    public BigDecimal sizeValue;
    
    public BigDecimal maxSize;
    public BigDecimal increment;
    
    public boolean autoExtend = false;
    /** AUTOEXTENSIBLE as the catalog gives it: "YES", "NO", or null when unchanged. */
    public String extension;
    public String unit = "Bytes";

    public BigDecimal totalSize;
    public BigDecimal freeSize;
    public BigDecimal usedSize;
    public String label;
    public String state;
    public String status;
    public String tablespace;
    public String type;
    public String directory;
    public String file;
    public String name1;
    public String owner;
    
    public String path;

    public DatabaseFileInfo() {
    }

    /**
     * Simple databases show file; others show path joined with directory through PathAndSqlUtil.
     */
    public final String getDisplayName(ServerProfile connInfo) {
        if (connInfo.isSimpleDb()) {
            return file;
        }
        else {
            return PathAndSqlUtil.joinPath(path, directory);
        }
    }

    /**
     * True only when path and file are both null or empty; directory and name are not checked.
     */
    public final boolean isBlank() {
        if ((path == null) || (path.length() == 0)) {
            if ((file == null) || (file.length() == 0)) {
                return true;
            }
        }
        return false;
    }
    
    public final DatabaseFileInfo copy() {
        DatabaseFileInfo elm = null;
        try {
            // Shallow clone: the copy refers to the same String and BigDecimal objects, and null
            // is returned if cloning throws.
            elm = (DatabaseFileInfo) super.clone();
        }
        catch (Exception cnse) {
        }
        return elm;
    }
}
