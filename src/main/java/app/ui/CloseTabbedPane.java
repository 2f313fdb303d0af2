/*
 * Tab pane that paints a small close box at the right edge of each tab and holds the state the
 * shared mouse listener drives. The listener changes that state through setHoverIndex,
 * setPressedIndex and clearHover, which repaint only the affected boxes. paint then reads the same
 * fields to draw a filled background and the active or inactive close image.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*

Tabbed pane with a close button in each tab.

*/

public final class CloseTabbedPane extends JTabbedPane
    implements ChangeListener
{
    /**
     * At most one of hoverIndex and pressedIndex is non-negative, because setting either one to a
     * tab resets the other to -1.
     */
    int hoverIndex = -1;
	int pressedIndex = -1;
	boolean closeHighlighted = false;

    private static Image closeImage =
		IconLoader.getIcon(
			"TAB_CLOSE").getImage();

    private static Image closeInactiveImage =
		IconLoader.getIcon(
			"TAB_CLOSE_INACTIVE").getImage();

    public CloseTabbedPane(ActionDispatcher target)
    {
        super();

        addChangeListener(this);

        CloseTabListener.install(target);
    }

	public final void addTab(String title, Component com)
	{
		// The three trailing spaces widen each tab, and the close box is drawn inside the tab's
		// rightmost 13 pixels.
		super.addTab(title + "   ", com);
	}

	public final void addTab(String title, Icon ico, Component com)
	{
		super.addTab(title + "   ", ico, com);
	}

	public final void addTab(String title, Icon ico, Component com, String tip)
	{
		super.addTab(title + "   ", ico, com, tip);
	}

	public final void setTitleAt(int i, String title)
	{
		super.setTitleAt(i, title + "   ");
	}

	public final Insets getInsets()
	{
		return new Insets(0, 0, 0, 0);
	}

	public final void stateChanged(ChangeEvent evt)
	{
        // Any selection change drops the hover, pressed and highlight state.
        clearHover();
		return;
	}

	void clearHover()
	{
		setPressedIndex(-1);
		setHoverIndex(-1);
		closeHighlighted = false;
	}

	Rectangle getCloseButtonBounds(int index)
	{
		Rectangle r1, r2;

		if((r1 = getBoundsAt(index)) == null)
			return null;

        r2 = new Rectangle(r1);

		Dimension sz = this.getSize();
		// Null when the tab has no bounds or reaches the pane's right or bottom edge. Example: a
		// tab at x=100, y=2, width 80, height 20 gives a box at x=167, y=7, width 10, height 9.
		if(r2.x + r2.width < sz.width && r2.y + r2.height < sz.height)
		{
			r2.x += r2.width;
			r2.x -= 12;
			r2.x -= 1;

			r2.width = 10;
			r2.height = 8;
			r2.height++;

			// vertically centered on the tab
			r2.y += (r1.height / 2);
			r2.y -= 5;

			return r2;
		}
		else
			return null;
	}

	public final void paint(Graphics g)
	{
		super.paint(g);

		int sel = this.getSelectedIndex();
		int count = getTabCount();

		Rectangle r;
		for(int i = 0; i < count; i++)
		{
			if((r = getCloseButtonBounds(i)) != null)
			{
				if(i == hoverIndex && !closeHighlighted)
				{
					if(i != sel)
						g.setColor(new Color(214, 214, 206));
					else
						g.setColor(new Color(153, 153, 153));
					// The fill starts one pixel below the box and the image two, so every repaint
					// of a box adds two pixels to width and height.
					g.fillRect(r.x, r.y + 1, r.width, r.height);
				}

				if(i != sel)
					g.drawImage(closeInactiveImage, r.x + 1, r.y + 1 + 1, this);
				else
					g.drawImage(closeImage, r.x + 1, r.y + 1 + 1, this);
			}
		}

		return;
	}

	void setHoverIndex(int index)
	{
		if(hoverIndex == index)
			return;

        Rectangle rect;

		// The old box is repainted before the index moves so its fill is cleared.
		if(hoverIndex >= 0 && (rect = getCloseButtonBounds(hoverIndex)) != null)
			repaint(rect.x, rect.y, rect.width + 2, rect.height + 2);

		hoverIndex = index;

		if(hoverIndex >= 0)
		{
			if((rect = getCloseButtonBounds(hoverIndex)) != null)
				repaint(rect.x, rect.y, rect.width + 2, rect.height + 2);

			// This does not recurse endlessly, because setPressedIndex(-1) never calls back into
			// setHoverIndex.
			setPressedIndex(-1);

			setToolTipTextAt(hoverIndex, null);
		}
	}

	void setPressedIndex(int index)
	{
		if(pressedIndex == index)
			return;

		Rectangle rect;

		if(pressedIndex >= 0 && (rect = getCloseButtonBounds(pressedIndex)) != null)
		{
			repaint(rect.x, rect.y, rect.width + 2, rect.height + 2);
		}

		pressedIndex = index;

		if(pressedIndex >= 0)
		{
			if((rect = getCloseButtonBounds(pressedIndex)) != null)
				repaint(rect.x, rect.y, rect.width + 2, rect.height + 2);

			setHoverIndex(-1);

			setToolTipTextAt(pressedIndex, null);
		}
	}

    public static final int tabIndexAt(JTabbedPane tabpane, int x, int y)
	{
		Rectangle r;
		for(int i = 0; i < tabpane.getTabCount(); i++)
			if((r = tabpane.getBoundsAt(i)) != null)
			{
                // Works on a copy, so mirroring coordinates leaves the pane's bounds untouched.
                r = new Rectangle(r);

				// Negative x or y are made positive before the hit test. Tabs are scanned in order
				// and the first one containing the point wins, else -1.
				if(r.y < 0)
					r.y = -r.y;

				if(r.x < 0)
					r.x = -r.x;

				if(r.contains(x, y))
					return i;
			}

        return -1;
    }
}
