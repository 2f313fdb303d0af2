package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/**
 * A border whose title is a component (a label, a check box...) instead of a string. The
 * component itself is a child of the bordered panel, which places it at getTitleRect; the border
 * leaves room for it at the top, draws its frame through the middle of the title, and clears the
 * frame behind the title so it does not show through.
 */
public class ComponentTitledBorder extends AbstractBorder
{
    /** Distance of the title from the left edge of the frame. */
    private static final int TITLE_OFFSET = 5;

    public Border border;
    public JComponent title;

    public ComponentTitledBorder(Border border, JComponent title)
    {
        this.border = border;
        this.title = title;
    }

    /**
     * The frame's insets, with the top raised to the title's preferred height when that is larger.
     */
    @Override
    public Insets getBorderInsets(Component c)
    {
        Insets insets = border.getBorderInsets(c);
        Dimension size = title.getPreferredSize();
        return new Insets(Math.max(insets.top, size.height), insets.left, insets.bottom, insets.right);
    }

    /**
     * The bounds of the title component within rect, whose insets are borderInsets: its preferred
     * size, at the top and indented from the left edge.
     */
    public Rectangle getTitleRect(Rectangle rect, Insets borderInsets)
    {
        Dimension size = title.getPreferredSize();
        int width = Math.min(size.width, Math.max(0, rect.width - 2 * TITLE_OFFSET - borderInsets.left - borderInsets.right));
        return new Rectangle(rect.x + TITLE_OFFSET + borderInsets.left, rect.y, width, size.height);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        Insets frameInsets = border.getBorderInsets(c);
        Insets insets = getBorderInsets(c);
        // the frame's top line runs through the middle of the title
        int shift = (insets.top - frameInsets.top) / 2;
        border.paintBorder(c, g, x, y + shift, width, height - shift);

        Rectangle titleRect = getTitleRect(new Rectangle(x, y, width, height), insets);
        g.setColor(c.getBackground());
        g.fillRect(titleRect.x, titleRect.y, titleRect.width, titleRect.height);
    }
}
