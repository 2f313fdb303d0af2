/*
 * Table cell renderer that draws cells as ColoredTableCellRenderer does but puts their text at the
 * left edge.
 */
package app.ui;

import java.awt.Color;

import javax.swing.JLabel;

final public class LeftAlignedCellRenderer
extends ColoredTableCellRenderer
{
	public LeftAlignedCellRenderer()
	{
		// Both constructors left-align the cell text.
		this.setHorizontalAlignment(JLabel.LEFT);		
	}
	
	public LeftAlignedCellRenderer(Color unselected, Color selected)
	{
		super(unselected, selected);
		this.setHorizontalAlignment(JLabel.LEFT);		
	}
}
