package app.ui;

/**
    A name-value pair.
*/
public final class MaterializedViewNameInfo extends ObjectNameInfo
    implements Cloneable
{

    /**
        Name
    */
    public String name;
    /**
        Value
    */
    public String value;

    /**
     * The owner argument is not stored; only name and value are kept.
     */
    public MaterializedViewNameInfo(String owner, String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Shallow copy of all fields; null if cloning fails.
     */
    public final MaterializedViewNameInfo copy() {
        try {
            return (MaterializedViewNameInfo) super.clone();
        }
        catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
