/*
 * Immutable description of a result column's type and attributes, plus two static lookups that map
 * a value class to a sample SQL literal and to a display pattern. Each of the three constructors
 * fills a different subset of the attributes and gives the rest false or empty-string defaults.
 * Both lookups match on the exact fully qualified class name.
 */
package app.ui;

/**
 * Every field is final, so an instance cannot change after construction; the constructors differ
 * only in which attributes the caller supplies.
 */
public final class ColumnType implements Cloneable {
    public final Class javaType;
    public final int sqlType;
    public final int scale;
    public final Class precisionType;
    public final boolean nullable;
    public final boolean signed;
    public final boolean readOnly;
    public final boolean searchable;
    public final boolean autoIncrement;
    public final boolean caseSensitive;
    /**
     * The catalog, schema and table names are empty strings, not null, when built through either
     * of the shorter constructors.
     */
    public final String catalogName;
    public final String schemaName2;
    public final String tableName2;

    /**
     * Minimal form: signed, readOnly, searchable, autoIncrement and caseSensitive are all false,
     * and all three name fields are empty strings.
     */
    public ColumnType(Class javaType, int sqlType, boolean nullable, int scale, Class precisionType) {
        this.javaType = javaType;
        this.sqlType = sqlType;
        this.scale = scale;
        this.precisionType = precisionType;
        this.nullable = nullable;
        this.signed = false;
        this.readOnly = false;
        this.searchable = false;
        this.autoIncrement = false;
        this.caseSensitive = false;
        this.catalogName = "";
        this.schemaName2 = "";
        this.tableName2 = "";
    }

    /**
     * This is the only constructor that takes catalog, schema and table names; autoIncrement and
     * caseSensitive are still fixed at false here whatever the caller knows about the column.
     */
    public ColumnType(Class javaType, int sqlType, boolean nullable, boolean signed, boolean readOnly, boolean searchable, String catalogName, String schemaName2,
            String tableName2, int scale, Class precisionType) {
        this.javaType = javaType;
        this.sqlType = sqlType;
        this.scale = scale;
        this.precisionType = precisionType;
        this.nullable = nullable;
        this.signed = signed;
        this.readOnly = readOnly;
        this.searchable = searchable;
        this.autoIncrement = false;
        this.caseSensitive = false;
        this.catalogName = catalogName;
        this.schemaName2 = schemaName2;
        this.tableName2 = tableName2;
    }

    /**
     * This is the only constructor that sets autoIncrement and caseSensitive; signed, readOnly and
     * searchable stay false and the names stay empty.
     */
    public ColumnType(Class javaType, int sqlType, boolean nullable, boolean autoIncrement, boolean caseSensitive, int scale, Class precisionType) {
        this.javaType = javaType;
        this.sqlType = sqlType;
        this.scale = scale;
        this.precisionType = precisionType;
        this.nullable = nullable;
        this.signed = false;
        this.readOnly = false;
        this.searchable = false;
        this.autoIncrement = autoIncrement;
        this.caseSensitive = caseSensitive;
        this.catalogName = "";
        this.schemaName2 = "";
        this.tableName2 = "";
    }

    /**
     * Compares Class.getName() against a fixed list, so only these exact classes match. A
     * subclass, or a primitive such as int.class (whose name is "int"), falls through to null. All
     * numeric wrappers give 0, String gives a quoted dash, and Boolean gives false.
     */
    public static String getSampleLiteral(Class type) {
        // A null class yields null rather than throwing.
        if (type == null)
            return null;
        else {
            String literal = null;
            if (type.getName().equals("java.lang.Short"))
                literal = "0";
            else if (type.getName().equals("java.lang.Integer"))
                literal = "0";
            else if (type.getName().equals("java.lang.Long"))
                literal = "0";
            else if (type.getName().equals("java.lang.Double"))
                literal = "0";
            else if (type.getName().equals("java.lang.Float"))
                literal = "0";
            else if (type.getName().equals("java.math.BigInteger"))
                literal = "0";
            else if (type.getName().equals("java.math.BigDecimal"))
                literal = "0";
            else if (type.getName().equals("java.lang.String"))
                literal = "'-'";
            else if (type.getName().equals("java.sql.Date"))
                literal = "'2005-01-01'";
            else if (type.getName().equals("java.sql.Time"))
                literal = "'12:00:00 AM'";
            else if (type.getName().equals("java.sql.Timestamp"))
                literal = "'2005-01-01 12:00:00 AM'";
            else if (type.getName().equals("java.lang.Boolean"))
                literal = "false";

            // Still null here for any class not listed above.
            return literal;
        }
    }

    /**
     * Integral types get patterns with no fraction digits, while Double, Float and BigDecimal get
     * two fixed decimal places. String, Boolean and the java.sql date and time types get
     * descriptive text rather than a numeric pattern. Lookup is by exact class name, as in
     * getSampleLiteral.
     */
    public static String getFormatPattern(Class type) {
        if (type == null)
            return null;
        else {
            String pattern = null;
            if (type.getName().equals("java.lang.Short"))
                pattern = "##0";
            else if (type.getName().equals("java.lang.Integer"))
                pattern = "###0";
            else if (type.getName().equals("java.lang.Long"))
                pattern = "###0";
            else if (type.getName().equals("java.lang.Double"))
                pattern = "###0.00";
            else if (type.getName().equals("java.lang.Float"))
                pattern = "###0.00";
            else if (type.getName().equals("java.math.BigInteger"))
                pattern = "###0";
            else if (type.getName().equals("java.math.BigDecimal"))
                pattern = "###0.00";
            else if (type.getName().equals("java.lang.String"))
                pattern = "String Value";
            else if (type.getName().equals("java.sql.Date"))
                pattern = "YYYY-MM-DD";
            else if (type.getName().equals("java.sql.Time"))
                pattern = "HH12:MI:SS PM";
            else if (type.getName().equals("java.sql.Timestamp"))
                pattern = "YYYY-MM-DD HH12:MI:SS PM";
            else if (type.getName().equals("java.lang.Boolean"))
                pattern = "false";

            // Null for unlisted classes, including primitives.
            return pattern;
        }
    }
}
