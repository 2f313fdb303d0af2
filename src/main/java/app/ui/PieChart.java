package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Paints a pie chart from values, labels, palette and caption, which are inherited from
 * StyledComponentUI because this class does not declare them.
 */
public final class PieChart extends StyledComponentUI
{
	//~ Static fields/initializers -------------------------------------------------------------------------------------

	static
	{
		new PieChart();
	}

	public int centerX;
	public int centerY;
	public int radius;

	/** Layout constants */
	private static double degreesPerRadian = Math.PI / 180;
	private static int labelOffset = 5;
	private static int margin = 100;

	//~ Methods --------------------------------------------------------------------------------------------------------

	/**
	 * Paints given component in graphics context
	 *
	 *@param graphics context to draw in
	 *@param component component to draw
	 */
	@Override
	public final void paint(Graphics graphics, JComponent component)
	{
		Graphics2D graphics2D = (Graphics2D) graphics;
		Object oldValue = graphics2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		Dimension dimension = component.getSize();
		centerX = dimension.width / 2;
		centerY = dimension.height / 2;
		// The smaller side less the margin gives the diameter. For example, 400x300 gives size
		// 200, radius 101 and a square at (100,50). A side under 100 px makes size negative.
		int size = (centerX < centerY) ? dimension.width : dimension.height;
		size -= margin;
		radius = (size / 2) + 1;
		int x = centerX - (size / 2);
		int y = centerY - (size / 2);
		int sliceStartAngle = 0;
		int sliceArcLength = 0;

		//render slices
		for (int sliceIndex = 0; sliceIndex < values.length; sliceIndex++)
		{
			// Normalize the last slice
			sliceArcLength = (int) ((sliceIndex < (values.length - 1)) ? Math.round(values[sliceIndex] * 360) : (360 - sliceStartAngle));
			// Set the color (cycle if required to support multiple series)
			graphics.setColor(palette[sliceIndex % palette.length]);
			// Render slice
			graphics.fillArc(x, y, size, size, sliceStartAngle, sliceArcLength);
			// Render label
			drawSliceLabel(graphics, labels[sliceIndex], sliceStartAngle + (sliceArcLength / 2));
			sliceStartAngle += sliceArcLength;
		}

		//render title
		graphics.setColor(Color.black);
		drawTitle(graphics, this.caption);

		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldValue);
	}

	/**
	 * Draws a pie chart slice label in the specified graphics object at the appropriate angle.
	 *
	 *@param graphics The graphics object to draw text in
	 *@param label The string to display
	 *@param angle The angle (in degrees) from the positive x axis
	 */
	private void drawSliceLabel(Graphics graphics, String label, double angle)
	{
		Graphics2D graphics2D = (Graphics2D) graphics;
		Object oldValue = graphics2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		// Labels are drawn without antialiasing. The caller's hint is restored at the end.
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		graphics.setFont(plainFont);
		graphics.setColor(textColor);

		double radians = angle * degreesPerRadian;
		int labelX = (int) ((radius + labelOffset) * Math.cos(radians));
		// labelY is positive upward, matching fillArc's counter-clockwise angles. Drawing flips it
		// with centerY - labelY.
		int labelY = (int) ((radius + labelOffset) * Math.sin(radians));

		// Labels on the left side shift left by their widest line so the text ends at the pie.
		if (labelX < 0)
		{
			//offset for displayed string length
			int maxWidth = 0;
			int lineStartIndex = 0;
			int lineEndIndex = 0;
			int labelLength = label.length();

			while (lineEndIndex < labelLength)
			{
				// get end of line in buffer
				lineEndIndex = label.indexOf("\n", lineStartIndex);
				// if line break not found, get rest of buffer
				lineEndIndex = (lineEndIndex == -1) ? label.length() : lineEndIndex;
				// compute maximum width
				maxWidth = Math.max(maxWidth, SwingUtilities.computeStringWidth(graphics.getFontMetrics(), label.substring(lineStartIndex, lineEndIndex)));
				// move beyond current line break
				lineStartIndex = lineEndIndex + 1;
			}
			labelX -= maxWidth;
		}

		// Negative labelY is the lower half. The text is moved down one line. In the upper half,
		// each line break raises the start by one line so the last line stays near the pie.
		if (labelY < 0)
		{
			//label is below center y-axis
			labelY -= graphics.getFontMetrics().getHeight();
		}
		else
		{
			// add one line height per line break
			int lineBreakIndex = 0;

			while ((lineBreakIndex = label.indexOf("\n", lineBreakIndex)) > -1)
			{
				labelY += graphics.getFontMetrics().getHeight();
				lineBreakIndex++;
			}
		}

		int lineStartIndex = 0;
		int lineEndIndex = 0;
		int labelLength = label.length();
		int startY = centerY - labelY;

		while (lineEndIndex < labelLength)
		{
			// get end of line in buffer
			lineEndIndex = label.indexOf("\n", lineStartIndex);

			// if line break not found, get rest of buffer
			lineEndIndex = (lineEndIndex == -1) ? label.length() : lineEndIndex;
			// draw string
			graphics.drawString(label.substring(lineStartIndex, lineEndIndex), labelX + centerX, startY);
			// move beyond current line break
			lineStartIndex = lineEndIndex + 1;
			startY += graphics.getFontMetrics().getHeight();
		}
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldValue);
	}

	/**
	 * Renders title in specified graphics context
	 *
	 *@param graphics context to draw in
	 *@param title chart title
	 */
	private void drawTitle(Graphics graphics, String title)
	{
		Graphics2D graphics2D = (Graphics2D) graphics;
		Object oldValue = graphics2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		graphics.setFont(boldFont);
		graphics.setColor(highlightColor);
		// The title's baseline sits one line height below the top, 5 px from the left.
		graphics.drawString(title, labelOffset, graphics.getFontMetrics().getHeight());

		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldValue);
	}
}
