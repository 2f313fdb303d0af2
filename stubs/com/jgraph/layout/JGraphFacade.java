// Stand-in for the JGraph layout package, which no package registry serves: only the members this program calls.
package com.jgraph.layout;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;

/**
 * The view a layout has of a JGraph: which vertices take part, who their neighbours are, where
 * they stand now. A layout records new positions here; createNestedMap hands them back as the
 * attribute changes for GraphLayoutCache.edit.
 */
public class JGraphFacade {

	private final JGraph graph;

	private boolean ignoresCellsInGroups;

	private boolean ignoresHiddenCells = true;

	private boolean ignoresUnconnectedCells;

	private final List<Object> roots = new ArrayList<Object>();

	private final Map<Object, Rectangle2D> placed = new LinkedHashMap<Object, Rectangle2D>();

	private final Set<Object> resetEdges = new LinkedHashSet<Object>();

	/** The vertices that take part, worked out on first use after a setting changed. */
	private Set<Object> vertices;

	public JGraphFacade(JGraph graph) {
		this.graph = graph;
	}

	/** When true, members of a group are left out and the group is placed as one vertex. */
	public void setIgnoresCellsInGroups(boolean ignores) {
		this.ignoresCellsInGroups = ignores;
		vertices = null;
	}

	/** When true, cells the graph does not show are left out. */
	public void setIgnoresHiddenCells(boolean ignores) {
		this.ignoresHiddenCells = ignores;
		vertices = null;
	}

	/** When true, vertices without edges are left out. */
	public void setIgnoresUnconnectedCells(boolean ignores) {
		this.ignoresUnconnectedCells = ignores;
		vertices = null;
	}

	/** The vertices tree layouts start from. */
	public void setRoots(Collection roots) {
		this.roots.clear();
		if (roots != null) {
			this.roots.addAll(roots);
		}
	}

	/** The given roots that take part; without any, the vertices with no incoming edge. */
	public List<Object> getRoots() {
		List<Object> vertices = getVertices();
		List<Object> result = new ArrayList<Object>();
		for (Object root : roots) {
			if (this.vertices.contains(root)) {
				result.add(root);
			}
		}
		if (result.isEmpty()) {
			for (Object v : vertices) {
				if (getNeighbours(v, true).isEmpty()) {
					result.add(v);
				}
			}
		}
		return result;
	}

	/** Drops the bends of every edge, so each edge runs straight between its ends after the edit. */
	public void resetControlPoints() {
		GraphModel model = graph.getModel();
		for (Object cell : DefaultGraphModel.getAll(model)) {
			if (model.isEdge(cell)) {
				resetEdges.add(cell);
			}
		}
	}

	/** The vertices that take part, in the model's order. */
	public List<Object> getVertices() {
		if (vertices == null) {
			vertices = collectVertices();
		}
		return new ArrayList<Object>(vertices);
	}

	private Set<Object> collectVertices() {
		GraphModel model = graph.getModel();
		Set<Object> vertices = new LinkedHashSet<Object>();
		for (Object cell : DefaultGraphModel.getDescendants(model, DefaultGraphModel.getRoots(model))) {
			if (model.isEdge(cell) || model.isPort(cell)) {
				continue;
			}
			boolean group = false;
			for (int i = 0; i < model.getChildCount(cell); i++) {
				group |= !model.isPort(model.getChild(cell, i));
			}
			boolean inGroup = model.getParent(cell) != null;
			if (ignoresCellsInGroups ? inGroup : group) {
				continue;
			}
			if (ignoresHiddenCells && !graph.getGraphLayoutCache().isVisible(cell)) {
				continue;
			}
			if (ignoresUnconnectedCells && DefaultGraphModel.getEdges(model, new Object[] { cell }).isEmpty()) {
				continue;
			}
			vertices.add(cell);
		}
		return vertices;
	}

	/**
	 * The other ends of the vertex's edges among the vertices that take part, each once:
	 * the sources of its incoming edges when incoming is true, else the targets of its outgoing ones.
	 */
	public List<Object> getNeighbours(Object vertex, boolean incoming) {
		GraphModel model = graph.getModel();
		getVertices();
		Set<Object> result = new LinkedHashSet<Object>();
		for (Object edge : DefaultGraphModel.getEdges(model, vertex, incoming)) {
			Object other = incoming ? DefaultGraphModel.getSourceVertex(model, edge) : DefaultGraphModel.getTargetVertex(model, edge);
			if (other != null && other != vertex && vertices.contains(other)) {
				result.add(other);
			}
		}
		return new ArrayList<Object>(result);
	}

	/** The vertex's bounds: the ones a layout gave it, else the ones it has in the graph. */
	public Rectangle2D getBounds(Object vertex) {
		Rectangle2D b = placed.get(vertex);
		if (b == null) {
			b = graph.getCellBounds(vertex);
		}
		if (b == null) {
			b = GraphConstants.getBounds(graph.getModel().getAttributes(vertex));
		}
		return (b == null) ? new Rectangle2D.Double() : (Rectangle2D) b.clone();
	}

	/** Moves the vertex's top-left corner to (x, y), keeping its size. */
	public void setLocation(Object vertex, double x, double y) {
		Rectangle2D b = getBounds(vertex);
		placed.put(vertex, new Rectangle2D.Double(x, y, b.getWidth(), b.getHeight()));
	}

	/**
	 * The attribute changes of the layout, cell to attribute map, for GraphLayoutCache.edit.
	 * Unless ignoreGrid, positions snap to the graph's grid; with flushOrigin, the placed
	 * vertices are shifted together so the top-left one touches (0, 0).
	 */
	public Map createNestedMap(boolean ignoreGrid, boolean flushOrigin) {
		double dx = 0;
		double dy = 0;
		if (flushOrigin && !placed.isEmpty()) {
			dx = Double.MAX_VALUE;
			dy = Double.MAX_VALUE;
			for (Rectangle2D b : placed.values()) {
				dx = Math.min(dx, b.getX());
				dy = Math.min(dy, b.getY());
			}
			dx = -dx;
			dy = -dy;
		}
		Map nested = new Hashtable();
		for (Map.Entry<Object, Rectangle2D> entry : placed.entrySet()) {
			Rectangle2D b = entry.getValue();
			Point2D p = new Point2D.Double(b.getX() + dx, b.getY() + dy);
			if (!ignoreGrid) {
				p = graph.snap(p);
			}
			AttributeMap attributes = new AttributeMap();
			GraphConstants.setBounds(attributes, new Rectangle2D.Double(p.getX(), p.getY(), b.getWidth(), b.getHeight()));
			nested.put(entry.getKey(), attributes);
		}
		for (Object edge : resetEdges) {
			List points = GraphConstants.getPoints(graph.getModel().getAttributes(edge));
			if (points != null && points.size() > 2) {
				List ends = new ArrayList();
				ends.add(points.get(0));
				ends.add(points.get(points.size() - 1));
				AttributeMap attributes = new AttributeMap();
				GraphConstants.setPoints(attributes, ends);
				nested.put(edge, attributes);
			}
		}
		return nested;
	}
}
