/*
 * Lets a split pane's divider be pushed flush against either edge and brought back later. collapse
 * and expand both go through moveDivider, which reads the live position from the UI delegate and,
 * whenever it moves, stores the old spot as the last divider location so the opposite call or
 * restoreDivider can return to it.
 */
package app.ui;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JSplitPane;

public final class CollapsibleSplitPane extends JSplitPane {

	public CollapsibleSplitPane() {
		super();
	}

	public CollapsibleSplitPane(int orientation, Component leftComponent, Component rightComponent) {
		super(orientation, leftComponent, rightComponent);
	}

	public final void collapse() {
		moveDivider(false);
	}

	public final void expand() {
		moveDivider(true);
	}

	public final void restoreDivider() {
		if (isCollapsed()) {
			setDividerLocation(getLastDividerLocation());
		}
	}

	/**
	 * Collapsed means the divider sits on the leading inset or within one divider width of the
	 * trailing edge; e.g. height 300, bottom inset 0 and divider 5 count any location at or past
	 * 295.
	 */
	public final boolean isCollapsed() {
		Insets insets = getInsets();
		int dLoc = getUI().getDividerLocation(this);
		if (orientation == VERTICAL_SPLIT) {
			return (dLoc == insets.top) || (dLoc >= (getHeight() - insets.bottom - getDividerSize()));
		} else {
			return (dLoc == insets.left) || (dLoc >= (getWidth() - insets.right - getDividerSize()));
		}
	}

	private void moveDivider(boolean outward) {
		Insets insets = getInsets();
		int lastDivider = getLastDividerLocation();
		int loc = getUI().getDividerLocation(this);
		int loc2;
		if (outward) {
			if (orientation == VERTICAL_SPLIT) {
				loc2 = (loc >= (getHeight() - insets.bottom - getDividerSize())) ? lastDivider : insets.top;
			} else {
				loc2 = (loc >= (getWidth() - insets.right - getDividerSize())) ? lastDivider : insets.left;
			}
		} else {
			if (orientation == VERTICAL_SPLIT) {
				loc2 = (loc == insets.top) ? lastDivider : (getHeight() - getDividerSize() - insets.bottom);
			} else {
				loc2 = (loc == insets.left) ? lastDivider : (getWidth() - getDividerSize() - insets.right);
			}
		}
		// Skipping a no-op move keeps the remembered location from being overwritten with the
		// current one.
		if (loc != loc2) {
			setDividerLocation(loc2);
			setLastDividerLocation(loc);
		}
	}
}
