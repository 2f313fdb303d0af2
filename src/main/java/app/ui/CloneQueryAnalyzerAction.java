/*
 * Duplicates the active query panel into a new ScriptWindow. perform reads the connection settings
 * and query text from the active ScriptWindow or ProcedureEditor. It reuses the live connection
 * only when the source shares it, and otherwise opens a fresh one from the settings. It then
 * builds the window, loads the text, adds it to the main frame and focuses it. If the settings
 * cannot be read or the connection fails, a message is shown and no window is created.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/** Opens a copy of the active Query Analyzer with the same connection settings. */
public final class CloneQueryAnalyzerAction extends AppAction {

	public CloneQueryAnalyzerAction() {
		super("QUERY_ANALYZERCLONE");
	}

	/**
	 * Copies the connection settings and the query text (both query texts of a ProcedureEditor)
	 * from the active ScriptWindow or ProcedureEditor into a new ScriptWindow.
	 */
	public final void perform(final MainFrame context, ActionEvent evt) {
		Connection connection = null;
		ServerProfile connectionInfo = null;
		String firstQuery = null;
		String secondQuery = null;
		boolean sharesConnection = false;
		// Starts from the global multi-tab option; only a ScriptWindow source overrides it with
		// its own flag, so a ProcedureEditor clone uses the option.
		boolean multiTab = OptionSettings.getPropertyBool("querywindow.multitabquerywindow", false);

		PanelView mainPanel = context.getActivePanel();

		if (mainPanel != null) {
			if (mainPanel instanceof ScriptWindow) {
				ScriptWindow sw = (ScriptWindow)context.getActivePanel();

				connectionInfo = sw.connectionInfo;
				firstQuery = ScriptWindow.getEditor(sw).getText();
				multiTab = sw.multiTab;
				sharesConnection = sw.sharesConnection;
				// With an unshared source the connection stays null, which forces a new connection
				// below instead of reusing the source's one.
				if (sharesConnection) {
					connection = sw.connection;	
				}
			} else if (mainPanel instanceof ProcedureEditor) {
				ProcedureEditor pe = (ProcedureEditor)context.getActivePanel();

				connectionInfo = pe.connectionInfo;
				firstQuery = pe.firstQuery;
				secondQuery = pe.secondQueryText();
				sharesConnection = pe.sharesConnection;
				if (sharesConnection) {
					connection = pe.connection;
				}
			}

			// Also reached when the active panel is neither type, since connectionInfo then stays
			// null.
			if (connectionInfo == null) {
				OptionDialogs.showMessage(context, "Failed to get connection settings from current Query Analyzer.", "Connection Settings", JOptionPane.WARNING_MESSAGE);
				return;
			}

			// connect

			if (connection == null) {
				try {
					connection = connectionInfo.openConnection();
				} catch (Exception e) {
					OptionDialogs.showMessage(context, "Failed to connect to server. " + e.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			
			Properties props;
			boolean showQueryToolbar;
			
			props = AppConfig.getSettings();
			showQueryToolbar = false;
			
			// A missing property counts as "true"; any other stored text hides the query toolbar.
			if (props.getProperty("show.querytoolbar", "true").equals("true")) {
				showQueryToolbar = true;
			}
			
			ScriptWindow queryAnalyzerFrame1 = null;
	
			// The sharing flag is passed only for shared connections; otherwise the shorter
			// constructor is used.
			if (sharesConnection) {
				queryAnalyzerFrame1 = new ScriptWindow(connectionInfo, connection, this.context, showQueryToolbar, multiTab, sharesConnection);
			} else {
				queryAnalyzerFrame1 = new ScriptWindow(connectionInfo, connection, this.context, showQueryToolbar, multiTab);
			}

			queryAnalyzerFrame1.setScript(firstQuery);
			if (secondQuery != null) {
				// A ProcedureEditor's second query text follows the first, set off by a leading
				// newline.
				queryAnalyzerFrame1.setScript("\n" + secondQuery);
			}
			queryAnalyzerFrame1.toolBars = new JToolBar[] { context.getToolBar(1) };
			queryAnalyzerFrame1.addKeyListener(new ShortcutKeyListener(this.context));
			context.addPanel(queryAnalyzerFrame1);

			final ScriptWindow queryAnalyzerWindow = queryAnalyzerFrame1;

			// Focus is requested later on the event thread, after the panel has been added and the
			// current event has finished.
			SwingUtilities.invokeLater(new Runnable() {
				public final void run() {
					queryAnalyzerWindow.requestFocus();
				}
			});
		} else {
			// Reached only when there is no active panel; this shows an explanation and creates
			// nothing.
			OptionDialogs.showMessage(context, "Cloning will clone your current Query Analyzer by creating a new window and new connection with the same settings.", "No Query Analyzer", JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
