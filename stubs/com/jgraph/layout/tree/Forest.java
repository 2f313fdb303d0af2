// Stand-in for the JGraph layout package, which no package registry serves: the spanning trees shared by the layouts of this package.
package com.jgraph.layout.tree;

import java.awt.geom.Rectangle2D;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingConstants;

import com.jgraph.layout.JGraphFacade;

/**
 * The facade's vertices as trees, found breadth first along outgoing edges: from the facade's
 * roots first, then from the vertices no tree has reached yet, so each vertex lies in one tree.
 */
final class Forest {

	final JGraphFacade facade;

	final List<Object> roots = new ArrayList<Object>();

	private final Map<Object, List<Object>> children = new HashMap<Object, List<Object>>();

	private final Map<Object, Rectangle2D> bounds = new HashMap<Object, Rectangle2D>();

	Forest(JGraphFacade facade) {
		this.facade = facade;
		List<Object> starts = new ArrayList<Object>(facade.getRoots());
		starts.addAll(facade.getVertices());
		Set<Object> reached = new HashSet<Object>();
		for (Object start : starts) {
			if (!reached.add(start)) {
				continue;
			}
			roots.add(start);
			ArrayDeque<Object> queue = new ArrayDeque<Object>();
			queue.add(start);
			while (!queue.isEmpty()) {
				Object v = queue.poll();
				List<Object> kids = new ArrayList<Object>();
				for (Object target : facade.getNeighbours(v, false)) {
					if (reached.add(target)) {
						kids.add(target);
						queue.add(target);
					}
				}
				children.put(v, kids);
				bounds.put(v, facade.getBounds(v));
			}
		}
	}

	List<Object> childrenOf(Object v) {
		return children.get(v);
	}

	Rectangle2D boundsOf(Object v) {
		return bounds.get(v);
	}

	/**
	 * Lays every tree out level by level: each parent centred over its children, siblings
	 * siblingDistance apart, a level levelDistance past its parent (past the deepest vertex of
	 * the parent's level when combineLevels). orientation names the side the root is on
	 * (SwingConstants TOP, BOTTOM, LEFT or RIGHT). With sideBySide the trees stand in a row,
	 * else each tree keeps its root where it is.
	 */
	void placeTidy(double siblingDistance, double levelDistance, boolean combineLevels, boolean sideBySide, int orientation) {
		boolean vertical = orientation == SwingConstants.TOP || orientation == SwingConstants.BOTTOM;
		Tidy tidy = new Tidy(vertical, siblingDistance, levelDistance, combineLevels);
		double cursor = 0;
		// Trees in a row share their levels; a tree left where it is has levels of its own.
		for (Object root : roots) {
			if (sideBySide) {
				tidy.measureLevels(root, 0);
			}
		}
		for (Object root : roots) {
			if (!sideBySide) {
				tidy.levelSizes.clear();
				tidy.measureLevels(root, 0);
			}
			Map<Object, double[]> local = new LinkedHashMap<Object, double[]>();
			tidy.place(root, sideBySide ? cursor : 0, 0, 0, local);
			cursor += tidy.span(root) + siblingDistance;
			double shiftX = 0;
			double shiftY = 0;
			if (!sideBySide) {
				Rectangle2D rb = boundsOf(root);
				double[] r = toXY(root, local.get(root), orientation, vertical);
				shiftX = rb.getX() - r[0];
				shiftY = rb.getY() - r[1];
			}
			for (Map.Entry<Object, double[]> e : local.entrySet()) {
				double[] xy = toXY(e.getKey(), e.getValue(), orientation, vertical);
				facade.setLocation(e.getKey(), xy[0] + shiftX, xy[1] + shiftY);
			}
		}
	}

	/** From (across, along) tree coordinates to the top-left corner in the graph. */
	private double[] toXY(Object v, double[] pos, int orientation, boolean vertical) {
		Rectangle2D b = boundsOf(v);
		double depth = vertical ? b.getHeight() : b.getWidth();
		switch (orientation) {
		case SwingConstants.BOTTOM:
			return new double[] { pos[0], -pos[1] - depth };
		case SwingConstants.LEFT:
			return new double[] { pos[1], pos[0] };
		case SwingConstants.RIGHT:
			return new double[] { -pos[1] - depth, pos[0] };
		default:
			return new double[] { pos[0], pos[1] };
		}
	}

	/** The tidy placement of one tree. */
	private final class Tidy {

		final boolean vertical;

		final double siblingDistance;

		final double levelDistance;

		final boolean combineLevels;

		final List<Double> levelSizes = new ArrayList<Double>();

		private final Map<Object, Double> spans = new HashMap<Object, Double>();

		Tidy(boolean vertical, double siblingDistance, double levelDistance, boolean combineLevels) {
			this.vertical = vertical;
			this.siblingDistance = siblingDistance;
			this.levelDistance = levelDistance;
			this.combineLevels = combineLevels;
		}

		double across(Object v) {
			return vertical ? boundsOf(v).getWidth() : boundsOf(v).getHeight();
		}

		double along(Object v) {
			return vertical ? boundsOf(v).getHeight() : boundsOf(v).getWidth();
		}

		void measureLevels(Object v, int level) {
			if (levelSizes.size() <= level) {
				levelSizes.add(0.0);
			}
			levelSizes.set(level, Math.max(levelSizes.get(level), along(v)));
			for (Object child : childrenOf(v)) {
				measureLevels(child, level + 1);
			}
		}

		/** The room a subtree takes across the levels. */
		double span(Object v) {
			Double known = spans.get(v);
			if (known != null) {
				return known;
			}
			double kids = childrenSpan(v);
			double span = Math.max(across(v), kids);
			spans.put(v, span);
			return span;
		}

		private double childrenSpan(Object v) {
			double total = 0;
			for (Object child : childrenOf(v)) {
				total += span(child) + siblingDistance;
			}
			return (total > 0) ? total - siblingDistance : 0;
		}

		void place(Object v, double start, double top, int level, Map<Object, double[]> out) {
			double span = span(v);
			out.put(v, new double[] { start + (span - across(v)) / 2, top });
			double childTop = top + (combineLevels ? levelSizes.get(level) : along(v)) + levelDistance;
			double childStart = start + (span - childrenSpan(v)) / 2;
			for (Object child : childrenOf(v)) {
				place(child, childStart, childTop, level + 1, out);
				childStart += span(child) + siblingDistance;
			}
		}
	}
}
