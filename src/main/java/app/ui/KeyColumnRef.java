package app.ui;

/**
 * One column of a key, constraint or index: the schema and table it belongs to, and the column
 * name in value. A grid row that was added but not filled in has a blank value.
 */
public final class KeyColumnRef
{
    public String schema;
    public String table;
    public String value;

    public KeyColumnRef(String schema, String table, String value)
    {
        this.schema = schema;
        this.table = table;
        this.value = value;
    }

    /**
     * Whether no column name was given: value is null, empty or only blanks.
     */
    public final boolean isBlank()
    {
        return value == null || value.trim().length() == 0;
    }

    public final KeyColumnRef copy()
    {
        return new KeyColumnRef(schema, table, value);
    }

    /**
     * The column name for a script, wrapped in the open and close quotes, e.g. "[", "]" and "ID"
     * give "[ID]". A null open quote gives the bare name.
     */
    public final String resolve(String openQuote, String closeQuote)
    {
        return ObjectNameInfo.joinName(openQuote, closeQuote, value);
    }
}
