/*
 * Table model that shows one ProfileSettings object per row across twenty fixed columns. Columns 2
 * to 4 hold memory figures, which are passed through the base class's scaleToUnit, so they follow
 * the size unit chosen in SizeUnitTableModel. Changing the unit or the divisor goes first to the
 * base class and then relabels those same three columns, so the headers match the scaled values.
 * Every other column returns the row's field unchanged.
 */
package app.ui;

import java.util.ArrayList;

final public class CacheStatsTableModel extends SizeUnitTableModel 
{
    public CacheStatsTableModel(ArrayList list)
    {
        super();
        // The order of these addColumn calls fixes each column's index, and getCellValue relies on
        // it: for example "Persistent Mem" is added fourth, so it is index 3. Adding or moving a
        // column means renumbering the branches in getCellValue and the indices in
        // hideNumericColumns.
        addColumn(new ValueColumn("Sql", 180, java.lang.String.class, false));
        addColumn(new ValueColumn("Parsing User", 100, java.lang.String.class, false));
        addColumn(new ValueColumn("Sharable Mem", 120, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Persistent Mem", 120, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Runtime Mem", 120, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Sort", 50, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Executions", 75, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Parse Calls", 75, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Module", 85, java.lang.String.class, false));
        addColumn(new ValueColumn("Buffer Gets", 75, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Disk Reads", 75, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Version Count", 90, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Users Opening", 90, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Loads", 75, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("First Time Load", 125, java.lang.String.class, false));
        addColumn(new ValueColumn("Address", 80, java.lang.String.class, false));
        addColumn(new ValueColumn("Hash Value", 80, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Rows Processed", 100, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Command Type", 90, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Optimizer", 85, java.lang.String.class, false));

        // Rows are set only after all twenty columns exist, so the base model sees the full column
        // set when the data arrives.
        setRows(list);
    }

    public final void setUnitDivisor(int divisor)
    {
        super.setUnitDivisor(divisor);
        // The base call runs first so that the labels applied next reflect the new divisor.
        hideNumericColumns();
    }

    public final void setUnit(String unit)
    {
        super.setUnit(unit);
        // Same order as setUnitDivisor: store the unit in the base, then relabel the memory
        // columns.
        hideNumericColumns();
    }

    /**
     * Applies the base class's unit label to columns 2, 3 and 4, which are "Sharable Mem",
     * "Persistent Mem" and "Runtime Mem". These are exactly the columns that getCellValue scales.
     */
    private final void hideNumericColumns()
    {
        setColumnUnitLabel(2);
        setColumnUnitLabel(3);
        setColumnUnitLabel(4);
    }

    /**
     * Maps a column index to one field of the row. A null row gives null. A row that is not a
     * ProfileSettings fails the cast, and the outer catch prints the trace and returns null. An
     * index of 20 or above matches no branch and also yields null.
     */
    public final Object getCellValue(Object row, int column)
    {
        Object value = null;
        ProfileSettings prof;
        try
        {
            if ( (prof = (ProfileSettings)row) == null )
                return value;
    
            if ( column == 0 )
                value = prof.sqlText;
            else if ( column == 1 )
                value = prof.userName;
            else if ( column == 2 )
            {
                // The scaling failure is caught here, so a bad memory figure blanks only this cell
                // instead of reaching the outer catch.
                try
                {
                    value = scaleToUnit(prof.sharableMem);
                }
                catch(Exception e)
                {
                    value = null;
                }
            }
            else if ( column == 3 )
            {
                try
                {
                	value = scaleToUnit(prof.persistentMem);
                }
                catch(Exception e)
                {
                    value = null;
                }
            }
            else if ( column == 4 )
            {
                try
                {
                	value = scaleToUnit(prof.runtimeMem);
                }
                catch(Exception e)
                {
                    value = null;
                }
            }
            else if ( column == 5 )
                value = prof.sorts;
            else if ( column == 6 )
                value = prof.executions;
            else if ( column == 7 )
                value = prof.parseCalls;
            else if ( column == 8 )
                value = prof.module;
            else if ( column == 9 )
                value = prof.bufferGets;
            else if ( column == 10 )
                value = prof.diskReads;
            else if ( column == 11 )
                value = prof.versionCount;
            else if ( column == 12 )
                value = prof.usersOpening;
            else if ( column == 13 )
                value = prof.loads;
            else if ( column == 14 )
                value = prof.firstLoadTime;
            else if ( column == 15 )
                value = prof.address;
            else if ( column == 16 )
                value = prof.hashValue;
            else if ( column == 17 )
                value = prof.rowsProcessed;
            else if ( column == 18 )
                value = prof.commandType;
            else if ( column == 19 )
                value = prof.optimizerMode;
        }
        catch(Exception e)
        {
            // Prints the trace and falls through, so the cell shows whatever value held when the
            // exception occurred, normally null.
            e.printStackTrace();
        }

        return value;
    }
}
