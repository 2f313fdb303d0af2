package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

/**
 * Folder node that loads its children once
 */
public abstract class CachingLoader extends ChildrenNode {
	/**
	 * This static list is shared by every instance as scratch space. It is cleared before and
	 * after each load so items never carry over, and two nodes must not refresh at the same time.
	 */
	private static final ArrayList cache = new ArrayList(100);
	public boolean loaded = false;

	public CachingLoader(String propName, Font font, Color color,
			String title, String typeInfo, PanelView appCore) {
		super(propName, font, color, title, typeInfo, appCore);
	}

	@Override
	public void refresh() {
		// Children load only once. Setting loaded back to false forces the next refresh to reload.
		if (loaded == false) {
			cache.clear();
		    // Load all items
			fillItems(cache);
	        // Add items to tree
			refreshChildren(cache);

			cache.clear();
			loaded = true;
		}
	}
	public abstract void fillItems(ArrayList cache);
}
