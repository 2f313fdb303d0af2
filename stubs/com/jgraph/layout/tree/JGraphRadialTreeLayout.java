// Stand-in for the JGraph layout package, which no package registry serves: only the members this program calls.
package com.jgraph.layout.tree;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;

/**
 * Radial tree layout: the root in the centre, each level on an ellipse further out, each
 * subtree in a wedge as wide as its share of the leaves. Several trees share one centre with
 * their roots on the first ellipse.
 */
public class JGraphRadialTreeLayout implements JGraphLayout {

	private double minradiusx = 100;

	private double minradiusy = 100;

	private boolean autoRadius;

	private boolean moveRoots;

	/** Horizontal distance between one level's ellipse and the next. */
	public void setMinradiusx(double minradiusx) {
		this.minradiusx = minradiusx;
	}

	/** Vertical distance between one level's ellipse and the next. */
	public void setMinradiusy(double minradiusy) {
		this.minradiusy = minradiusy;
	}

	/** When true, the distances grow where a level's vertices would not fit around its ellipse. */
	public void setAutoRadius(boolean autoRadius) {
		this.autoRadius = autoRadius;
	}

	/** When true, the centre is the origin; else it stays where the roots are. */
	public void setMoveRoots(boolean moveRoots) {
		this.moveRoots = moveRoots;
	}

	public void run(JGraphFacade graph) {
		Forest forest = new Forest(graph);
		List<Object> roots = forest.roots;
		if (roots.isEmpty()) {
			return;
		}
		int firstLevel = (roots.size() == 1) ? 0 : 1;
		Map<Object, Integer> leaves = new HashMap<Object, Integer>();
		int allLeaves = 0;
		Map<Integer, double[]> levels = new HashMap<Integer, double[]>();
		for (Object root : roots) {
			allLeaves += countLeaves(forest, root, leaves);
			measure(forest, root, firstLevel, levels);
		}
		double rx = minradiusx;
		double ry = minradiusy;
		if (autoRadius) {
			for (Map.Entry<Integer, double[]> level : levels.entrySet()) {
				if (level.getKey() > 0) {
					double[] m = level.getValue();
					double needed = m[0] * m[1] * 1.25 / (2 * Math.PI) / level.getKey();
					rx = Math.max(rx, needed);
					ry = Math.max(ry, needed);
				}
			}
		}
		double cx = 0;
		double cy = 0;
		if (!moveRoots) {
			for (Object root : roots) {
				cx += forest.boundsOf(root).getCenterX() / roots.size();
				cy += forest.boundsOf(root).getCenterY() / roots.size();
			}
		}
		double angle = 0;
		for (Object root : roots) {
			double wedge = 2 * Math.PI * leaves.get(root) / allLeaves;
			place(forest, root, firstLevel, angle, angle + wedge, leaves, cx, cy, rx, ry);
			angle += wedge;
		}
	}

	private static int countLeaves(Forest forest, Object v, Map<Object, Integer> leaves) {
		int count = 0;
		for (Object child : forest.childrenOf(v)) {
			count += countLeaves(forest, child, leaves);
		}
		count = Math.max(1, count);
		leaves.put(v, count);
		return count;
	}

	/** Per level: how many vertices, and the largest side among them. */
	private static void measure(Forest forest, Object v, int level, Map<Integer, double[]> levels) {
		double[] m = levels.computeIfAbsent(level, k -> new double[2]);
		Rectangle2D b = forest.boundsOf(v);
		m[0]++;
		m[1] = Math.max(m[1], Math.max(b.getWidth(), b.getHeight()));
		for (Object child : forest.childrenOf(v)) {
			measure(forest, child, level + 1, levels);
		}
	}

	private static void place(Forest forest, Object v, int level, double from, double to, Map<Object, Integer> leaves, double cx, double cy, double rx, double ry) {
		Rectangle2D b = forest.boundsOf(v);
		double middle = (from + to) / 2;
		double x = cx + level * rx * Math.cos(middle);
		double y = cy + level * ry * Math.sin(middle);
		forest.facade.setLocation(v, x - b.getWidth() / 2, y - b.getHeight() / 2);
		double start = from;
		for (Object child : forest.childrenOf(v)) {
			double wedge = (to - from) * leaves.get(child) / leaves.get(v);
			place(forest, child, level + 1, start, start + wedge, leaves, cx, cy, rx, ry);
			start += wedge;
		}
	}
}
