package app.ui;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

/**
 * Vertex view that draws every vertex with one shared renderer.
 */
public final class RendererVertexView extends VertexView {

	/**
	 * This field is static, so every vertex view shares one renderer and changing it affects them
	 * all.
	 */
	public static TableVertexRenderer renderer = new TableVertexRenderer();
	
	public RendererVertexView(Object cell) {
		super(cell);
	}

	public final CellViewRenderer getRenderer() {
		return renderer;
	}
}
