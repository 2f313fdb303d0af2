package app.ui;

/**
 * Page margins in points (1/72 inch), as PrintDialog.getMargins fills them for the paper.
 */
public final class Margins
{
	public double top;
	public double bottom;
	public double left;
	public double right;
}
