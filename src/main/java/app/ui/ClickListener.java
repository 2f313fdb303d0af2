package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Starts the graph panel's updater on click, or stops it when it is already running.
 */
public final class ClickListener extends MouseAdapter {
	public final MemoryHistoryPanel.MemoryGraphPanel panel;

	public ClickListener(MemoryHistoryPanel.MemoryGraphPanel gcPanel, MemoryHistoryPanel historyPanel) { this.panel = gcPanel; }

	@Override
	public final void mouseClicked(MouseEvent evt) {
		if (this.panel.thread == null) this.panel.start();
		else {
			this.panel.stop();
		}
	}
}
