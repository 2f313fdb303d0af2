package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * One table of the query diagram: an internal frame listing the columns of its GrantTableModel.
 * Iconifying rolls the frame up to its title bar in place, so the join links stay attached to it.
 */
public final class DocumentFrame extends JInternalFrame {

	public GrantTableModel model;
	public LinkEndpoint table;

	private JScrollPane scrollPane;
	private int restoredHeight = -1;

	public DocumentFrame(String title, GrantTableModel model) {
		super(title, true, true, false, true);
		this.model = model;
		this.table = new LinkEndpoint(model);
		this.table.setDragEnabled(true);
		this.scrollPane = new JScrollPane(table);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		pack();
		// At most ten rows are shown at first; the rest scroll.
		Dimension size = getPreferredSize();
		int rows = Math.min(model.getRowCount(), 10);
		int height = size.height - scrollPane.getPreferredSize().height + (rows + 1) * table.getRowHeight();
		setSize(Math.max(size.width, 150), height);
	}

	/**
	 * Rolls the frame up to its title bar; the height is kept for deiconify.
	 */
	public final void iconify() {
		if (restoredHeight >= 0) return;
		restoredHeight = getHeight();
		scrollPane.setVisible(false);
		setSize(getWidth(), titleHeight());
		setResizable(false);
		repaintDesktop();
	}

	/**
	 * Gives the frame back the height it had before iconify.
	 */
	public final void deiconify() {
		if (restoredHeight < 0) return;
		scrollPane.setVisible(true);
		setResizable(true);
		setSize(getWidth(), restoredHeight);
		restoredHeight = -1;
		repaintDesktop();
	}

	private int titleHeight() {
		int height = getInsets().top + getInsets().bottom;
		if (getUI() instanceof BasicInternalFrameUI) {
			JComponent title = ((BasicInternalFrameUI) getUI()).getNorthPane();
			if (title != null) height += title.getPreferredSize().height;
		}
		return height;
	}

	private void repaintDesktop() {
		if (getDesktopPane() != null) getDesktopPane().repaint();
	}
}
