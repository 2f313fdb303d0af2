package app.ui;

import javax.swing.Icon;

/**
 * Procedure row in a privilege tree-table, with a single "Execute" column.
 */
public final class ProcedureTreeItem
    extends ColumnSpec
{

    // Single Execute privilege column.
    private static final String[] actionNames =
        {"Execute"};

    // Procedure name used when a fresh privilege set is built.
    private String procedureName;

    // Underlying routine metadata.
    private RoutineDef procedureInfo;

    // Privilege set backing this row, or null.
    private PrivilegeSet procedureNode;

    /** Default constructor, no procedure info. */
    public ProcedureTreeItem()
    {
        // Configures column models / labels / sizing.
        values = actionNames;
        // One width per action column, so exactly one here.
        widths =
            new int[actionNames.length];
        nameHeader = "Procedure";
        nameWidth = 300;
    }

    /**
     * Constructs a row for one routine.
     *
     * @param procedure Routine metadata.
     * @param item Privilege set backing the row, or null.
     * @param pName Procedure name used when a fresh privilege set is built.
     */
    public ProcedureTreeItem(RoutineDef procedure, PrivilegeSet item, String pName)
    {
        // The base class gets the name and the specific name, and schema is also set to the
        // specific name.
        super(procedure.name, procedure.specificName);
        values = actionNames;
        widths =
            new int[actionNames.length];
        nameHeader = "Procedure";
        schema = procedure.specificName;
        procedureName = pName;
        procedureInfo = procedure;
        procedureNode = item;
    }

    /**
     * Reports the icon to draw for this tree-table row.
     *
     * @return Icon loaded via the TREE_CONN_STOREDPROCEDURES resource name.
     */
    @Override
    public final Icon getIcon()
    {
        final Icon icon =
            IconLoader.getIcon("TREE_CONN_STOREDPROCEDURES");
        return icon;
    }

    /**
     * Returns the current grant flag for the requested action column.
     *
     * @param column Column index (0=Execute).
     * @return the flag, or 0 for other columns.
     */
    @Override
    public final int getValue(int column)
    {
        // Falls back to the base value when no node attached.
        if (procedureNode == null)
            return super.getValue(column);
        // With a privilege set attached, only column 0 is backed by it and every other column
        // reads 0.
        switch (column)
        {
        case 0:
            {
            return procedureNode.execute;
            }
        default:
            return 0;
        }
    }

    /**
     * Updates the grant flag for the requested action column.
     *
     * @param column Column index (0=Execute).
     * @param value New value.
     */
    @Override
    public final void setValue(int column, int value)
    {
        // Stash the change in base value when no node attached.
        if (procedureNode == null)
        {
            // Without a privilege set, the value is kept in the base class. getSource() later
            // reads column 0 from there.
            super.setValue(column, value);
            return;
        }
        // dispatch per column.
        switch (column)
        {
        // With a privilege set attached, a change to any other column is dropped.
        case 0:
            procedureNode.execute = value;
            break;
        }
    }

    /**
     * Returns the attached privilege set with its owner set to our metadata,
     * or, if none is attached, a fresh one tagged to the "Procedures" bucket.
     *
     * @return The attached or freshly built PrivilegeSet for this row.
     */
    @Override
    public final PrivilegeSet getSource()
    {
        // Use attached node when present.
        if (procedureNode != null)
        {
            final PrivilegeSet ret = procedureNode;
            // The attached instance itself is returned, and its owner is overwritten with this
            // row's routine on every call.
            ret.owner = procedureInfo;
            return ret;
        }
        // Build fresh node from row values.
        PrivilegeSet ret1 =
            new PrivilegeSet(procedureInfo.specificName, procedureInfo.name, "Procedures", procedureName);
        // Each call builds a new set from the base value of column 0. Changes made afterwards do
        // not reach an earlier returned set.
        ret1.execute = super.getValue(0);
        ret1.owner = procedureInfo;
        return ret1;
    }

    /**
     * Copies this row, deep-copying the attached privilege set and routine metadata.
     *
     * @return The copy.
     */
    @Override
    public final ColumnSpec copy()
    {
        ProcedureTreeItem item = null;
        try
        {
            // On any exception the trace is printed and item is returned as far as it got. It is
            // null if the base copy failed.
            item = (ProcedureTreeItem) super.copy();
            // Deep-copy the privilege set and routine metadata.
            if (procedureNode != null)
                item.procedureNode = procedureNode.copy();
            if (procedureInfo != null)
                item.procedureInfo = procedureInfo.copy();
        }
        catch (Exception ue)
        {
            // Prints the failure.
            ue.printStackTrace();
        }
        return item;
    }
}
