package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/**
 * Label whose icon and text run vertically, for tab strips on a side edge: turned a quarter
 * clockwise (read top to bottom) or anticlockwise (read bottom to top).
 */
public final class CustomLabel extends JLabel {
	private final boolean clockwise;
	// Set while painting, so that the label UI lays the text out along the turned axis.
	private boolean painting = false;

	public CustomLabel(boolean clockwise) {
		this.clockwise = clockwise;
	}

	@Override
	public Dimension getPreferredSize() {
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		Dimension d = super.getPreferredSize();
		return new Dimension(d.height, d.width);
	}

	@Override
	public int getWidth() {
		return painting ? super.getHeight() : super.getWidth();
	}

	@Override
	public int getHeight() {
		return painting ? super.getWidth() : super.getHeight();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		if (clockwise) {
			g2.translate(getWidth(), 0);
			g2.rotate(Math.PI / 2);
		} else {
			g2.translate(0, getHeight());
			g2.rotate(-Math.PI / 2);
		}
		painting = true;
		try {
			super.paintComponent(g2);
		} finally {
			painting = false;
			g2.dispose();
		}
	}
}
