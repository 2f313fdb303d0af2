/*
 * Mutable holder that pairs a column name with an int SQL type code and a Java class.
 */
package app.ui;

public final class ColumnDescriptor {
    public String name;
    public int sqlType;
    public Class javaType;
    
    public ColumnDescriptor(final String name, final int sqlType, final Class javaType) {
        super();
        this.name = name;
        this.sqlType = sqlType;
        this.javaType = javaType;
    }
}
