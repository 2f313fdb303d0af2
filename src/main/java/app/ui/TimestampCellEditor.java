/*
 * Table cell editor that edits java.sql.Timestamp values as text. Opening a cell shows the value
 * through CellValue as a localized string and resets the border to black. On stop, the text is
 * parsed. A successful parse ends editing, and getCellEditorValue returns the Timestamp instead of
 * the string. A failed parse turns the border red and keeps the cell open.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.sql.Timestamp;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 *
 * The SQL TIMESTAMP cell editor.
 *
 */

public final class TimestampCellEditor extends DefaultCellEditor
{
    /**
     * The last parsed result. It is reset to null whenever a cell opens or a parse fails.
     */
    public Timestamp timestamp;

    public TimestampCellEditor()
    {
        super(new JTextField());
    }

    @Override
    public final boolean stopCellEditing()
    {

        // Reads the raw text through the base class, because this class's own getCellEditorValue
        // returns the parsed field.
        String s = (String) super.getCellEditorValue();
        try
        {
            timestamp = CellValue.parseTimestamp(s);
        }
        catch (Exception e)
        {
            timestamp = null;
            ((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
            // Refusing to stop keeps the editor active with the red border, so an invalid entry
            // never reaches the table model.
            return false;
        }
        // Only reached after a successful parse, so listeners reading the value get a non-null
        // Timestamp when the parser returns one.
        return super.stopCellEditing();
    }

    @Override
    public final Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column)
    {
        // Reset on each new cell, so an earlier cell's Timestamp is never returned for this one.
        timestamp = null;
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
        // Returns the parsed Timestamp rather than the text typed into the field.
        return timestamp;
    }

} // class TimestampCellEditor
