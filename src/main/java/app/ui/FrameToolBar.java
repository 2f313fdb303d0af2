package app.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Last toolbar of the main window. It fills the rest of the toolbar row and holds, at its right
 * end, a button that hides the window's toolbars; Window > Show Application Toolbar brings them
 * back. The window is set in mainWindow once it exists.
 */
public final class FrameToolBar extends JToolBar {

	public MainFrame mainWindow;

	public FrameToolBar(MainFrame mainWindow, SessionAwareListener listener) {
		this.mainWindow = mainWindow;
		setRollover(true);
		setFocusable(false);
		setFloatable(false);
		setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		JButton hideButton = new JButton("", IconLoader.getIcon("TAB_CLOSE"));
		hideButton.setFocusable(false);
		hideButton.setToolTipText("Hide Toolbars");
		hideButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clicks before the window is set do nothing.
				if (FrameToolBar.this.mainWindow != null) {
					FrameToolBar.this.mainWindow.toggleToolBars();
				}
			}
		});
		add(hideButton);
	}
}
