// Stand-in for the JGraph layout package, which no package registry serves: only the members this program calls.
package com.jgraph.layout.graph;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;

/**
 * Force-directed layout after Fruchterman and Reingold: vertices repel with k²/d, edges attract
 * with d²/k, and each step's move is capped by a temperature that cools to zero.
 */
public class JGraphFRLayout implements JGraphLayout {

	private static final int STEPS = 200;

	public void run(JGraphFacade graph) {
		Placement p = new Placement(graph);
		int n = p.cells.length;
		// The ideal distance: each vertex owns a square twice its average size.
		double k = 2 * p.unit;
		double start = k * Math.sqrt(n) / 10 + k;
		for (int step = 0; step < STEPS; step++) {
			double temperature = start * (1 - (double) step / STEPS);
			double[] dx = new double[n];
			double[] dy = new double[n];
			for (int i = 0; i < n; i++) {
				for (int j = i + 1; j < n; j++) {
					double d = p.distance(i, j);
					double f = k * k / d;
					double ux = (p.x[i] - p.x[j]) / d;
					double uy = (p.y[i] - p.y[j]) / d;
					dx[i] += f * ux;
					dy[i] += f * uy;
					dx[j] -= f * ux;
					dy[j] -= f * uy;
				}
			}
			for (int[] e : p.edges) {
				int i = e[0];
				int j = e[1];
				double d = p.distance(i, j);
				double f = d * d / k;
				double ux = (p.x[i] - p.x[j]) / d;
				double uy = (p.y[i] - p.y[j]) / d;
				dx[i] -= f * ux;
				dy[i] -= f * uy;
				dx[j] += f * ux;
				dy[j] += f * uy;
			}
			for (int i = 0; i < n; i++) {
				double len = Math.hypot(dx[i], dy[i]);
				if (len > 0) {
					double move = Math.min(len, temperature);
					p.x[i] += dx[i] / len * move;
					p.y[i] += dy[i] / len * move;
				}
			}
		}
		p.apply(graph);
	}
}
