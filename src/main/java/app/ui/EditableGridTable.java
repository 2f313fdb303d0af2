package app.ui;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Grid of the object dialogs. Dialogs end a pending cell edit with stopEditing before they read
 * the model, and delete rows through the model's removeRow.
 */
public class EditableGridTable extends JTable {

	public EditableGridTable(TableModel model) {
		super(model);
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
	 * Removes the selected row from the model and selects the row that takes its place, or the
	 * new last row. Does nothing without a selection.
	 */
	public final void deleteSelectedRow() {
		stopEditing();
		int row = getSelectedRow();
		if (row < 0) {
			return;
		}
		((AbstractObjectTableModel) getModel()).removeRow(convertRowIndexToModel(row));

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
