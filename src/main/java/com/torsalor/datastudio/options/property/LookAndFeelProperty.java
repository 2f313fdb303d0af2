/*
 * Wraps one look-and-feel string as an editable property-sheet entry in the "Appearance" category,
 * with a fixed name, display name and description. getValue and toString both return the stored
 * string. setValue takes a String, another instance of this class, or any other object through its
 * toString. equals compares the stored string with the other object's toString, which for this
 * class is that object's stored string.
 */
package com.torsalor.datastudio.options.property;

import com.l2fprod.common.propertysheet.DefaultProperty;

public class LookAndFeelProperty extends DefaultProperty {

    private String lookAndFeel;

    public LookAndFeelProperty(String value) {
        this.lookAndFeel = value;
    }

    public String getName() {
        return "LookAndFeel";
    }

    public String getDisplayName() {
        return "Look and Feel";
    }

    public String getShortDescription() {
        return "Look and Feel of the application";
    }

    /**
     * Reports this class itself as the property type, not String.
     */
    public Class getType() {
        return getClass();
    }

    public Object getValue() {
        return lookAndFeel;
    }

    /**
     * For an instance of this class, its stored string is copied rather than the instance being
     * kept.
     */
    public void setValue(Object value) {
        if (value instanceof String) {
            lookAndFeel = (String) value;
        } else if (value instanceof LookAndFeelProperty) {
            lookAndFeel = (String) ((LookAndFeelProperty) value).getValue();
        } else {
            lookAndFeel = value.toString();
        }
    }

    public boolean isEditable() {
        return true;
    }

    public String getCategory() {
        return "Appearance";
    }

    public String toString() {
        return lookAndFeel;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof LookAndFeelProperty)) {
            return false;
        }
        // For example, two properties both holding "Metal" are equal, while a plain String "Metal"
        // is not, because the instanceof check above rejects it.
        if (lookAndFeel.equals(obj.toString())) {
            return true;
        } else {
            return false;
        }
    }


}
