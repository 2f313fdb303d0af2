/*
 * Presents a list of RecordSection rows as a read-only table of six columns: a type label followed
 * by five numeric columns, each built as a BigDecimal when a cell is read.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Data file table model.
 */
public final class DataFileTableModel extends AbstractJobTableModelBase
{

  /**
   * Each row in fo must be a RecordSection. The column indexes in getCellValue follow the order of the
   * addColumn calls here.
   */
  public DataFileTableModel(ArrayList fo)
  {
    addColumn(new ValueColumn("Type", 135, String.class, false));
    addColumn(new ValueColumn("Record Size", 85, BigDecimal.class, false));
    addColumn(new ValueColumn("Records Total", 85, BigDecimal.class, false));
    addColumn(new ValueColumn("Records Used", 85, BigDecimal.class, false));
    addColumn(new ValueColumn("Used Size", 75, BigDecimal.class, false));
    addColumn(new ValueColumn("Free Size", 75, BigDecimal.class, false));

    setRows(fo);
  }

  @Override
  public final Object getCellValue(Object rows, int col)
  {
    Object value;
    RecordSection row;

    value = null;

    // A null row gives null for every column, and a column index past 5 also gives null.
    row = (RecordSection) rows;
    if (row == null)
      return value;

    if (col == 0)
    {
      value = row.key;
    }
    else if (col == 1)
    {
      // Columns 1 to 3 take the row's value, kind and note fields, in that order, as Record Size,
      // Records Total and Records Used.
      value = new BigDecimal(row.value);
    }
    else if (col == 2)
    {
      value = new BigDecimal(row.kind);
    }
    else if (col == 3)
    {
      value = new BigDecimal(row.note);
    }
    else if (col == 4)
    {
      value = new BigDecimal("0");
    }
    else if (col == 5)
    {
      value = new BigDecimal("0");
    }

    return value;
  }

}
