package app.ui;

import java.sql.Timestamp;

/**
 * One sequence: where it lives, its limits and options. The dialog edits database, schema, name,
 * minimum, maximum, interval, initial, cycle, order, cache, dataType and precision, and the script
 * writer reads those. The lists and dependency nodes read the same values under other names,
 * which the constructor fills alike: catalog (database); schemaName, owner and sequenceSchema
 * (schema); objectName and sequenceName (name); minValue, maxValue, increment and initialValue
 * (minimum, maximum, interval, initial). The loader sets created and createdTime, and
 * lastModified and modifiedTime, alike; for PostgreSQL it puts the owning role in owner.
 */
public final class SequenceInfo extends ObjectNameInfo {
    public String database;
    public String catalog;
    public String schema;
    public String schemaName;
    public String owner;
    public String sequenceSchema;
    public String name;
    public String objectName;
    public String sequenceName;

    public String minimum;
    public String minValue;
    public String maximum;
    public String maxValue;
    public String interval;
    public String increment;
    public String initial;
    public String initialValue;

    public boolean cycle;
    public boolean order;
    /** Null means the server default, "0" no cache. */
    public String cache;
    public String dataType;
    public String precision;

    public Timestamp created;
    public Timestamp lastModified;

    public SequenceInfo(String database, String schema, String name, String minimum, String maximum,
            String interval, String initial, boolean cycle, String cache, boolean order) {
        this.database = this.catalog = database;
        this.schema = this.schemaName = this.owner = this.sequenceSchema = schema;
        this.name = this.objectName = this.sequenceName = name;
        this.minimum = this.minValue = minimum;
        this.maximum = this.maxValue = maximum;
        this.interval = this.increment = interval;
        this.initial = this.initialValue = initial;
        this.cycle = cycle;
        this.cache = cache;
        this.order = order;
    }

    /**
     * Shallow copy: the fields are strings, flags and timestamps. Null if clone fails.
     */
    public final SequenceInfo copy() {
        try {
            return (SequenceInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
