package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JTable;

/**
 * Printable wrapper for a flexible table.  All size issues are adjusted based on the page printed.
 */
public final class TablePrinter
implements Printable {

	/**
	 * JTable to paint data from
	 */
	private JTable table = null;

	/** JTable painted to the left of the data table */
	private JTable headerTable = null;

	/** Returns the width in page sizes. */
	private static int pagesAcross(Dimension daSize, double paWidth) {
		// Rounds up. A 1000-wide table on 400-wide pages gives 2.5, so 3 pages. A zero or negative
		// page width counts as one page.
		int daPagesAcross = 1;
		if (paWidth > 0.0) {
			double daDPagesAcross = (daSize.getWidth() / paWidth);
			daPagesAcross = (int) daDPagesAcross;
			if (daDPagesAcross > daPagesAcross)
				daPagesAcross++;
		}	// if (paWidth > 0)

		return daPagesAcross;
	}

	/** Returns the height in page sizes. */
	private static int pagesDown(Dimension daSize, double paHeight) {
		// Same rounding up as pagesAcross, applied to height.
		int daPagesDown = 1;
		if (paHeight > 0.0) {
			double daDPagesDown = (daSize.getHeight() / paHeight);
			daPagesDown = (int) daDPagesDown;
			if (daDPagesDown > daPagesDown)
				daPagesDown++;
		}	// if (paHeight > 0)

		return daPagesDown;
	}

	public TablePrinter(JTable theTable) {
		table = theTable;
	}

	public TablePrinter(JTable theTable, JTable theHeader) {
		table = theTable;
		headerTable = theHeader;
	}

	/**
	 * Printable implementation
	 */
	public final int print(Graphics pg, PageFormat pgFormat, int pgIndex) {
		Graphics2D g2d = (Graphics2D) pg;
		Dimension tableSize = table.getSize();
		double paHeight = pgFormat.getImageableHeight();
		double paWidth = pgFormat.getImageableWidth();
		double paYTop = pgFormat.getImageableY();
		double paXLeft = pgFormat.getImageableX();
		double tableHeaderHeight = table.getTableHeader().getHeight();

		int paPagesAcross = pagesAcross(new Dimension(tableSize.width + (headerTable != null ? headerTable.getWidth() : 0),
			tableSize.height), paWidth);
		int paPagesDown = pagesDown(tableSize, paHeight);
		int rc;
		// With 3 pages across and 2 down, indexes 0 to 5 exist and 6 returns NO_SUCH_PAGE.
		if (pgIndex >= (paPagesAcross * paPagesDown)) {
			rc = Printable.NO_SUCH_PAGE;
		}	// if (pgIndex >= (paPagesAcross * paPagesDown))

		else {
			// Pages run across first: index 4 with 3 across gives pageRow 1 and pageCol 1.
			int pageRow = pgIndex % paPagesAcross;
			int pageCol = pgIndex / paPagesAcross;
			// Shifts this page's slice of the table to the imageable origin, then clips drawing to
			// that slice.
			g2d.translate(-1.0 * ((pageRow * paWidth)) + paXLeft, -1.0 * ((pageCol * paHeight)) + paYTop);
			g2d.setClip((int) (pageRow * paWidth), (int) (pageCol * paHeight), (int) paWidth, (int) paHeight);
			double rowHeaderWidth = 0.0;
			if (headerTable != null) {
				// The row header is painted first, then the origin moves right by its width so the
				// table sits beside it.
				rowHeaderWidth = headerTable.getWidth();
				headerTable.paint(g2d);
				g2d.translate(rowHeaderWidth, 0.0);
			}	// if (headerTable != null)

			table.paint(g2d);
			// Undoes the vertical page offset and steps up by the header height. The column header
			// then paints just above the imageable area on every page.
			g2d.translate(0.0, pageCol * paHeight);
			g2d.translate(0.0, -tableHeaderHeight);
			// The x clip subtracts rowHeaderWidth because the origin moved right by it. Sizes
			// round up so edge pixels are not cut.
			g2d.setClip((int) (pageRow * paWidth) - (int) rowHeaderWidth, 0, (int) Math.ceil(paWidth),
				(int) Math.ceil(tableHeaderHeight));

			table.getTableHeader().paint(g2d);
			rc = Printable.PAGE_EXISTS;
		}
		return rc;
	}

}
