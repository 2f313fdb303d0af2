// Stand-in for the JGraph layout package, which no package registry serves: only the members this program calls.
package com.jgraph.layout.graph;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;

/**
 * Inverted self-organising map: again and again a random point of the drawing area is drawn,
 * the nearest vertex moves toward it, and so do its graph neighbours, less with every edge
 * away, as long as they lie within a radius of it. Radius and step shrink over the run; the
 * radius ends at the minimum radius, which also spaces the drawing area.
 */
public class JGraphISOMLayout implements JGraphLayout {

	private double minRadius = 50;

	public void setMinRadius(double minRadius) {
		this.minRadius = minRadius;
	}

	public void run(JGraphFacade graph) {
		Placement p = new Placement(graph);
		int n = p.cells.length;
		if (n < 2) {
			return;
		}
		double side = Math.sqrt(n) * (p.unit + minRadius);
		double maxRadius = Math.max(minRadius, side / 2);
		int epochs = Math.max(500, 30 * n);
		for (int epoch = 0; epoch < epochs; epoch++) {
			double done = (double) epoch / epochs;
			double radius = maxRadius + (minRadius - maxRadius) * done;
			double adaption = Math.max(0.1, 0.8 * (1 - done));
			double px = p.random.nextDouble() * side;
			double py = p.random.nextDouble() * side;
			int winner = 0;
			for (int i = 1; i < n; i++) {
				if (Math.hypot(p.x[i] - px, p.y[i] - py) < Math.hypot(p.x[winner] - px, p.y[winner] - py)) {
					winner = i;
				}
			}
			double wx = p.x[winner];
			double wy = p.y[winner];
			int[] hops = new int[n];
			Arrays.fill(hops, -1);
			hops[winner] = 0;
			Deque<Integer> queue = new ArrayDeque<Integer>();
			queue.add(winner);
			while (!queue.isEmpty()) {
				int i = queue.poll();
				double share = adaption / (1 << Math.min(hops[i], 30));
				p.x[i] += share * (px - p.x[i]);
				p.y[i] += share * (py - p.y[i]);
				for (int j : p.neighbours.get(i)) {
					if (hops[j] < 0 && Math.hypot(p.x[j] - wx, p.y[j] - wy) <= radius) {
						hops[j] = hops[i] + 1;
						queue.add(j);
					}
				}
			}
		}
		p.apply(graph);
	}
}
