/*
 * Holds one table's row in a privilege tree-table, with eight columns from Select to Control. When
 * a PrivilegeSet was passed in, values are read from and written to it; otherwise they go to the
 * base node's own storage. getSource turns either form into a PrivilegeSet whose owner is the
 * table. copy duplicates the set and the table through their own copy methods.
 */
package app.ui;

import javax.swing.Icon;

/**
 * Tree-table row for a table with eight privilege columns. When tableState is set, values are
 * read and written there. Otherwise the base node's storage is used.
 */
public final class TableNode extends ColumnSpec {
    /**
     * The order here fixes the column indexes that getValue, setValue and getSource use.
     */
    private static final String[] PRIVILEGES = new String[] {"Select", "Insert", "Update", "Delete", "Alter", "Index",
        "References", "Control"};
    private String nodeName;
    private TableMetadata table;
    /**
     * When non-null this set is shared with whoever passed it in, so setValue changes it directly
     * and getSource stamps the table into its owner.
     */
    private PrivilegeSet tableState;

    /**
     * Empty row with no table or privilege set: only the headers are set, with the name and schema
     * columns each 150 wide.
     */
    public TableNode() {
        super("", "");
        super.values = PRIVILEGES;
        super.widths = new int[PRIVILEGES.length];
        super.nameHeader = "Table";
        super.nameWidth = 150;
        super.schemaWidth = 150;
    }

    public TableNode(TableMetadata table, PrivilegeSet tableState, String nodeName) {
        super(table.schema, table.name);
        super.values = PRIVILEGES;
        // One width per privilege column, all starting at zero.
        super.widths = new int[PRIVILEGES.length];
        super.nameHeader = "Table";
        this.nodeName = nodeName;
        this.table = table;
        this.tableState = tableState;
    }

    @Override
    public final Icon getIcon() {
        return IconLoader.getIcon("TREE_CONN_TABLES");
    }

    /**
     * Column indexes follow PRIVILEGES: 0 Select through 7 Control. Any other column reads as 0
     * and is ignored on write.
     */
    @Override
    public final int getValue(int column) {
        if (this.tableState == null)
            return super.getValue(column);
        switch (column) {
            case 0: return this.tableState.select;
            case 1: return this.tableState.insert;
            case 2: return this.tableState.update;
            case 3: return this.tableState.delete;
            case 4: return this.tableState.alter;
            case 5: return this.tableState.index;
            case 6: return this.tableState.references;
            case 7: return this.tableState.control;
            default: return 0;
        }
    }

    @Override
    public final void setValue(int column, int value) {
        if (this.tableState == null) {
            super.setValue(column, value);
            return;
        }
        switch (column) {
            case 0: this.tableState.select = value; break;
            case 1: this.tableState.insert = value; break;
            case 2: this.tableState.update = value; break;
            case 3: this.tableState.delete = value; break;
            case 4: this.tableState.alter = value; break;
            case 5: this.tableState.index = value; break;
            case 6: this.tableState.references = value; break;
            case 7: this.tableState.control = value; break;
            default: break;
        }
    }

    @Override
    public final int getLevel(int column) {
        // The Control column reports level 2; every other column keeps the base level.
        return column == 7 ? 2 : super.getLevel(column);
    }

    @Override
    public final PrivilegeSet getSource() {
        // The owner is set again on each call, so the returned set always points at this row's
        // table.
        if (this.tableState != null) {
            this.tableState.owner = this.table;
            return this.tableState;
        }
        // Without tableState a fresh set is built from the base values on each call, so later
        // edits to the row do not reach a set returned earlier.
        PrivilegeSet ps = new PrivilegeSet(this.table.name, this.table.schema, "Tables", this.nodeName);
        ps.select = super.getValue(0);
        ps.insert = super.getValue(1);
        ps.update = super.getValue(2);
        ps.delete = super.getValue(3);
        ps.alter = super.getValue(4);
        ps.index = super.getValue(5);
        ps.references = super.getValue(6);
        ps.control = super.getValue(7);
        ps.owner = this.table;
        return ps;
    }

    @Override
    public final ColumnSpec copy() {
        TableNode node = null;
        // If a copy step throws, the trace is printed and the node is returned as far as it got,
        // or null if the base copy failed.
        try {
            node = (TableNode) super.copy();
            if (this.tableState != null)
                node.tableState = this.tableState.copy();
            if (this.table != null)
                node.table = this.table.copy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return node;
    }
}
