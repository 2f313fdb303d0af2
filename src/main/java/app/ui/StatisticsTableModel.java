/*
 * Lays a table model over StatisticRow rows: the constructor defines four columns and hands the
 * list to setRows, and getCellValue maps each column index to one field of the row.
 */
package app.ui;

import java.util.ArrayList;

/**
 * Shows name, owner, enabled flag and description of each StatisticRow row. The last two
 * headers are blank.
 */
public final class StatisticsTableModel extends AbstractJobTableModelBase {
    public StatisticsTableModel(ArrayList data) {
        this.addColumn(new ValueColumn("Statistic", 200, String.class, false));
        this.addColumn(new ValueColumn("Value", 75, String.class, false));
        // Column 2 is typed Boolean to match the enabled field it shows.
        this.addColumn(new ValueColumn("", 40, Boolean.class, false));
        this.addColumn(new ValueColumn("", 200, String.class, false));
        this.setRows(data);
    }

    @Override
    public final Object getCellValue(Object obj, int column) {
        // A null row, or a column outside 0 to 3, yields null.
        Object out = null;
        StatisticRow settings;
        if ((settings = (StatisticRow)obj) != null) {
            if (column == 0) {
                out = settings.name;
            } else if (column == 1) {
                out = settings.value;
            } else if (column == 2) {
                out = settings.enabled;
            } else if (column == 3) {
                out = settings.description;
            }
        }

        return out;
    }
}
