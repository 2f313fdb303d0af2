package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * Layout whose subclasses place each component themselves in layoutContainer, chaining rectangles
 * with getAdjacentRect.
 */
public abstract class AdjacentLayout implements LayoutManager
{
	public abstract void layoutContainer(Container parent);

	/**
	 * Returns a rectangle of size's width and height placed next to ref with gap pixels between
	 * them: 1 below ref, 2 to its right, 3 to its left, any other value above it.
	 */
	public Rectangle getAdjacentRect(Rectangle ref, Rectangle size, int direction, int gap)
	{
		Rectangle r = new Rectangle(ref.x, ref.y, size.width, size.height);
		if (direction == 1)
			r.y = ref.y + ref.height + gap;
		else if (direction == 2)
			r.x = ref.x + ref.width + gap;
		else if (direction == 3)
			r.x = ref.x - size.width - gap;
		else
			r.y = ref.y - size.height - gap;
		return r;
	}

	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	/** The smallest size holding every component where it was last placed. */
	public Dimension preferredLayoutSize(Container parent)
	{
		Insets insets = parent.getInsets();
		int w = 0;
		int h = 0;
		Component[] components = parent.getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Rectangle b = components[i].getBounds();
			w = Math.max(w, b.x + b.width);
			h = Math.max(h, b.y + b.height);
		}
		return new Dimension(w + insets.right, h + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}
}
