/*
 * Holds catalog, schema, name and kind of a database object; each field starts as an empty string,
 * not null.
 */
package app.ui;

public final class ObjectLocator
    {
    	public String catalog = "";
        public String schema = "";
        public String name = "";
        public String kind = "";
    }
