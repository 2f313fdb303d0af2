/*
 * Shows NamedDecimal rows as a two-column read-only grid of name and BigDecimal value.
 * getCellValue maps column 0 to the name and column 1 to the value.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class SessionStatisticsTableModel extends AbstractJobTableModelBase {
  /**
   * Each row must be a NamedDecimal. A null row shows empty cells.
   */
  public SessionStatisticsTableModel(ArrayList rows) {
    addColumn(new ValueColumn("Parameter", 250, String.class, false));
    addColumn(new ValueColumn("Value", 100, BigDecimal.class, false));

    setRows(rows);
  }

  @Override
  public final Object getCellValue(Object row, int columnIndex) {
    NamedDecimal entry;
    if ((entry = (NamedDecimal) row) == null)
      return null;

    // Any index other than 0 or 1 gives null.
    if (columnIndex == 0)
      return entry.name;
    else if (columnIndex == 1)
      return entry.value;
    else
      return null;
  }
}
