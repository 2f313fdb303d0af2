package app.ui;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * The LoadResult class holds information that was loaded about an object in the schema.
 */
public final class LoadResult extends ObjectNameInfo implements Cloneable {

    /**
     * Public name fields; the constructor sets name and schema, and owner stays null until
     * assigned.
     */
    public String name;
    public String owner;
    public String schema;

    /**
     * Creates the object with the given names.
     * @param name  name of object
     * @param schema    schema or owner name
     */
    public LoadResult(String name, String schema) {
        this.name = name;
        this.schema = schema;
    }

    /**
     * Both widths start at 10, the length of the "TABLE_NAME" and "OWNER_NAME" headings, so a
     * column is never narrower than its heading. They only grow.
     */
    private int nameWidth = 10;
    private int ownerWidth = 10;
    /**
     * TreeMaps keep their keys sorted, so getColumns() and formatTable() list entries in
     * "name.schema" key order.
     */
    private TreeMap columns = new TreeMap();
    private TreeMap indexes = new TreeMap();

    public final void addColumn(TableMetadata info) {
        if (info.name.length() > this.nameWidth)
            nameWidth = info.name.length();
        // A server without schemas (MySQL) lists its tables with a null schema.
        if (info.schema != null && info.schema.length() > this.ownerWidth)
            ownerWidth = info.schema.length();
        // Widths grow before the put, so the widest name seen sets the column width even if a
        // later entry replaces this key.
        columns.put(info.name + '.' + info.schema, info);

    }

    public final void addIndex(SynonymDef index) {
        // Index keys are upper-cased on both add and lookup, so getIndex matches regardless of
        // case.
        indexes.put(index.tableName.toUpperCase() + '.' + (index.schemaName == null ? null : index.schemaName.toUpperCase()), index);
    }

    public final TableMetadata getColumn(String columnName) {
        return (TableMetadata)columns.get(columnName + '.' + schema);
    }

    public final SynonymDef getIndex(String indexName) {
        return (SynonymDef)indexes.get(indexName.toUpperCase() + '.' + (schema == null ? null : schema.toUpperCase()));
    }

    public final Collection getColumns() {
        return columns.values();
    }

    public final Collection getIndexes() {
        return indexes.values();
    }

    /**
     * Formats the list of tables into a multi-line string with each table padded and
     * left aligned.
     * @return formatted table list. Each table in its own line.
     */
    public final String formatTable() {
        String result = null;
        TableMetadata info = null;
        Iterator it = columns.values().iterator();
        // The dash row below uses the same widths. With width 10, pad("-", "-", 10) gives ten
        // dashes.
        result = " " + pad("TABLE_NAME", " ", nameWidth) + "  " + pad("OWNER_NAME", " ", ownerWidth) + "\n";
        result += " " + pad("-", "-", nameWidth) + "  " + pad("-", "-", ownerWidth) + "\n";
        while(it.hasNext()) {
            info = (TableMetadata)it.next();
            result += " " + pad(info.name, " ", nameWidth) + "  " + pad(info.schema, " ", ownerWidth) + "\n";
        }
        return result;
    }

    /**
     * Pads a string on the right using the specified text to the specified length.
     * @param result    string to be padded
     * @param padChar   text to use for padding
     * @param length    target length of the new string
     * @return  a new string filled with the specified padCharacter's to the specified length.
     */
    private static final String pad(String result, String padChar, int length) {
        if (result == null) result = "(null)";
        // A negative spaceNeeded skips the loop, so longer text is returned whole. Example:
        // pad("AB", " ", 5) gives "AB   ".
        int spaceNeeded = length - result.length();
        for(int i = 0; i < spaceNeeded; i++)
            result += padChar;
        return result;
    }

    /**
     * Creates a copy of this object.
     * @return copy of object
     */
    public final LoadResult copy() {
        // Returns null if clone() throws. Object.clone copies fields shallowly, so the copy shares
        // the column and index maps.
        LoadResult cp = null;
        try {
            cp = (LoadResult)this.clone();
        } catch(Exception e) { }
        return cp;
    }

}
