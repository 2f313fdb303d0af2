package app.ui;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Grid of the object dialogs. Dialogs end a pending cell edit with stopEditing before they read
 * the model, and delete rows through the model's updateRow.
 */
public class EditableGridTable extends JTable {

	public EditableGridTable(TableModel model) {
		super(model);
	}

	/**
	 * Without grid lines the grid reads as a plain list.
	 */
	public EditableGridTable(TableModel model, boolean showGrid) {
		super(model);
		setShowGrid(showGrid);
	}

	/**
	 * Commits the cell being edited, if any, into the model.
	 */
	public final void stopEditing() {
		TableCellEditor editor = getCellEditor();
		if (editor != null) {
			editor.stopCellEditing();
		}
	}

	/**
	 * Hands the selected row to the model's updateRow, which removes a new row or marks an
	 * existing one, then selects the row now at that place, or the last row. Does
	 * nothing without a selection.
	 */
	public final void deleteSelectedRow() {
		stopEditing();
		int row = getSelectedRow();
		if (row < 0) {
			return;
		}
		((AbstractObjectTableModel) getModel()).updateRow(convertRowIndexToModel(row));

		int count = getRowCount();
		if (count > 0) {
			int next = Math.min(row, count - 1);
			setRowSelectionInterval(next, next);
		}
	}

	/**
	 * Shows model in this table, with the column widths the model defines.
	 */
	public final void setFolderModel(FolderTableModel model) {
		if (getModel() != model) {
			setModel(model);
		}
		TableColumnModel widths = model.getColumnModel();
		TableColumnModel columns = getColumnModel();
		for (int i = 0; i < widths.getColumnCount() && i < columns.getColumnCount(); i++) {
			columns.getColumn(i).setPreferredWidth(widths.getColumn(i).getPreferredWidth());
		}
	}
}
