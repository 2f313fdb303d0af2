/*
 * Runs a SQL script on its own thread and turns the output into the result tabs of a script
 * window. The constructor only stores the window, listener, profile, connection, query and display
 * flags. run disables the window's actions, builds a ScriptEngine from the application options and
 * the profile's permissions, executes the script, and adds the tabs the flags ask for. Status text
 * reaches the window through onValueChanged, and this runner is also handed to the engine and to
 * an ElapsedTimeReporter. cancel raises the flag shared with the engine. At the end the actions
 * are restored, and if rows changed the user is offered commit or rollback.
 */
package app.ui;

import com.torsalor.datastudio.mainframe.ActionHandler;
import com.torsalor.datastudio.options.OptionSettings;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import javax.swing.text.Document;

public final class ScriptQueryRunner extends Thread implements FlagListener
{
    /**
     * Shared with the ScriptEngine built in run; cancel sets its enabled field before it stops the
     * engine.
     */
    private final FlagHolder execState = new FlagHolder();
    /**
     * Stays null until run builds the engine, so a cancel before that point only sets the flag.
     */
    private ScriptEngine executor = null;
    private ScriptWindow queryWindow;
    /**
     * Handed to the result panels built in run; the plan panel casts it to ActionHandler, so it
     * must be one when plans are shown.
     */
    private ActionListener actionListener;
    /**
     * Supplies the dialect details, the permission properties, the warnings and output read at the
     * end, and the name the query history is filed under.
     */
    private ServerProfile session;
    /**
     * Used as given: it is handed to the engine and later read for server warnings and output.
     */
    private Connection connection;
    /**
     * Display flags from the constructor. run turns showText on when neither text nor grid output
     * was asked for.
     */
    private boolean showText = false;
    private boolean showTextHistory = false;
    private boolean recordStats = false;
    private boolean showGrid = false;
    private boolean trackRowCounts = false;
    private boolean showExecutionPlan = false;
    private boolean showClientStats = false;
    private boolean showScriptResults = false;
    private boolean explainMode = false;
    /**
     * Taken from the plan panel's built field. In explain mode it decides whether the plan tab or
     * the messages tab ends up selected.
     */
    private boolean hasExecutionPlan = false;
    /**
     * A null or empty query makes run restore the window and return without building an engine.
     */
    private String query = "";
    /**
     * The last status message and the last tab name. The window always shows both together, joined
     * by a space.
     */
    private String statusMessage = "";
    private String selectedTabName = "";
    /**
     * Guards the two fields above and the status update, so reports from several threads do not
     * interleave.
     */
    private Object statusLock = new Object();

    /**
     * Stores the arguments only; nothing runs until the thread is started.
     */
    public ScriptQueryRunner(ScriptWindow w, ActionListener l, ServerProfile s,
            Connection c, String q, boolean showText, boolean showTextHistory, boolean recordStats, boolean showGrid,
            boolean trackRowCounts, boolean showExecutionPlan, boolean showClientStats, boolean showScriptResults, boolean explainMode)
    {
        super();
        queryWindow = w;
        actionListener = l;
        session = s;
        connection = c;
        query = q;
        this.showText = showText;
        this.showTextHistory = showTextHistory;
        this.recordStats = recordStats;
        this.showGrid = showGrid;
        this.trackRowCounts = trackRowCounts;
        this.showExecutionPlan = showExecutionPlan;
        this.showClientStats = showClientStats;
        this.showScriptResults = showScriptResults;
        this.explainMode = explainMode;
    }

    /**
     * Null messages are ignored. A tab selection replaces the tab part and anything else replaces
     * the status part. For example, after status " Executing script ..." and tab "Grid", the
     * window shows " Executing script ... Grid".
     */
    public final void onValueChanged(String message, boolean isTabSelection)
    {
        if (message == null)
        {
            return;
        }
        synchronized (statusLock)
        {
            if (!isTabSelection)
            {
                statusMessage = message;
            }
            else
            {
                selectedTabName = message;
            }
            queryWindow.setStatusText(statusMessage + " " + selectedTabName);
        }
    }

    /**
     * Raises the shared flag first, then stops the engine if run has built one; before that, only
     * the flag changes.
     */
    public final void cancel()
    {
        execState.enabled = true;
        if (executor != null)
        {
            executor.cancel();
        }
    }

