package app.ui;

import org.jgraph.graph.DefaultGraphCell;

/**
 * Stores a JGraph cell representing a database table.
 * 
 */
public final class TableGraphCell extends DefaultGraphCell {
    public AbstractPlanNode table;

    /**
     * The same node is kept both in the public field and as the cell's user object.
     */
    public TableGraphCell(AbstractPlanNode node) {
        table = node;
        setUserObject(table);
    }
}
