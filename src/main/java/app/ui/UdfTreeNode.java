/*
 * Represents a user-defined function as a row with Execute and References permission columns. When
 * built with a PrivilegeSet, both values are read and written directly on that set; otherwise the
 * inherited getValue and setValue hold them. getSource returns the stored set or builds a new one
 * from those values, always with the definition as owner. copy also copies the privilege set and
 * the definition.
 */
package app.ui;

import javax.swing.Icon;

public final class UdfTreeNode extends ColumnSpec {

    /**
     * The array order fixes the indices: 0 is Execute and 1 is References.
     */
    private static String[] TAB_NAMES = { "Execute", "References" };
    private String functionName;
    private FunctionInfo definition;
    private PrivilegeSet function;

    /**
     * Sets only the headers and widths; functionName, definition and function stay null.
     */
    public UdfTreeNode() {
        values = TAB_NAMES;
        widths = new int[TAB_NAMES.length];
        nameHeader = "Function";
        nameWidth = 350;
    }

    public UdfTreeNode(FunctionInfo def, PrivilegeSet func, String name) {
        super(def.name, def.schema);
        values = TAB_NAMES;
        widths = new int[values.length];
        nameHeader = "Function";
        schema = def.schema;
        functionName = name;
        definition = def;
        function = func;
    }

    @Override
    public final Icon getIcon() {
        return IconLoader.getIcon("TREE_CONN_UDFS");
    }

    @Override
    public final int getValue(int index) {
        int value = 0;
        if (function == null) {
            value = super.getValue(index);
        }
        else {
            // Any index other than 0 or 1 reads as 0.
            switch (index) {
                case 0: value = function.execute; break;
                case 1: value = function.references; break;
                default: value = 0; break;
            }
        }
        return value;
    }

    @Override
    public final void setValue(int index, int value) {
        if (function == null) {
            super.setValue(index, value);
        }
        else {
            // Any index other than 0 or 1 is ignored while a privilege set is present.
            switch (index) {
                case 0: function.execute = value; break;
                case 1: function.references = value; break;
            }
        }
    }

    @Override
    public final PrivilegeSet getSource() {
        if (function != null) {
            // owner is reassigned on every call, so the returned set always refers to the current
            // definition.
            function.owner = definition;
            return function;
        }
        // Without a stored set, a fresh one is built on each call, typed as a scalar function,
        // with the two values taken from the inherited storage.
        PrivilegeSet permissions = new PrivilegeSet(definition.schema, definition.name, "Functions (Scalar)", functionName);
        permissions.execute = super.getValue(0);
        permissions.references = super.getValue(1);
        permissions.owner = definition;
        return permissions;
    }

    @Override
    public final ColumnSpec copy() {
        UdfTreeNode result = null;
        // On any exception the stack trace is printed and null is returned.
        try {
            result = (UdfTreeNode) super.copy();
            if (function != null)
                result.function = function.copy();
            if (definition != null)
                result.definition = (FunctionInfo)definition.copy();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
