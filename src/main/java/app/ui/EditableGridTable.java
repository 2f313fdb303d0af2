package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Grid of the object dialogs. Dialogs end a pending cell edit with stopEditing before they read
 * the model, and delete rows through the model's updateRow.
 */
public class EditableGridTable extends JTable {

	// The Delete key deletes the selected rows; while a cell is edited it goes to the editor.
	{
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "deleteRows");
		getActionMap().put("deleteRows", new AbstractAction() {
			public boolean isEnabled() { return !isEditing(); }
			public void actionPerformed(ActionEvent e) { deleteSelectedRow(); }
		});
	}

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
	 * Hands each selected row, the last first, to the model's updateRow, which removes a new row
	 * or marks an existing one, then selects the row now at the first one's place, or the last
	 * row. Does nothing without a selection.
	 */
	public final void deleteSelectedRow() {
		stopEditing();
		int row = getSelectedRow();
		if (row < 0) {
			return;
		}
		int[] selected = getSelectedRows();
		for (int i = selected.length - 1; i >= 0; i--) {
			((AbstractObjectTableModel) getModel()).updateRow(convertRowIndexToModel(selected[i]));
		}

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
