package app.ui;

import java.util.ArrayList;

/**
 * A package body: where it lives, its source text and its status. The created and modified times
 * come from ObjectNameInfo.
 */
public final class PackageBodyInfo
    extends ObjectNameInfo
    implements Cloneable
{
    public String database;
    public String schema;
    public String name;
    public String source;
    public String status = "";
    public ArrayList dependencies = null;

    public PackageBodyInfo(String database, String schema, String name, String source)
    {
        this.database = database;
        this.schema = schema;
        this.name = name;
        this.source = source;
    }

    /**
     * The body name, qualified with its schema when qualified is true, and quoted with
     * startQuote and endQuote when given.
     */
    public final String buildDefinition(ServerProfile ci, boolean qualified, String startQuote, String endQuote)
    {
        return buildQualifiedName(ci, qualified, startQuote, endQuote, this.schema, this.name);
    }
}
