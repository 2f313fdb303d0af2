/*
 * Table cell editor that shows one shared JButton in every edited cell, whatever value the cell
 * holds. Clicks reach listeners added through addActionListener, and the value reported when
 * editing ends is whatever was last stored in the public value field, not anything the button
 * produced.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

public final class ButtonCellEditor extends ComponentCellEditor {
    private JButton button = new JButton();
    public String value = "";

    public ButtonCellEditor(boolean borderless) {
        // The checkbox only satisfies the superclass constructor; the component handed to the
        // table while editing is always the button.
        super(new JCheckBox());
		this.enabled = true;
        button.setOpaque(true);
        if (borderless) {
        	// A zero-inset empty border lets the button fill the cell without its usual frame and
        	// padding.
        	button.setBorder(new EmptyBorder(0, 0, 0, 0));
        }
    }
    
    public final void setButtonText(String text) {
        button.setText(text);
    }

    @Override
    public final void addActionListener(ActionListener listener) {
    	button.addActionListener(listener);
    }

    @Override
    public final Component getTableCellEditorComponent(JTable table, Object o, boolean bool, int r, int c) {
        // The cell's value, row and column are ignored, so every cell gets the same button
        // instance and text.
        return button;
    }

    @Override
    public final Object getCellEditorValue() {
        return value;
    }

    @Override
    public final boolean stopCellEditing() {
        return super.stopCellEditing();
    }

    @Override
    public final void fireEditingStopped() {
        super.fireEditingStopped();
    }
}
