/*
 * A JGraph subclass that builds the graph component from a given model and layout cache.
 */
package app.ui;

import java.awt.print.PageFormat;

import org.jgraph.JGraph;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;

public final class GraphPanel extends JGraph {
    public GraphPanel(GraphModel model, GraphLayoutCache view) {
        super(model, view, null);
        new PageFormat();
    }
}
