/*
 * Table model of transaction rows. The constructor registers thirteen String columns, each with a
 * header, a width and the same false flag, then hands the rows to setRows. getCellValue maps one
 * TransactionInfo field to each column index, in the order the columns were added. Inserting or
 * moving a column therefore means changing both the addColumn sequence and the index chain.
 */
package app.ui;

import java.util.ArrayList;

public final class TransactionTableModel extends SizeUnitTableModel {
  public TransactionTableModel(ArrayList rows) {
    this.addColumn(new ValueColumn("Row #", 50, String.class, false));
    this.addColumn(new ValueColumn("RBS", 90, String.class, false));
    this.addColumn(new ValueColumn("Trans Start Time", 75, String.class, false));
    this.addColumn(new ValueColumn("Oracle User", 75, String.class, false));
    this.addColumn(new ValueColumn("Machine", 75, String.class, false));
    this.addColumn(new ValueColumn("Trans Status", 75, String.class, false));
    this.addColumn(new ValueColumn("Consistent Gets", 75, String.class, false));
    this.addColumn(new ValueColumn("Physical IO", 75, String.class, false));
    this.addColumn(new ValueColumn("Undo Blocks Used", 85, String.class, false));
    this.addColumn(new ValueColumn("Undo Trans", 75, String.class, false));
    this.addColumn(new ValueColumn("Serial #", 50, String.class, false));
    this.addColumn(new ValueColumn("SID", 50, String.class, false));
    this.addColumn(new ValueColumn("Program", 75, String.class, false));
    // Called after all thirteen addColumn calls, so the column list is complete when the rows are
    // set.
    this.setRows(rows);
  }

  @Override
  public final Object getCellValue(Object row, int column) {
    String result = null;
    TransactionInfo info;
    // A null row, or an index above 12, gives null. A row that is not a TransactionInfo makes the
    // cast throw.
    if ((info = (TransactionInfo)row) != null) {
      if (column == 0) {
        // Indexes follow the addColumn order. For example, column 0 is Row # and column 11 returns
        // sid under the SID header.
        result = info.rowNumber;
      } else if (column == 1) {
        result = info.rollbackSegment;
      } else if (column == 2) {
        result = info.startTime;
      } else if (column == 3) {
        result = info.oracleUser;
      } else if (column == 4) {
        result = info.machine;
      } else if (column == 5) {
        result = info.status;
      } else if (column == 6) {
        result = info.consistentGets;
      } else if (column == 7) {
        result = info.physicalIo;
      } else if (column == 8) {
        result = info.undoBlocksUsed;
      } else if (column == 9) {
        result = info.undoTransactions;
      } else if (column == 10) {
        result = info.serialNumber;
      } else if (column == 11) {
        result = info.sid;
      } else if (column == 12) {
        result = info.program;
      }
    }

    return result;
  }
}
