/*
 * Swing UI delegate that paints the join model's icon, taken from the dialog held by its icon
 * source, as a square inside the component's visible area. The drawing itself is delegated to the
 * model's join condition.
 */
package app.ui;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public final class IconPainterUI
    extends ComponentUI
{
    public IconPainterUI(JoinDialogIconSource source, JoinPropertiesDialog dialog)
    {
        this.iconSource = source;
    }

    @Override
    public final void paint(Graphics graphics, JComponent component)
    {
        // The icon's width is used for both sides of the square.
        int iconSize = JoinPropertiesDialog.getJoinModel(iconSource.dialog).icon.getIconWidth();
        Rectangle alloc = component.getVisibleRect();
        Rectangle rect = null;
        // centre a square icon, shrunk to fit, along the longer side
        if(alloc.width > alloc.height) {
            if(alloc.height < iconSize) {
                iconSize = alloc.height;
            }
            
            // Example: a 100x20 area with a 32-pixel icon shrinks the square to 20 and places it
            // at x+40, flush with the top edge.
            rect = new Rectangle(alloc.x + (alloc.width - iconSize)/2, alloc.y,
                                 iconSize, iconSize);
        }
        else {
            if(alloc.width < iconSize) {
                iconSize = alloc.width;
            }
            
            rect = new Rectangle(alloc.x, alloc.y + (alloc.height - iconSize)/2, 
                                 iconSize, iconSize);
        }
        // The condition receives the computed square and the same icon it would otherwise draw at
        // full size.
        JoinPropertiesDialog.getJoinModel(iconSource.dialog).getCondition().drawCenterIcon(graphics, rect, JoinPropertiesDialog.getJoinModel(iconSource.dialog).icon);
    }

    public final JoinDialogIconSource iconSource;
}
