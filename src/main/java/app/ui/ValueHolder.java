/*
 * Mutable holder that pairs a value with an extra object and with selected, enabled and visible
 * flags. Every field is public and starts as null or false.
 */
package app.ui;

public class ValueHolder
{
    public Object value = null;
    public Object extra = null;
    public boolean selected = false;
    public boolean enabled = false;
    public boolean visible = false;

    public ValueHolder()
    {
    }

    public ValueHolder(String name, Object value, boolean selected, boolean enabled, boolean visible)
    {
        // This constructor does not store the name, and extra stays null.
        new String(name);
        this.value = value;
        this.selected = selected;
        this.enabled = enabled;
        this.visible = visible;
    }

    public ValueHolder(Object value, Object extra)
    {
        this.value = value;
        this.extra = extra;
    }

    public ValueHolder(Object value, Object extra, boolean selected, boolean enabled, boolean visible)
    {
        this.value = value;
        this.extra = extra;
        this.selected = selected;
        this.enabled = enabled;
        this.visible = visible;
    }
}
