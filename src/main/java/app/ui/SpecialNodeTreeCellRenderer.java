/*
 * Draws each object tree node with its own icon and the tree's font, and uses the node label as
 * its tooltip. Selected rows take the look-and-feel selection colors and other rows take the
 * tree's colors. One component instance serves every row.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

/**
 * Handles the colors/icons for each node in the object tree.
 */

public final class SpecialNodeTreeCellRenderer extends SpecialNodeRenderer {

    public SpecialNodeTreeCellRenderer() {
        super();

        ToolTipManager.sharedInstance().registerComponent(this);
    }

    @Override
    public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        setText(tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus));

        // Every tree value must be a SpecialNode. Any other value throws ClassCastException
        // here.
        SpecialNode node = (SpecialNode)value;
        setIcon(node.getIcon());
        setFont(tree.getFont());

        setToolTipText(node.getLabel());

        if(selected) {
            setBackground(UIManager.getColor("Tree.selectionBackground"));
            setForeground(UIManager.getColor("Tree.selectionForeground"));
        }
        else {
            setBackground(tree.getBackground());
            setForeground(tree.getForeground());
        }

        // A background only shows on an opaque component, so without this the selection color
        // would not be painted.
        setOpaque(true);
        // The same instance comes back for every row, so each call must reset every property it
        // sets.
        return this;
    }
}
