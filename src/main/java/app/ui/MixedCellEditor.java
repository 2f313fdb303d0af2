/*
 * Edits table cells with either a shared text field or a per-row combo box, choosing the component
 * each time a row starts editing. The constructor strips borders, keeps the delegate held right
 * after the superclass constructor for text rows, builds a second delegate for combo boxes and
 * registers it on every non-null box. getTableCellEditorComponent then swaps the inherited
 * currentEditor and currentComponent fields, so the delegate methods that read currentComponent
 * act on that row's component.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public final class MixedCellEditor extends ComponentCellEditor {
    
    private JTextField textField = null;
    private JComboBox[] comboBoxes = null;
    public ComponentCellEditor.EditorDelegate textEditor = null;
    public ComponentCellEditor.EditorDelegate comboEditor = null;

    public MixedCellEditor(JTextField field, JComboBox[] boxes) {
        super(field);
        field.setBorder(new EmptyBorder(0, 0, 0, 0));
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i] != null)
                boxes[i].setBorder(new EmptyBorder(0, 0, 0, 0));
        }

        textField = field;
        // Saves the delegate currentEditor holds right after the superclass constructor, so text
        // rows can switch back to it later.
        textEditor = currentEditor;
        comboBoxes = boxes;
        comboEditor = new ComponentCellEditor.EditorDelegate() {
            @Override
            public final void setValue(Object value) {
                ((JComboBox) currentComponent).setSelectedItem(value);
            }

            @Override
            public final Object getCellEditorValue() {
                return ((JComboBox) currentComponent).getSelectedItem();
            }

            @Override
            public final boolean shouldSelectCell(EventObject e) {
                boolean result = true;
                if (e instanceof MouseEvent) {
                    MouseEvent event = (MouseEvent) e;
                    // A mouse drag does not select the cell. Other mouse events and non-mouse
                    // events do.
                    if (event.getID() != MouseEvent.MOUSE_DRAGGED)
                        result = true;
                    else
                        result = false;
                }
                return result;
            }

            @Override
            public final boolean stopCellEditing() {
                // An editable combo keeps typed text in its editor until an action fires; sending
                // one copies that text into the selection before the value is read.
                if (((JComboBox) currentComponent).isEditable())
                    ((JComboBox) currentComponent).actionPerformed(new ActionEvent(MixedCellEditor.this, 0, ""));
                return super.stopCellEditing();
            }
        };
        
        // One shared delegate is registered on each non-null box; null entries mark rows that use
        // the text field instead.
        for (int i = 0; i < comboBoxes.length; i++) {
            if (comboBoxes[i] != null)
                comboBoxes[i].addActionListener(comboEditor);
        }
        mode = 1;
    }

    @Override
    public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // comboBoxes is indexed by the row passed in, so it needs an entry for every editable row,
        // and a row past its end throws ArrayIndexOutOfBoundsException. Example: boxes {null,
        // combo} gives text editing in row 0 and the combo in row 1.
        if (comboBoxes[row] == null) {
            currentEditor = textEditor;
            currentComponent = textField;
            textEditor.setValue(value);
        } 
        else {
            currentEditor = comboEditor;
            currentComponent = comboBoxes[row];
            comboEditor.setValue(value);
        }
        return currentComponent;
    }
}
