package app.ui;

/**
 * A collection type declared AS TABLE OF an element type, as read by TableTypeLoader.
 * Length, precision and scale of the element are kept as returned, and may be null.
 */
public final class TableTypeInfo
    extends ObjectNameInfo
    implements Cloneable
{
    public String catalog;
    public String schema;
    public String name;

    public String elementSchema;
    public String elementType;
    public boolean isRef = false;
    public String typeLength;
    public String typePrecision;
    public String typeScale;

    public TableTypeInfo(String catalog, String schema, String name)
    {
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
    }

    /**
     * The type name qualified with its schema, quoted with openQuote and closeQuote when given.
     */
    public final String qualifiedName(ServerProfile info, String openQuote, String closeQuote)
    {
        return buildQualifiedName(info, true, openQuote, closeQuote, this.schema, this.name);
    }
}
