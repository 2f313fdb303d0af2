/*
 * Holds catalog, schema, name and remarks as public fields, each starting as an empty string.
 */
package app.ui;

public final class ObjectNameParts {
    
    public String  catalog = "";
    public String  schema  = "";
    public String  name    = "";
    public String  remarks = "";


    public ObjectNameParts() {
            }
    }
