/*
 * Table cell editor that edits a Double as localized text. getTableCellEditorComponent loads the
 * value formatted into the text field, stopCellEditing parses it back, and getCellEditorValue
 * returns the parsed Double. Bad text keeps the editor open and turns its border red.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public final class DoubleCellEditor extends DefaultCellEditor
{
    /**
     * Parsed result of the current edit. It is reset to null whenever editing starts and set only
     * by a successful parse.
     */
    public Double value;

    public DoubleCellEditor()
    {
        super(new JTextField());
    }

    public boolean stopCellEditing()
    {
        String s = (String)super.getCellEditorValue();
        try
        {
            this.value = (Double)CellValue.parseNumber(s, Double.class);
        } catch (Exception e)
        {
            // Returning false refuses to end the edit. The red border stays until the next edit
            // resets it to black.
            value = null;
            ((JComponent)getComponent()).setBorder(new LineBorder(Color.red));
            return false;
        }
        return super.stopCellEditing();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column)
    {
        this.value = null;
        ((JComponent)getComponent()).setBorder(new LineBorder(Color.black));
        return super.getTableCellEditorComponent(table, CellValue.toLocalizedString(value), isSelected, row, column);
    }

    public Object getCellEditorValue()
    {
        // Returns the Double rather than the text. It is null if editing ended without a
        // successful parse.
        return value;
    }
}
