package app.ui;

/**
 * A collection type declared AS VARRAY(maxSize) OF an element type, as read by
 * CollectionTypeLoader and edited in ArrayTypeDialog. Length, precision and scale of the element
 * are kept as returned, and may be null.
 */
public final class ArrayTypeInfo
    extends ObjectNameInfo
    implements Cloneable
{
    public String database;
    public String schema;
    public String name;

    public String maxSize;
    public String elementTypeOwner;
    public String elementType;
    public boolean isRef = false;
    public String length;
    public String precision;
    public String scale;

    public ArrayTypeInfo(String database, String schema, String name)
    {
        this.database = database;
        this.schema = schema;
        this.name = name;
    }

    /**
     * The type name qualified with its schema, quoted with openQuote and closeQuote when given.
     */
    public final String getQualifiedName(ServerProfile info, String openQuote, String closeQuote)
    {
        return buildQualifiedName(info, true, openQuote, closeQuote, this.schema, this.name);
    }

    /**
     * A field-by-field copy, so the dialog can change it and still compare with the original.
     */
    public final ArrayTypeInfo copy()
    {
        try
        {
            return (ArrayTypeInfo) clone();
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
    }
}
