/*
 * Table cell editor for dates. Editing starts from the localized text of the cell value, and
 * stopping parses that text back into a date, so the table receives a Date rather than the typed
 * string.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.sql.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Table cell editor that parses the entered text into a date and marks invalid input with a red border.
 */
public final class DateCellEditor
extends DefaultCellEditor {
    public Date value;

    public DateCellEditor() {
        super(new JTextField());
    }

    public final boolean stopCellEditing() {
        // If parsing throws, editing is refused and the border turns red, so the cell stays open
        // for correction.
        String string = (String)super.getCellEditorValue();
        try {
            this.value = CellValue.parseDate(string);
        }
        catch (Exception exception) {
            this.value = null;
            ((JComponent)this.getComponent()).setBorder(new LineBorder(Color.red));
            return false;
        }
        return super.stopCellEditing();
    }

    public final Component getTableCellEditorComponent(JTable table, Object object, boolean isSelected, int row, int column) {
        // Clears the previous result and any red border left by a failed attempt before each new
        // edit.
        this.value = null;
        ((JComponent)this.getComponent()).setBorder(new LineBorder(Color.black));
        return super.getTableCellEditorComponent(table, CellValue.toLocalizedString(object), isSelected, row, column);
    }

    public final Object getCellEditorValue() {
        return this.value;
    }
}
