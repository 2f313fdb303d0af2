/*
 * Table model for per-file I/O figures. The constructor declares ten columns with a header, width
 * and value class, then passes the row list to setRows, and getCellValue maps each column index to
 * one field of a NumericOptions row.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class TablespaceFileIoTableModel extends app.ui.SizeUnitTableModel {
    public TablespaceFileIoTableModel(ArrayList list) {
        addColumn(new app.ui.ValueColumn("Tablespace", 100, String.class));
        addColumn(new app.ui.ValueColumn("Filename", 120, String.class));
        addColumn(new app.ui.ValueColumn("Path", 180, String.class));
        addColumn(new app.ui.ValueColumn("Phy Reads", 80, BigDecimal.class));
        addColumn(new app.ui.ValueColumn("Phy Blk Read", 95, BigDecimal.class));
        addColumn(new app.ui.ValueColumn("Read Pct", 80, BigDecimal.class));
        addColumn(new app.ui.ValueColumn("Phy Writes", 80, BigDecimal.class));
        addColumn(new app.ui.ValueColumn("Phy Blk Write", 95, BigDecimal.class));
        addColumn(new app.ui.ValueColumn("Write Pct", 80, BigDecimal.class));
        addColumn(new app.ui.ValueColumn("Avg IO Time", 95, BigDecimal.class));
        setRows(list);
    }

    @Override
    public final Object getCellValue(Object obj, int i) {
        // This cast sits outside the try, so a row that is not a NumericOptions throws
        // ClassCastException instead of returning null.
        Object fileInfo = (app.ui.NumericOptions) obj;
        if (fileInfo != null) {
            try {
                if (i == 0)
                    return ((app.ui.NumericOptions) (fileInfo)).schemaName;
                if (i == 1)
                    return ((app.ui.NumericOptions) (fileInfo)).ownerName;
                if (i == 2)
                    return ((app.ui.NumericOptions) (fileInfo)).typeName;
                if (i == 3)
                    return ((app.ui.NumericOptions) (fileInfo)).startValue;
                if (i == 4)
                    return ((app.ui.NumericOptions) (fileInfo)).incrementValue;
                if (i == 5)
                    return ((app.ui.NumericOptions) (fileInfo)).minValue;
                if (i == 6)
                    return ((app.ui.NumericOptions) (fileInfo)).maxValue;
                if (i == 7)
                    return ((app.ui.NumericOptions) (fileInfo)).cacheSize;
                if (i == 8)
                    return ((app.ui.NumericOptions) (fileInfo)).lastValue;
                if (i == 9)
                    return ((app.ui.NumericOptions) (fileInfo)).scale;
            } catch (Exception _ex) {
            }
        }

        return null;
    }
}
