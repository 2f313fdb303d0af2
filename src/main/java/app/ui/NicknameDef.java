package app.ui;

/**
 * A DB2 nickname: its own owner and name, the server it reaches through (separator, written
 * between the quotes after FOR) and the remote schema and table it stands for.
 */
public final class NicknameDef extends ObjectNameInfo
{
    public String owner;
    public String name;
    public String separator;
    public String remoteSchema;
    public String remoteTable;

    /**
     * The nickname's own name, qualified with its owner when qualified is true.
     */
    public final String qualifiedName(ServerProfile info, boolean qualified, String startQuote, String endQuote)
    {
        return buildQualifiedName(info, qualified, startQuote, endQuote, owner, name);
    }

    /**
     * The remote table's name, qualified with the remote schema when qualified is true.
     */
    public final String baseName(ServerProfile info, boolean qualified, String startQuote, String endQuote)
    {
        return buildQualifiedName(info, qualified, startQuote, endQuote, remoteSchema, remoteTable);
    }
}
