/*
 * Abstract Swing UI delegate that holds the drawing settings a subclass's paint method reads:
 * plain and bold 12-point fonts, text and highlight colors, a ten-color palette, a caption and
 * matching value and label arrays.
 */
package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public abstract class StyledComponentUI extends ComponentUI {
	public Font plainFont = new Font(null, Font.PLAIN, 12);
	public Color textColor = Color.black;
	public Font boldFont = new Font(null, Font.BOLD, 12);
	public Color highlightColor = Color.black;
	public Color[] palette = new Color[]{
			Color.red, Color.blue, Color.yellow, Color.green, Color.cyan, Color.magenta, Color.white, Color.darkGray, Color.gray, Color.black};
	public String caption = "";
	/**
	 * Values and labels start as empty arrays, so paint must handle the no-data case; each label
	 * is meant to match the value at the same index.
	 */
	public double[] values = new double[0];
	public String[] labels = new String[0];

	@Override
	public abstract void paint(Graphics g, JComponent c);
}
