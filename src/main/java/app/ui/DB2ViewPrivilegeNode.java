/*
 * Represents one view row in a privilege grid with five columns: Select, Insert, Update, Delete
 * and Control. When a PrivilegeSet is attached, getValue and setValue route column indexes 0 to 4
 * to its matching fields; when none is attached, the values live in the ColumnSpec base. getSource
 * turns the row back into a PrivilegeSet whose owner is the server node. copy replaces the
 * attached state and the server node with the results of their own copy() calls.
 */
package app.ui;

import javax.swing.Icon;

public final class DB2ViewPrivilegeNode extends ColumnSpec {
    /**
     * Column titles. The index of each entry is the column number used by getValue, setValue and
     * getLevel, so reordering this array would send values to the wrong fields.
     */
    private static final String[] PRIVILEGES = new String[] {"Select", "Insert", "Update", "Delete", "Control"};
    private String nodeName;
    private ObjectStatus serverNode;
    private PrivilegeSet viewsState;

    /**
     * Leaves serverNode, viewsState and nodeName null and sets fixed name and schema widths of
     * 150.
     */
    public DB2ViewPrivilegeNode() {
        super("", "");
        super.values = PRIVILEGES;
        // One width slot per privilege column, each starting at zero.
        super.widths = new int[PRIVILEGES.length];
        super.nameHeader = "View";
        super.nameWidth = 150;
        super.schemaWidth = 150;
    }

    /**
     * Takes schema and name from serverNode for the base, so serverNode must not be null. A null
     * viewsState makes the base class hold the column values instead.
     */
    public DB2ViewPrivilegeNode(ObjectStatus serverNode, PrivilegeSet viewsState, String nodeName) {
        super(serverNode.schema, serverNode.name);
        super.values = PRIVILEGES;
        super.widths = new int[PRIVILEGES.length];
        super.nameHeader = "View";
        this.nodeName = nodeName;
        this.serverNode = serverNode;
        this.viewsState = viewsState;
    }

    @Override
    public final Icon getIcon() {
        return IconLoader.getIcon("TREE_CONN_VIEWS");
    }

    @Override
    public final int getValue(int column) {
        // With no attached state, values are read from the base class storage.
        if (this.viewsState == null) {
            return super.getValue(column);
        } else {
            switch(column) {
                case 0:
                    return this.viewsState.select;
                case 1:
                    return this.viewsState.insert;
                case 2:
                    return this.viewsState.update;
                case 3:
                    return this.viewsState.delete;
                case 4:
                    return this.viewsState.control;
                // Any index outside 0 to 4 reads as 0.
                default:
                    return 0;
            }
        }
    }

    @Override
    public final void setValue(int column, int value) {
        // Writes go to the same place reads come from, so a value set here is what getValue
        // returns for that column.
        if (this.viewsState == null) {
            super.setValue(column, value);
        } else {
            // Indexes outside 0 to 4 fall through the switch and change nothing.
            switch(column) {
                case 0:
                    this.viewsState.select = value;
                    break;
                case 1:
                    this.viewsState.insert = value;
                    break;
                case 2:
                    this.viewsState.update = value;
                    break;
                case 3:
                    this.viewsState.delete = value;
                    break;
                case 4:
                    this.viewsState.control = value;
            }

        }
    }

    @Override
    public final int getLevel(int column) {
        // The Control column (index 4) reports level 2; every other column uses the base level.
        return column == 4 ? 2 : super.getLevel(column);
    }

    @Override
    public final PrivilegeSet getSource() {
        // The attached state itself is returned, not a copy, after its owner is set, so a caller
        // editing the result also changes this node.
        if (this.viewsState != null) {
            this.viewsState.owner = this.serverNode;
            return this.viewsState;
        } else {
            // Otherwise a new PrivilegeSet is built from the server node's name and schema, the
            // fixed category "Views" and nodeName, then filled from the base values of columns 0
            // to 4.
            PrivilegeSet ps;
            (ps = new PrivilegeSet(this.serverNode.name, this.serverNode.schema, "Views", this.nodeName)).select = super.getValue(0);
            ps.insert = super.getValue(1);
            ps.update = super.getValue(2);
            ps.delete = super.getValue(3);
            ps.control = super.getValue(4);
            ps.owner = this.serverNode;
            return ps;
        }
    }

    @Override
    public final ColumnSpec copy() {
        DB2ViewPrivilegeNode node = null;

        try {
            // The base copy must produce a DB2ViewPrivilegeNode for this cast to succeed; its
            // state and server node are then replaced with copies.
            node = (DB2ViewPrivilegeNode)super.copy();
            if (this.viewsState != null) {
                node.viewsState = this.viewsState.copy();
            }

            if (this.serverNode != null) {
                node.serverNode = (ObjectStatus)this.serverNode.copy();
            }
        } catch (Exception e) {
            // A failure is only printed, and the method returns whatever node was reached, which
            // is null if the base copy or the cast failed.
            e.printStackTrace();
        }

        return node;
    }
}
