/*
 * Print dialog for a graph: printing hides the dialog, wraps the graph in a GraphPrintable job
 * under the given title, runs the base print, then disposes the dialog.
 */
package app.ui;

import java.awt.Frame;

import org.jgraph.JGraph;

public final class GraphDialog extends PrintDialog {
    private JGraph graph = null;
    private String title = null;

    public GraphDialog(Frame parent, String title, JGraph graph) {
        super(parent, 610, 250);
        this.graph = graph;
        this.title = title;
    }

    @Override
    public final void print() {
        hide();
        GraphPrintable gp = new GraphPrintable(graph);
        setJob(title, gp);
        super.print();
        dispose();
    }
}
