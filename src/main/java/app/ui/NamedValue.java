package app.ui;

public final class NamedValue implements Cloneable {
    public NamedValue(String s, String s1, int i) {
        order = 0;
        key = s;
        value = s1;
        order = i;
    }

    /**
     * Shallow clone; returns null if cloning throws.
     */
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
