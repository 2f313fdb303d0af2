/*
 * Table model that shows history entries, each a StringTriple, as two read-only text columns. The
 * SQL column comes from the triple's third field and Last Loaded from its first.
 */
package app.ui;

import java.util.ArrayList;

public final class HistoryTableModel extends AbstractJobTableModelBase
{
    // Constructors

    public HistoryTableModel(ArrayList items)
    {
        super();
        addColumn(new ValueColumn("SQL", 235, String.class, false));
        addColumn(new ValueColumn("Last Loaded", 120, String.class, false));
        setRows(items);
    }

    // AbstractJobTableModelBase

    @Override
    public final Object getCellValue(Object row, int column)
    {
        StringTriple historyItem = null;
        String value = null;

        // Get the history item from the row
        historyItem = (StringTriple)row;

        // A null row gives null for every column.
        if (historyItem == null)
            return value;

        // Determine the value from the column
        switch (column)
        {
            case 0:
                value = historyItem.third;
                break;
            case 1:
                value = historyItem.first;
                break;
            // Columns other than 0 and 1 return null, and the triple's second field is never
            // shown.
            default:;
        }
        return value;
    }
}
