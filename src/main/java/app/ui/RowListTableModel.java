package app.ui;

import javax.swing.table.AbstractTableModel;

public abstract class RowListTableModel extends AbstractTableModel {
}
