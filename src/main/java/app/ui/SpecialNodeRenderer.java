/*
 * Draws each tree cell using the tree's own text and font, plus an icon, tooltip and optional
 * background taken from the SpecialNode the cell holds. The same label is returned for every cell.
 */
package app.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreeCellRenderer;

public class SpecialNodeRenderer
        extends JLabel
        implements TreeCellRenderer {

    public SpecialNodeRenderer() {
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        this.setText(tree.convertValueToText(value, isSelected, expanded, leaf, row, hasFocus));
        // Every tree value is expected to be a SpecialNode. Any other type throws
        // ClassCastException.
        SpecialNode ap = (SpecialNode) value;
        this.setIcon(ap.getIcon());
        this.setFont(tree.getFont());
        this.setToolTipText(ap.getLabel());
        if (ap.getColor() != null)
            this.setBackground(ap.getColor());
        // JLabel is not opaque by default, so without this the background color would not be
        // painted.
        this.setOpaque(true);
        return this;
    }
}
