package app.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Paints a privilege cell with its RotatingIconButton: the cell's StatePair picks the icon, and the
 * button takes the table's selection or plain colours.
 */
public final class ColoredCellRenderer implements TableCellRenderer {

	private final RotatingIconButton button;

	public ColoredCellRenderer(RotatingIconButton button) {
		this.button = button;
		this.button.setOpaque(true);
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Cells without a StatePair keep the icon of the last painted cell.
		if (value instanceof StatePair) {
			button.setState((StatePair) value);
		}
		if (isSelected) {
			button.setForeground(table.getSelectionForeground());
			button.setBackground(table.getSelectionBackground());
		} else {
			button.setForeground(table.getForeground());
			button.setBackground(table.getBackground());
		}
		return button;
	}
}
