/*
 * Two-column table of property names and values, where each row is a list holding the name at
 * index 0 and the value at index 1.
 */
package app.ui;

import java.util.ArrayList;

public final class PropertiesTableModel extends AbstractJobTableModelBase
{
    public PropertiesTableModel(ArrayList data)
    {
        super();
        addColumn(new ValueColumn("Property", 125, String.class, false));
        addColumn(new ValueColumn("Value", 300, String.class, false));
        setRows(data);
    }

    /**
     * Returns null for a null row or any column other than 0 or 1; a row list with fewer than two
     * entries throws from get.
     */
    public final Object getCellValue(Object row, int col)
    {
        ArrayList r = (ArrayList) row;

        if (r != null)
        {
            if (col == 0)
            {
                return r.get(0);
            }
            else if (col == 1)
            {
                return r.get(1);
            }
        }

        return null;
    }
}
