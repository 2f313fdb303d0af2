/*
 * Shows one storage row per ColumnStats object in eight fixed columns: three text columns followed
 * by five numeric ones. Four of the numeric columns go through the inherited scaleToUnit, and
 * those four get their unit label refreshed whenever the unit or the divisor changes. Column 6 is
 * returned as stored and keeps its label.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class StorageObjectTableModel extends SizeUnitTableModel {

    public StorageObjectTableModel(ArrayList objectList) {
        super();
        this.addColumn(new ValueColumn("Owner", 90, String.class));
        this.addColumn(new ValueColumn("Object Name", 170, String.class));
        this.addColumn(new ValueColumn("Object Type", 100, String.class));
        this.addColumn(new ValueColumn("Size", 70, BigDecimal.class));
        this.addColumn(new ValueColumn("Initial Ext", 95, BigDecimal.class));
        this.addColumn(new ValueColumn("Next Ext", 90, BigDecimal.class));
        this.addColumn(new ValueColumn("Num Ext", 70, BigDecimal.class));
        this.addColumn(new ValueColumn("Max Ext", 85, BigDecimal.class));
        setRows(objectList);
    }

    /**
     * Columns 3, 4, 5 and 7 are the ones scaled in getCellValue, so only they are relabelled;
     * setUnit below keeps the same list.
     */
    @Override
    public final void setUnitDivisor(int unitDivisor) {
        super.setUnitDivisor(unitDivisor);
        setColumnUnitLabel(3);
        setColumnUnitLabel(4);
        setColumnUnitLabel(5);
        setColumnUnitLabel(7);
    }

    @Override
    public final void setUnit(String unit) {
        super.setUnit(unit);
        setColumnUnitLabel(3);
        setColumnUnitLabel(4);
        setColumnUnitLabel(5);
        setColumnUnitLabel(7);
    }

    @Override
    public final Object getCellValue(Object rowObject, int columnIndex) {

        ColumnStats columnStats = (ColumnStats) rowObject;
        if (columnStats == null) {
            return null;
        }
        try {
            if (columnIndex == 0) {
                return columnStats.name;
            } else if (columnIndex == 1) {
                return columnStats.type;
            } else if (columnIndex == 2) {
                return columnStats.comment;
            } else if (columnIndex == 3) {
                // A failure while scaling blanks only this cell; the other cells of the row still
                // show.
                try {
                    return scaleToUnit(columnStats.minValue);
                } catch (Exception e) {
                    return null;
                }
            } else if (columnIndex == 4) {
                try {
                    return scaleToUnit(columnStats.maxValue);
                } catch (Exception e) {
                    return null;
                }
            } else if (columnIndex == 5) {
                try {
                    return scaleToUnit(columnStats.avgValue);
                } catch (Exception e) {
                    return null;
                }
            } else if (columnIndex == 6) {
                // Returned unscaled, which is why column 6 is missing from both relabel lists.
                return columnStats.sumValue;
            } else if (columnIndex == 7) {
                try {
                    return scaleToUnit(columnStats.nullCount);
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        } catch (Exception e) {
            // Ignore
        }
        return null;
    }

}
