/*
 * Table model whose seven columns, one String and six BigDecimal, are declared in the constructor
 * before the row list is passed to setRows. getCellValue maps one Metrics row to a cell: columns 0
 * to 6 return name, minValue, maxValue, avgValue, sumValue, stdDev and total, in that order.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A table model to encapsulate statistics for tablespace
 */
public final class TablespaceStatsModel extends SizeUnitTableModel {

    public TablespaceStatsModel(ArrayList dList) {
        addColumn(new ValueColumn("Tablespace", 100, String.class));
        addColumn(new ValueColumn("Total Blocks", 80, BigDecimal.class));
        addColumn(new ValueColumn("Empty Blocks", 80, BigDecimal.class));
        addColumn(new ValueColumn("Total # Extents", 100, BigDecimal.class));
        addColumn(new ValueColumn("Largest", 80, BigDecimal.class));
        addColumn(new ValueColumn("Smallest", 80, BigDecimal.class));
        addColumn(new ValueColumn("Average", 80, BigDecimal.class));
        setRows(dList);
    } // end constructor

    @Override
    public final Object getCellValue(Object obj, int col) {
        Metrics stats = (Metrics)obj;
        // A null row, a column outside 0-6, or an exception while reading a field gives null
        // rather than an error.
        if (stats != null) {
            try {
                if (col == 0) {
                    return stats.name;
                }
                else if (col == 1) {
                    return stats.minValue;
                }
                else if (col == 2) {
                    return stats.maxValue;
                }
                else if (col == 3) {
                    return stats.avgValue;
                }
                else if (col == 4) {
                    return stats.sumValue;
                }
                else if (col == 5) {
                    return stats.stdDev;
                }
                else if (col == 6) {
                    return stats.total;
                }
                return null;
            }
            catch (Exception ex) {
                return null;
            }
        }
        return null;
    }

}
