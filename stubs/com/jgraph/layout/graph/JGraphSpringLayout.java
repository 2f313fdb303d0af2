// Stand-in for the JGraph layout package, which no package registry serves: only the members this program calls.
package com.jgraph.layout.graph;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;

/**
 * Spring embedder: edges act as springs of a natural length twice the average vertex size,
 * every pair of vertices pushes apart, and the vertices move along the sum of these forces for
 * a fixed number of steps.
 */
public class JGraphSpringLayout implements JGraphLayout {

	private static final int STEPS = 200;

	public void run(JGraphFacade graph) {
		Placement p = new Placement(graph);
		int n = p.cells.length;
		double length = 2 * p.unit;
		for (int step = 0; step < STEPS; step++) {
			double[] fx = new double[n];
			double[] fy = new double[n];
			for (int i = 0; i < n; i++) {
				for (int j = i + 1; j < n; j++) {
					double d = p.distance(i, j);
					double push = (length / d) * (length / d);
					double ux = (p.x[i] - p.x[j]) / d;
					double uy = (p.y[i] - p.y[j]) / d;
					fx[i] += push * ux;
					fy[i] += push * uy;
					fx[j] -= push * ux;
					fy[j] -= push * uy;
				}
			}
			for (int[] e : p.edges) {
				int i = e[0];
				int j = e[1];
				double d = p.distance(i, j);
				double pull = 2 * Math.log(d / length);
				double ux = (p.x[j] - p.x[i]) / d;
				double uy = (p.y[j] - p.y[i]) / d;
				fx[i] += pull * ux;
				fy[i] += pull * uy;
				fx[j] -= pull * ux;
				fy[j] -= pull * uy;
			}
			for (int i = 0; i < n; i++) {
				double move = 0.1 * length;
				double dx = move * fx[i];
				double dy = move * fy[i];
				double len = Math.hypot(dx, dy);
				if (len > length) {
					dx *= length / len;
					dy *= length / len;
				}
				p.x[i] += dx;
				p.y[i] += dy;
			}
		}
		p.apply(graph);
	}
}
