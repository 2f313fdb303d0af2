/*
 * Table model for tablespace usage, where each row is an ObjectNode whose data supplies fourteen
 * values. The six columns 5, 6, 9, 10, 11 and 12 pass through parseToUnit, and their header unit
 * labels are refreshed whenever the unit or divisor changes. Used, Coalesced and PCT Increase are
 * wrapped as plain BigDecimal values. A missing node, missing data or failed conversion yields an
 * empty cell instead of an exception.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class TablespaceUsageTableModel extends SizeUnitTableModel {
    public TablespaceUsageTableModel(ArrayList list) {
        // The add order fixes the column indexes used in getCellValue and formatSizeColumns, from
        // 0 for Name to 13 for PCT Increase.
        this.addColumn(new ValueColumn("Name", 170, String.class));
        this.addColumn(new ValueColumn("Status", 75, String.class));
        this.addColumn(new ValueColumn("Extent Management", 75, String.class));
        this.addColumn(new ValueColumn("Contents", 75, String.class));
        this.addColumn(new ValueColumn("Logging", 75, String.class));
        this.addColumn(new ValueColumn("Size", 75, BigDecimal.class));
        this.addColumn(new ValueColumn("Free", 75, BigDecimal.class));
        this.addColumn(new ValueColumn("Used", 85, BigDecimal.class));
        this.addColumn(new ValueColumn("Coalesced", 75, BigDecimal.class));
        this.addColumn(new ValueColumn("Initial Ext", 95, BigDecimal.class));
        this.addColumn(new ValueColumn("Next Ext", 95, BigDecimal.class));
        this.addColumn(new ValueColumn("Min Ext", 85, BigDecimal.class));
        this.addColumn(new ValueColumn("Max Ext", 85, BigDecimal.class));
        this.addColumn(new ValueColumn("PCT Increase", 85, BigDecimal.class));
        this.setRows(list);
    }

    @Override
    public final void setUnitDivisor(int divisor) {
        // The superclass runs first, so the labels are rebuilt from the new setting.
        super.setUnitDivisor(divisor);
        this.formatSizeColumns();
    }

    @Override
    public final void setUnit(String unit) {
        super.setUnit(unit);
        this.formatSizeColumns();
    }

    /**
     * Columns 7, 8 and 13 keep their headers, matching getCellValue, which does not pass them
     * through parseToUnit.
     */
    private void formatSizeColumns() {
        this.setColumnUnitLabel(5);
        this.setColumnUnitLabel(6);
        this.setColumnUnitLabel(9);
        this.setColumnUnitLabel(10);
        this.setColumnUnitLabel(11);
        this.setColumnUnitLabel(12);
    }

    @Override
    public final Object getCellValue(Object value, int column) {
        ObjectNode node;
        // A null node, or a node without data, gives null for every column.
        if ((node = (ObjectNode)value) != null && node.data != null) {
            NodeInfo info = node.data;

            try {
                if (column == 0) {
                    return info.name;
                } else if (column == 1) {
                    return info.status;
                } else if (column == 2) {
                    return info.extentManagement;
                } else if (column == 3) {
                    return info.contents;
                } else if (column == 4) {
                    return info.logging;
                } else if (column == 5) {
                    return this.parseToUnit(info.size);
                } else if (column == 6) {
                    return this.parseToUnit(info.free);
                } else if (column == 7) {
                    return new BigDecimal(info.used);
                } else if (column == 8) {
                    return new BigDecimal(info.coalesced);
                } else if (column == 9) {
                    // These columns catch their own failure, but the outer catch would give the
                    // same null.
                    try {
                        return this.parseToUnit(info.initialExtent);
                    } catch (Exception e) {
                        return null;
                    }
                } else if (column == 10) {
                    try {
                        return this.parseToUnit(info.nextExtent);
                    } catch (Exception e) {
                        return null;
                    }
                } else if (column == 11) {
                    try {
                        return this.parseToUnit(info.minExtents);
                    } catch (Exception e) {
                        return null;
                    }
                } else if (column == 12) {
                    try {
                        return this.parseToUnit(info.maxExtents);
                    } catch (Exception e) {
                        return null;
                    }
                } else if (column == 13) {
                    try {
                        return new BigDecimal(info.pctIncrease);
                    } catch (Exception e) {
                        return null;
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
