/*
 * Holds a key, a value and an integer order as public mutable fields; copy() returns a shallow
 * clone of them, or null if cloning throws.
 */
package app.ui;

public final class NamedValue implements Cloneable {
    public NamedValue(String key, String value, int order) {
        this.order = 0;
        this.key = key;
        this.value = value;
        this.order = order;
    }

    public NamedValue copy() {
        NamedValue namedvalue = null;
        try {
            namedvalue = (NamedValue) clone();
        } catch (Exception _ex) {
        }
        return namedvalue;
    }

    public String key;
    public String value;
    public int order;
}
