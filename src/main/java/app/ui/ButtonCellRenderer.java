/*
 * Renders a table cell either as a button-style component or, in text mode, as a centered opaque
 * label showing the cell value. One renderer instance serves every cell, so each call sets text
 * and colors again before returning the component.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public final class ButtonCellRenderer extends JButton implements TableCellRenderer {

	/**
	 * Fixed at construction; the no-argument constructor leaves it false, so that renderer always
	 * paints the button with "..." text.
	 */
	private boolean textMode = false;

	private JLabel textLabel = new JLabel();

	public ButtonCellRenderer() {
		this.textLabel.setOpaque(true);
		this.setOpaque(true);
		this.setText("...");
	}

	public ButtonCellRenderer(boolean textMode) {
		this.setOpaque(true);
		this.setText("");
		this.textLabel.setOpaque(true);
		this.textLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.textMode = textMode;
	}

	public final Component getTableCellRendererComponent(JTable jTable, Object object, boolean isSelected,
			boolean hasFocus, int row, int column) {
		if (this.textMode) {
			// In text mode the cell value must be a String or null; any other type fails this
			// cast.
			this.textLabel.setText((String) object);
			if (isSelected) {
				this.textLabel.setForeground(jTable.getSelectionForeground());
				this.textLabel.setBackground(jTable.getSelectionBackground());
			} else {
				this.textLabel.setForeground(jTable.getForeground());
				this.textLabel.setBackground(jTable.getBackground());
			}
			return this.textLabel;
		}
		if (isSelected) {
			this.setForeground(jTable.getSelectionForeground());
			this.setBackground(jTable.getSelectionBackground());
		} else {
			this.setForeground(jTable.getForeground());
			// Unselected button cells take the look-and-feel button color instead of the table
			// background, so they still read as buttons.
			this.setBackground(UIManager.getColor("Button.background"));
		}
		return this;
	}
}
