/*
 * Records in the owning ResultSetPanel which result table the user last clicked or released on.
 * Forwards both events to an optional delegate as synthetic click events, and shows the panel's
 * popup menu when the release is a platform popup gesture.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * Adapter for propagating Mouse events.
 *
 */
public final class ResultMouseAdapter extends MouseAdapter {

	private ResultSetPanel owner = null;
	private JTable table = null;
	private MouseListener delegate = null;
	private JPopupMenu popupMenu = null;
	private JComponent component = null;

	/**
	 * Only the second panel argument is kept as the owner, and the first is not stored.
	 */
	public ResultMouseAdapter(ResultSetPanel owner, ResultSetPanel owner2, JTable t, MouseListener listener, JPopupMenu popupMenu, JComponent component) {
		this.owner = owner2;
		this.table = t;
		this.delegate = listener;
		this.popupMenu = popupMenu;
		this.component = component;
	}

	@Override
	public final void mouseReleased(MouseEvent ev) {
		owner.activeTable = this.table;
		if(delegate != null) {
			// The synthetic event keeps only the click count, with the table as its source.
			delegate.mouseClicked(new MouseEvent(table, 0, 0, 0, 0, 0, ev.getClickCount(), true));
		}
		if(DateFormats.isPopupEvent(ev)) {
			// The popup opens at the event's coordinates on the component given to the
			// constructor.
			popupMenu.show(component, ev.getX(), ev.getY());
		}
	}

	@Override
	public final void mouseClicked(MouseEvent ev) {
		owner.activeTable = this.table;
		if(delegate != null) {
			delegate.mouseClicked(new MouseEvent(table, 0, 0, 0, 0, 0, ev.getClickCount(), true));
		}
	}
}
