// Stand-in for the JGraph layout package, which no package registry serves: only the members this program calls.
package com.jgraph.layout.hierarchical;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;

/**
 * Layered layout: edges point down the ranks. Cycles are broken by leaving out the edges that
 * lead back up a depth-first walk from the roots; each vertex then takes the rank one below its
 * lowest predecessor, the ranks are ordered by the barycentre of the neighbours to cut down
 * crossings, and each rank is centred in a row of its own.
 */
public class JGraphHierarchicalLayout implements JGraphLayout {

	private static final int SWEEPS = 4;

	private double interRankCellSpacing = 30;

	private double intraCellSpacing = 30;

	/** Room between one rank's row and the next. */
	public void setInterRankCellSpacing(double interRankCellSpacing) {
		this.interRankCellSpacing = interRankCellSpacing;
	}

	/** Room between neighbours in one rank. */
	public void setIntraCellSpacing(double intraCellSpacing) {
		this.intraCellSpacing = intraCellSpacing;
	}

	public void run(JGraphFacade graph) {
		List<Object> vertices = graph.getVertices();
		int n = vertices.size();
		if (n == 0) {
			return;
		}
		Map<Object, Integer> index = new HashMap<Object, Integer>();
		for (int i = 0; i < n; i++) {
			index.put(vertices.get(i), i);
		}
		List<List<Integer>> out = new ArrayList<List<Integer>>();
		for (Object v : vertices) {
			List<Integer> targets = new ArrayList<Integer>();
			for (Object t : graph.getNeighbours(v, false)) {
				targets.add(index.get(t));
			}
			out.add(targets);
		}

		// Depth-first walk from the roots, then from whatever is left: keeps the edges that do
		// not close a cycle, and gives a finishing order.
		int[] state = new int[n];
		List<Integer> finished = new ArrayList<Integer>();
		List<List<Integer>> down = new ArrayList<List<Integer>>();
		List<List<Integer>> up = new ArrayList<List<Integer>>();
		for (int i = 0; i < n; i++) {
			down.add(new ArrayList<Integer>());
			up.add(new ArrayList<Integer>());
		}
		List<Object> starts = new ArrayList<Object>(graph.getRoots());
		starts.addAll(vertices);
		for (Object start : starts) {
			int s = index.get(start);
			if (state[s] == 0) {
				walk(s, out, state, finished, down, up);
			}
		}

		// Longest path ranking in topological order (reverse finishing order).
		int[] rank = new int[n];
		int maxRank = 0;
		for (int k = n - 1; k >= 0; k--) {
			int v = finished.get(k);
			for (int t : down.get(v)) {
				rank[t] = Math.max(rank[t], rank[v] + 1);
				maxRank = Math.max(maxRank, rank[t]);
			}
		}
		List<List<Integer>> ranks = new ArrayList<List<Integer>>();
		for (int r = 0; r <= maxRank; r++) {
			ranks.add(new ArrayList<Integer>());
		}
		for (int k = n - 1; k >= 0; k--) {
			int v = finished.get(k);
			ranks.get(rank[v]).add(v);
		}

		// Barycentre ordering, alternately against the ranks above and below.
		double[] position = new double[n];
		number(ranks, position);
		for (int sweep = 0; sweep < SWEEPS; sweep++) {
			boolean downward = sweep % 2 == 0;
			for (int step = 1; step <= maxRank; step++) {
				int r = downward ? step : maxRank - step;
				order(ranks.get(r), downward ? up : down, position);
				number(ranks, position);
			}
		}

		// Coordinates: one row per rank, as deep as its deepest vertex, centred on the widest row.
		Rectangle2D[] bounds = new Rectangle2D[n];
		for (int i = 0; i < n; i++) {
			bounds[i] = graph.getBounds(vertices.get(i));
		}
		double[] rowWidth = new double[maxRank + 1];
		double[] rowHeight = new double[maxRank + 1];
		double widest = 0;
		for (int r = 0; r <= maxRank; r++) {
			for (int v : ranks.get(r)) {
				rowWidth[r] += bounds[v].getWidth();
				rowHeight[r] = Math.max(rowHeight[r], bounds[v].getHeight());
			}
			rowWidth[r] += intraCellSpacing * (ranks.get(r).size() - 1);
			widest = Math.max(widest, rowWidth[r]);
		}
		double y = 0;
		for (int r = 0; r <= maxRank; r++) {
			double x = (widest - rowWidth[r]) / 2;
			for (int v : ranks.get(r)) {
				graph.setLocation(vertices.get(v), x, y);
				x += bounds[v].getWidth() + intraCellSpacing;
			}
			y += rowHeight[r] + interRankCellSpacing;
		}
	}

	private static void walk(int v, List<List<Integer>> out, int[] state, List<Integer> finished, List<List<Integer>> down, List<List<Integer>> up) {
		state[v] = 1;
		for (int t : out.get(v)) {
			if (state[t] == 1 || t == v) {
				continue;
			}
			down.get(v).add(t);
			up.get(t).add(v);
			if (state[t] == 0) {
				walk(t, out, state, finished, down, up);
			}
		}
		state[v] = 2;
		finished.add(v);
	}

	/** Each vertex's place in its rank, as a fraction of the rank's length. */
	private static void number(List<List<Integer>> ranks, double[] position) {
		for (List<Integer> row : ranks) {
			for (int i = 0; i < row.size(); i++) {
				position[row.get(i)] = (i + 0.5) / row.size();
			}
		}
	}

	/** Sorts a rank by the mean place of each vertex's neighbours on the given side. */
	private static void order(List<Integer> row, List<List<Integer>> side, double[] position) {
		final Map<Integer, Double> key = new HashMap<Integer, Double>();
		for (int v : row) {
			List<Integer> others = side.get(v);
			double sum = 0;
			for (int u : others) {
				sum += position[u];
			}
			key.put(v, others.isEmpty() ? position[v] : sum / others.size());
		}
		row.sort(Comparator.comparing(key::get));
	}
}
