/*
 * Supplies a menu bar and toolbar built for a given SessionAwareListener, plus a BlankPanel.
 */
package app.ui;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

public interface MenuToolbarProvider {
	public JMenuBar createMenuBar(SessionAwareListener l);

	public JToolBar createToolBar(SessionAwareListener l);
	
	public BlankPanel getPanel();
}
