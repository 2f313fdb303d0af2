package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

//
// Tree cell renderer for schema nodes (PrincipalTreeNode)
// and the special cell items (SpecialNode).
//
public final class SchemaTreeCellRenderer extends SpecialNodeRenderer {
    /**
     * Swing shows tooltips only for components registered with the shared manager.
     */
    public SchemaTreeCellRenderer(SchemaTreeTable schemaTree) {
        // make Swing to display tooltip for this component
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public final Component getTreeCellRendererComponent(
            JTree tree,
            Object value,
            boolean sel,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus) {
        // Every node gets its text from the tree. Only the two known node types also get an icon,
        // font and tooltip.
        String stringValue = tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus);

        setText(stringValue);

        if (value instanceof PrincipalTreeNode) {
            PrincipalTreeNode node = (PrincipalTreeNode) value;

            setIcon(node.getIcon());
            setFont(tree.getFont());
            setToolTipText(node.getLabel());

            if (sel) {
                setBackground(UIManager.getColor("Tree.selectionBackground"));
                setForeground(UIManager.getColor("Tree.selectionForeground"));
            } else {
                setBackground(tree.getBackground());
                setForeground(tree.getForeground());
            }
        } else if (value instanceof SpecialNode) {
            SpecialNode item = (SpecialNode) value;
            setIcon(item.getIcon());
            setFont(tree.getFont());
            setToolTipText(item.getLabel());

            // The same component renders every cell, so a special node without its own color gets
            // the tree's background, and its foreground is always reset to the tree's.
            setForeground(tree.getForeground());
            if (item.getColor() != null) {
                setBackground(item.getColor());
            } else {
                setBackground(tree.getBackground());
            }
        }

        // Opaque so the background set above is actually painted.
        setOpaque(true);

        return this;
    }
}
