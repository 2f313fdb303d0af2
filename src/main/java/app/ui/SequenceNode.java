/*
 * Grant row for one sequence with two permission columns, "Select" and "Alter". When built with a
 * PrivilegeSet, reads and writes go to that set; otherwise they fall back to the base class's
 * getValue and setValue, and getSource builds a fresh PrivilegeSet from those values. copy also
 * copies the set and definition through their own copy methods.
 */
package app.ui;

import javax.swing.Icon;

public final class SequenceNode extends ColumnSpec {

    private PrivilegeSet sequence;
    private SequenceInfo definition;
    private String grantee;

    /**
     * Leaves sequence, definition and grantee null, so values go through the base class; unlike
     * the other constructor it sets name and schema widths to 200.
     */
    public SequenceNode() {
        values = actions;
        widths = new int[actions.length];
        nameHeader = "Sequence";
        nameWidth = 200;
        schemaWidth = 200;
    }

    public SequenceNode(final SequenceInfo definition, final PrivilegeSet sequence, final String grantee) {
        super(definition.schemaName, definition.name);
        values = actions;
        widths = new int[actions.length];
        nameHeader = "Sequence";

        this.grantee = grantee;
        this.definition = definition;
        this.sequence = sequence;
    }

    @Override
    public final Icon getIcon() {
        return IconLoader.getIcon("TREE_CONN_SEQUENCES");
    }

    @Override
    public final int getValue(final int col) {
        int code = 0;

        // With a set present, columns other than 0 and 1 return 0.
        if (sequence == null)
            return super.getValue(col);

        switch (col) {
            case 0:
                code = sequence.select;
                break;
            case 1:
                code = sequence.alter;
                break;
        }

        return code;
    }

    @Override
    public final void setValue(final int col, final int code) {
        if (sequence == null) {
            super.setValue(col, code);
            return;
        }

        switch (col) {
            case 0:
                this.sequence.select = code;
                break;
            case 1:
                this.sequence.alter = code;
                break;
        }
    }

    @Override
    public final PrivilegeSet getSource() {
        final PrivilegeSet privs;

        if (sequence != null) {
            // The existing set itself is returned, after linking it to the definition.
            sequence.owner = definition;
            return sequence;
        }

        // Built with "Sequences" as its third argument; select and alter come from columns 0 and 1
        // held by the base class.
        privs = new PrivilegeSet(definition.name, definition.schemaName, "Sequences", this.grantee);
        privs.select = super.getValue(0);
        privs.alter = super.getValue(1);
        privs.owner = definition;

        return privs;
    }

    @Override
    public final ColumnSpec copy() {
        SequenceNode node = null;

        try
        {
            // If the base copy or either inner copy throws, the trace is printed and null or a
            // partly copied node is returned.
            node = (SequenceNode) super.copy();
            if (sequence != null)
                node.sequence = sequence.copy();
            if (definition != null)
                node.definition = definition.copy();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return node;
    }

    private static final String[] actions = {"Select", "Alter"};
}
