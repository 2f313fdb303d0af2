/*
 * Edits a table cell as text and returns it as a Float. getTableCellEditorComponent clears the
 * stored value and shows the cell as localized text, and stopCellEditing parses the text, keeping
 * the editor open with a red border when parsing throws. getCellEditorValue returns the parsed
 * Float, not the text.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

final public class FloatCellEditor extends DefaultCellEditor
{
    public Float floatValue;

    public FloatCellEditor()
    {
        super (new JTextField());
    } // FloatCellEditor()

    @Override
    public boolean stopCellEditing()
    {
        // Reads the superclass value, the raw text, because this class's own getCellEditorValue
        // returns the parsed Float instead.
        String s = (String) super.getCellEditorValue();

        try {
            this.floatValue = (Float) CellValue.parseNumber(s, Float.class);
        }
        catch (Exception ex) {
            this.floatValue = null;
            ((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
            return false;
        }

        return super.stopCellEditing();
    } // stopCellEditing()

    @Override
    public Component getTableCellEditorComponent(JTable table, 
        Object value, boolean isSelected, int row, int column)
    {
        this.floatValue = null;
        ((JComponent)getComponent()).setBorder(new LineBorder(Color.black));

        return super.getTableCellEditorComponent(table,
            CellValue.toLocalizedString(value), isSelected, row, column);
    } // getTableCellEditorComponent()

    @Override
    public Object getCellEditorValue()
    {
        return this.floatValue;
    } // getCellEditorValue()

} // FloatCellEditor
