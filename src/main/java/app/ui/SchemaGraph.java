package app.ui;

import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewFactory;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.PortView;

/**
 * The graph of the ER diagram. Tables are drawn by TableVertexRenderer, which reads zoomLevel:
 * 1 shows the full table with its columns, 0 only the header.
 */
public final class SchemaGraph extends JGraph implements CellViewFactory {

    public int zoomLevel = 1;

    public SchemaGraph(GraphModel model) {
        super(model);
        // Cell views come from createView once the factory is set.
        getGraphLayoutCache().setFactory(this);
    }

    /**
     * Ports and edges get the standard views; every vertex is a table drawn by the shared
     * table renderer.
     */
    public final CellView createView(GraphModel graphModel, Object cell) {
        if (graphModel.isPort(cell)) {
            return new PortView(cell);
        }
        if (graphModel.isEdge(cell)) {
            return new EdgeView(cell);
        }
        return new RendererVertexView(cell);
    }
}
