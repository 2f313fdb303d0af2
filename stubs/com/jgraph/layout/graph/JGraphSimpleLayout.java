// Stand-in for the JGraph layout package, which no package registry serves: only the members this program calls.
package com.jgraph.layout.graph;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;

/**
 * Places the vertices evenly on a circle, in the facade's order, starting at the top.
 */
public class JGraphSimpleLayout implements JGraphLayout {

	/** The only arrangement this layout knows: a circle. */
	public static final int TYPE_CIRCLE = 0;

	public JGraphSimpleLayout(int type) {
	}

	public void run(JGraphFacade graph) {
		Placement p = new Placement(graph);
		int n = p.cells.length;
		double size = 0;
		for (int i = 0; i < n; i++) {
			size = Math.max(size, Math.max(p.w[i], p.h[i]));
		}
		// Each vertex gets an arc a quarter longer than the largest vertex.
		double radius = (n < 2) ? 0 : n * size * 1.25 / (2 * Math.PI);
		double centre = radius + size / 2;
		for (int i = 0; i < n; i++) {
			double angle = 2 * Math.PI * i / n - Math.PI / 2;
			p.x[i] = centre + radius * Math.cos(angle);
			p.y[i] = centre + radius * Math.sin(angle);
		}
		p.apply(graph);
	}
}
