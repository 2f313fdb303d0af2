package app.ui;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Cell renderer for numbers: the text is right-aligned.
 */
final public class RightAlignedLabel2
extends ColoredTableCellRenderer
{
	public RightAlignedLabel2()
	{
		this.setHorizontalAlignment(JLabel.RIGHT);
	}

	public RightAlignedLabel2(Color unselected, Color selected)
	{
		super(unselected, selected);
		this.setHorizontalAlignment(JLabel.RIGHT);
	}
}
