/*
 * Edits BigDecimal table cells through a text field. The cell is shown via
 * CellValue.toLocalizedString, and on commit the typed text is parsed back with
 * CellValue.parseNumber. If parsing throws, the field gets a red border and editing stays open.
 * Each new edit resets the border to black and clears value, so getCellEditorValue returns the
 * last parsed number or null.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public final class BigDecimalCellEditor extends DefaultCellEditor {

    public BigDecimal value;

    public BigDecimalCellEditor() {
        super(new JTextField());
    }

    @Override
    public final boolean stopCellEditing() {
        String cellValue = (String) super.getCellEditorValue();
        try {
            value = (BigDecimal) CellValue.parseNumber(cellValue, BigDecimal.class);
        } catch (Exception e) {
            value = null;
            ((JComponent)getComponent()).setBorder(new LineBorder(Color.red));
            return false;
        }
        return super.stopCellEditing();
    }

    @Override
    public final Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected,int row, int column) {
        this.value = null;
        ((JComponent)getComponent()).setBorder(new LineBorder(Color.black));
        return super.getTableCellEditorComponent(table,CellValue.toLocalizedString(value),isSelected,row,column);
    }

    @Override
    public final Object getCellEditorValue() {
        return this.value;
    }

}
