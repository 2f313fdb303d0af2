/*
 * Runs a SQL script on its own thread for a query builder window. It disables the execute
 * controls, copies result and per-dialect format settings from the application properties into the
 * engine's context, and executes the script. It then builds the grid and message tabs on the Swing
 * event thread. Status text is built from a main part and a detail part under a shared lock, and
 * an elapsed-time reporter is started with this runner as its listener. The finally block
 * re-enables the toolbar buttons on the event thread whether execution finished or threw.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;

import java.sql.Connection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public final class QueryRunner extends Thread implements FlagListener {
	/**
	 * The same flag object is handed to the engine at construction, and cancel sets it.
	 */
	private final FlagHolder cancelToken = new FlagHolder();
	
	private QueryBuilderFrame queryPanel = null;
	/**
	 * Stays null until run creates the engine, so a cancel before that point only sets the flag.
	 */
	private ScriptEngine runner = null;
	private ServerProfile connectionInfo = null;
	private Connection connection = null;
	private String script = "";
	private String status = "";
	private String detail = "";
	/**
	 * Guards status and detail so that updates from different threads each build the combined text
	 * from the other part's latest value.
	 */
	private Object statusLock = new Object();
	
	public QueryRunner(QueryBuilderFrame qp, ServerProfile ca, Connection conn, String script) {
		this.queryPanel = qp;
		this.connectionInfo = ca;
		this.connection = conn;
		this.script = script;
	}
	
	/**
	 * A null value is ignored; otherwise it replaces the main part or the detail part, and the
	 * panel gets both joined by a space, e.g. status " Executing script ..." and detail "12s" give
	 * " Executing script ... 12s".
	 */
	public final void onValueChanged(String newValue, boolean isDetail) {
		if (newValue == null) {
			return;
		}
		
		synchronized(statusLock) {
			if (isDetail == false) {
				status = newValue;
			}
			else {
				detail = newValue;
			}

			queryPanel.setStatus(status + " " + detail);
		}
	}
	
	/**
	 * The flag is set first, so it is already raised even if the engine has not been created yet.
	 */
	public final void cancel() {
		cancelToken.enabled = true;

		if (runner != null) {
			runner.cancel();
		}
	}

	@Override
	public final void run() {
		// Set when execution throws MemoryGuard or OutOfMemoryError; it skips grid building, shows
		// the help text instead, and triggers the low-memory dialog at the end.
		boolean failedLowMemory = false;
		long startTime = 0;
		
		startTime = System.currentTimeMillis();
		
		queryPanel.setToolButtonEnabled("QUERY_EXECUTE", false);
		queryPanel.setToolButtonEnabled("QUERY_CANCEL", true);
		queryPanel.setToolButtonEnabled("QUERY_ADD_TABLE", false);
		
		queryPanel.clearResultTabs();

		// A null or empty script restores the three buttons and returns before the reporter thread
		// is started, so there is nothing to interrupt.
		if (script == null || script.length() < 1) {
			queryPanel.setToolButtonEnabled("QUERY_EXECUTE", true);
			queryPanel.setToolButtonEnabled("QUERY_CANCEL", false);
			queryPanel.setToolButtonEnabled("QUERY_ADD_TABLE", true);
			return;
		}
		
		ElapsedTimeReporter tw = new ElapsedTimeReporter(this, startTime);
		tw.start();
		
		onValueChanged(" Preparing script ...", false);
		
		String separator = null;

		// The window's maximum-results setting is passed to the engine as its row limit.
		final int limit = queryPanel.getMaxResults();

		boolean allowBatch = SqlDialect.supportsBbssc(connectionInfo);
		boolean allowSelect = SqlDialect.supportsSsssc(connectionInfo);
		boolean allowDDL = SqlDialect.supportsDdssc(connectionInfo);
		
		boolean binaryAsHex = OptionSettings.getPropertyBool("results.retrieve.binarytohex", true);
		
		// The engine receives this runner as its listener and the shared cancel token, with the
		// row limit, the three dialect flags and binaryAsHex at the end of the argument list.
		runner = new ScriptEngine(connectionInfo, connection, this, cancelToken, null, false, false, false, true, false, false, false, limit, allowBatch, allowSelect, allowDDL, false, binaryAsHex);
		
        Properties ap = AppConfig.getSettings();
        
		ScriptContext sc = runner.settings;
		
		String stopOnError = ap.getProperty("results.scriptexec.stoponerror", String.valueOf(false));

		String maxBlob = ap.getProperty("results.retrieve.maxblobblocks", "");
		String maxClob = ap.getProperty("results.retrieve.maxcloblines", "");
		String maxValue = ap.getProperty("results.display.maxcellvalue", "");
		
		String displaySql = ap.getProperty("results.display.sql", String.valueOf(false));
		String logStats = ap.getProperty("results.display.querystats", String.valueOf(true));
		String warningHeaders = ap.getProperty("results.display.warningheaders", String.valueOf(true));
		String alwaysDisplaySuccess = ap.getProperty("results.display.alwaysdisplaysuccess", String.valueOf(false));

		
		// Some keys are renamed on the way into the context; for example
		// results.retrieve.maxblobblocks is stored as results.retrieve.maxblob, and unset values
		// default to the empty string.
		sc.put("results.scriptexec.stoponerror", stopOnError);
		
		sc.put("results.retrieve.maxblob", maxBlob);
		sc.put("results.retrieve.maxclob", maxClob);
		sc.put("results.display.maxvalue", maxValue);
		
		sc.put("results.display.sql", displaySql);
		sc.put("results.display.querystats", logStats);
		sc.put("results.display.warningheaders", warningHeaders);
		sc.put("results.display.alwayssuccess", alwaysDisplaySuccess);

		String dbname = SqlDialect.getDialectName(connectionInfo);
		
		// Both keys begin with the dialect name so that each dialect keeps its own null text and
		// datatype formats.
		final String prefix = dbname + ".format.datatype";
		final String nullKey = dbname + ".format.null";
		
		String settingName = "";
		String format = null;
		String nullValue = "(null)";
		
		nullValue = ap.getProperty(nullKey, "(null)");
		// Stripping the dialect name and its dot maps "abc.format.null" to "format.null" when the
		// dialect name is "abc".
		settingName = nullKey.substring(dbname.length() + 1);
		sc.put(settingName, nullValue);
		
		Enumeration keys = ap.keys();
		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			// Each matching key is stored the same way, e.g. "abc.format.datatype.date" becomes
			// "format.datatype.date".
			if (key.startsWith(prefix)) {
				settingName = key.substring(dbname.length() + 1);
				format = ap.getProperty(key);
				sc.put(settingName, format);
			}
		}
        
		try {
			onValueChanged(" Parsing script ...", false);
			
			try {
				// A failure while logging the script text is only printed and does not stop
				// execution.
				runner.logMessage(script);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// The previous result model is closed before the memory check and execution begin.
			if (queryPanel.resultModel != null) {
				queryPanel.resultModel.close();
			}
			
			MemoryGuard.collectIfLow();
			
			onValueChanged(" Executing script ...", false);

			// A memory failure is recorded, not rethrown; any other exception is printed, and
			// processing continues with whatever results the engine collected.
			try {
				runner.execute();
			}
			catch (MemoryGuard mg) {
				failedLowMemory = true;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			catch (OutOfMemoryError oe) {
				failedLowMemory = true;
				System.out.println("Ran out of memory while executing scripts.");
			}
			
			onValueChanged(" Preparing results ...", false);
			
			int rowCount = 0;
			ArrayList results = runner.results;
			for (int a = 0; a < results.size(); a++) {
				CommandArgs is = (CommandArgs)results.get(a);
				
				if (is == null || is.messages == null) {
					continue;
				}
				
				for (int b = 0; b < is.messages.size(); b++) {
					Object item = is.messages.get(b);
					if (item instanceof QueryResultHolder){
						QueryResultHolder rh = (QueryResultHolder)item;
						if (rh.rows != null) {
							rh.rows.size();
						}
					}
				}
			}
			
	    	// A missing or non-numeric history.messagelines value leaves the limit at 3000.
	    	String msgLimit = ap.getProperty("history.messagelines", "3000");
			int msgMax = 3000;
			
			try {
				msgMax = Integer.parseInt(msgLimit);
			}
			catch (Exception e) {
			}
			

			// Table models are built on this thread, one per QueryResultHolder in each command's
			// messages and in order; only the component work runs inside invokeAndWait, which
			// blocks until the tabs exist.
			if (failedLowMemory == false) {
				onValueChanged(" Preparing grid results ...", false);
				
				ArrayList gridResults = runner.results;
				final ArrayList resultSets = new ArrayList();
				for (int a = 0; a < gridResults.size(); a++) {
					CommandArgs is = (CommandArgs)gridResults.get(a);
					
					if (is == null || is.messages == null) {
						continue;
					}
					
					for (int b = 0; b < is.messages.size(); b++) {
						Object item = is.messages.get(b);
						if (item instanceof QueryResultHolder){
							QueryResultHolder rh = (QueryResultHolder)item;
							QueryResultTableModel cx = new QueryResultTableModel();
							cx.setRows(rh.rows);
							cx.loadColumns(rh.columns);
							resultSets.add(cx);
						}
					}
				}
				
				final int msgLines = msgMax;
				SwingUtilities.invokeAndWait(new Runnable() {
					public final void run() {
				queryPanel.resultModel = new ResultSetPanel(queryPanel, null, resultSets);
				// The divider starts at half the height of the result tab area.
				queryPanel.resultModel.setDividerPosition(queryPanel.resultTabs.getHeight() / 2);
				queryPanel.addResultTab(IconLoader.getString("QANALYZER_TAB_GRID"), IconLoader.getIcon("MENU_SHOWGRID"), queryPanel.resultModel);

				queryPanel.resultEditor.setText("");
			
				TextSink si = new TextSink(queryPanel.resultEditor.getDocument()); 
				try {
					// Rethrown as a RuntimeException so it can leave run; invokeAndWait then
					// reports it as an InvocationTargetException, which the outer catch handles,
					// skipping the final status and releaseConnection.
					runner.printResults(si, false, true);
				}
				catch (MemoryGuard mg) {
					throw new RuntimeException(mg);
				}
				
				// The caret is moved only when the document has text, since length 0 would give
				// position -1.
				int dbLen = queryPanel.resultEditor.getDocument().getLength();
				if (dbLen > 0) {
					queryPanel.resultEditor.setCaretPosition(dbLen - 1);
				}
				queryPanel.addResultTab(IconLoader.getString("QANALYZER_TAB_MESSAGES"), IconLoader.getIcon("MENU_SHOWTEXT"), queryPanel.resultPane);
				// The grid tab is added first and the messages tab second, so index 1 selects
				// messages when any error occurred, otherwise index 0 selects the grid.
				queryPanel.selectResultTab(runner.errorCount > 0  ? 1 : 0);
				
				// Applies the history.messagelines limit to the message document.
				EditorHelper.removeLastLines(queryPanel.resultEditor.getDocument(), msgLines);
					}
				});
			}
			
			// In the low-memory case the help text is shown in a single text tab at index 0
			// instead of the grid and messages.
			if (failedLowMemory) {
				queryPanel.resultEditor.setText(EditorHelper.helpText.toString());
				queryPanel.resultEditor.setCaretPosition(0);

				queryPanel.addResultTab(IconLoader.getString("QANALYZER_TAB_TEXT"), IconLoader.getIcon("MENU_SHOWTEXT"), queryPanel.resultEditor);
				queryPanel.selectResultTab(0);
			}

			tw.interrupt();
			
			// The final status has a short date and long time, e.g. " [date time] Script executed
			// - (2) Errors"; zero errors gives "(0) Errors".
			int errorCount = runner.errorCount;
			if (errorCount > 0) {
				onValueChanged(" [" + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG).format(new Date()) + "] Script executed - (" + errorCount + ") Errors", false);
			}
			else {
				onValueChanged(" [" + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG).format(new Date()) + "] Script executed - (0) Errors", false);
			}

			// The connection is handed back only when the try block reaches its end.
			connectionInfo.releaseConnection(connection);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// Queued with invokeLater so the buttons are restored on the event thread, reaching
			// the window through the static accessor.
			SwingUtilities.invokeLater(new Runnable() {
				public final void run() {
					getQueryPanel(QueryRunner.this).setToolButtonEnabled("QUERY_EXECUTE", true);
					getQueryPanel(QueryRunner.this).setToolButtonEnabled("QUERY_CANCEL", false);
					getQueryPanel(QueryRunner.this).setToolButtonEnabled("QUERY_ADD_TABLE", true);
				}
			});
			
			if (tw.isInterrupted() == false) {
				tw.interrupt();
			}
		}
		
		// The error dialog is shown only after the finally block has queued the button reset.
		if (failedLowMemory) {
			OptionDialogs.showMessage(queryPanel, "Very Low On Memory. Unable to display resultset.\n" +
					"Increase memory capacity and restart application as described in text results.",
					"Low On Memory", JOptionPane.ERROR_MESSAGE);
		}
		
		queryPanel.requestFocus();
	}

	/**
	 * Static accessor used by the anonymous runnable in run to reach the window field.
	 */
	public static QueryBuilderFrame getQueryPanel(QueryRunner queryRunner) {
		return queryRunner.queryPanel;
	}
}
