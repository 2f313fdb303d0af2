package app.ui;

import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewFactory;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.PortView;

/**
 * A JGraph that creates its own cell views and supports tool tips for the cells in the graph.
 * 
 */
public final class ModelGraph extends JGraph implements CellViewFactory {

    /**
     * The context passed on to the vertex views
     */
    public ExecutionPlanFrame viewContext = null;

    /**
     * Construct the graph.
     * 
     * @param viewContext the context passed on to the vertex views
     * @param model the graph model that we're editing
     */
    public ModelGraph(ExecutionPlanFrame viewContext, GraphModel model) {
        // The factory is installed after the parent constructor, so cell views come from
        // createView only once this constructor has set it.
        super(model);

        // Save the context
        this.viewContext = viewContext;

        // Use this graph as the factory for cell views
        getGraphLayoutCache().setFactory(this);

        // Register the graph as a tool tip provider
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    /**
     * Returns the tool tip for a particular cell
     * 
     * @param event the MouseEvent involved
     * @return the tool tip text
     */
    @Override
    public final String getToolTipText(MouseEvent event) {
        // The result stays null when there is no event or no cell under the pointer, and a null
        // tool tip shows nothing.
        Object cell = null;
        Object location = null;
        String message = null;
        TableGraphCell tableCell = null;

        // Make sure we have an event
        if (event != null) {
            // Get the cell at the location of the event within the graph
            location = getFirstCellForLocation(event.getX(), event.getY());

            // If we have a cell, get its text
            if (location != null) {
                // If the cell is a table cell, then show the table
                // label in the tool tip
                if (location instanceof TableGraphCell) {
                    // Table cells show their table's label. Every other cell type goes through
                    // convertValueToString.
                    tableCell = (TableGraphCell) location;
                    message = tableCell.table.getLabel();
                } else {
                    // The cell is of a non-table type
                    cell = location;
                    // Pass the object back through convertValueToString
                    message = convertValueToString(cell);
                }
            }
        }

        // Done
        return message;
    }

    /**
     * Creates a view for a particular cell.
     * 
     * @param graphModel the graph model
     * @param cell the cell to render
     * @return the view
     */
    public final CellView createView(GraphModel graphModel, Object cell) {
        // Declarations
        CellView view = null;

        // First, if the cell is a Port, then use the
        // port view component
        if (graphModel.isPort(cell)) {
            // Ports are tested before edges, and anything that is neither is treated as a vertex.
            view = new PortView(cell);
            // Otherwise, if the cell is an edge, then use the
            // edge view component
        } else if (graphModel.isEdge(cell)) {
            view = new EdgeView(cell);
            // Otherwise, use the table vertex view component
        } else {
            // Every vertex is cast to TableGraphCell, so the model must hold no other vertex type
            // or this cast throws ClassCastException.
            view = new TableVertexView(viewContext, (TableGraphCell) cell);
        }

        // Done
        return view;
    }
}
