/*
 * Wraps text field, combo box, checkbox and rotating-button editors for an EditableGridTable, each
 * starting on a single click and given a TableTabKeyListener for tab handling.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * A cell editor that also provides tab key navigation.
 * 
 */
public final class KeyAwareCellEditor extends ComponentCellEditor {

	public KeyAwareCellEditor(final EditableGridTable table, final JTextField tfield) {
		super(tfield);
		this.clickCountToStart = 1;
		tfield.addKeyListener(new TableTabKeyListener(table, tfield));
		// An empty border keeps the field flush with the cell edges.
		tfield.setBorder(new EmptyBorder(0, 0, 0, 0));
	}

	public KeyAwareCellEditor(final EditableGridTable table, final JComboBox cbox) {
		super(cbox);
		this.autoStart = false;
		this.clickCountToStart = 1;
		// The listener goes on the combo's editor text field, since typing happens there rather
		// than on the combo itself.
		final ComboBoxEditor editor = cbox.getEditor();
		final JTextField editorTf = (JTextField) editor.getEditorComponent();
		editorTf.setBorder(new EmptyBorder(0, 0, 0, 0));
		editorTf.addKeyListener(new TableTabKeyListener(table, editorTf));
	}

	public KeyAwareCellEditor(final EditableGridTable table, final JCheckBox cbox) {
		super(cbox);
		this.clickCountToStart = 1;
		cbox.addKeyListener(new TableTabKeyListener(table, cbox));
	}

	public KeyAwareCellEditor(final EditableGridTable table, final RotatingIconButton rbut) {
		super(rbut);
		this.autoStart = false;
		// Any item change ends editing at once, so one click both changes and commits the value.
		rbut.addItemListener(new ItemListener() {
			public final void itemStateChanged(final ItemEvent e) {
				stopCellEditing();
			}
		});
		this.clickCountToStart = 1;
		rbut.addKeyListener(new TableTabKeyListener(table, rbut));
	}

}
