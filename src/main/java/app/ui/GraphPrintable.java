/*
 * Prints a JGraph tiled over as many pages as its preferred size needs, one tile per print call.
 * Only while a tile is painted, the graph's zoom is swapped for the print scale and double
 * buffering is turned off; both are put back before returning.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.RepaintManager;

import org.jgraph.JGraph;

public final class GraphPrintable implements Printable {
	private JGraph graph = null;
	private float scale = 1.0f;

	public GraphPrintable(JGraph graph) {
		this.graph = graph;
	}

	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		Dimension d = graph.getPreferredSize();
		double h = pf.getImageableHeight();
		double w = pf.getImageableWidth();
		int pageHeight = (int) (h * scale);
		int pageWidth = (int) (w * scale);
		// Tile counts round up and never drop below one; e.g. preferred width 1000 with imageable
		// width 468 at scale 1 gives ceil(995 / 468) = 3 columns.
		int cols = (int) Math.max(Math.ceil(((double) d.width - 5) / pageWidth), 1);
		int rows = (int) Math.max(Math.ceil(((double) d.height - 5) / pageHeight), 1);
		double y = pf.getImageableY();
		double x = pf.getImageableX();
		if (pageIndex < cols * rows) {
			RepaintManager rm = RepaintManager.currentManager(graph);
			rm.setDoubleBufferingEnabled(false);
			double s = graph.getScale();
			graph.setScale(1 / scale);
			// offset of this page's tile within the whole graph
			int pdx = (int) ((pageIndex % cols) * w);
			int pdy = (int) ((pageIndex / cols) * h);
			// Shifting by the tile offset minus the imageable origin puts this tile at the page's
			// printable corner; the clip, set in graph coordinates, keeps neighbouring tiles off
			// the page.
			g.translate((int) (-1 * (pdx - x)), (int) (-1 * (pdy - y)));
			g.setClip((int) ((pageIndex % cols) * w), (int) ((pageIndex / cols) * h), (int) w, (int) h);
			graph.paint(g);
			g.translate(pdx, pdy);
			graph.setScale(s);
			rm.setDoubleBufferingEnabled(true);
			return PAGE_EXISTS;
		}
		return NO_SUCH_PAGE;
	}
}
