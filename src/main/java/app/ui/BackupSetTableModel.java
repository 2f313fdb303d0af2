/*
 * Presents the backup sets of one BackupDevice as a read-only eight-column Swing table. The column
 * headers and widths live in one static column model shared by every instance, and getColumnCount
 * and getColumnName both read from it, so a column added there changes the count too. Rows come
 * from the device's files list, which setDataSource binds by reference. getValueAt casts each
 * element to BackupSetRow and maps its fields to cells, turning the backup type code into a label.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class BackupSetTableModel extends AbstractObjectTableModel {
  /**
   * Built once in the static block below; every instance returns this same object from
   * getColumnModel, so a change to it shows in every table using this model.
   */
  private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

  private BackupDevice source;

  /**
   * Same list object as source.files, not a copy, so rows added to the device list show up here;
   * null means an empty table.
   */
  public ArrayList backupSets = null;

  private boolean readOnly = true;

  static {
    TableColumn nameColumn = new TableColumn();
    nameColumn.setHeaderValue("Name");
    nameColumn.setPreferredWidth(100);
    columnModel.addColumn(nameColumn);

    TableColumn serverColumn = new TableColumn();
    serverColumn.setHeaderValue("Server");
    serverColumn.setPreferredWidth(100);
    columnModel.addColumn(serverColumn);

    TableColumn databaseColumn = new TableColumn();
    databaseColumn.setHeaderValue("Database");
    databaseColumn.setPreferredWidth(75);
    columnModel.addColumn(databaseColumn);

    TableColumn typeColumn = new TableColumn();
    typeColumn.setHeaderValue("Type");
    typeColumn.setPreferredWidth(150);
    columnModel.addColumn(typeColumn);

    TableColumn dateColumn = new TableColumn();
    dateColumn.setHeaderValue("Date");
    dateColumn.setPreferredWidth(125);
    columnModel.addColumn(dateColumn);

    TableColumn expirationColumn = new TableColumn();
    expirationColumn.setHeaderValue("Expiration");
    expirationColumn.setPreferredWidth(125);
    columnModel.addColumn(expirationColumn);

    TableColumn sizeColumn = new TableColumn();
    sizeColumn.setHeaderValue("Size");
    sizeColumn.setPreferredWidth(75);
    columnModel.addColumn(sizeColumn);

    TableColumn descriptionnColumn = new TableColumn();
    descriptionnColumn.setHeaderValue("Description");
    descriptionnColumn.setPreferredWidth(150);
    columnModel.addColumn(descriptionnColumn);
  }

  public BackupSetTableModel() {
    // With a null source backupSets stays null, so a new model reports zero rows until a device is
    // bound.
    this.setDataSource(null);
  }

  /**
   * A null backup clears source but leaves backupSets pointing at whatever list was bound before.
   */
  public final void setDataSource(BackupDevice backup) {
    this.source = backup;

    // if the source exists
    if (this.source != null) {
      this.backupSets = this.source.files;
    }
  }

  public final int getRowCount() {
    if (this.backupSets == null) {
      return 0;
    }

    return this.backupSets.size();
  }

  /**
   * Every index from 0 to 7 reports String, matching the eight columns; any other index gives
   * null.
   */
  public final Class getColumnClass(int column) {
    if (column == 0) {
      return String.class;
    } else if (column == 1) {
      return String.class;
    } else if (column == 2) {
      return String.class;
    } else if (column == 3) {
      return String.class;
    } else if (column == 4) {
      return String.class;
    } else if (column == 5) {
      return String.class;
    } else if (column == 6) {
      return String.class;
    } else if (column == 7) {
      return String.class;
    }

    return null;
  }

  /**
   * Eight, the number of columns added in the static block.
   */
  public final int getColumnCount() {
    return columnModel.getColumnCount();
  }

  public final String getColumnName(int column) {
    TableColumn columnDetail = columnModel.getColumn(column);
    return (String) columnDetail.getHeaderValue();
  }

  public final boolean isCellEditable(int row, int column) {
    if (!readOnly) {
      return false;
    }

    return false;
  }

  /**
   * The row index is not range-checked here and goes straight to the list, so it must be below
   * getRowCount or the list throws.
   */
  public final Object getValueAt(int row, int column) {
    // if we have no value
    if (this.backupSets == null) {
      return "";
    }

    // get the row object
    BackupSetRow setRef = (BackupSetRow) this.backupSets.get(row);

    // if looking for row values
    if (column == 0) {
      return setRef.name;
    } else if (column == 1) {
      return setRef.server;
    } else if (column == 2) {
      return setRef.database;
    } else if (column == 3) {
      // Type codes map to labels: 1 Database, 2 Transaction Log, 4 File, 5 Differential Database,
      // 6 Differential File; a null or any other code, such as 3, shows as an empty cell.
      if (setRef.type == null) {
        return "";
      } else if (setRef.type.equals("1")) {
        return "Database";
      } else if (setRef.type.equals("2")) {
        return "Transaction Log";
      } else if (setRef.type.equals("4")) {
        return "File";
      } else if (setRef.type.equals("5")) {
        return "Differential Database";
      } else if (setRef.type.equals("6")) {
        return "Differential File";
      } else {
        return "";
      }
    } else if (column == 4) {
      return setRef.date;
    } else if (column == 5) {
      if (setRef.expiration == null) {
        return "<none>";
      } else {
        return setRef.expiration;
      }
    } else if (column == 6) {
      return setRef.size;
    } else if (column == 7) {
      return setRef.description;
    }

    // if it was not a valid column index
    return "";
  }

  public final void setValueAt(Object value, int row, int column) {
  }

  public final void makeEditable() {
    this.readOnly = false;
  }

  public final void addRow() {
    // if everything looks ok
    if (this.source != null) {
      if (this.source.files != null) {
        removeRow(this.source.files.size());
      }
    }
  }

  public final void updateRow(int row) {
  }

  public final void removeRow(int row) {
    // if everything looks ok
    if (this.source != null) {
      if (this.source.files != null) {
        // and the row is in the bound
        if (row >= 0 && row <= this.source.files.size()) {
          // create a new object
          BackupSetRow setRef = new BackupSetRow();

          // insert into list
          this.source.files.add(row, setRef);
        }
      }
    }
  }

  public final TableColumnModel getColumnModel() {
    return columnModel;
  }
}
