/*
 * Table model for a grid of seven columns: a text label followed by six numeric values. Each row
 * object is a NumericStats, and getCellValue picks one of its fields by column index.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class LatchStatisticsTableModel extends AbstractJobTableModelBase { 
    
    /**
     * Column positions set here are the indexes getCellValue switches on, so reordering these
     * calls requires reordering its cases.
     */
    public LatchStatisticsTableModel(ArrayList rows) {

        addColumn(new ValueColumn("Latch Statistic", 180, String.class, false));
        addColumn(new ValueColumn("Simple Gets", 85, BigDecimal.class, false));
        addColumn(new ValueColumn("Simple Gets Ratio", 100, BigDecimal.class, false));
        addColumn(new ValueColumn("Spin Gets", 100, BigDecimal.class, false));
        addColumn(new ValueColumn("Spin Gets Ratio", 100, BigDecimal.class, false));
        addColumn(new ValueColumn("Sleep Gets", 100, BigDecimal.class, false));
        addColumn(new ValueColumn("Sleep Gets Ratio", 100, BigDecimal.class, false));
        this.setRows(rows);
        
    }

    @Override
    public final Object getCellValue(Object obj, int col) {

        // A row that is not a NumericStats throws ClassCastException here; a null row yields null
        // for every column.
        NumericStats rec = (NumericStats)obj;

        Object ret = null;
        if (rec != null) {

            // For example col 3 returns rec.cost; an index outside 0 to 6 falls to the default and
            // returns null.
            switch (col)
            {
                case 0:
                    ret = rec.label;
                    break;
                case 1:
                    ret = rec.estimatedRows;
                    break;
                case 2:
                    ret = rec.totalCost;
                    break;
                case 3:
                    ret = rec.cost;
                    break;
                case 4:
                    ret = rec.width;
                    break;
                case 5:
                    ret = rec.startupCost;
                    break;
                case 6:
                    ret = rec.time;
                    break;
                default:
                    ;
            }

        }
        return ret;

    }
    
    
    
}
