/*
 * Renders schema-tree cells with one reused label that takes its icon, text color and font from
 * each ScriptNode. getTreeCellRendererComponent records whether the cell is selected and focused,
 * and paint uses those flags to fill the background behind the text before the label draws itself.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public final class TreeNodeRenderer extends JLabel
    implements TreeCellRenderer
{

    /**
     * Fill color for a cell that is both selected and focused.
     */
    public static final Color SELECTED_COLOR;
    /**
     * Set by each getTreeCellRendererComponent call and read by the following paint, so the two
     * must run in that order for each cell.
     */
    public boolean selectedFlag;
    public boolean focusedFlag;

    public TreeNodeRenderer()
    {
    }

    /**
     * If value is not a ScriptNode, only the text is updated; the icon, colors and font from the
     * previous cell remain.
     */
    public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // The same text also serves as the tooltip.
        String stringValue = tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus);
        setText(stringValue);
        setToolTipText(stringValue);
        ScriptNode node = null;
        try
        {
            node = (ScriptNode)value;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return this;
        }
        // Expanded nodes show their selectedIcon, collapsed ones their icon.
        if(expanded)
            setIcon(node.selectedIcon);
        else
            setIcon(node.icon);
        if(sel)
            setForeground(Color.white);
        else
            setForeground(node.color);
        Font _font = node.font;
        // A node without its own font keeps the label's current font, which is whatever the
        // previous cell set.
        if(_font == null)
            _font = getFont();
        setFont(_font);
        selectedFlag = sel;
        focusedFlag = hasFocus;
        return this;
    }

    @Override
    public final void paint(Graphics g)
    {
        Icon icon = getIcon();
        // Selected and focused fills with SELECTED_COLOR, selected without focus with gray, and
        // unselected with the parent's background, or the label's own when it has no parent.
        g.setColor(selectedFlag ? (focusedFlag ? SELECTED_COLOR : Color.gray) : getParent() == null ? getBackground() : getParent().getBackground());
        if(icon != null && getText() != null)
        {
            // The fill starts after the icon and gap so the icon sits on the tree background; a
            // 16-pixel icon with a 4-pixel gap starts the fill at x = 20.
            int offset = icon.getIconWidth() + getIconTextGap();
            g.fillRect(offset, 0, getWidth() - offset - 1, getHeight() - 1);
        } else
        {
            g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
        // Painted after the fill so icon and text are drawn on top of it.
        super.paint(g);
    }

    static 
    {
        SELECTED_COLOR = Color.blue;
    }
}
