/*
 * Stacks a "Searching..." text area and a caller-supplied component in one overlay, and switches
 * which one is visible so the same area shows either a placeholder or the real content.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.OverlayLayout;

public final class LoadingOverlayPanel extends JPanel {
	private JPanel loadingPanel = null;
	private JComponent content = null;
	
	public LoadingOverlayPanel(JComponent content) {
		super();
		
		this.loadingPanel = new JPanel(new BorderLayout());
		this.content = content;
		
		JTextArea ta = new JTextArea("Searching...");
		ta.setBackground(Color.white);
		ta.setEditable(false);

		JScrollPane jsp = new JScrollPane(ta);
		loadingPanel.add(jsp, BorderLayout.CENTER);
		
		// OverlayLayout gives both children the same bounds, so visibility alone decides what
		// shows; showContent and showLoading each hide one child before showing the other, and the
		// constructor leaves the content showing.
		setLayout(new OverlayLayout(this));
		add(loadingPanel, -1);
		add(this.content, -1);
		
		showContent();
	}
		
	public final void showContent() {
		loadingPanel.setVisible(false);
		content.setVisible(true);
	}
	
	public final void showLoading() {
		content.setVisible(false);
		loadingPanel.setVisible(true);
	}
}
