// Stand-in for the JGraph layout package, which no package registry serves: working positions shared by the layouts of this package.
package com.jgraph.layout.graph;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.jgraph.layout.JGraphFacade;

/**
 * The vertices of a facade as arrays of centres and sizes, with the edges between them as index
 * pairs, for layouts that move centres around; apply stores the result in the facade.
 */
final class Placement {

	final Object[] cells;

	final double[] x;

	final double[] y;

	final double[] w;

	final double[] h;

	/** Each edge once, as {from, to}; edges of a vertex to itself are left out. */
	final List<int[]> edges = new ArrayList<int[]>();

	/** Indices of each vertex's neighbours, either direction. */
	final List<List<Integer>> neighbours = new ArrayList<List<Integer>>();

	/** Average of the vertices' larger side: the length the layouts scale their distances by. */
	final double unit;

	/** Seeded by the vertex count, so the same graph gets the same layout. */
	final Random random;

	Placement(JGraphFacade facade) {
		List<Object> vertices = facade.getVertices();
		int n = vertices.size();
		cells = vertices.toArray();
		x = new double[n];
		y = new double[n];
		w = new double[n];
		h = new double[n];
		random = new Random(n);
		Map<Object, Integer> index = new HashMap<Object, Integer>();
		double sizes = 0;
		for (int i = 0; i < n; i++) {
			Rectangle2D b = facade.getBounds(cells[i]);
			x[i] = b.getCenterX();
			y[i] = b.getCenterY();
			w[i] = b.getWidth();
			h[i] = b.getHeight();
			sizes += Math.max(w[i], h[i]);
			index.put(cells[i], i);
			neighbours.add(new ArrayList<Integer>());
		}
		unit = (n == 0) ? 1 : Math.max(1, sizes / n);
		for (int i = 0; i < n; i++) {
			for (Object target : facade.getNeighbours(cells[i], false)) {
				Integer j = index.get(target);
				if (j != null && j != i && !neighbours.get(i).contains(j)) {
					edges.add(new int[] { i, j });
					neighbours.get(i).add(j);
					neighbours.get(j).add(i);
				}
			}
		}
		spreadIfStacked();
	}

	/** Vertices that share one centre get spread on a circle, so distances between them exist. */
	private void spreadIfStacked() {
		for (int i = 1; i < cells.length; i++) {
			if (x[i] != x[0] || y[i] != y[0]) {
				return;
			}
		}
		double radius = cells.length * unit / (2 * Math.PI);
		for (int i = 0; i < cells.length; i++) {
			double angle = 2 * Math.PI * i / cells.length;
			x[i] += radius * Math.cos(angle);
			y[i] += radius * Math.sin(angle);
		}
	}

	/** Distance between two centres, never below a tenth of a pixel. */
	double distance(int i, int j) {
		return Math.max(0.1, Math.hypot(x[i] - x[j], y[i] - y[j]));
	}

	/** Stores every centre in the facade as its vertex's new top-left corner. */
	void apply(JGraphFacade facade) {
		for (int i = 0; i < cells.length; i++) {
			facade.setLocation(cells[i], x[i] - w[i] / 2, y[i] - h[i] / 2);
		}
	}
}
