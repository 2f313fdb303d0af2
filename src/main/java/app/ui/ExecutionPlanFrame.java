package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;

/**
 * Window that draws an execution plan as a diagram: one vertex per plan node, an arrow from each
 * node to each of its children, the root on the left and every level one column further right.
 * The properties of the node selected in the diagram are listed beside it.
 */
public final class ExecutionPlanFrame extends JFrame {

    private static final int NODE_WIDTH = 160;
    private static final int NODE_HEIGHT = 40;
    private static final int COLUMN_GAP = 60;
    private static final int ROW_GAP = 20;

    public ServerProfile session;
    private final ModelGraph graph;
    private final PropertyTableModel properties = new PropertyTableModel(null);
    private final JTable propertyTable = new JTable(properties);
    private final JSplitPane splitPane;
    /** Rows handed out to the leaves so far while the diagram is laid out. */
    private int nextRow = 0;

    public ExecutionPlanFrame(ExplainPlanTree plan, ServerProfile session) {
        super("Execution Plan");
        this.session = session;
        setIconImage(IconLoader.getIcon("TAB_EXPLAIN").getImage());
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        graph = new ModelGraph(this, new DefaultGraphModel());
        graph.setEditable(false);
        graph.setDisconnectable(false);

        ArrayList cells = new ArrayList();
        if (plan != null && plan.root != null) {
            addNode(plan.root, 0, cells);
        }
        graph.getGraphLayoutCache().insert(cells.toArray());

        // The property list follows the vertex selected in the diagram.
        graph.addGraphSelectionListener(new GraphSelectionListener() {
            public final void valueChanged(GraphSelectionEvent e) {
                Object cell = graph.getSelectionCell();
                properties.source = (cell instanceof TableGraphCell) ? ((TableGraphCell) cell).table : null;
                properties.fireTableDataChanged();
            }
        });

        JScrollPane graphScroll = new JScrollPane(graph);
        graphScroll.getViewport().setBackground(Color.white);
        JScrollPane propertyScroll = new JScrollPane(propertyTable);
        propertyScroll.getViewport().setBackground(Color.white);
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, propertyScroll, graphScroll);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(splitPane, BorderLayout.CENTER);
    }

    /** Places the divider between the property list and the diagram. */
    public final void setDividerLocation(int location) {
        splitPane.setDividerLocation(location);
    }

    /**
     * Adds the vertex of node and, below it, those of its children with their edges. A leaf takes
     * the next free row; a parent is centred on the rows of its children. Returns the vertex.
     */
    private TableGraphCell addNode(AbstractPlanNode node, int depth, ArrayList cells) {
        TableGraphCell vertex = new TableGraphCell(node);
        DefaultPort port = new DefaultPort();
        vertex.add(port);
        cells.add(vertex);

        Object[] children = node.getChildArray();
        double y;
        if (children.length == 0) {
            y = rowTop(nextRow++);
        } else {
            double first = 0;
            double last = 0;
            for (int i = 0; i < children.length; i++) {
                TableGraphCell child = addNode((AbstractPlanNode) children[i], depth + 1, cells);
                double childY = GraphConstants.getBounds(child.getAttributes()).getY();
                if (i == 0)
                    first = childY;
                last = childY;

                DefaultEdge edge = new DefaultEdge();
                edge.setSource(port);
                edge.setTarget(child.getChildAt(0));
                GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_CLASSIC);
                GraphConstants.setEndFill(edge.getAttributes(), true);
                cells.add(edge);
            }
            y = (first + last) / 2;
        }
        double x = 10 + depth * (NODE_WIDTH + COLUMN_GAP);
        GraphConstants.setBounds(vertex.getAttributes(), new Rectangle2D.Double(x, y, NODE_WIDTH, NODE_HEIGHT));
        return vertex;
    }

    private static double rowTop(int row) {
        return 10 + row * (NODE_HEIGHT + ROW_GAP);
    }
}
