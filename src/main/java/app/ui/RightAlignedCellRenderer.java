/*
 * Both constructors set right alignment; the two-colour one also hands the unselected and selected
 * colours to the parent renderer.
 */
package app.ui;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Cell renderer for numbers: the text is right-aligned.
 */
final public class RightAlignedCellRenderer
extends ColoredTableCellRenderer
{
	public RightAlignedCellRenderer()
	{
		this.setHorizontalAlignment(JLabel.RIGHT);
	}

	public RightAlignedCellRenderer(Color unselected, Color selected)
	{
		super(unselected, selected);
		this.setHorizontalAlignment(JLabel.RIGHT);
	}
}
