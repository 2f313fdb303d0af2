package app.ui;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

/**
 * This is the base class for all view.
 */
public abstract class PanelView extends JPanel {
	public MainFrame frame = null;
	public JTabbedPane tabbedPane = null;
	public JToolBar[] toolBars = null;
	
	public abstract Icon getIcon();
	public abstract String getTitle();
	public abstract String getDescription();
	
	/**
	 * Returns the close code of the view; 1 by default.
	 */
	public int closeCode(boolean closeAll, boolean promptSave, boolean requireSave) {
		return 1;
	}
	
	/**
	 * Does nothing by default.
	 */
	public void onReset() { }
	
	public abstract void execute();
	
	public abstract void pump();
}
