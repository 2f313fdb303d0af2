package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

/**
 * One window, shared by the whole application, that collects execution plans side by side: each
 * plan added from an explain result is stacked under the ones before it, with the highlights it
 * had there. The window is built on first use and kept until the application closes it.
 */
public final class ExplainWhiteboard {

	private static JFrame frame = null;
	private static JPanel plans = null;

	private static void build() {
		frame = new JFrame(IconLoader.getString("MENU_TOOLS_EXPLAIN_WHITEBOARD"));
		frame.setIconImage(IconLoader.getIcon("TAB_EXPLAIN").getImage());
		frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		plans = new JPanel();
		plans.setLayout(new BoxLayout(plans, BoxLayout.Y_AXIS));
		JScrollPane scroll = new JScrollPane(plans);
		scroll.getViewport().setBackground(Color.WHITE);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(scroll, BorderLayout.CENTER);
		frame.setSize(800, 600);
	}

	public synchronized static void show() {
		if (frame == null) {
			build();
		}
		frame.setVisible(true);
		frame.toFront();
	}

	/**
	 * Closes the window; the plans stay for the next show.
	 */
	public synchronized static void close() {
		if (frame == null) {
			return;
		}
		frame.setVisible(false);
		frame.dispose();
	}

	/**
	 * Adds the plan under node to the whiteboard, drawn with font and with the critical path, node
	 * and operation highlights and the cost, row and time flags it had where it came from, then
	 * shows the whiteboard.
	 */
	public synchronized static void addExplainPanel(ServerProfile session, ExplainPlanTree node, Font font,
			boolean criticalPathEnabled, boolean criticalNodeEnabled, boolean criticalOperEnabled,
			boolean hasCostInfo, boolean hasRowInfo, boolean hasTimeInfo) {
		if (frame == null) {
			build();
		}
		ExplainPlanTreeModel model = new ExplainPlanTreeModel(node);
		ExplainPlanTable table = new ExplainPlanTable(session, node, model, !DateFormats.isMac());
		table.criticalPathEnabled = criticalPathEnabled;
		table.criticalNodeEnabled = criticalNodeEnabled;
		table.criticalOperEnabled = criticalOperEnabled;
		table.hasCostInfo = hasCostInfo;
		table.hasRowInfo = hasRowInfo;
		table.hasTimeInfo = hasTimeInfo;
		table.setFont(font);
		table.setRowHeight(table.getFontMetrics(font).getHeight() + 2);
		for (int i = 0; i < model.getColumnCount(); i++) {
			TableColumn col = table.getColumn(model.getColumnName(i));
			col.setPreferredWidth(model.getColumnWidth(i));
		}

		JScrollPane pane = new JScrollPane(table);
		pane.getViewport().setBackground(Color.WHITE);
		pane.setPreferredSize(new Dimension(-1, 200));
		plans.add(pane);
		plans.revalidate();
		show();
	}
}
