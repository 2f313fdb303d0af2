/*
 * Watches every mouse event in the application through one toolkit-wide listener and acts only on
 * events whose source is, or sits inside, a CloseTabbedPane. It finds the tab under the pointer
 * and that tab's close box, then updates the pane's hoverIndex, pressedIndex and closeHighlighted
 * fields. Moving over a box marks it, pressing selects the tab, dragging toggles the highlight,
 * and releasing inside the box sends CLOSE_PANEL_VIEW to the dispatcher.
 */
package app.ui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/*

Listener for mouse events on the CloseTabbedPane components.

*/

public final class CloseTabListener implements AWTEventListener
{
	/**
	 * Only one listener is ever registered, so only the first dispatcher passed to install serves
	 * every pane.
	 */
	private static boolean installed = false;

    private ActionDispatcher target = null;

    private CloseTabListener(ActionDispatcher target)
    {
        this.target = target;
	}

	public static synchronized void install(ActionDispatcher target)
	{
		if(!installed)
		{
			installed = true;
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            toolkit.addAWTEventListener(new CloseTabListener(target),
                AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
		}
	}

	public final void eventDispatched(AWTEvent event)
	{
        // The cast holds because install subscribes only to mouse and mouse-motion events.
        MouseEvent evt = (MouseEvent)event;

        // make sure this is one of our customized tab-buttons
        Component com = (Component)evt.getSource();
        while(com != null && !(com instanceof CloseTabbedPane))
            com =  com.getParent();

		if(com == null)
            return;

		CloseTabbedPane pane = (CloseTabbedPane)com;

        Point pt = evt.getPoint();
        // Tab bounds are in pane coordinates, so the point is converted from the child that
        // received the event.
        pt = SwingUtilities.convertPoint((Component)evt.getSource(), pt, pane);

        int index = CloseTabbedPane.tabIndexAt(pane, pt.x, pt.y);
        Rectangle r = null;
        if(index >= 0)
            r = pane.getCloseButtonBounds(index);

        // The empty rectangle makes every contains test below false when no tab or close box is
        // under the pointer.
        if(r == null)
            r = new Rectangle(0, 0, 0, 0);

		switch(evt.getID())
		{
			case MouseEvent.MOUSE_ENTERED: // 504
				break;

			case MouseEvent.MOUSE_EXITED: // 505
				break;

			case MouseEvent.MOUSE_DRAGGED: // 506
			{
                if(pane.hoverIndex >= 0)
				{
					// Leaving the box mid-drag sets closeHighlighted, which turns off the fill in
					// paint; repaint happens only when the value flips.
					if(pane.closeHighlighted != !r.contains(pt))
					{
						pane.closeHighlighted = !r.contains(pt);
						pane.repaint(r.x, r.y, r.width + 2, r.height + 2);
					}

					evt.consume();
					return;
				}

				break;
			}

			case MouseEvent.MOUSE_PRESSED: // 501
			{
				if(r.contains(pt))
				{
					// pressing the close-button of a tab
					pane.setSelectedIndex(index);
					pane.setHoverIndex(index);

					pane.closeHighlighted = false;

					pane.repaint(r.x, r.y, r.width + 2, r.height + 2);

					evt.consume();
					return;
				}

				break;
			}

			case MouseEvent.MOUSE_RELEASED: // 502
			{
				if(pane.hoverIndex < 0 || !r.contains(pt))
				{
					pane.clearHover();
					break;
				}

				else
				{
					// tell the panel views to close this view
					ActionEvent nevt =
						new ActionEvent(this, 0, "CLOSE_PANEL_VIEW");

					// The event carries no tab index; the target relies on the tab selected on
					// press.
					target.actionPerformed(nevt);

					pane.clearHover();

					evt.consume();
					return;
				}
			}

			case MouseEvent.MOUSE_MOVED: // 503
			{
				if(r.contains(pt))
				{
					pane.setPressedIndex(index);
					pane.closeHighlighted = false;

					evt.consume();
					return;
				}

				else if(pane.pressedIndex >= 0)
				{
					pane.setPressedIndex(-1);
					pane.closeHighlighted = false;

					evt.consume();
					return;
				}

				break;
			}

			case MouseEvent.MOUSE_CLICKED: // 500
			{
				break;
			}
		}

		return;
	}
}
