/*
 * Runs an SQL script on a background thread for a ProcedureEditor and fills the editor's result
 * tabs. run disables the editor's commands and builds a ScriptEngine from the connection profile,
 * copying result and display settings into the engine's context. It then executes the script and
 * writes the results to the text, history, grid and messages views according to the four flags.
 * Progress text goes through onValueChanged; the runner passes itself to both the engine and an
 * ElapsedTimeReporter started alongside the run. A low-memory signal from the engine replaces the
 * results with help text and a warning dialog.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JOptionPane;

public final class ScriptRunner extends Thread implements FlagListener {
    private ProcedureEditor editor;
    private final FlagHolder flags = new FlagHolder();
    private ScriptEngine engine = null;
    private ActionListener listener;
    private ServerProfile connectionInfo;
    private Connection connection;
    private boolean showText = false;
    private boolean showHistory = false;
    private boolean captureOutput = false;
    private boolean showGrid = false;
    private String script = "";
    private String prefix = "";
    private String suffix = "";
    /**
     * Guards prefix and suffix so that each status update combines a consistent pair.
     */
    private Object lock = new Object();

    public ScriptRunner(ProcedureEditor editor, ActionListener listener, ServerProfile connectionInfo, Connection connection, String script, boolean showText, boolean showHistory, boolean captureOutput, boolean showGrid) {
        this.editor = editor;
        this.listener = listener;
        this.connectionInfo = connectionInfo;
        this.connection = connection;
        this.script = script;
        this.showText = showText;
        this.showHistory = showHistory;
        this.captureOutput = captureOutput;
        this.showGrid = showGrid;
    }

    /**
     * Updates one half of the status line: the prefix when toSuffix is false, the suffix when it
     * is true. Both halves are then shown joined by a space, so prefix "A" and suffix "B" show "A
     * B". A null message changes nothing.
     */
    public final void onValueChanged(String message, boolean toSuffix) {
        if (message == null) {
            return;
        }

        synchronized (lock) {
            if (!toSuffix) {
                this.prefix = message;
            } else {
                suffix = message;
            }

            this.editor.setStatus(this.prefix + " " + suffix);
        }
    }

    @Override
    public final void run() {
        boolean lowMem = false;
        long statusTime = 0L;
        long time = System.currentTimeMillis();
        // Item -1 and each listed command except Cancel are switched off while the script runs.
        this.editor.setItemEnabled(-1, false);
        this.editor.setItemEnabled(ProcedureEditor.ITEM_EXECUTE, false);
        this.editor.setItemEnabled(ProcedureEditor.ITEM_RUN, false);
        this.editor.setItemEnabled(ProcedureEditor.ITEM_CANCEL, true);
        this.editor.setItemEnabled(ProcedureEditor.ITEM_CLOSE, false);
        this.editor.setItemEnabled(ProcedureEditor.ITEM_SAVE, false);
        this.editor.setItemEnabled(ProcedureEditor.ITEM_EXPORT, false);
        this.editor.setItemEnabled(ProcedureEditor.ITEM_PRINT, false);
        // With neither text nor grid requested, text output is forced on so the results have a
        // text view.
        if (!showText && !showGrid) {
            showText = true;
        }

        // Saved before the run so that a tab with the same title can be selected again when the
        // result tabs are added back.
        String selectedTab = this.editor.getSelectedTitle();
        this.editor.prepareRun();
        // A null or empty script only restores the commands, with Close enabled only when the
        // editor is not kept open.
        if (this.script == null) {
            this.editor.setItemEnabled(-1, true);
            this.editor.setItemEnabled(ProcedureEditor.ITEM_EXECUTE, true);
            this.editor.setItemEnabled(ProcedureEditor.ITEM_RUN, true);
            this.editor.setItemEnabled(ProcedureEditor.ITEM_CANCEL, false);
            this.editor.setItemEnabled(ProcedureEditor.ITEM_CLOSE, !this.editor.keepOpen);
            this.editor.setItemEnabled(ProcedureEditor.ITEM_SAVE, true);
            this.editor.setItemEnabled(ProcedureEditor.ITEM_EXPORT, true);
            this.editor.setItemEnabled(ProcedureEditor.ITEM_PRINT, true);
        } else if (this.script.length() < 1) {
            this.editor.setItemEnabled(-1, true);
            this.editor.setItemEnabled(ProcedureEditor.ITEM_EXECUTE, true);
            this.editor.setItemEnabled(ProcedureEditor.ITEM_RUN, true);
            this.editor.setItemEnabled(ProcedureEditor.ITEM_CANCEL, false);
            this.editor.setItemEnabled(ProcedureEditor.ITEM_CLOSE, !this.editor.keepOpen);
            this.editor.setItemEnabled(ProcedureEditor.ITEM_SAVE, true);
            this.editor.setItemEnabled(ProcedureEditor.ITEM_EXPORT, true);
            this.editor.setItemEnabled(ProcedureEditor.ITEM_PRINT, true);
        } else {
            // The reporter is given this runner and the start time. It is interrupted once results
            // are shown, and again in finally if it is not already interrupted.
            ElapsedTimeReporter reporter;
            (reporter = new ElapsedTimeReporter(this, time)).start();
            this.onValueChanged(" Preparing script ...", false);
            String status = "";
            int maxRows = this.editor.getMaxRows();
            boolean batchBlocks = SqlDialect.supportsBbssc(this.connectionInfo);
            boolean subroutines = SqlDialect.supportsSsssc(this.connectionInfo);
            boolean declareBlocks = SqlDialect.supportsDdssc(this.connectionInfo);
            // Binary columns are retrieved as hex unless this option is turned off.
            boolean binaryHex = OptionSettings.getPropertyBool("results.retrieve.binarytohex", true);
            SqlDialect.shouldCreateExplainTable(this.connectionInfo);
            SqlDialect.shouldDropExplainTable(this.connectionInfo);
            SqlDialect.getExplainTableSchema(this.connectionInfo);
            SqlDialect.getExplainTableName(this.connectionInfo);
            this.engine = new ScriptEngine(this.connectionInfo, this.connection, this, this.flags, null, showText, showHistory, this.captureOutput, showGrid, false, false, false, maxRows, batchBlocks, subroutines, declareBlocks, false, binaryHex);
            Properties props = AppConfig.getSettings();
            // Settings are copied into the engine's context under partly renamed keys; for example
            // results.retrieve.maxblobblocks is stored as results.retrieve.maxblob, so code
            // reading the context must use the new names.
            ScriptContext context = this.engine.settings;
            String stopOnError = props.getProperty("results.scriptexec.stoponerror", String.valueOf(false));
            String maxBlob = props.getProperty("results.retrieve.maxblobblocks", "");
            String maxClob = props.getProperty("results.retrieve.maxcloblines", "");
            String maxValue = props.getProperty("results.display.maxcellvalue", "");
            String sqlDisplay = props.getProperty("results.display.sql", String.valueOf(false));
            String querySummary = props.getProperty("results.display.querystats", String.valueOf(true));
            String warningHeader = props.getProperty("results.display.warningheaders", String.valueOf(true));
            String alwaysSuccess = props.getProperty("results.display.alwaysdisplaysuccess", String.valueOf(false));
            // Parsed once here and reused for every print call below.
            boolean resultSql = SqlQuoting.parseBoolean(sqlDisplay);
            context.put("results.scriptexec.stoponerror", stopOnError);
            context.put("results.retrieve.maxblob", maxBlob);
            context.put("results.retrieve.maxclob", maxClob);
            context.put("results.display.maxvalue", maxValue);
            context.put("results.display.sql", sqlDisplay);
            context.put("results.display.querystats", querySummary);
            context.put("results.display.warningheaders", warningHeader);
            context.put("results.display.alwayssuccess", alwaysSuccess);
            // Per-dialect format keys are stored with the dialect name and its dot removed: for
            // dialect d, d.format.null becomes format.null, with "(null)" as the default value.
            String dialect = SqlDialect.getDialectName(this.connectionInfo);
            String dilaectFormatDataType = dialect + ".format.datatype";
            String dialectFormatNull = dialect + ".format.null";
            Object switchesRules = null;
            Object deletePrivs = null;
            String em = props.getProperty(dialectFormatNull, "(null)");
            context.put(dialectFormatNull.substring(dialect.length() + 1), em);
            // copy the dialect's data type format settings without the dialect prefix
            Enumeration enumeration = props.keys();
            while (enumeration.hasMoreElements()) {
                String pk;
                if ((pk = (String)enumeration.nextElement()).startsWith(dilaectFormatDataType)) {
                    String simpleDataTypes = props.getProperty(pk);
                    context.put(pk.substring(dialect.length() + 1), simpleDataTypes);
                }
            }

            try {
                this.onValueChanged(" Parsing script ...", false);

                // Logging the script text is best effort; a failure is printed and execution
                // continues.
                try {
                    this.engine.logMessage(this.script);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Old results are dropped from the editor, its grid panel and the previous engine
                // before the new engine is installed. This leaves the editor holding only this
                // run's results, and it gives the next run this engine to clear.
                this.editor.clearResults();
                if (this.editor.resultPanel != null) {
                    this.editor.resultPanel.close();
                }

                if (this.editor.engine != null) {
                    this.editor.engine.clearResults();
                }

                this.editor.engine = this.engine;
                MemoryGuard.collectIfLow();
                this.onValueChanged(" Executing script ...", false);

                // A MemoryGuard exception sets lowMem, which skips the result views below. Other
                // exceptions and OutOfMemoryError are printed, and whatever results exist are
                // still shown.
                try {
                    this.engine.execute();
                } catch (MemoryGuard e) {
                    lowMem = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    System.out.println("Ran out of memory while executing scripts.");
                }

                this.onValueChanged(" Preparing results ...", false);
                int editingRow = 0;
                // Decides whether the messages pane is emptied before new messages are written.
                boolean showMessages = OptionSettings.getPropertyBool("results.messages.clearonexecute", false);
                String maxLines = props.getProperty("history.textlines", "3000");
                String maxLinesMsgs = props.getProperty("history.messagelines", "3000");
                // The history and message panes are passed these line limits, 3000 by default. A
                // non-numeric text limit also leaves the message limit at 3000, because the second
                // parse is then never reached.
                int maxTextLines = 3000;
                int maxMsgLines = 3000;

                try {
                    maxTextLines = Integer.parseInt(maxLines);
                    maxMsgLines = Integer.parseInt(maxLinesMsgs);
                } catch (Exception e) {
                }

                this.editor.showResultsPanel();
                // Each view is built only while no low-memory signal has occurred, and each view
                // can raise that signal for the views after it.
                if (!lowMem) {
                    if (showText) {
                        this.onValueChanged(" Preparing text results ...", false);
                        this.editor.clearResults();
                        // Text results go into the text pane, which was cleared just before.
                        TextSink out = new TextSink(this.editor.textPane.getDocument());

                        try {
                            this.engine.printResultsEcho(out, resultSql, true);
                        } catch (MemoryGuard e) {
                            lowMem = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            System.out.println("Ran out of memory while preparing text results.");
                        }

                        this.editor.textPane.setCaretPosition(0);
                        this.editor.addTab(IconLoader.getString("QANALYZER_TAB_TEXT"), IconLoader.getIcon("MENU_SHOWTEXT"), this.editor.textTab);
                        // Being the newest tab, it sits at the last index; it is selected only if
                        // a tab with the same title was selected before the run.
                        if (selectedTab.equals(IconLoader.getString("QANALYZER_TAB_TEXT"))) {
                            this.editor.selectTab(this.editor.tabbedPane.getTabCount() - 1);
                        }
                    }

                    if (!lowMem) {
                        if (showHistory) {
                            this.onValueChanged(" Preparing text history results ...", false);
                            // Unlike the text pane, the history pane is not cleared here before
                            // the output is written.
                            TextSink out = new TextSink(this.editor.historyPane.getDocument());

                            try {
                                this.engine.printResultsEcho(out, resultSql, true);
                            } catch (MemoryGuard e) {
                                lowMem = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (OutOfMemoryError e) {
                                System.out.println("Ran out of memory while preparing text results.");
                            }

                            // The caret goes to the last character of the history, or to 0 when
                            // the history is empty.
                            this.editor.historyPane.setCaretPosition(Math.max(0, this.editor.historyPane.getDocument().getLength() - 1));
                            this.editor.addTab(IconLoader.getString("QANALYZER_TAB_TEXT_HISTORY"), IconLoader.getIcon("MENU_SHOWTEXTHISTORY"), this.editor.historyTab);
                            if (selectedTab.equals(IconLoader.getString("QANALYZER_TAB_TEXT_HISTORY"))) {
                                this.editor.selectTab(this.editor.tabbedPane.getTabCount() - 1);
                            }

                            EditorHelper.removeLastLines(this.editor.historyPane.getDocument(), maxTextLines);
                        } else {
                            // Turning history off empties the history pane.
                            this.editor.historyPane.setText("");
                        }

                        if (!lowMem) {
                            if (showGrid) {
                                this.onValueChanged(" Preparing grid results ...", false);
                                // Builds one table model for each QueryResultHolder found in any
                                // command's messages. editingRow counts these models, so 0 means
                                // the script produced no result set.
                                ArrayList setList = this.engine.results;
                                ArrayList models = new ArrayList<>();

                                for (int x = 0; x < setList.size(); ++x) {
                                    CommandArgs command;
                                    if ((command = (CommandArgs)setList.get(x)) != null && command.messages != null) {
                                        for (int sb = 0; sb < command.messages.size(); ++sb) {
                                            Object obj;
                                            if ((obj = command.messages.get(sb)) instanceof QueryResultHolder) {
                                                ++editingRow;
                                                QueryResultHolder qr = (QueryResultHolder)obj;
                                                QueryResultTableModel model;
                                                (model = new QueryResultTableModel()).setRows(qr.rows);
                                                model.loadColumns(qr.columns);
                                                models.add(model);
                                            }
                                        }
                                    }
                                }

                                // The grid panel is stored on the editor so the next run can close
                                // it; its divider starts at half the tab area's height.
                                this.editor.resultPanel = new ResultSetPanel(this.editor.getOwnerFrame(), this.listener, models);
                                this.editor.resultPanel.setDividerPosition(this.editor.tabbedPane.getHeight() / 2);
                                this.editor.addTab(IconLoader.getString("QANALYZER_TAB_GRID"), IconLoader.getIcon("MENU_SHOWGRID"), this.editor.resultPanel);
                                if (selectedTab.equals(IconLoader.getString("QANALYZER_TAB_GRID"))) {
                                    this.editor.selectTab(this.editor.tabbedPane.getTabCount() - 1);
                                }

                                // With no result sets and a text view, the first tab is selected
                                // instead of an empty grid.
                                if (editingRow == 0 && showText) {
                                    this.editor.selectTab(0);
                                }
                            }

                            // The messages tab is built only when the grid is the sole requested
                            // view. It is selected when there is no result set or when the error
                            // count is above zero; otherwise the first tab is selected if no tab
                            // title was saved.
                            if (!showText && !showHistory && showGrid) {
                                if (showMessages) {
                                    this.editor.messagePane.setText("");
                                }

                                TextSink out = new TextSink(this.editor.messagePane.getDocument());
                                // This call sits outside the low-memory handlers, so an exception
                                // here goes to the outer catch, which clears the status.
                                this.engine.printResults(out, resultSql, true);
                                int length = this.editor.messagePane.getDocument().getLength();
                                if (length > 0) {
                                    // Puts the caret on the last character; the check keeps an
                                    // empty pane from getting position -1.
                                    this.editor.messagePane.setCaretPosition(length - 1);
                                }

                                this.editor.addTab(IconLoader.getString("QANALYZER_TAB_MESSAGES"), IconLoader.getIcon("MENU_SHOWTEXT"), this.editor.messageTab);
                                if (editingRow == 0) {
                                    this.editor.selectTab(this.editor.tabbedPane.getTabCount() - 1);
                                } else if (selectedTab.length() == 0) {
                                    this.editor.selectTab(0);
                                }

                                if (this.engine.errorCount > 0) {
                                    this.editor.selectTab(this.editor.tabbedPane.getTabCount() - 1);
                                }

                                EditorHelper.removeLastLines(this.editor.messagePane.getDocument(), maxMsgLines);
                            }
                        }
                    }
                }

                // On low memory the text pane shows the help text, and the text tab is added and
                // selected in place of results.
                if (lowMem) {
                    this.editor.textPane.setText(EditorHelper.helpText.toString());
                    this.editor.textPane.setCaretPosition(0);
                    this.editor.addTab(IconLoader.getString("QANALYZER_TAB_TEXT"), IconLoader.getIcon("MENU_SHOWTEXT"), this.editor.textTab);
                    this.editor.selectTab(0);
                }

                reporter.interrupt();
                // The tab area is made visible and laid out again only after every tab has been
                // added.
                this.editor.tabbedPane.setVisible(true);
                this.editor.refreshLayout();
                if (this.engine.errorCount > 0) {
                    // The status gives the error count with a timestamp, using DateFormat styles 3
                    // and 1, which are SHORT for the date and LONG for the time.
                    this.onValueChanged(" [" + DateFormat.getDateTimeInstance(3, 1).format(new Date()) + "] Script executed - (" + this.engine.errorCount + ") Errors", false);
                } else {
                    this.onValueChanged(" [" + DateFormat.getDateTimeInstance(3, 1).format(new Date()) + "] Script executed - (0) Errors", false);
                }

                // The connection description becomes the final status. An exception clears it, so
                // the finally block leaves the status line unchanged.
                status = this.connectionInfo.describeConnection(this.connection);
            } catch (Exception e) {
                status = "";
                e.printStackTrace();
            } finally {
                // Runs after success or failure, so the commands are enabled again whenever
                // execution reaches this block.
                if (status.length() > 0) {
                    this.editor.setStatus(status, false);
                }

                this.editor.setItemEnabled(-1, true);
                this.editor.setItemEnabled(ProcedureEditor.ITEM_EXECUTE, true);
                this.editor.setItemEnabled(ProcedureEditor.ITEM_RUN, true);
                this.editor.setItemEnabled(ProcedureEditor.ITEM_CANCEL, false);
                this.editor.setItemEnabled(ProcedureEditor.ITEM_CLOSE, !this.editor.keepOpen);
                this.editor.setItemEnabled(ProcedureEditor.ITEM_SAVE, true);
                this.editor.setItemEnabled(ProcedureEditor.ITEM_EXPORT, true);
                this.editor.setItemEnabled(ProcedureEditor.ITEM_PRINT, true);
                // Covers the path where an exception skipped the earlier interrupt.
                if (!reporter.isInterrupted()) {
                    reporter.interrupt();
                }

            }

            // Shown after the finally block, once the commands are enabled again.
            if (lowMem) {
                OptionDialogs.showMessage(this.editor.getOwnerFrame(), "Very Low On Memory. Unable to display resultset.\nIncrease memory capacity and restart application as described in text results.", "Low On Memory", JOptionPane.ERROR_MESSAGE);
            }

        }
    }
}