    /**
     * The order of work matters. Old results are cleared, the engine executes, and then the tabs
     * are rebuilt as text, history, grid, plan, messages, client statistics and scripts. Each
     * selectResultTab(getTabCount() - 1) therefore points at the tab just added.
     */
    @Override
    public final void run()
    {
        // Set to 1 once a MemoryGuard is caught. Later stages are then skipped, and the help text
        // and a low-memory dialog are shown instead.
        int lowMemoryAbort = 0;
        long startTime = 0;
        long lookupStartTime = 0;
        // Taken when run starts. The reporter measures from it, and client statistics receive the
        // milliseconds elapsed since it.
        long endTime = System.currentTimeMillis();
        // Disables every action except stop while the script runs. Each early return and the
        // finally block enable the same list again.
        queryWindow.setActionEnabled(-1, false);
        queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE, false);
        queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE_CURRENT, false);
        queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE_SELECTION, false);
        queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE_EXPLAIN, false);
        queryWindow.setActionEnabled(ScriptWindow.ACTION_PARSE, false);
        queryWindow.setActionEnabled(ScriptWindow.ACTION_STOP, true);
        queryWindow.setActionEnabled(ScriptWindow.ACTION_FORMAT, false);
        queryWindow.setActionEnabled(ScriptWindow.ACTION_COMMIT, false);
        queryWindow.setActionEnabled(ScriptWindow.ACTION_ROLLBACK, false);
        queryWindow.setActionEnabled(ScriptWindow.ACTION_TRANSACTION_MODE, false);
        queryWindow.setActionEnabled(ScriptWindow.ACTION_OPEN, false);
        queryWindow.setActionEnabled(ScriptWindow.ACTION_SAVE, false);
        queryWindow.setActionEnabled(ScriptWindow.ACTION_OPTIONS, false);
        // Kept so that every exit path can put the tab's own icon back in place of the running
        // icon.
        ImageIcon temp = null;
        int tabIndex = 0;
        Icon icon = null;
        JTabbedPane tab = null;
        try
        {
            if (queryWindow != null)
            {
                icon = queryWindow.getTabIcon();
                // Loads the running icon through the thread's context class loader. Any failure in
                // this block leaves tab null.
                temp = new ImageIcon(getContextClassLoader().
                        getResource("com/torsalor/datastudio/resource/elegant/toolbar/toolbar_query_running.gif"));
                if (queryWindow.getMainFrame() != null)
                {
                    tab = queryWindow.getMainFrame().panelTabs;
                    tabIndex = tab.getSelectedIndex();
                }
            }
        }
        catch (Exception e)
        {
            tab = null;
        }
        // An empty catch: a null tab or icon only means the icon is not changed.
        try
        {
            tab.setIconAt(tabIndex, temp);
        }
        catch (Exception e)
        {
        }
        // With neither text nor grid chosen, text output is turned on so the run still produces a
        // tab.
        if (showText == false && showGrid == false)
        {
            showText = true;
        }
        // The previously selected tab name is kept so that a rebuilt tab with the same name can be
        // selected again.
        String oldTab = queryWindow.getSelectedResultTabName();
        queryWindow.removeResultTabs();
        // A null query restores the actions and the icon and returns. The old result tabs have
        // already been removed at this point.
        if (query == null)
        {
            queryWindow.setActionEnabled(-1, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE_CURRENT, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE_SELECTION, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE_EXPLAIN, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_PARSE, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_STOP, false);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_FORMAT, true);
            // Commit and rollback are enabled only when autoCommit is off.
            if (!queryWindow.autoCommit)
            {
                queryWindow.setActionEnabled(ScriptWindow.ACTION_COMMIT, true);
                queryWindow.setActionEnabled(ScriptWindow.ACTION_ROLLBACK, true);
            }
            // Transaction mode stays disabled while the window's transaction is locked.
            queryWindow.setActionEnabled(ScriptWindow.ACTION_TRANSACTION_MODE, !(queryWindow.transactionLocked));
            queryWindow.setActionEnabled(ScriptWindow.ACTION_OPEN, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_SAVE, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_OPTIONS, true);
            try
            {
                // Puts the original icon back and copies its image into the running icon; failures
                // such as a null tab are ignored.
                tab.setIconAt(tabIndex, icon);
                temp.getImage().flush();
                temp.setImage(((ImageIcon) icon).getImage());
                temp.setImageObserver(null);
            }
            catch (Exception e)
            {
            }
            return;
        }
        // An empty query ends the same way as a null one.
        if (query.length() < 1)
        {
            queryWindow.setActionEnabled(-1, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE_CURRENT, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE_SELECTION, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE_EXPLAIN, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_PARSE, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_STOP, false);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_FORMAT, true);
            if (!queryWindow.autoCommit)
            {
                queryWindow.setActionEnabled(ScriptWindow.ACTION_COMMIT, true);
                queryWindow.setActionEnabled(ScriptWindow.ACTION_ROLLBACK, true);
            }
            queryWindow.setActionEnabled(ScriptWindow.ACTION_TRANSACTION_MODE, !(queryWindow.transactionLocked));
            queryWindow.setActionEnabled(ScriptWindow.ACTION_OPEN, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_SAVE, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_OPTIONS, true);
            try
            {
                tab.setIconAt(tabIndex, icon);
                temp.getImage().flush();
                temp.setImage(((ImageIcon) icon).getImage());
                temp.setImageObserver(null);
            }
            catch (Exception e)
            {
            }
            return;
        }
        // The reporter thread starts before any work begins. It is interrupted after the tabs are
        // shown, and again in finally unless its interrupt flag is still set.
        ElapsedTimeReporter reporter = new ElapsedTimeReporter(this, endTime);
        reporter.start();
        this.onValueChanged(" Preparing script ...", false);
        String warningText = "";
        String outputText = "";
        int scriptOrderType = queryWindow.getScriptOrderType();
        // Comment-kind support and the explain table's schema and name come from the server
        // profile through SqlDialect and are handed to the engine.
        boolean bbssc = SqlDialect.supportsBbssc(session);
        boolean ssssc = SqlDialect.supportsSsssc(session);
        boolean ddssc = SqlDialect.supportsDdssc(session);
        boolean binToHex = OptionSettings.getPropertyBool("results.retrieve.binarytohex", true);
        boolean conAllowExplain = SqlDialect.shouldCreateExplainTable(session);
        boolean conAllowExplainDrop = SqlDialect.shouldDropExplainTable(session);
        String exSchema = SqlDialect.getExplainTableSchema(session);
        String exName = SqlDialect.getExplainTableName(session);
        // Carries the window's tree position, label and tooltip together with the explain table
        // schema and name. Its visible and enabled fields hold whether that table is created and
        // dropped. Its position is written back to the window after execution.
        TreeNodeInfo sqlTreePos = new TreeNodeInfo();
        sqlTreePos.position = queryWindow.treePosition;
        sqlTreePos.label = queryWindow.getLabel();
        sqlTreePos.tooltip = queryWindow.getTooltip();
        sqlTreePos.prefix = exSchema;
        sqlTreePos.suffix = exName;
        sqlTreePos.visible = conAllowExplain;
        sqlTreePos.enabled = conAllowExplainDrop;
        // The engine gets the display flags, the shared flag and this runner as listener. Its
        // settings map is filled below, before executeScript is called.
        this.executor = new ScriptEngine(session, connection, this, this.execState,
            sqlTreePos, showText, showTextHistory, recordStats, showGrid, showExecutionPlan,
            trackRowCounts, showClientStats, scriptOrderType, bbssc, ssssc, ddssc, explainMode, binToHex);
        ScriptContext settings = executor.settings;
        Properties optionSettings = AppConfig.getSettings();
        // Option values are copied as strings, and some are stored under shorter keys. For
        // example, results.retrieve.maxblobblocks becomes results.retrieve.maxblob and
        // results.display.alwaysdisplaysuccess becomes results.display.alwayssuccess.
        String stoponerror = optionSettings.getProperty("results.scriptexec.stoponerror", String.valueOf(false));
        String blobBlocks = optionSettings.getProperty("results.retrieve.maxblobblocks", "");
        String clobLines = optionSettings.getProperty("results.retrieve.maxcloblines", "");
        String maxCellValue = optionSettings.getProperty("results.display.maxcellvalue", "");
        String showSql = optionSettings.getProperty("results.display.sql", String.valueOf(false));
        String showSetStatistics = optionSettings.getProperty("results.display.querystats", String.valueOf(true));
        String showSetWarnings = optionSettings.getProperty("results.display.warningheaders", String.valueOf(true));
        String showSetSuccess = optionSettings.getProperty("results.display.alwaysdisplaysuccess", String.valueOf(false));
        // Statement kinds the profile allows in this window. Each one defaults to allowed when the
        // profile lacks the property.
        PermissionSet perms = new PermissionSet();
        perms.databaseName = queryWindow.database;
        perms.allowSelect = session.getBooleanProperty("property.queryanalyzerselect", true);
        perms.allowInsert = session.getBooleanProperty("property.queryanalyzerinsert", true);
        perms.allowUpdate = session.getBooleanProperty("property.queryanalyzerupdate", true);
        perms.allowDelete = session.getBooleanProperty("property.queryanalyzerdelete", true);
        perms.allowTruncate = session.getBooleanProperty("property.queryanalyzertruncate", true);
        perms.allowDdl = session.getBooleanProperty("property.queryanalyzerddl", true);
        perms.allowOtherSql = session.getBooleanProperty("property.queryanalyzerallothersql", true);
        // Parsed once here and reused by every printing call below.
        boolean showSqlFlag = SqlQuoting.parseBoolean(showSql);
        settings.put("results.scriptexec.stoponerror", stoponerror);
        settings.put("results.retrieve.maxblob", blobBlocks);
        settings.put("results.retrieve.maxclob", clobLines);
        settings.put("results.display.maxvalue", maxCellValue);
        settings.put("results.display.sql", showSql);
        settings.put("results.display.querystats", showSetStatistics);
        settings.put("results.display.warningheaders", showSetWarnings);
        settings.put("results.display.alwayssuccess", showSetSuccess);
        // Per-dialect format keys lose their dialect prefix. With dialect name d, d.format.null is
        // stored as format.null (defaulting to "(null)"), and every key starting with
        // d.format.datatype drops its leading "d." in the same way.
        String datatype = SqlDialect.getDialectName(session);
        String typeKey = datatype + ".format.datatype";
        String nullKey = datatype + ".format.null";
        String typeStore = null;
        String nullStore = null;
        String dataNullValue = optionSettings.getProperty(nullKey, "(null)");
        settings.put(nullKey.substring(datatype.length() + 1), dataNullValue);
        Enumeration keys = optionSettings.keys();
        String key = null;
        while (keys.hasMoreElements())
        {
            key = (String) keys.nextElement();
            if (key.startsWith(typeKey))
            {
                typeStore = optionSettings.getProperty(key);
                settings.put(key.substring(datatype.length() + 1), typeStore);
            }
        }
        try
        {
            // The whole query goes to logMessage, and a failure there is only printed. The history
            // entry takes its statement count from the engine's parser.
            this.onValueChanged(" Parsing script ...", false);
            try
            {
                this.executor.logMessage(query);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            QueryHistory.addEntry(session.name, executor.parser.getStatements().size(), query, null);
            // The previous run's text is cleared and its panels closed before the window's
            // previous engine is cleared and replaced by this one.
            queryWindow.clearTextResults();
            if (queryWindow.gridPanel != null)
            {
                queryWindow.gridPanel.close();
            }
            if (queryWindow.clientStatsPanel != null)
            {
                queryWindow.clientStatsPanel.close();
            }
            if (queryWindow.scriptResultsPanel != null)
            {
                queryWindow.scriptResultsPanel.close();
            }
            if (queryWindow.scriptEngine != null)
            {
                queryWindow.scriptEngine.clearResults();
            }
            queryWindow.scriptEngine = executor;
            MemoryGuard.collectIfLow();
            this.onValueChanged(" Executing script ...", false);
            try
            {
                // A MemoryGuard thrown here marks a low-memory abort. Other exceptions and
                // OutOfMemoryError are only printed, and whatever results exist are still shown.
                this.executor.executeScript(perms);
            }
            catch (MemoryGuard mge)
            {
                lowMemoryAbort = 1;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            catch (OutOfMemoryError ooe)
            {
                System.out.println("Ran out of memory while executing scripts.");
            }
            queryWindow.treePosition = sqlTreePos.position;
            this.onValueChanged(" Preparing results ...", false);
            // Counts result sets and their rows over all messages of all results, and notes any
            // truncation. For example, two holders of 10 and 5 rows give "2 Resultset(s) - 15
            // Total Row(s)".
            ArrayList er = executor.results;
            int tempResultSets = 0;
            int totalRowNumber = 0;
            int truncated = 0;
            for (int i = 0; i < er.size(); i++)
            {
                CommandArgs s = (CommandArgs) er.get(i);
                if (s != null && s.messages != null)
                {
                    for (int k = 0; k < s.messages.size(); k++)
                    {
                        Object message = s.messages.get(k);
                        if (message instanceof QueryResultHolder)
                        {
                            tempResultSets += 1;
                            QueryResultHolder qrh = (QueryResultHolder) message;
                            if (qrh.rows != null)
                            {
                                totalRowNumber += qrh.rows.size();
                            }
                            if (qrh.truncated)
                            {
                                truncated = 1;
                            }
                        }
                    }
                }
            }
            // Counts the grid tables built below. Zero makes later steps select the text or
            // messages tab instead of the grid.
            int gridResults = 0;
            boolean clearOnExecute = OptionSettings.getPropertyBool("results.messages.clearonexecute", false);
            // The history limits default to 3000 lines. If the text limit fails to parse, both
            // keep their defaults; if only the message limit fails, the text limit still applies.
            String hstLines = optionSettings.getProperty("history.textlines", "3000");
            String msgLines = optionSettings.getProperty("history.messagelines", "3000");
            int txtSize = 3000;
            int msgSize = 3000;
            try
            {
                txtSize = Integer.parseInt(hstLines);
                msgSize = Integer.parseInt(msgLines);
            }
            catch (Exception e)
            {
            }
            queryWindow.prepareResultTabs();
            // Each later stage runs only while no low-memory abort has been seen, so one
            // MemoryGuard skips every remaining tab.
            if (lowMemoryAbort == 0)
            {
                // Text tab: results are printed into the cleared text area, and the caret is moved
                // to the top.
                if (showText && !explainMode)
                {
                    this.onValueChanged(" Preparing text results ...", false);
                    queryWindow.clearTextResults();
                    TextSink q = new TextSink(queryWindow.textResultsArea.getDocument());
                    try
                    {
                        // A MemoryGuard while printing stops every later stage. Other errors are
                        // only printed, and the tab is still added.
                        executor.printResultsEcho(q, showSqlFlag, true);
                    }
                    catch (MemoryGuard mge)
                    {
                        lowMemoryAbort = 1;
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    catch (OutOfMemoryError ooe)
                    {
                        System.out.println("Ran out of memory while preparing text results.");
                    }
                    queryWindow.textResultsArea.setCaretPosition(0);
                    queryWindow.addResultTab(IconLoader.getString("QANALYZER_TAB_TEXT"),
                            IconLoader.getIcon("MENU_SHOWTEXT"), queryWindow.textResultsPane);
                    StringBuffer sb = new StringBuffer();
                    sb.append(" ");
                    sb.append(tempResultSets);
                    sb.append(" Resultset(s) - ");
                    sb.append(totalRowNumber);
                    sb.append(" Total Row(s)");
                    if (truncated == 1)
                    {
                        sb.append(" [Truncated by Max Results]");
                    }
                    queryWindow.setTextResultSummary(sb.toString());
                    // Reselects this tab if it was shown before the run; it was just added, so it
                    // is the last tab.
                    if (oldTab.equals(IconLoader.getString("QANALYZER_TAB_TEXT")))
                    {
                        queryWindow.selectResultTab(queryWindow.resultTabs.getTabCount() - 1);
                    }
                }
                if (lowMemoryAbort == 0)
                {
                    // History tab: results are printed into the history area and the caret goes to
                    // the end. removeLastLines is then called with the text-history line limit.
                    if (showTextHistory && !explainMode)
                    {
                        this.onValueChanged(" Preparing text history results ...", false);
                        TextSink q = new TextSink(queryWindow.textHistoryArea.getDocument());
                        try
                        {
                            executor.printResultsEcho(q, showSqlFlag, true);
                        }
                        catch (MemoryGuard mge)
                        {
                            lowMemoryAbort = 1;
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        catch (OutOfMemoryError ooe)
                        {
                            System.out.println("Ran out of memory while preparing text results.");
                        }
                        // The caret is placed near the end, clamped at 0 for an empty document.
                        queryWindow.textHistoryArea.setCaretPosition(Math.max(0, queryWindow.textHistoryArea.getDocument().getLength() - 1));
                        queryWindow.addResultTab(IconLoader.getString("QANALYZER_TAB_TEXT_HISTORY"),
                                IconLoader.getIcon("MENU_SHOWTEXTHISTORY"), queryWindow.textHistoryPane);
                        StringBuffer sb = new StringBuffer();
                        sb.append(" ");
                        sb.append(tempResultSets);
                        sb.append(" Resultset(s) - ");
                        sb.append(totalRowNumber);
                        sb.append(" Total Row(s)");
                        if (truncated == 1)
                        {
                            sb.append(" [Truncated by Max Results]");
                        }
                        queryWindow.setHistoryResultSummary(sb.toString());
                        if (oldTab.equals(IconLoader
                                .getString("QANALYZER_TAB_TEXT_HISTORY")))
                        {
                            queryWindow.selectResultTab(queryWindow.resultTabs.getTabCount() - 1);
                        }
                        Document doc = queryWindow.textHistoryArea.getDocument();
                        EditorHelper.removeLastLines(doc, txtSize);
                    }
                    else if (!explainMode)
                    {
                        queryWindow.textHistoryArea.setText("");
                    }
                    if (lowMemoryAbort == 0)
                    {
                        // Grid tab: every QueryResultHolder becomes a table model. Null results
                        // and results without messages are skipped.
                        if (showGrid && !explainMode)
                        {
                            this.onValueChanged(" Preparing grid results ...", false);
                            ArrayList results = executor.results;
                            ArrayList holdersInfo = new ArrayList();
                            for (int i = 0; i < results.size(); i++)
                            {
                                CommandArgs s = (CommandArgs) results.get(i);
                                if (s == null)
                                {
                                    continue;
                                }
                                if (s.messages == null)
                                {
                                    continue;
                                }
                                for (int k = 0; k < s.messages.size(); k++)
                                {
                                    Object t = s.messages.get(k);
                                    if (t instanceof QueryResultHolder)
                                    {
                                        gridResults += 1;
                                        QueryResultHolder qrh = (QueryResultHolder) t;
                                        QueryResultTableModel cm = new QueryResultTableModel();
                                        cm.setRows(qrh.rows);
                                        cm.loadColumns(qrh.columns);
                                        holdersInfo.add(cm);
                                    }
                                }
                            }
                            queryWindow.gridPanel = new ResultSetPanel(queryWindow.getMainFrame(), actionListener, holdersInfo);
                            // The split starts at half the height of the result tabs.
                            queryWindow.gridPanel.setDividerPosition(queryWindow.resultTabs.getHeight() / 2);
                            queryWindow.addResultTab(IconLoader.getString("QANALYZER_TAB_GRID"),
                                    IconLoader.getIcon("MENU_SHOWGRID"), queryWindow.gridPanel);
                            if (oldTab.equals(IconLoader.getString("QANALYZER_TAB_GRID")))
                            {
                                queryWindow.selectResultTab(queryWindow.resultTabs.getTabCount() - 1);
                            }
                            // With no grid tables and text shown, the first tab is selected
                            // instead.
                            if (gridResults == 0 && showText)
                            {
                                queryWindow.selectResultTab(0);
                            }
                        }
                        // Plan tab, built from the engine's explain results whenever plans are
                        // asked for or explain mode is on.
                        if (showExecutionPlan || explainMode)
                        {
                            TreeMap explainResults = executor.explainResults;
                            ExplainResultPanel cg = new ExplainResultPanel(session, (ActionHandler) actionListener, explainResults);
                            queryWindow.executionPlanPanel = cg;
                            queryWindow.addResultTab(IconLoader.getString("QANALYZER_TAB_EXECUTIONPLAN"),
                                    IconLoader.getIcon("MENU_SHOWEXECPLAN"), cg);
                            cg.setSplitLocation(queryWindow.resultTabs.getHeight() / 2);
                            if (oldTab.equals(IconLoader.getString("QANALYZER_TAB_EXECUTIONPLAN")))
                            {
                                queryWindow.selectResultTab(queryWindow.resultTabs.getTabCount() - 1);
                            }
                            hasExecutionPlan = cg.built;
                        }
                        // && binds before ||, so the messages tab is built either when the grid is
                        // the only output chosen, or in explain mode.
                        if (!showText && !showTextHistory && showGrid || explainMode)
                        {
                            if (explainMode)
                            {
                                // Messages are cleared in explain mode or when the
                                // clear-on-execute option is on; otherwise new output is added to
                                // what is already there.
                                queryWindow.messagesArea.setText("");
                            }
                            if (clearOnExecute)
                            {
                                queryWindow.messagesArea.setText("");
                            }
                            TextSink t = new TextSink(queryWindow.messagesArea.getDocument());
                            executor.printResults(t, showSqlFlag, true);
                            int ln = queryWindow.messagesArea.getDocument().getLength();
                            if (ln > 0)
                            {
                                queryWindow.messagesArea.setCaretPosition(ln - 1);
                            }
                            queryWindow.addResultTab(IconLoader.getString("QANALYZER_TAB_MESSAGES"),
                                    IconLoader.getIcon("MENU_SHOWTEXT"), queryWindow.messagesPane);
                            // With no grid tables, messages are selected; otherwise the first tab
                            // is selected if none was selected before. Errors then select
                            // messages. A clean explain run selects the second-to-last tab, the
                            // plan, when a plan was built, and messages otherwise.
                            if (gridResults == 0)
                            {
                                queryWindow.selectResultTab(queryWindow.resultTabs.getTabCount() - 1);
                            }
                            else if (oldTab.length() == 0)
                            {
                                queryWindow.selectResultTab(0);
                            }
                            if (executor.errorCount <= 0)
                            {
                                if (explainMode)
                                {
                                    if (hasExecutionPlan)
                                    {
                                        queryWindow.selectResultTab(queryWindow.resultTabs.getTabCount() - 2);
                                    }
                                    else
                                    {
                                        queryWindow.selectResultTab(queryWindow.resultTabs.getTabCount() - 1);
                                    }
                                }
                            }
                            else
                            {
                                queryWindow.selectResultTab(queryWindow.resultTabs.getTabCount() - 1);
                            }
                            Document doc = queryWindow.messagesArea.getDocument();
                            EditorHelper.removeLastLines(doc, msgSize);
                        }
                        // Client statistics tab: the engine gets the milliseconds elapsed since
                        // run started, and every QueryResultHolder it returns becomes a table.
                        if (showClientStats)
                        {
                            lookupStartTime = System.currentTimeMillis();
                            ArrayList stats = executor.getStatistics(lookupStartTime - endTime);
                            ArrayList holdersInfo = new ArrayList();
                            for (int i = 0; i < stats.size(); i++)
                            {
                                CommandArgs es = (CommandArgs) stats.get(i);
                                for (int k = 0; k < es.messages.size(); k++)
                                {
                                    Object message = es.messages.get(k);
                                    if (message instanceof QueryResultHolder)
                                    {
                                        QueryResultHolder qrh = (QueryResultHolder) message;
                                        QueryResultTableModel cm = new QueryResultTableModel();
                                        cm.setRows(qrh.rows);
                                        cm.loadColumns(qrh.columns);
                                        holdersInfo.add(cm);
                                    }
                                }
                            }
                            queryWindow.clientStatsPanel = new ResultSetPanel(queryWindow.getMainFrame(), actionListener, holdersInfo);
                            queryWindow.addResultTab(IconLoader.getString("QANALYZER_TAB_CLIENT_STATS"),
                                    IconLoader.getIcon("MENU_SHOWCLIENTSTATS"), queryWindow.clientStatsPanel);
                            if (oldTab.equals(IconLoader.getString("QANALYZER_TAB_CLIENT_STATS")))
                            {
                                queryWindow.selectResultTab(queryWindow.resultTabs.getTabCount() - 1);
                            }
                        }
                        // Script results tab: one table per QueryResultHolder in the engine's
                        // messages. Double-clicking a row selects a range in the script.
                        if (showScriptResults)
                        {
                            ArrayList messages = executor.getMessages();
                            ArrayList holdersInfo = new ArrayList();
                            CommandArgs m;
                            for (int i = 0; i < messages.size(); i++)
                            {
                                m = (CommandArgs) messages.get(i);
                                for (int k = 0; k < m.messages.size(); k++)
                                {
                                    Object message = m.messages.get(k);
                                    if (message instanceof QueryResultHolder)
                                    {
                                        QueryResultHolder qrh = (QueryResultHolder) message;
                                        QueryResultTableModel cm = new QueryResultTableModel();
                                        cm.setRows(qrh.rows);
                                        cm.loadColumns(qrh.columns);
                                        holdersInfo.add(cm);
                                    }
                                }
                            }
                            queryWindow.scriptResultsPanel = new ResultSetPanel(queryWindow.getMainFrame(), actionListener, holdersInfo);
                            // A final copy so the listener below can reach the window.
                            final ScriptWindow dd = queryWindow;
                            queryWindow.scriptResultsPanel.activeTable.addMouseListener(new MouseAdapter(){
                
                                @Override
                                public void mouseReleased(MouseEvent e)
                                {
                                }
               
                                @Override
                                public void mouseClicked(MouseEvent e)
                                {
                                    if (e.getClickCount() == 2)
                                    {
                                        Object t = e.getSource();
                                        JTable tbl;
                                        if (t instanceof JTable)
                                        {
                                            tbl = (JTable) t;
                                            int row = tbl.getSelectedRow();
                                            TableModel dm = tbl.getModel();
                                            Long a = null;
                                            Long b = null;
                                            try
                                            {
                                                // Columns 2 and 3 of the selected row must hold Long
                                                // start and end positions. Any other value, or no
                                                // selected row, ends in a printed exception.
                                                a = (Long) dm.getValueAt(row, 2);
                                                b = (Long) dm.getValueAt(row, 3);
                                                dd.selectScriptRange(a.intValue(), b.intValue());
                                            }
                                            catch (Exception ex)
                                            {
                                                ex.printStackTrace();
                                            }
                                            // Focus returns to the script window whether or not
                                            // the range could be selected.
                                            dd.requestFocus();
                                        }
                                    }
                                }
                            }
                            );
                            queryWindow.addResultTab(IconLoader.getString("QANALYZER_TAB_SCRIPTS"),
                                    IconLoader.getIcon("MENU_SCRIPTRESULTS"), queryWindow.scriptResultsPanel);
                            if (oldTab.equals(IconLoader.getString("QANALYZER_TAB_SCRIPTS")))
                            {
                                queryWindow.selectResultTab(queryWindow.resultTabs.getTabCount() - 1);
                            }
                        }
                    }
                }
            }
            // After a low-memory abort the text tab shows the help text and is selected. The
            // dialog follows only after the actions are restored.
            if (lowMemoryAbort == 1)
            {
                queryWindow.textResultsArea.setText(EditorHelper.helpText.toString());
                queryWindow.textResultsArea.setCaretPosition(0);
                queryWindow.addResultTab(IconLoader.getString("QANALYZER_TAB_TEXT"),
                        IconLoader.getIcon("MENU_SHOWTEXT"), queryWindow.textResultsPane);
                queryWindow.selectResultTab(0);
            }
            // With returnFocus set, focus goes back to the window, and tab 1 is selected when tab
            // 0 was showing.
            if (queryWindow.returnFocus)
            {
                if (queryWindow.resultTabs.getSelectedIndex() == 0)
                {
                    queryWindow.selectResultTab(1);
                }
                queryWindow.requestFocus();
            }
            reporter.interrupt();
            queryWindow.resultTabs.setVisible(true);
            queryWindow.finishResultTabs();
            // The status shows the current time and the error count; a count of zero or less
            // prints "(0) Errors".
            if (executor.errorCount > 0)
            {
                this.onValueChanged(" [" + DateFormat.getDateTimeInstance(DateFormat.SHORT,
                        DateFormat.LONG).format(new Date()) + "] Script executed - (" + executor.errorCount + ") Errors", false);
            }
            else
            {
                this.onValueChanged(" [" + DateFormat.getDateTimeInstance(DateFormat.SHORT,
                        DateFormat.LONG).format(new Date()) + "] Script executed - (0) Errors", false);
            }
            // Server warnings and output are read only when everything above succeeded. On a
            // failure both stay empty and nothing is appended.
            warningText = session.getWarnings(connection);
            outputText = session.getOutput(connection);
        }
        catch (Exception ex)
        {
            // Any failure while building the results is printed; the finally block still restores
            // the window.
            warningText = "";
            ex.printStackTrace();
        }

        finally 
        {
            if (warningText != null && warningText.length() > 0)
            {
                queryWindow.appendMessages(warningText, false);
            }
            if (outputText != null && outputText.length() > 0)
            {
                queryWindow.appendOutput(outputText, false);
            }
            // The same enable list as the early returns, so the window is usable again however run
            // ended.
            queryWindow.setActionEnabled(-1, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE_CURRENT, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE_SELECTION, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_EXECUTE_EXPLAIN, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_PARSE, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_STOP, false);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_FORMAT, true);
            if (!queryWindow.autoCommit)
            {
                queryWindow.setActionEnabled(ScriptWindow.ACTION_COMMIT, true);
                queryWindow.setActionEnabled(ScriptWindow.ACTION_ROLLBACK, true);
            }
            queryWindow.setActionEnabled(ScriptWindow.ACTION_TRANSACTION_MODE, !(queryWindow.transactionLocked));
            queryWindow.setActionEnabled(ScriptWindow.ACTION_OPEN, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_SAVE, true);
            queryWindow.setActionEnabled(ScriptWindow.ACTION_OPTIONS, true);
            try
            {
                tab.setIconAt(tabIndex, icon);
                temp.getImage().flush();
                temp.setImage(((ImageIcon) icon).getImage());
                temp.setImageObserver(null);
            }
            catch (Exception e)
            {
            }
            // Interrupts the reporter again unless its interrupt flag is still set.
            if (!reporter.isInterrupted())
            {
                reporter.interrupt();
            }
        }
        // The low-memory dialog is shown only after the window is usable again.
        if (lowMemoryAbort == 1)
        {
            OptionDialogs.showMessage(queryWindow.getMainFrame(),
                "Very Low On Memory. Unable to display resultset.\n" + 
                "Increase memory capacity and restart application as described in text results.",
                "Low On Memory", JOptionPane.ERROR_MESSAGE);
        }
        // With rows changed and the commit prompt on, the user picks Commit (0), Rollback (1) or
        // Ignore (2, the default). The warning lines come from the engine's update and delete
        // flags. Ignore, or closing the dialog, leaves the transaction as it is.
        long rowsModified = executor.rowsAffected;
        if (rowsModified > 0 && queryWindow.isCommitPromptEnabled())
        {
            StringBuilder message = new StringBuilder();
            if (executor.updateDetected && executor.deleteDetected)
            {
                message.append("Warning: Missing WHERE clause for UPDATE and DELETE statements.\n");
            }
            else if (executor.updateDetected)
            {
                message.append("Warning: Missing WHERE clause for UPDATE statement.\n");
            }
            else if (executor.deleteDetected)
            {
                message.append("Warning: Missing WHERE clause for DELETE statement.\n");
            }
            message.append(rowsModified);
            message.append(" Row(s) modified, would you like to commit or rollback?");
            int btn = OptionDialogs.showOptionDialogWithIcon(queryWindow.getMainFrame(),
                message.toString(), "Rows modified", JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, new String[]
                {
                    "Commit", "Rollback", "Ignore"
                }, "Ignore");
            if (queryWindow != null)
            {
                try
                {
                    // Commit or rollback failures are only printed.
                    if (btn == 0)
                    {
                        queryWindow.commit();
                    }
                    else if (btn == 1)
                    {
                        queryWindow.rollback();
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }
}
