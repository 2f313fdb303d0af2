package app.ui;

import java.awt.Color;

import javax.swing.JLabel;

final public class RightAlignedLabel
extends ColoredTableCellRenderer
{
	public RightAlignedLabel()
	{
		// Both constructors left-align the cell text.
		this.setHorizontalAlignment(JLabel.LEFT);		
	}
	
	public RightAlignedLabel(Color unselected, Color selected)
	{
		super(unselected, selected);
		this.setHorizontalAlignment(JLabel.LEFT);		
	}
}
