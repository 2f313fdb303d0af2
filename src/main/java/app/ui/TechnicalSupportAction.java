/*
 * Opens the support group web page as an HTML panel in the main window, reusing the window's
 * toolbar at index 1.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JToolBar;

/**
* App Command
*/
public final class TechnicalSupportAction extends AppAction {
	public TechnicalSupportAction() {
		super("TECHNICAL_SUPPORT");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent event) {
		PanelView panel = new HtmlFilePanel("http://groups.example/group/support/");
		panel.toolBars = new JToolBar[] {window.getToolBar(1)};
		window.addPanel(panel);			
	}
}
