/*
 * Key handler for an editable grid, working with the cell editor component it is given. Tab and
 * Enter commit the current edit and restart editing in the same cell, Escape puts back the model's
 * value, and Left/Right move to the next column only once the caret is at the edge of a text
 * editor.
 */
package app.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public final class TableTabKeyListener implements KeyListener {

	private EditableGridTable table;
	private TableModel model;
	private JComponent editor;

	//
	//	CONSTRUCTION
	//
	public TableTabKeyListener(EditableGridTable table, JComponent editor){

		this.table = table;
		// The model is captured once, so Escape reads values from the model the table had when
		// this listener was built.
		this.model = this.table.getModel();
		this.editor = editor;
	}

	//
	//	KEY HANDLERS
	//
	private void stopEditing(){
		TableCellEditor editor;

		editor = table.getCellEditor();
		if (editor != null)
			editor.stopCellEditing();
	}

	public final void keyPressed(KeyEvent ev){

		int keyCode, modifiers, row, column;

		keyCode = ev.getKeyCode();
		modifiers = ev.getModifiers();

		if (keyCode == KeyEvent.VK_TAB){

			row = table.getSelectedRow();
			column = table.getSelectedColumn();

			// With no selected cell, Tab and Enter start editing the top-left cell instead.
			if (row < 0 || column < 0){
				table.editCellAt(0, 0);
				return;
			}

			// Stopping first commits the typed value to the model before the same cell is opened
			// for editing again; these keys are not consumed, so the table still gets them.
			stopEditing();
			table.editCellAt(row, column);

		}else
		if (keyCode == KeyEvent.VK_ENTER){

			row = table.getSelectedRow();
			column = table.getSelectedColumn();

			if (row < 0 || column < 0){
				table.editCellAt(0, 0);
				return;
			}

			stopEditing();
			table.editCellAt(row, column);

		}else
		if (keyCode == KeyEvent.VK_ESCAPE){

			row = table.getSelectedRow();
			column = table.getSelectedColumn();

			if (row >= 0 && column >= 0){
				// The model value is cast to String, so this restore expects text cells; the edit
				// is then stopped and the cell reopened.
				if (editor instanceof JTextField){
					((JTextField)editor).setText( (String)model.getValueAt(row, column) );
				}

				stopEditing();
				table.editCellAt(row, column);

			}

			ev.consume();

		}else
		if (keyCode == KeyEvent.VK_RIGHT){

			JTextField field;

			// should we negotiate this event
			if (editor instanceof JTextField){
				field = (JTextField)editor;
				// While the selection or caret ends before the text end, Right is left to the text
				// field to move the caret; only at the end does it move to the next cell.
				if (field.getSelectionEnd() < field.getText().length())
					return;
			}

			// On the last column nothing happens: with 4 columns and column 3 selected, 3 >= 3
			// returns.
			if (table.getSelectedColumn() >= table.getColumnCount()-1)
				return;

			stopEditing();

			// Only the column selection moves; the row stays and the cell rectangle is scrolled
			// into view.
			table.setColumnSelectionInterval(table.getSelectedColumn()+1,
											table.getSelectedColumn()+1);

			table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), table.getSelectedColumn(), true));

			ev.consume();

		}else
		if (keyCode == KeyEvent.VK_LEFT){

			JTextField field;

			// should we negotiate this event
			if (editor instanceof JTextField){
				field = (JTextField)editor;
				// Left moves to the previous cell only when the caret sits at position 0;
				// Shift+Left is left for text selection.
				if (field.getSelectionStart() > 0)
					return;
			}

			if ((ev.getModifiers() & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK)
				return;

			if (table.getSelectedColumn() <= 0)
				return;

			stopEditing();

			table.setColumnSelectionInterval(table.getSelectedColumn()-1,
											table.getSelectedColumn()-1);

			table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), table.getSelectedColumn(), true));

			ev.consume();
		}

	}

	public final void keyReleased(KeyEvent ev){
	}

	public final void keyTyped(KeyEvent ev){
	}

}
