/*
 * A table definition record that adds an extra name, an owner and a status string, with the status
 * starting as VALID.
 */
package app.ui;

public final class ObjectStatus extends TableDef
        implements Cloneable {

    public String extraName = "";
    public String owner = "";
    public String status = "VALID";

    public ObjectStatus(String product, String displayName, String sourceData) {
        super(product, displayName, sourceData);
    }
}
