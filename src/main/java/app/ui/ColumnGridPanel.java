/*
 * Lays out a two-dimensional array of components as side-by-side columns, indexed
 * cells[column][row]. Each column becomes a one-wide GridLayout panel, and a left-aligned
 * FlowLayout places the columns in a row. Each component gets a fixed preferred size from its
 * column's Dimension. The defaults are 80, 200 and 40 pixels wide for the first, second and later
 * columns, all 20 high. All layout work happens once, in the constructors.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ColumnGridPanel
extends JPanel {
    private static final Dimension smallSize = new Dimension(80, 20);
    private static final Dimension wideSize = new Dimension(200, 20);
    private static final Dimension narrowSize = new Dimension(40, 20);
    /**
     * Holds one entry per column of cells and needs at least as many entries as cells has columns.
     * A null entry falls back to the position-based default.
     */
    private Dimension[] columnSizes;
    private JPanel[] columnPanels;
    /**
     * Indexed [column][row], not [row][column]. Columns may have different lengths.
     */
    private JComponent[][] cells;
    private int hGap = 5;
    private int vGap = 5;

    public ColumnGridPanel(final JComponent[][] cells, final Dimension[] columnSizes) {
        super();
        this.cells = cells;
        this.columnSizes = columnSizes;
        this.buildLayout();
    }

    public ColumnGridPanel(final JComponent[][] cells, final Dimension[] columnSizes, final int hGap, final int vGap) {
        super();
        this.cells = cells;
        this.columnSizes = columnSizes;
        this.hGap = hGap;
        this.vGap = vGap;
        this.buildLayout();
    }

    /**
     * Must run after cells, sizes and gaps are assigned, because the gaps feed both the grid
     * layouts and the flow layout.
     */
    private void buildLayout() {
        int column;
        if(this.cells != null) {
            if(this.columnSizes == null) {
                // With three columns and no sizes given, this produces 80x20, 200x20 and 40x20.
                this.columnSizes = new Dimension[this.cells.length];
                column = 0;
                while(column < this.cells.length) {
                    if(column == 0) {
                        this.columnSizes[column] = ColumnGridPanel.smallSize;
                    }
                    else if(column == 1) {
                        this.columnSizes[column] = ColumnGridPanel.wideSize;
                    }
                    else {
                        this.columnSizes[column] = ColumnGridPanel.narrowSize;
                    }

                    ++column;
                }
            }

            this.columnPanels = new JPanel[this.cells.length];
            column = 0;
            while(column < this.cells.length) {
                this.columnPanels[column] = new JPanel();
                // The row count is the column's own length, so a column holding three cells gets a
                // 3x1 grid whose rows are separated by vGap.
                this.columnPanels[column].setLayout(new GridLayout(this.cells[column].length, 1, this.hGap, this.vGap));
                ++column;
            }
        }

        // Columns pack from the left edge with the given gaps.
        this.setLayout(new FlowLayout(FlowLayout.LEFT, this.hGap, this.vGap));
        column = 0;
        while(column < this.cells.length) {
            int row = 0;
            int maxHeight = 20;
            while(row < this.cells[column].length) {
                JComponent component = this.cells[column][row];
                if(component == null) {
                    // A placeholder panel fills the empty slot so the cells below it stay on their
                    // rows.
                    component = new JPanel();
                }

                // This fallback repeats the defaults above. It only applies when a caller's size
                // array contains null entries.
                if(this.columnSizes[column] != null) {
                    component.setPreferredSize(this.columnSizes[column]);
                    if(this.columnSizes[column].height > maxHeight) {
                        maxHeight = this.columnSizes[column].height;
                    }
                }
                else if(column == 0) {
                    component.setPreferredSize(ColumnGridPanel.smallSize);
                    if(ColumnGridPanel.smallSize.height > maxHeight) {
                        maxHeight = ColumnGridPanel.smallSize.height;
                    }
                }
                else if(column == 1) {
                    component.setPreferredSize(ColumnGridPanel.wideSize);
                    if(ColumnGridPanel.wideSize.height > maxHeight) {
                        maxHeight = ColumnGridPanel.wideSize.height;
                    }
                }
                else {
                    component.setPreferredSize(ColumnGridPanel.narrowSize);
                    if(ColumnGridPanel.narrowSize.height > maxHeight) {
                        maxHeight = ColumnGridPanel.narrowSize.height;
                    }
                }

                this.columnPanels[column].add(component);
                ++row;
            }

            ++column;
        }

        column = 0;
        while(column < this.cells.length) {
            this.add(this.columnPanels[column]);
            ++column;
        }
    }
}
