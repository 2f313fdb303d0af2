/*
 * Contract for nodes that supply their own icon, label and colour.
 */
package app.ui;

import java.awt.Color;

import javax.swing.Icon;

public abstract interface SpecialNode {

	public abstract Icon getIcon();	
	public abstract String getLabel();
	public abstract Color getColor();
	
}
