package app.ui;

/**
 * An object named by its catalog, owner and name, such as a Java source. The created and modified
 * times come from ObjectNameInfo.
 */
public final class QualifiedObjectRef extends ObjectNameInfo
{
    public String catalog;
    public String owner;
    public String objectName;

    public QualifiedObjectRef(String catalog, String owner, String objectName)
    {
        this.catalog = catalog;
        this.owner = owner;
        this.objectName = objectName;
    }
}
