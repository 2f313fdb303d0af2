package app.ui;

/**
 * A rule: where it lives, the table it is bound to (empty where the catalog gives none) and its
 * definition text. The owner starts as the schema it was read from.
 */
public final class RuleInfo
    extends ObjectNameInfo
    implements Cloneable
{
    public String database;
    public String schema;
    public String owner;
    public String name;
    public String tableName;
    public String definition;

    public RuleInfo(String database, String schema, String name, String tableName, String definition)
    {
        this.database = database;
        this.schema = schema;
        this.owner = schema;
        this.name = name;
        this.tableName = tableName;
        this.definition = definition;
    }

    /**
     * The rule name, qualified with its schema when qualified is true, and quoted with
     * startQuote and endQuote when given.
     */
    public final String buildName(ServerProfile ci, boolean qualified, String startQuote, String endQuote)
    {
        return buildQualifiedName(ci, qualified, startQuote, endQuote, this.schema, this.name);
    }
}
