package app.ui;

/**
 * Name holder for a database object. status starts as VALID.
 */
public final class ObjectTypeInfo
    extends ObjectNameInfo
    implements Cloneable
{
    public String objectName;
    public String ownerName;
    public String schemaName;
    public String type;
    public String subtype;

    public String status = "VALID";

    public ObjectTypeInfo(String schemaName, String objectName,
        String ownerName)
    {
        this.schemaName = schemaName;
        this.objectName = objectName;
        this.ownerName = ownerName;
    }

    /**
     * Qualifies objectName with ownerName, not schemaName, using the given quote strings.
     */
    public String generateSql(ServerProfile connInfo, String startQuote,
        String endQuote)
    {
        return buildQualifiedName(connInfo, false, startQuote, endQuote,
            objectName, ownerName);
    }
}
