// Stand-in for the JGraph layout package, which no package registry serves: only the members this program calls.
package com.jgraph.layout.graph;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;

/**
 * Simulated annealing: vertices make random moves that shrink over the rounds; a move is kept
 * when it lowers the energy (crowding between all pairs plus the length of the edges) or, with
 * a chance that falls as the temperature cools, when it raises it.
 */
public class JGraphAnnealingLayout implements JGraphLayout {

	private static final int ROUNDS = 100;

	public void run(JGraphFacade graph) {
		Placement p = new Placement(graph);
		int n = p.cells.length;
		if (n < 2) {
			return;
		}
		double length = 2 * p.unit;
		double radius = length * Math.sqrt(n);
		double temperature = 1;
		for (int round = 0; round < ROUNDS; round++) {
			for (int move = 0; move < n; move++) {
				int i = p.random.nextInt(n);
				double oldX = p.x[i];
				double oldY = p.y[i];
				double before = energy(p, i, length);
				p.x[i] += (2 * p.random.nextDouble() - 1) * radius;
				p.y[i] += (2 * p.random.nextDouble() - 1) * radius;
				double after = energy(p, i, length);
				if (after > before && p.random.nextDouble() >= Math.exp((before - after) / temperature)) {
					p.x[i] = oldX;
					p.y[i] = oldY;
				}
			}
			radius = Math.max(p.unit / 10, radius * 0.95);
			temperature *= 0.9;
		}
		p.apply(graph);
	}

	/** The part of the energy that depends on vertex i. */
	private static double energy(Placement p, int i, double length) {
		double e = 0;
		for (int j = 0; j < p.cells.length; j++) {
			if (j != i) {
				double d = p.distance(i, j);
				e += (length / d) * (length / d);
			}
		}
		for (int j : p.neighbours.get(i)) {
			double d = p.distance(i, j);
			e += (d / length) * (d / length);
		}
		return e;
	}
}
