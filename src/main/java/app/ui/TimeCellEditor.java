/*
 * Table cell editor that edits java.sql.Time values as text. Opening a cell shows the value as a
 * localized string, clears the last result and resets the border. Stopping parses the text. On
 * success editing ends and getCellEditorValue hands the Time to the table. On failure the field
 * gets a red border and stays in edit mode.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.sql.Time;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 *
 * The SQL TIME cell editor.
 *
 */

public final class TimeCellEditor extends DefaultCellEditor
{
    /**
     * Holds the last parsed value. It is null while editing and after a failed parse.
     */
    public Time time;

    public TimeCellEditor()
    {
        super(new JTextField());
    }

    @Override
    public final boolean stopCellEditing()
    {
        // The base editor returns the text field's string, which is the raw text before parsing.
        String s = (String) super.getCellEditorValue();
        try
        {
            time = CellValue.parseTime(s);
        }
        catch (Exception e)
        {
            time = null;
            ((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
            // Returning false keeps the editor open, so the user can correct the text, and the
            // table's value is left unchanged.
            return false;
        }

        // The base class ends editing and notifies listeners, which then read getCellEditorValue
        // and receive the parsed Time.
        return super.stopCellEditing();
    }

    @Override
    public final Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column)
    {
        // Clears the previous cell's result, so a cancelled edit cannot hand over a stale value.
        time = null;
        ((JComponent) getComponent()).setBorder(new LineBorder(Color.black));

        return super.getTableCellEditorComponent(table,
                                                 CellValue.toLocalizedString(value),
                                                 isSelected,
                                                 row,
                                                 column);
    }

    @Override
    public final Object getCellEditorValue()
    {
        // Returns the parsed Time rather than the text. It is null if nothing was parsed.
        return time;
    }

} // class TimeCellEditor
