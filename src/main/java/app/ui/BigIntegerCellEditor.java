/*
 * Edits a table cell as text and yields a BigInteger: editing starts by showing the cell value as
 * localized text with a black border, and committing parses that text into the bi field, which
 * getCellEditorValue then returns.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.math.BigInteger;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public final class BigIntegerCellEditor extends DefaultCellEditor {
    public BigInteger bi;

    public BigIntegerCellEditor() {
        super(new JTextField());
    }

    @Override
    public final boolean stopCellEditing() {
        String s = (String)super.getCellEditorValue();
        try {
            bi = (BigInteger)CellValue.parseNumber(s, BigInteger.class);
        } catch (Exception e) {
            bi = null;
            ((JComponent)getComponent()).setBorder(new LineBorder(Color.red));
            // Returning false keeps the editor open, so the red border stays until the text
            // parses.
            return false;
        }
        return super.stopCellEditing();
    }

    @Override
    public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Cleared so no number from an earlier edit carries into this one.
        bi = null;
        ((JComponent)getComponent()).setBorder(new LineBorder(Color.black));
        return super.getTableCellEditorComponent(table, CellValue.toLocalizedString(value), isSelected, row, column);
    }

    @Override
    public final Object getCellEditorValue() {
        return bi;
    }
}
