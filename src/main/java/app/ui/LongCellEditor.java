/*
 * Table cell editor for Long values. The text field shows the value as a localized string, and
 * committing the edit parses the text back. When the text does not parse, the editor stays open
 * with a red border.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public final class LongCellEditor
    extends DefaultCellEditor
{
    /**
     * Parsed result of the last successful commit; null while editing or after a failed parse.
     */
    public Long value;

    public LongCellEditor()
    {
        super(new JTextField());
    }

    public final boolean stopCellEditing()
    {
        String s = (String) super.getCellEditorValue();

        // Converts back to Long if possible.
        try
        {
            value = (Long) CellValue.parseNumber(s, Long.class);
        }
        catch (Exception ex)
        {
            // Returning false keeps the editor open so the user can correct the text.
            value = null;
            ((JComponent) getComponent()).setBorder(new LineBorder(Color.red));

            return false;
        }

        return super.stopCellEditing();
    }

    public final Component getTableCellEditorComponent(JTable table,
        Object value, boolean isSelected, int row, int column)
    {
        // Reset for each new edit, and the border is restored from a possible earlier red error
        // state.
        this.value = null;

        ((JComponent) getComponent()).setBorder(new LineBorder(Color.black));

        return super.getTableCellEditorComponent(table, CellValue
            .toLocalizedString(value), isSelected, row, column);
    }

    /**
     * Returns the parsed Long rather than the text field's String.
     */
    public final Object getCellEditorValue()
    {
        return value;
    }
}
