package app.ui;

import com.torsalor.datastudio.mainframe.ActionHandler;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base class for panels that refresh rows of information, either
 * periodically on a background thread or when a tab is selected, and
 * that can explain SQL statements.
 * 
 * The row hooks do nothing by default, so derived classes decide
 * which rows are refreshed and how.
 */
public abstract class ManagerPanel 
extends PanelView 
{
    public static boolean enabled = false;
    
    /**
     * The state passed for a row before it is refreshed
     */
    public static int idleValue = 0;

    /**
     * The state passed for a row once it has been refreshed
     */
    public static int busyValue = 1;

	/**
     * Information about the database we are connected to
     */
    public ServerProfile database = null;
    
    /**
     * Connection information
     */
    public Connection connection = null;

    /**
     * Whether or not to auto-refresh
     */
    public boolean refreshEnabled = false;
    
    /**
     * The refresh interval, in seconds
     */
    public int refreshInterval = 10;

    /**
     * Whether a refresh is in progress
     */
    private boolean executing = false;

    /**
     * A reference that is used to perform operations
     */
    private ActionHandler actionHandler = null;
    
    /**
     * This is used for the tracking of the order in which statements to explain
     * are processed.
     */
    public int explainState = 0;

    /**
     * The name of the database that we are connected to.
     */
    private String databaseName = null;
    
    /**
     * The name of the session we have created
     */
    private String sessionLabel = null;
    
	/**
	 * The auto-refresh thread
	 */
	private Thread refreshThread = null;
	
    /**
     * A tabbed pane
     */
    public final JTabbedPane tabs = new JTabbedPane();
    
    /**
     * Constructor
     */
    public ManagerPanel() {
        this(false, false);
    }

    /**
     * Constructor
     */
    public ManagerPanel(boolean autoRefresh) {
        this(autoRefresh, false);
    }
    
    /**
     * Constructor
     */
    public ManagerPanel(boolean autoRefresh, boolean onTabs) {
    	super();
        if (autoRefresh) {
	        // The auto-refresh thread starts as soon as the panel is built and runs until
	        // closeCode interrupts it. It calls onAutoRefresh only while refreshEnabled is true.
	        refreshThread = new Thread(new RefreshLoop(this));
	        refreshThread.start();
        }
        if (onTabs && tabs != null) {
            // Only panels built with onTabs react to tab changes. Selecting tab i refreshes row i,
            // so tab and row indexes must line up.
            tabs.addChangeListener(new ChangeListener(){
                public final void stateChanged(ChangeEvent e) {
                	int i;
                	// Tab 0 never triggers a refresh. With no selection the index is -1, which
                	// reaches isRowEnabled and is rejected by the default.
                	if ((i = tabs.getSelectedIndex()) != 0) {
                		if (isRowEnabled(i)) {
		                    int[] rows = new int[] { i };
			                for (int j = 0; j < rows.length; j++) {
			                    prepareRow(rows[j], ManagerPanel.idleValue);
			                    onRowDone();
			                }
			                // This refresh shows progress and starts without checking or setting
			                // the executing flag that guards refreshRows.
			                Thread refreshThread = new Thread(new RefreshWorker(ManagerPanel.this, ManagerPanel.this, rows, true));
			        		refreshThread.start();
                		}
                	}
                }
            });
        }
    }

    /**
     * Called by our container to indicate that the window is closing
     */
	@Override
	public int closeCode(boolean logout, boolean standalone, boolean tiled) {
		// Interrupting the sleep ends RefreshLoop. Threads started for RefreshWorker are not kept
		// in this field and are not interrupted here.
		if (refreshThread != null) {
			refreshThread.interrupt();
		}
		return 1;
	}

	/**
     * @param database the database to set
     */
    public final void connect(ServerProfile database) {
        this.database = database;
        try {
            // If getConnection throws, the trace is printed and the previous connection stays,
            // while database already points at the new info.
            this.connection = database.getConnection();
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * @param database the database to set
     */
    public final void bind(ServerProfile database, Connection connection) {
        this.database = database;
        this.connection = connection;
    }

    /**
     * @param database the database to set
     */
    public final void bindConnection(ServerProfile database, Connection connection, boolean autoCommit) {
        this.database = database;
        this.connection = connection;
    }

    /**
     * Called when automatic refresh is about to be performed
     */
    public void onAutoRefresh() {
    }

    /**
     * Change the value for the executing flag here
     * @param value the new value for the flag
     */
    public void setExecuting(boolean value) {
        this.executing = value;
    }

    /**
     * The method that is called before a row is refreshed.
     * @param i the index of the row being processed
     * @param state the current state of the row being processed
     */
    public void prepareRow(int i, int state) {
        
    }
    
    /**
     * Called after a row has been prepared for refresh.
     */
    public void onRowDone() {
        
    }
    
    /**
     * Return a value that indicates whether the current row is enabled or not
     * for refresh purposes.  By default, all rows return false, although
     * derived classes will sub in more appropriate values.
     * @param i the index of the row we need to check
     * @return true if the row is enabled, and false if it isn't
     */
    public boolean isRowEnabled(int i) {
        // With this default, selecting a tab never refreshes anything.
        return false;
    }

    /**
     * Return an array containing all row indexes
     * @return the integer array
     */
    public int[] allIndexes() {
        // Indexes run from 0 to getRowCount() - 1. The default count of 0 gives an empty array,
        // which still starts a worker that refreshes no rows.
        int[] rows = new int[this.getRowCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = i;
        }
        return rows;
    }

    /**
     * Refreshes all the rows
     */
    public final void refreshAll() {
    	this.refreshRows(this.allIndexes());
    }

    /**
     * A method that's called to refresh a collection of rows.
     * @param rows the rows to be refreshed
     */
    public final void refreshRows(int[] rows) {
        if (rows == null) {
            return;
        }
        // A call made while a refresh is running is dropped, not queued. The worker clears the
        // flag once it has queued its last row.
        if (!this.executing) {
            this.setExecuting(true);
            // Each row is marked with idleValue on the calling thread before the worker starts.
            // The worker later marks it with busyValue on the event thread.
            for (int i = 0; i < rows.length; i++) {
                this.prepareRow(rows[i], ManagerPanel.idleValue);
                this.onRowDone();
            }
            // This thread is a local, not the refreshThread field, so closeCode does not interrupt
            // it.
            Thread refreshThread = new Thread(new RefreshWorker(this, this, rows, false));
    		refreshThread.start();
        }
    }
    
	/**
	 * Return the number of rows in the data model
	 */
	public int getRowCount() {
		return 0;
	}

    /**
     * Reports a row as loaded, without showing progress.
     */
    public final void refreshRow(int i) {
	    // Unlike a worker refresh, this calls onRowLoaded directly on the caller's thread and
	    // skips onRowRefreshed.
	    this.onRowLoaded(i, false);
    }

	/**
	 * Called on the worker thread to refresh a row.
     * @param i the index of the row to refresh
     * @param showProgress whether or not to show progress
	 */
	public void onRowRefreshed(int i, boolean showProgress) {
		
	}

	/**
	 * Called on the event thread once a row has been refreshed.
     * @param i the index of the row that has loaded
     * @param showProgress whether or not to show progress
	 */
	public void onRowLoaded(int i, boolean showProgress) {
		
	}
    
    public void onStart() {
        
    }

    public void onStop() {
        
    }
    
    public void onRefreshComplete() {
        
    }
 
    /**
     * Explains a statement and shows the result, or the errors, in the output panel
     * @param context the connection information used to switch schemas
     * @param c the connection used to switch schemas
     * @param defaultSchema the schema used while explaining
     * @param statement the statement to explain
     * @param output the output panel to display the results on
     */
    public final void explainStatement(ServerProfile context, Connection c, String defaultSchema, String statement, JPanel output) {

    	ScriptEngine engine = null;
        
        boolean createTable = SqlDialect.shouldCreateExplainTable(this.database);
        boolean dropTable = SqlDialect.shouldDropExplainTable(this.database);
        String tableSchema = SqlDialect.getExplainTableSchema(this.database);
        String tableName = SqlDialect.getExplainTableName(this.database);

        // A null or blank statement only shows a message, and no engine is created.
        if ((statement == null) || (statement.trim().length() == 0)) {
            JTextArea ta = new JTextArea("No statement to explain");
            output.removeAll();
            output.setLayout(new BorderLayout());
            output.add(new JScrollPane(ta), BorderLayout.CENTER);
        } else {
            // An empty explain-table schema from the settings falls back to the schema the
            // statement is explained in.
            if ((tableSchema == null) || (tableSchema.length() == 0)) {
                tableSchema = defaultSchema;
            }
            // The node carries the explain-table settings to the engine. position starts from
            // explainState and is read back after execution.
            TreeNodeInfo treeNode = new TreeNodeInfo();
            treeNode.position = this.explainState;
            treeNode.label = this.getDatabaseName();
            treeNode.tooltip = this.getSessionLabel();
            treeNode.prefix = tableSchema;
            treeNode.suffix = tableName;
            treeNode.visible = createTable;
            treeNode.enabled = dropTable;

            engine = new ScriptEngine(this.database, this.connection, null, null, treeNode, false, false, false, false, true, false, false, -1, true, true, true, true, false);
            try {
            	try {
            		engine.logMessage(statement);
            	} catch (Exception E) {
            		E.printStackTrace();
            	}
            	
                MemoryGuard.collectIfLow();
                
                // Switch to the given schema while explaining, remembering the original one
                String origSchema = null;
                // Only the first current schema is remembered. A null list skips both the switch
                // and the restore.
                String[] defaults = context.getCurrentSchemas(c);
                if (defaults != null) {
                	origSchema = defaults[0];
                	context.setCurrentSchema(c, defaultSchema);
                }
                
            	boolean exhausted = false;
            	try {
            		// A MemoryGuard ends the explain without touching the output. Other exceptions
            		// and OutOfMemoryError still let the collected results be shown.
            		engine.execute();
            	} catch (MemoryGuard mg) {
            		exhausted = true;
            	} catch (Exception E) {
            		E.printStackTrace();
            	} catch (OutOfMemoryError E) {
            		System.out.println("Ran out of memory while executing scripts.");
            	}
                
                // The original schema is restored before the early return, so it is reset even
                // when memory ran out.
                if (origSchema != null) {
                	context.setCurrentSchema(c, origSchema);
                }

                // This is saved on the exhausted path too, so the next explain continues from the
                // engine's value.
                this.explainState = treeNode.position;
                
                if (exhausted) {
                	return;
                }
                
                // Collect the error messages of each executed statement
                StringBuffer execErrors = new StringBuffer();
                CommandArgs statisticsE;
                ArrayList results = engine.results;
                // Each CommandArgs holds its failures as Exceptions, and their messages are
                // joined one per line.
                for (int i = 0; i < results.size(); i++) {
                	statisticsE = (CommandArgs)results.get(i);
                	if (statisticsE.results != null) {
	                    for (int k = 0; k < statisticsE.results.size(); k++) {
	                        execErrors.append(((Exception)statisticsE.results.get(k)).getMessage());
	                        execErrors.append("\n");
	                    }
                	}
                }
                
                
                // Errors are shown only when there are no explain results. If any results exist,
                // the result panel is shown and the errors are not.
                if ((execErrors.length() > 0) && ((engine.explainResults == null) || (engine.explainResults.size() == 0))) {
	                JTextArea ta = new JTextArea(execErrors.toString());
	                output.removeAll();
	                output.setLayout(new BorderLayout());
	                output.add(new JScrollPane(ta), BorderLayout.CENTER);
                } else {
		        	TreeMap explainResults = engine.explainResults;
		            ExplainResultPanel erp = new ExplainResultPanel(this.database, actionHandler, explainResults);
		            output.removeAll();
		            output.setLayout(new BorderLayout());
		            output.add(erp, BorderLayout.CENTER);
                }
            } catch (Exception E) {
                E.printStackTrace();
            }
        }
        return;
    }

    /**
     * Returns the name of the connected database, looked up once.
     */
    public final String getDatabaseName() {
        // The name is looked up on the first call. A null name is looked up again next time, and
        // database must be set.
        if (this.databaseName == null) {
            this.databaseName = this.database.getDatabaseName(connection);
        }
        return this.databaseName;
    }

    /**
     * Returns the session label, looked up once.
     */
    public final String getSessionLabel() {
        if (this.sessionLabel == null) {
            this.sessionLabel = ServerProfile.getSessionLabel();
        }
        return this.sessionLabel;
    }
    
	/**
	 * @return the refreshInterval
	 */
	public static int getRefreshInterval(ManagerPanel accountsPanel) {
		// RefreshLoop reads this on every cycle, so a new interval applies from the next sleep.
		return accountsPanel.refreshInterval;
	}

	/**
	 * @return the refreshEnabled
	 */
	public static boolean isRefreshEnabled(ManagerPanel accountsPanel) {
		return accountsPanel.refreshEnabled;
	}
}
