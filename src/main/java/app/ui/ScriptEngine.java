/*
 * Runs the statements of a parsed SQL script over one JDBC connection and keeps, for each
 * statement, a CommandArgs in results holding its status text, script position, timing, exception,
 * warnings, update counts and fetched result tables. executeScript drives a run: dot commands go
 * to the settings parser, and other statements are checked against a PermissionSet when one is
 * given, then executed. Every result set becomes a QueryResultHolder through fetchResults and
 * formatValue, while plan output is routed into explainResults. Afterwards writeResults renders
 * results as text, and getMessages, getTreeResults and getStatistics build summary tables that are
 * cached on first use. The format fields and the inherited request and wait-time counters are
 * state shared between these steps, and clearResults releases everything, leaving results and
 * parser null.
 */
package app.ui;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;

import oracle.sql.ROWID;

import org.postgresql.util.PSQLException;
import org.postgresql.util.ServerErrorMessage;

/**
 * Runs a parsed SQL script on one connection, collects one CommandArgs per statement in
 * results, and renders them as text or as tables.
 */
public final class ScriptEngine extends ObjectStats
{
    /**
     * Shared SqlScriptParser that supplies display and execution preferences (keys such as
     * results.display.*, results.retrieve.* and format.*) and also executes dot commands. Before
     * each dot command it is given this engine, the profile, the connection and the live results
     * list under system.* keys.
     */
    public final SqlScriptParser settings = new SqlScriptParser();
    /**
     * Text buffer for writeResults. It is flushed to the TextSink whenever it passes 29000
     * characters, so it rarely grows beyond its 30000 initial capacity, and it is emptied and
     * trimmed at the end of every write.
     */
    private final StringBuilder output = new StringBuilder(30000);
    
    /**
     * True only while statement.execute is running. It is volatile so that cancel, called from
     * another thread, sees the current value and cancels only a statement that is actually
     * executing.
     */
    private volatile boolean executing = false;
    /**
     * Running count of failed statements and failed dot commands. executeScript increments it, and
     * when results.scriptexec.stoponerror is set, the loop stops after the first iteration that
     * ends with the count above zero. This class never resets it, so it accumulates across runs on
     * the same engine.
     */
    public int errorCount = 0;

    /**
     * Receives status text such as " Executing statement (2 of 5) ..." and row progress every 500
     * rows. It may be null, and every use checks for that.
     */
    private FlagListener progress;  //  Progress Indicator callback
    /**
     * Polled while executing, fetching and printing; when isValid returns true, the current loops
     * stop early. Unlike progress, it is called without a null check in fetchResults, writeResults
     * and executeScript, so a non-null callback must be supplied.
     */
    private Validatable  interruptCheck;  //  Termination callback
    
    //  Connection information.
    public ServerProfile profile = null;
    /**
     * Connection on which every statement, DBMS output toggle and explain step runs. The
     * constructor only prints a console message when it is null.
     */
    private Connection connection = null;
    /**
     * JDBC statement for the SQL currently running. It is replaced for each statement and closed
     * after that statement's results are read. It is volatile so cancel can reach it from another
     * thread.
     */
    private volatile Statement statement = null;
    
    /**
     * Tree node describing the request. When explain is on, its position is incremented for each
     * statement and passed to ExplainHelper, so explain runs need a non-null request.
     */
    private TreeNodeInfo request = null;
    /**
     * One more than request.position at construction; it is passed to ExplainHelper.finishSummary.
     */
    private int requestId = 0;
    private String label = null;
    /**
     * outputDir, outputName and explainName are taken from the request's tooltip, prefix and
     * suffix. When no suffix is given, explainName is built from label in the constructor.
     */
    private String outputDir = null;
    private String outputName = null;
    private String explainName = null;
    
    /**
     * keepNames comes from request.visible and is passed to startExplain; keepPlans comes from
     * request.enabled and is passed to finishExplain. Both stay true when no request is given.
     */
    private boolean keepNames = true;
    private boolean keepPlans = true;

    /**
     * When true, explainEnabled is forced on, SQL Server statements skip setMaxRows, and Sybase or
     * legacy-driver profiles do not execute statements but only register them for explain.
     */
    private boolean explainOnly = false;

    /**
     * These four public flags start from the constructor arguments. showResults is forced true
     * when it and showStats are both false, and explainEnabled is forced true by explainOnly.
     */
    public boolean showResults;
    public boolean captureOutput;
    public boolean showStats;
    public boolean explainEnabled;
    
    /**
     * Row cap for each result set. Zero or less means no cap; fetchResults then presizes its row
     * list for 300 rows, and setMaxRows is not called.
     */
    private int maxRows = -1;
    /**
     * Starts at 100 and grows by the display length of every cell fetched in fetchResults.
     */
    private int totalWidth = 100;
    /** Milliseconds taken by the last whole script run. */
    private long executionTime = 0;
    
    //  Collected Result object.
    public ArrayList statistics = null;
    //  Collected Result object.
    public ArrayList tableResults = null;

    //  Collected Result object.
    public ArrayList messageResults = null;

    //  Collected Result object.
    public ArrayList results = new ArrayList( 25 );
    /**
     * Holds the parsed statements that executeScript runs, plus the insert, update, delete,
     * select, transaction and parse counters read by getStatistics. It is created in the
     * constructor and set to null by clearResults.
     */
    public ScriptParser parser = null;
    
    //  Collected Execution plans.
    public TreeMap explainResults = null;
    
    //  Parsing options.
    private boolean stripComments = false;
    /**
     * Parse options passed to ScriptParser in the constructor; the shorter constructor sets all
     * three to false.
     */
    private boolean stripBlankLines = false;
    private boolean trimValues = false;
    private boolean hexBlobs = false;
    
    /**
     * Format maps for the current statement, emptied and refilled from settings keys prefixed
     * format.column. and format.datatype. before each statement. fetchResults looks up a column's
     * lower-cased name first and its lower-cased type name second.
     */
    private final HashMap  columnFormats = new HashMap();
    private final HashMap  typeFormats = new HashMap();
    
    /**
     * Formats chosen for each cell in fetchResults and read by formatValue when it builds the
     * CellValue, so they must be set before formatValue is called. Under the default format,
     * dateFormat is replaced only for time-typed values, so for other values it keeps the format
     * chosen for an earlier cell.
     */
    private DateFormat dateFormat = null;
    private DecimalFormat numberFormat = null;
    private DecimalFormat currentNumberFormat = null;
    
    /**
     * Text from the format.null setting, reread before each statement and passed to every
     * CellValue built by formatValue.
     */
    private  String nullText = null;
    
    /**
     * rowsAffected sums every update count other than -1. The two flags are raised when a
     * permission-checked UPDATE or DELETE has no WHERE clause, and nothing in this class lowers
     * them again.
     */
    public long rowsAffected = 0;
    public boolean updateDetected = false;
    public boolean deleteDetected = false;
    
    //  Hex strings.
    public static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', 
                                             '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };   
 
    /**
     *  Constructor: Set up the engine for a connection.
     */
    public ScriptEngine( final ServerProfile origInfo, final Connection connection,
            final FlagListener progress, final Validatable interruptCheck, 
            final TreeNodeInfo request,
            final boolean showResults, final boolean resultNames, final boolean captureOutput, final boolean showStats,
            final boolean showPlans, final boolean savePlans, final boolean keepMetadata, final int maxRows,
            final boolean explainOnly, final boolean hexBlobs ) 
    {     
        // Delegates to the full constructor with comment stripping, blank-line stripping and value
        // trimming all off.
        this( origInfo, connection, progress, interruptCheck, request, 
                showResults, resultNames, captureOutput, showStats, showPlans, savePlans, keepMetadata,
                maxRows, false, false, false, explainOnly, hexBlobs );
    }
    
    /**
     *  Constructor: Set up the engine for a connection.
     */
    public ScriptEngine( final ServerProfile origInfo, final Connection connection,
            final FlagListener progress, final Validatable interruptCheck, 
            final TreeNodeInfo request,
            final boolean showResults, final boolean resultNames, final boolean captureOutput, final boolean showStats,
            final boolean showPlans, final boolean savePlans, final boolean keepMetadata, final int maxRows,
            final boolean isStripComments, final boolean isStripWhitespace, final boolean isTrimValues,
            final boolean explainOnly, final boolean hexBlobs )  
    {
        // Callbacks and connection are stored first; request fields, parse options, the parser and
        // the output flags follow in that order.
        this.progress = progress;
        this.interruptCheck = interruptCheck;
        
        this.profile = origInfo;
        this.connection = connection;
        this.maxRows = maxRows;
        
        // Without a request, requestId stays 0, label, outputDir and outputName stay null, and
        // keepNames and keepPlans stay true.
        if( request != null )
        {
            this.request = request;

            this.requestId = request.position + 1;
            this.label = request.label;
            this.outputDir = request.tooltip;
            this.outputName = request.prefix;
            this.explainName = request.suffix;

            this.keepNames = request.visible;
            this.keepPlans = request.enabled;
        }
        
        // When no suffix was given, the explain name is derived from the label. With a null label,
        // Java string concatenation puts the word null into the name.
        if( this.explainName == null )
        {
            this.explainName = "AQUA_EXPLAIN_" + this.label;
        }
        this.stripComments = isStripComments;
        this.stripBlankLines = isStripWhitespace;
        this.trimValues = isTrimValues;
        
        this.hexBlobs = hexBlobs;

        // The ScriptParser is built with the strip and trim options assigned just above, so those
        // assignments must come first. SqlDialect.isSemicolonSeparator supplies the separator
        // mode.
        parser = new ScriptParser( this.profile, true, SqlDialect.isSemicolonSeparator(), 
            this.stripComments, this.stripBlankLines, this.trimValues );
        
        this.showResults = showResults;
        this.captureOutput = captureOutput;
        this.explainEnabled = showPlans;
        this.showStats = showStats;
        
        // Forcing showResults ensures that at least one of the two output flags is always on.
        if( showResults == false && showStats == false )
        {
            this.showResults = true;
        }
        
        this.explainOnly = explainOnly;
        if( this.explainOnly )
        {
            this.explainEnabled = true;
        }
        
        // Only a console message is printed; construction goes on with the null connection.
        if( this.connection == null )
        {
            System.out.println( "ERROR: Connection is null in ScriptEngine" );
        }
    }

    /**
     *  Retrieve the parsed statements.
     */
    public final ArrayList getStatements() 
    {
        // Delegates to the parser created in the constructor; this fails once clearResults has set
        // parser to null.
        return parser.getStatements();
    }
    
    /**
     *  Return some information about the parsed results.
     */
    public final ArrayList getParseCounts()
    {
        // getParseCounts is static on ScriptParser, so this result does not depend on this
        // engine's parser instance.
        return ScriptParser.getParseCounts();
    }

    /**
     *  Release all collected results.
     */
    public final void clearResults()
    {
        // Releases memory in four passes: each statement's CommandArgs in results, then the cached
        // statistics, tableResults and messageResults tables. Within each pass, the rows and
        // columns lists of every QueryResultHolder are cleared and trimmed before the outer lists
        // are emptied.
        CommandArgs stats = null;
        
        for( int ii=0; ii< results.size(); ii++ )
        {
            stats = (CommandArgs)results.get( ii );
            if( stats == null ) continue;

            if( stats.messages == null ) continue;
            
            for( int jj=0; jj<stats.messages.size(); jj++ )
            {
                Object ox = stats.messages.get( jj );
                if( ox instanceof QueryResultHolder )
                {
                    QueryResultHolder qrh = (QueryResultHolder)ox;
                    // A holder with null rows is skipped entirely, including its columns list.
                    if( qrh.rows == null ) continue;

                    qrh.columns.clear();
                    qrh.columns.trimToSize();
                    
                    qrh.rows.clear();
                    qrh.rows.trimToSize();
                }
            }    
            // The messages list is cleared in place; DBMS output text and describe errors are
            // released after it.
            stats.messages.clear();
            
            if( stats.output != null )
            {
                stats.output.setLength( 0 );
                stats.output.trimToSize();
            }
            
            if( stats.results != null )
            {
                stats.results.clear();
                stats.results.trimToSize();
            }
        }

        results.clear();
        results.trimToSize();
        // After this, results and parser are null, so executeScript, writeResults and
        // getStatements fail if called again. getMessages still copes by building and returning an
        // empty list.
        results = null;

        if( statistics != null )
        {
            for( int jj=0; jj<statistics.size(); jj++ )
            {
                Object ox = statistics.get( jj );
                if( ox instanceof QueryResultHolder )
                {
                    QueryResultHolder qrh = (QueryResultHolder)ox;
                    if( qrh.rows == null ) continue;

                    qrh.columns.clear();
                    qrh.columns.trimToSize();
                    
                    qrh.rows.clear();
                    qrh.rows.trimToSize();
                }
            }
            statistics.clear();
            statistics.trimToSize();
            statistics = null;
        }

        if( tableResults != null )
        {
            for( int jj=0; jj< tableResults.size(); jj++ )
            {
                Object ox = tableResults.get( jj );
                if( ox instanceof QueryResultHolder )
                {
                    QueryResultHolder qrh = (QueryResultHolder)ox;
                    if( qrh.rows == null ) continue;

                    qrh.columns.clear();
                    qrh.columns.trimToSize();
                    
                    qrh.rows.clear();
                    qrh.rows.trimToSize();
                }
            }    
            tableResults.clear();
            tableResults.trimToSize();
            tableResults = null;
        }

        if( messageResults != null )
        {
            for( int jj=0; jj<messageResults.size(); jj++ )
            {
                Object ox = messageResults.get( jj );
                if( ox instanceof QueryResultHolder )
                {
                    QueryResultHolder qrh = (QueryResultHolder)ox;
                    if( qrh.rows == null ) continue;

                    qrh.columns.clear();
                    qrh.columns.trimToSize();
                    
                    qrh.rows.clear();
                    qrh.rows.trimToSize();
                }
            }    
            messageResults.clear();
            messageResults.trimToSize();
            messageResults = null;
        }
        
        this.parser = null;
    }
    
    /**
     *  Write the results as text, without result rows.
     */
    public final void printResults( final TextSink outFile, final boolean showStatements, final boolean avoidParsing ) throws MemoryGuard
    {
        // Passes echoStatements as false, so writeResults prints status, errors, warnings and
        // counts but no column headers or rows.
        writeResults( outFile, false, showStatements, "\n", avoidParsing );
    }
    
    /**
     *  Write the results as text, including result rows.
     */
    public final void printResultsEcho( final TextSink outFile, final boolean showStatements, final boolean avoidParsing ) throws MemoryGuard
    {
        // Echo variant: writeResults also prints column headers, separators and every fetched row.
        writeResults( outFile, true, showStatements, "\n", avoidParsing );
    }
    
    //  Cancel current statement execution.
    public final void cancel() 
    {
        // Any exception from cancel is ignored, so a statement that has already finished or closed
        // between the check and the call causes no error.
        try
        {
            if( this.executing == true ) 
            {
                statement.cancel();
            }
        }
        catch (Exception e ) 
        {
        }
    }
    
    /**
     *  Build the message table: one row per executed statement.
     */
    public final ArrayList getMessages()
    {
        // Built once and cached; later calls return the same list until clearResults. The result
        // is a single CommandArgs whose one QueryResultHolder has a row for each non-null entry of
        // results, including the explain collector when explain is on.
        if( messageResults == null )
        {
            messageResults = new ArrayList();            
            // When clearResults has already run, an empty list is cached and returned.
            if( this.results == null ) return messageResults;
            int itemCount = this.results.size();
            
            CommandArgs statHolder = new CommandArgs();
            QueryResultHolder qrh = new QueryResultHolder();
            ArrayList rows = new ArrayList();
           
            for( int ii=0; ii<itemCount; ii++ )
            {
                CommandArgs stats = (CommandArgs)this.results.get( ii );
                if( stats == null ) continue;
                
                ArrayList row = new ArrayList();
                if( stats.exception != null )
                {
                    row.add( IconLoader.getIcon("GEN_ERROR") );
                }
                else if( stats.warning != null )
                {
                    row.add( IconLoader.getIcon("GEN_WARNING") );
                }
                else
                {
                    row.add( IconLoader.getIcon("GEN_SUCCESS") );
                }
                
                // rsCount counts result tables and rowCount their total rows. For a statement with
                // two result sets of 3 and 4 rows, the cell reads "2 (7)"; update counts are not
                // included.
                int rsCount = 0;
                int rowCount = 0;
                for( Object om : stats.messages )
                {
                    if( om instanceof QueryResultHolder )
                    {
                        rowCount += ((QueryResultHolder)om).rows.size();
                        rsCount++;
                    }
                }
                
                row.add( rsCount + " (" + rowCount + ")" );
                // elapsedMillis and startMillis carry the statement's start and end lines, which
                // fill the Line and End columns. endMillis and errorCount carry its start and end
                // offsets and follow as two extra values after the six declared columns.
                row.add( new Long( stats.elapsedMillis ) );
                row.add( new Long( stats.startMillis ) );
                row.add( stats.statusText );
                if( stats.exception != null )
                {
                    row.add( stats.exception.getMessage() );
                }
                else if( stats.warning != null )
                {
                    row.add( stats.warning.getMessage() );
                }
                else
                {
                    row.add( "" );
                }
                row.add( new Long( stats.endMillis ) );
                row.add( new Long( stats.errorCount ) );

                rows.add( row );
            }
            
            ArrayList cols = new ArrayList();
            // Six columns are declared: status icon, result count, start line, end line, SQL text
            // and message.
            SizedColumn ih = new SizedColumn( " ", -666, "VARCHAR", true, true, 50, 1, 50 );
            ih.displaySize = "20";
            cols.add( ih );
            
            ih = new SizedColumn( "Results", Types.INTEGER, "VARCHAR", true, true, 50, 7, 50 );
            ih.displaySize = "30";
            cols.add( ih );
            
            ih = new SizedColumn( "Line", Types.INTEGER, "VARCHAR", true, true, 50, 5, 50 );
            ih.displaySize = "30";
            cols.add( ih );
            
            ih = new SizedColumn( "End", Types.INTEGER, "VARCHAR", true, true, 50, 5, 50 );
            ih.displaySize = "30";
            cols.add( ih );
            
            ih = new SizedColumn( "SQL", Types.VARCHAR, "VARCHAR", true, true, 50, 35, 50 );
            ih.displaySize = "200";
            cols.add( ih );
            
            ih = new SizedColumn( "Message", Types.VARCHAR, "VARCHAR", true, true, 50, 35, 50 );
            ih.displaySize = "200";
            cols.add( ih );
                
            qrh.columns = cols;
            qrh.rows = rows;
            statHolder.messages.add( qrh );
            messageResults.add( statHolder );
        }
        
        return messageResults;
    }
    
    /**
     *  Build one table per collected execution plan.
     */
    public final ArrayList getTreeResults()
    {
        // Cached like getMessages: one CommandArgs holding one table per plan, in the TreeMap's
        // key order. Without explain results, an empty list is cached and returned by later calls
        // as well.
        if( tableResults == null )
        {
            tableResults = new ArrayList();
            
            if( explainResults == null ) return tableResults;

            CommandArgs statHolder = new CommandArgs();
            
             for ( Iterator ti = explainResults.values().iterator(); ti.hasNext(); )
            {
                ExplainPlanTree nt = (ExplainPlanTree)ti.next();
                AbstractPlanNode rootNode = nt.root;

                ArrayList cols = new ArrayList();
                
                SizedColumn ih = new SizedColumn( "NodeID", Types.VARCHAR, "VARCHAR", true, true, 50, 50, 50 );
                ih.displaySize = "20";
                cols.add( ih );
                
                ih = new SizedColumn( "ParentID", Types.VARCHAR, "VARCHAR", true, true, 50, 50, 50 );
                ih.displaySize = "20";
                cols.add( ih );
                
                // The root's getKind gives the number of plan-specific columns after NodeID and
                // ParentID, and getColumnText gives their titles. Each row takes its length from
                // its own node's getKind.
                for( int ii=0; ii<rootNode.getKind(); ii++ )
                {
                    ih = new SizedColumn( rootNode.getColumnText( ii ), Types.VARCHAR, "VARCHAR", true, true, 50, 50, 50 );
                    ih.displaySize = "200";
                    cols.add( ih );
                }
                
                ArrayList rows = new ArrayList();                
                addNodeRows( rootNode, rows );

                //  Format into rows.
                QueryResultHolder qrh = new QueryResultHolder();
                qrh.columns = cols;
                qrh.rows = rows;
                statHolder.messages.add( qrh );
            }
            tableResults.add( statHolder );
        }
        
        return tableResults;
    }

    //  Add a row for the node, then recurse into its children.
    private void addNodeRows( AbstractPlanNode node, ArrayList rows )
    {
        // Depth-first with each parent before its children: for root R with children A and B,
        // where A has child C, the rows come out as R, A, C, B.
        ArrayList     rowEntry = null;
        
        Object[] struct = node.getChildArray();
        
        int colCount = node.getKind();
        rowEntry = new ArrayList();
        rowEntry.add( node.id );
        rowEntry.add( node.parentId );

        for( int ii=0; ii<colCount; ii++ )
        {
            rowEntry.add( node.getColumnValue( ii ) );
        }

        rows.add( rowEntry );
        
        for( int ii=0; ii<struct.length; ii++ )
        {
            AbstractPlanNode nextNode = (AbstractPlanNode)struct[ii];
            addNodeRows( nextNode, rows );
        }
    }
    
    //  Write Results of Query
    public final void writeResults( final TextSink outFile, final boolean echoStatements, final boolean showStatements, 
            final String ENDL, final boolean avoidParsing ) throws MemoryGuard
    {
        // For each CommandArgs in results, this appends the SQL header, DBMS output, an error or
        // success line, warnings, describe errors and, for statements that ran, the result tables
        // and timings. The buffer goes to outFile at 29000-character checkpoints, after each
        // executed statement and once at the end.
        boolean abort = false;
        
        // A null sink returns before anything is read.
        if( outFile == null ) return;

        QueryResultHolder qrh = null;
        
        int totalRows = this.results.size();
        for( int ri=0; ri<totalRows; ri++ )
        {
            CommandArgs stats = (CommandArgs)this.results.get( ri );

            // A null entry gets only this note and no other output.
            if( stats == null )
            {
                output.append( " No results: Connection may have been terminated." );
            }
            else
            {
                if( stats != null && showStatements == true && stats.statusText.length() > 0 )
                {
                    String sFill = padRight( ">[SQL] Script lines: " + stats.elapsedMillis + "-" + stats.startMillis + " ", "-", 53 );
                    output.append( sFill );
                    output.append( ENDL );
                    output.append( " " );
                    // Each newline in the SQL is followed by a space, so every line of the echoed
                    // statement stays indented by one column.
                    for( int jj=0; jj<stats.statusText.length(); jj++ )
                    {
                        char cc = stats.statusText.charAt( jj );
                        output.append( cc );
                        if( cc == '\n' )
                        {
                            output.append( " " );
                        }
                    }
                    
                    //  Show SQL error line number in text.
                    if( avoidParsing == true )
                    {
                        // When avoidParsing is set, a space and the character 0x03 follow the
                        // statement text; the same pair follows each error line-number section
                        // below.
                        output.append( " " );
                        output.append( (char)0x03 );
                    }
                    
                    output.append( ENDL );
                    output.append( ENDL );
                }
  
                int messageCount = 0;
                if( stats.messages != null ) messageCount = stats.messages.size();
                // DBMS output captured by executeScript is printed before errors and counts, under
                // its own header.
                if( stats != null && stats.output != null )
                {
                    output.append( " DBMS_OUTPUT:" + ENDL );
                    output.append( " ------------" + ENDL );
                    
                    output.append( stats.output );
                    
                    output.append( ENDL );
                }
                
                //  Get Preferences for results.display
                boolean alwaysDisplay = settings.getBoolean( "results.display.alwayssuccess", false );
                // Three display preferences read from settings. The CommandArgs flags below can
                // switch each of them off for this statement but cannot switch any of them on.
                boolean queryStats = settings.getBoolean( "results.display.querystats", true );
                boolean warningStats = settings.getBoolean( "results.display.warningheaders", true );
                
                if( stats.autoCommit == false ) alwaysDisplay = false;
                if( stats.showHeaders == false ) queryStats = false;
                if( stats.echoEnabled == false ) warningStats = false;
                
                if( stats.exception != null )
                {
                    // sError is the top exception's message. For a SQLException, the next chained
                    // exception is kept and printed as "More exceptions" after the error block.
                    String sError = stats.exception.getMessage();
                    SQLException se = null;
                    if( stats.exception instanceof SQLException )
                    {
                        se = ((SQLException)stats.exception).getNextException();
                    }

                    if( sError != null )
                    {
                        String sFill = padRight( ">[Error] Script lines: " + stats.elapsedMillis + "-" + stats.startMillis + " ", "-", 53 );
                        output.append( sFill + ENDL );

                        // A single trailing newline is dropped so that the driver-specific details
                        // follow directly after the message.
                        if( sError.endsWith( "\n" ) == false )
                        {
                            output.append( " " + sError );                        
                        }
                        else
                        {
                            output.append( " " + sError.substring( 0, sError.length() - 1 ) );
                        }

                        //  Driver-specific error details.
                        String className = stats.exception.getClass().getName();
                        // Sybase exceptions are matched by class name rather than instanceof.
                        // SqlErrorInfo supplies message number, severity, state, server, procedure
                        // and line; server and procedure are printed only when present.
                        if( className.equals( "com.sybase.jdbc.SybSQLException" ) || 
                            className.equals( "com.sybase.jdbc2.jdbc.SybSQLException" ) ||
                            className.equals( "com.sybase.jdbc3.jdbc.SybSQLException" ) )
                        {
                            SqlErrorInfo errorChain = SqlErrorInfo.fromSqlException( stats.exception );

                            if( errorChain != null )
                            {
                                output.append( ENDL );
                                output.append( " Msg: " + errorChain.errorCode + "," );
                                output.append( " Level: " + errorChain.severity + "," );
                                output.append( " State: " + errorChain.sqlState );
                                output.append( ENDL );

                                if( errorChain.serverName != null )
                                {
                                    output.append( " Server: " + errorChain.serverName + "," );                            
                                }
                                if( errorChain.procedureName != null )
                                {
                                    output.append( " Procedure: " + errorChain.procedureName + "," );
                                }

                                output.append( " Line: " + errorChain.lineNumber );

                                //  Show SQL error line number in text.
                                if( avoidParsing == true )
                                {
                                    output.append( " " );
                                    output.append( (char)0x03 );
                                }
                            }
                        }
                        else if( className.equals( "com.ibm.db2.jcc.b.SqlException" ) || 
                            className.equals( "com.ibm.db2.jcc.c.SqlException" ) )
                        {
                            // DB2 details are built inside a try whose failures are ignored. The
                            // line number is printed only when it is positive.
                            try
                            {
                                SqlErrorInfo errorChain = SqlErrorInfo.fromSqlException( stats.exception );

                                if( errorChain != null )
                                {
                                    output.append( ENDL );

                                    output.append( " Message: " + errorChain.message );
                                    
                                    int errorLine = errorChain.lineNumber;
                                    if( errorLine > 0 )
                                    {
                                        output.append( ENDL );
                                        output.append( " Line: " + errorLine );
                                    }
                                    
                                    //  Show SQL error line number in text.
                                    if( avoidParsing == true )
                                    {
                                        output.append( " " );
                                        output.append( (char)0x03 );
                                    }
                                }
                            }
                            catch( Exception ee )
                            {
                            }
                        }
                        else if( stats.exception instanceof PSQLException )
                        {
                            try 
                            {
                                // PostgreSQL reports a character position in the statement.
                                // computeLineNumber turns it into a line number by counting
                                // newlines in statusText up to that position; with no
                                // ServerErrorMessage, nothing extra is printed.
                                PSQLException ex = (PSQLException)stats.exception;
                                ServerErrorMessage msg = ex.getServerErrorMessage();
                                if( msg != null )
                                {
                                    int position = msg.getPosition();
                                    int errorLine = computeLineNumber( null, stats.statusText, position );
                                    output.append( ENDL );
                                    output.append( " Line: " + errorLine );
                                    
                                    //  Show SQL error line number in text.
                                    if( avoidParsing == true )
                                    {
                                        output.append( " " );
                                        output.append( (char)0x03 );
                                    }
                                }
                            }
                            catch( Exception ee )
                            {
                            }
                        }
                        else
                        {
                            //  Show SQL error line number in text.
                            if( avoidParsing == true )
                            {
                                output.append( " " );
                                output.append( (char)0x03 );
                            }
                        }
                        output.append( ENDL );
                        output.append( ENDL );
                    }
                    else
                    {
                        // An exception without a message prints only this fixed text.
                        output.append( " Statement failed" );
                        output.append( ENDL );
                        output.append( ENDL );
                    }
                    
                    if( se != null )
                    {
                        output.append( " More exceptions ... " + se.getMessage() );
                        output.append( ENDL );
                        output.append( ENDL );
                    }
                }
                else if( messageCount == 0 )
                {
                    //  For no exceptions and no messages, so we must report success.
                    if( stats.startTime != null )
                    {
                        // The success line needs the statement to have started (startTime set) and
                        // either query stats or the always-success preference.
                        if( queryStats == true || alwaysDisplay == true )
                        {
                            output.append( " Command was executed successfully" );
                            output.append( ENDL );
                            output.append( ENDL );
                        }
                    }
                }

                // Walks the warning chain. With warning headers on, each warning gets a numbered
                // "W (n)" prefix between the arrow lines; otherwise each gets a single leading
                // space.
                SQLWarning sw = stats.warning;
                if( sw != null )
                {
                    if( warningStats == true ) output.append( " Warnings: ---> " + ENDL );                      

                    int ii = 0;
                    while( sw != null )
                    {
                        ii++;
                        String sError = sw.getMessage();
                        if( sError == null ) sError = "";

                        try
                        {
                            // DB2 warnings get their extra message appended on a new line,
                            // indented to match the header style in use.
                            if( sw.getClass().getName().equals( "com.ibm.db2.jcc.b.SqlWarning" ) ||
                                sw.getClass().getName().equals( "com.ibm.db2.jcc.c.SqlWarning" ) )
                            {
                                SqlWarningInfo errorChain = SqlWarningInfo.fromSqlWarning( sw );

                                if( errorChain != null )
                                {
                                    sError += (warningStats == true) ? "\n          " : "\n ";

                                    sError += errorChain.message;
                                }
                            }
                        }
                        catch( Exception ee )
                        {
                        }
                        
                        if( warningStats == true ) 
                        {
                            output.append( "   W (" + ii + "): " + sError );
                        }
                        else
                        {
                            output.append( " " + sError );
                        }

                        // A newline is added only when the message does not already end with ENDL.
                        if( sError.endsWith( ENDL ) == false ) output.append( ENDL );

                        sw = sw.getNextWarning();
                        // The chain is cut after the 1001st warning, because ii is checked only
                        // after that warning is printed.
                        if( ii > 1000 )
                        {
                            sw = null;
                        }
                    }
                    
                     if( warningStats == true )  output.append( "          <--- " + ENDL );                      
                     else output.append( ENDL );                      
                }
                
                // stats.results holds Exceptions from describe steps, and each prints one line. It
                // is read without a null check, so every CommandArgs here needs a non-null results
                // list.
                ArrayList col = stats.results;
                int describeCount = col.size();
                for( int ii=0; ii < describeCount; ii++ )
                {
                    Exception sx = (Exception)col.get( ii );
                    String sError = sx.getMessage();
                    if( sError != null )
                    {
                        output.append( " Describe Error: " + sError + ENDL + ENDL );
                    }
                    else
                    {
                        output.append( " Describe failed" + ENDL + ENDL );
                    }
                }
                
                //  Flush the buffer to disk
                if( output.length() > 29000 )
                {
                    // Flushing here, before the possibly long row output, keeps the buffer near
                    // its initial capacity.
                    outFile.append( output.toString() );
                    output.setLength( 0 );                
                }

                //  Skip if this is an exception or other failure.
                if( stats.startTime != null )
                {
                    // executeScript sets startTime before running the SQL, so statements that
                    // failed after that point also pass this check and print their tables and
                    // counts.
                    int columnWidth = 0;
                    ArrayList columns = null;
                    // results.display.maxvalue caps both the column width and each value's length;
                    // -1 or 0 leaves both uncapped.
                    int maxColWidth = settings.getInt( "results.display.maxvalue", -1 );
                    
                    SizedColumn ih = null;
                    //  Check that we found any tables ...
                    if( stats.messages == null ) output.append( " No results: Connection may have been terminated." );

                    for( int jj=0; jj< messageCount; jj++ )
                    {
                        ArrayList rows = null;
            
                        int columnSize = 0;
                        int rowSize = 0;
                        String sz = null;

                        Object om = stats.messages.get( jj );
                        if( om instanceof QueryResultHolder )
                        {
                            qrh = (QueryResultHolder)om;
                            columns = qrh.columns;
                            rows = qrh.rows;

                            if( columns != null ) columnSize = columns.size();
                            if( rows != null ) rowSize = rows.size();
                            
                            if( echoStatements == true )
                            {                            
                                //  Output Header Row
                                StringBuilder colLine = new StringBuilder();
                                StringBuilder sepLine = new StringBuilder();
                                for( int ii=0; ii< columnSize; ii++ )
                                {
                                    ih = (SizedColumn)columns.get( ii );
                                    sz = ih.name;
                                    // The width comes from the column's precision, which
                                    // fetchResults initially sets to the name length plus three.
                                    // For example, precision 7 with a cap of 5 gives a 5-wide
                                    // column.
                                    columnWidth = ih.precision;

                                    //  If setting for lengths is setup ....
                                    if( maxColWidth > 0 && maxColWidth < columnWidth ) columnWidth = maxColWidth;
                                    
                                    // Header and separator are built side by side: each column
                                    // contributes " name " and " ----- " of the same width, so the
                                    // dashes sit under the titles.
                                    String fill = padRight( sz, " ", columnWidth );
                                    String nada = padRight( "", "-", columnWidth );

                                    colLine.append( " " );
                                    colLine.append(fill);
                                    colLine.append(" ");
                                    
                                    sepLine.append(" ");
                                    sepLine.append(nada);
                                    sepLine.append(" ");
                                    
                                    // abort stops only the row loop below; the header and
                                    // separator lines are still written in full.
                                    if( interruptCheck.isValid() == true ) abort = true;
                                }
                                output.append(colLine);
                                output.append(ENDL);
                                output.append(sepLine);
                                output.append(ENDL);
                                
                                colLine.setLength( 0 );
                                colLine.trimToSize();
                                
                                sepLine.setLength( 0 );
                                sepLine.trimToSize();
                                
                                Object[] rowData = null;
                                Object[] colHeader = null;
                                // rows is read here without a null check, so echoed output needs
                                // holders with non-null rows.
                                Object[] data = rows.toArray();
                                for( int ii=0; ii< rowSize && abort == false; ii++ )
                                {
                                    // Memory is checked before every row. When
                                    // MemoryGuard.collectIfLow reports low memory, printing ends
                                    // by throwing MemoryGuard to the caller, and text still in the
                                    // buffer is not appended to the sink.
                                    if( MemoryGuard.collectIfLow() == true ) throw new MemoryGuard();

                                    ArrayList rowObject = (ArrayList)data[ii];
                                    
                                    colHeader = columns.toArray();
                                    rowData = rowObject.toArray();
                                                                            
                                    //  Column
                                    for( int kk=0; kk< columnSize; kk++ )
                                    {
                                        ih = (SizedColumn)colHeader[ kk ];
                                        columnWidth = ih.precision;
                                        if( maxColWidth > 0 && maxColWidth < columnWidth ) columnWidth = maxColWidth;

                                        output.append( " " );
                                        
                                        // Strings print as they are, CellValues through getText,
                                        // and anything else through toString.
                                        Object ox = rowData[ kk ];
                                        String sv = "";
                                        if( ox instanceof String )
                                        {
                                            sv = (String)ox;
                                        }
                                        else if( ox instanceof CellValue )
                                        {
                                            sv = ((CellValue)ox).getText();
                                        }
                                        else
                                        {
                                            sv = ox.toString();
                                        }
                                        
                                        // Values longer than the cap are cut to it; with a cap of
                                        // 10, a 14-character value keeps its first 10 characters.
                                        if( maxColWidth > 0 && maxColWidth < sv.length() )
                                        {
                                            try
                                            {
                                                sv = sv.substring( 0, maxColWidth );
                                            }
                                            catch( Exception ea )
                                            {
                                            }
                                        }
                                        // Shorter values are padded with spaces to the column
                                        // width; width 7 and "abc" give four spaces. Longer
                                        // values, possible when no cap is set, make slack
                                        // negative, so no padding is added and later columns shift
                                        // right.
                                        int slack = columnWidth - sv.length();
                                        
                                        output.append(sv);

                                        for( int jjj=0; jjj<slack; jjj++ )
                                        {
                                            output.append( " " );                                            
                                        }
                                        
                                        output.append( " " );
                                    
                                        //  Flush the buffer to disk
                                        if( output.length() > 29000 )
                                        {
                                            outFile.append( output.toString() );
                                            output.setLength( 0 );                
                                        }
                                        
                                        if( interruptCheck.isValid() == true ) abort = true;
                                    }
                                    output.append( ENDL );
                                    
                                    //  Flush the buffer to disk
                                    if( output.length() > 29000 )
                                    {
                                        outFile.append( output.toString() );
                                        output.setLength( 0 );                
                                    }
                                    
                                    if( interruptCheck.isValid(  ) == true ) abort = true;
                                }
                                output.append( ENDL );
                            }
                            
                            //  Only display results if true && alwaysDisplay
                            if( queryStats == true )
                            {
                                // With query stats on, the count line gets no newline because the
                                // fetch timings follow on the same line. With only alwaysDisplay
                                // on, it is followed by a blank line.
                                output.append( " " + rowSize + " record(s) selected" );
                            }
                            else if( alwaysDisplay == true )
                            {
                                output.append( " " + rowSize + " record(s) selected" );
                                output.append( ENDL );
                                output.append( ENDL );                   
                            }
                            
                            if( queryStats == true )
                            {
                                // The holder's startTime and endTime are durations in milliseconds
                                // set by fetchResults for metadata and row fetching, not clock
                                // times.
                                output.append( " [Fetch MetaData: " + qrh.startTime + "/ms] " + "[Fetch Data: " + qrh.endTime + "/ms] " );
                                output.append( ENDL );
                                output.append( ENDL );
                            }
                        }
                        else if( om instanceof String )
                        {
                            // String messages added to a CommandArgs, for example by dot commands,
                            // print verbatim.
                            String sm = (String)om;
                            output.append( sm );
                        }
                        else if( om instanceof Integer )
                        {
                            // Integer messages are update counts added by executeScript, printed
                            // only when counts are displayed.
                            if( queryStats == true || alwaysDisplay == true )
                            {
                                Integer ui = (Integer)om;
                                output.append( ENDL );
                                output.append( " " + ui + " record(s) affected " );
                                output.append( ENDL );
                                output.append( ENDL );                   
                            }
                        }
                        if( interruptCheck.isValid() == true ) abort = true;
                    }

                    if( queryStats == true )
                    {
                        // The execution figure is stats.rowCount, which executeScript fills with
                        // the milliseconds that statement.execute took.
                        output.append( " [Executed: " + DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.LONG ).format( stats.startTime ) + " ]" + " [Execution: " + stats.rowCount + "/ms] " );
                        output.append( ENDL );
                        output.append( ENDL );                                       
                    }
                    // Each started statement's text is sent here, so the sink receives output
                    // statement by statement.
                    outFile.append( output.toString() );
                    output.setLength( 0 ); 
                }
            }
        }
        //  Flush the buffer to disk
        outFile.append( output.toString() );
        // The buffer is emptied and trimmed so it holds no memory between calls.
        output.setLength( 0 ); 
        
        //  ... so we can reuse this buffer ....
        output.trimToSize();
    }
    
    /**
     *  Pass a message on to the parser.
     */
    public final void logMessage( final String msg ) 
    {
        // This fails once clearResults has set parser to null.
        parser.appendLog( msg );
    }

    /**
     *  Execute the parsed script without permission checks.
     */
    public final void execute() throws MemoryGuard 
    {
        // A null PermissionSet skips all permission checks and the missing-WHERE detection.
        executeScript( null );
    }
    
    /**
     *  Execute a script as SQL, storing intermediate results into an ArrayList object.
     */
    public final void executeScript( final PermissionSet perms ) throws MemoryGuard 
    {
        // Runs every parsed statement in order and appends one CommandArgs for each statement to
        // results, placed after the explain collector when explain is on. In explain-only mode on
        // Sybase or legacy drivers, statements are only registered with ExplainHelper. At the end,
        // the explain summary and cleanup run, each plan tree is built, and executionTime is
        // recorded.
        SqlStatement      sl = null;
        
        int              planCount = 0;
        
        CommandArgs    currentStats = null;
        CommandArgs    explainStats = null;  //  Multi-code collector
        // Maps each explain position to its formatted SQL so finishSummary can pair plans with
        // their statements.
        HashMap         lookupTable = new HashMap( );  //  Statement list

        QueryResultHolder resultContainer = null;
        
        long           startTime = System.currentTimeMillis();

        new Date();
        
        // parser.statements is read directly, so the script must already have been parsed when
        // this runs.
        final ArrayList          statements = parser.statements;    //  Sql statements

        final int        statementCount = statements.size();
        
        // DBMS output is switched on or off for the connection before the first statement,
        // matching captureOutput.
        if( this.captureOutput == true ) 
        {
            DbmsOutput.setEnabled( this.profile, this.connection, true );
        }
        else
        {
            DbmsOutput.setEnabled( this.profile, this.connection, false );
        }
            
        //  Start the next fetch section ...
        if( this.explainEnabled == true )
        {
            // The explain collector is added to results first, so its entry comes before every
            // statement's entry; each addStatement call below reuses it.
            explainStats = new CommandArgs();
            this.results.add( explainStats );
            ExplainHelper.startExplain( explainStats, this.profile, this.connection, this.keepNames, this.outputName, this.explainName, this.explainOnly );
        }

        boolean executePlans = true;      //  Enable execution of SQL statements
        // Sybase and legacy-driver profiles in explain-only mode take the non-executing branch;
        // every other combination executes the statements.
        if( (this.profile.isSybase() == true || this.profile.isLegacyDriver() ) && this.explainOnly == true )
        {
            executePlans = false;
        }
        
        if( executePlans == true )
        {
            // ii is also the loop exit: the interrupt checks set it to statementCount so the loop
            // ends after the current statement.
            for( int ii=0; ii<statementCount; ii++ )
            {
                sl = (SqlStatement) statements.get( ii );
                String sqlText = sl.sql;
                sqlText = SqlScriptParser.identity( sqlText );
                
                // The setting is read at the start of each iteration and checked at its end, so a
                // dot command that changes it takes effect from the following statement.
                boolean stopOnError = settings.getBoolean( "results.scriptexec.stoponerror", false );

                // A dot command is split into parts that all run through settings and share one
                // CommandArgs. The first failing part stops the rest and counts as one error.
                if( SqlScriptParser.isDotCommand( sqlText ) == true )
                {
                    ArrayList sx = SqlScriptParser.splitStatements( sqlText );
                    CommandArgs commandStats = new CommandArgs();
                    results.add( commandStats );

                    Iterator iterator = sx.iterator();
                    try
                    {
                        while( iterator.hasNext() )
                        {
                            // These context entries are set again before every part, so each
                            // command sees this engine, its profile, its connection and the live
                            // results list.
                            settings.put( "system.context", this );
                            settings.put( "system.connection_properties", this.profile );
                            settings.put( "system.connection", this.connection );
                            settings.put( "system.results", this.results );
                            
                            settings.execute( (String) iterator.next(), commandStats );
                        }
                    } 
                    catch (Exception sqlException ) 
                    {
                        commandStats.exception = sqlException;
                        errorCount++;
                    }
                    
                    if( this.captureOutput == true ) 
                    {
                        commandStats.output = DbmsOutput.readOutput( this.profile, this.connection );
                    }
                    // Setting startTime marks the dot command as run, so writeResults prints its
                    // messages. A java.sql.Date is also a java.util.Date.
                    commandStats.startTime = new java.sql.Date( System.currentTimeMillis() );
                }
                else
                {
                    //  Generic processing for any database server.
                    String statement = DdlFormatter.formatScript( this.profile, sqlText );

                    // The SQL passes through DdlFormatter.formatScript first. The formatted text
                    // is what gets executed, stored as statusText and registered with
                    // ExplainHelper.
                    try 
                    {
                        //  Start the next fetch section ...
                        columnFormats.clear();
                        typeFormats.clear();
                        
                        settings.putWithPrefix( "format.column.", columnFormats );
                        settings.putWithPrefix( "format.datatype.", typeFormats );
                        // nullText is reread here, so a dot command that changes format.null
                        // affects the next statement.
                        nullText = (String) settings.getString( "format.null", null );
                        
                        // hasAsk starts true, so without permission checks every statement is
                        // treated as a query when deciding whether to call setMaxRows.
                        boolean hasAsk = true;
                        currentStats = new CommandArgs();
                        currentStats.statusText = statement;
                        currentStats.startTime = new Date();
                        // The script position is stored in fields with timing names: elapsedMillis
                        // gets the start line, startMillis the end line, endMillis the start
                        // offset and errorCount the end offset. writeResults and getMessages read
                        // them back with those meanings.
                        currentStats.elapsedMillis = sl.startLine;
                        currentStats.startMillis = sl.endLine;
                        currentStats.endMillis = sl.startOffset;
                        currentStats.errorCount = sl.endOffset;

                        // A new Statement is created for every SQL statement and stored in the
                        // field so cancel can reach it.
                        this.statement = connection.createStatement();
                        if( this.profile.isSybase() == true )
                        {
                            // Sybase statements run with JDBC escape processing off, so the driver
                            // sends the text without rewriting {...} escape syntax.
                            this.statement.setEscapeProcessing( false );
                        }
                        
                        if( perms != null )
                        {
                            // SqlParser tokenises the statement to give its type codes and table
                            // names. In the checks below, code 1 raises the SELECT message and
                            // also sets hasAsk.
                            SqlParser statementParser = new SqlParser();
                            statementParser.setIndent( statement, statement.length() - 1 );

                            int[] stmTypes = statementParser.getTokenTypes();
                            hasAsk = containsType( stmTypes, 1 );

                            //  Statements touching only temp tables skip the permission checks.
                            boolean allowTempTables = false;
                            // On SQL Server and Sybase ASE, a statement in which every named table
                            // is a # temporary table or lives in tempdb bypasses the permission
                            // checks. A name without a catalog counts as tempdb when the
                            // permission set's database is tempdb; for example, #work passes and
                            // dbo.orders does not.
                            if( this.profile.isSqlServer() == true || this.profile.isSybaseAse() == true )
                            {
                                java.util.ArrayList tables = null;
                                try 
                                {
                                    tables = statementParser.getChildren();
                                }
                                catch( Exception sx )
                                {
                                    tables = null;
                                }
                                // An empty table list or a parse failure leaves allowTempTables
                                // false, so those statements get the full checks.
                                if( tables != null && tables.size() > 0 )
                                {
                                    allowTempTables = true;
                                    
                                    //  Check each table for temp symbol or #temp databasename.
                                    for( int jj=0; jj< tables.size(); jj++ )
                                    {
                                        String str = (String)tables.get( jj );
                                    
                                        StringBuffer objName = new StringBuffer();
                                        StringBuffer ownerName = new StringBuffer();
                                        StringBuffer catName = new StringBuffer();
                                        
                                        boolean tempDB = false;
                                        ObjectNameParser.parseQualifiedName( str, objName, ownerName, catName );

                                        //  TEMPDB.DBA.TAB, TEMPDB..TAB, DBA.TAB
                                        if( catName.toString().equalsIgnoreCase( "tempdb" ) == true ) tempDB = true;
                                        if( catName.length() == 0 && perms.databaseName.equalsIgnoreCase( "tempdb" ) == true ) tempDB = true;
                                        
                                        // A name whose object part is empty leaves the flag
                                        // unchanged.
                                        if( objName.length() > 0 && objName.toString().startsWith( "#" ) == false && tempDB == false )
                                        {
                                            allowTempTables = false;
                                        }
                                    }
                                }
                            }
                            
                            if( allowTempTables == false )
                            {
                                // Each denied permission throws DbOperationException before the
                                // statement runs. It is caught below, recorded on currentStats and
                                // counted as an error; the script continues unless stoponerror is
                                // set.
                                if( perms.allowSelect == false )
                                {
                                    if( containsType( stmTypes, 1 ) == true ) throw new DbOperationException( "Local Permission: SELECT not allowed. [Change in Server Registration->Permissions]" );
                                }
                                if( perms.allowInsert == false )
                                {
                                    if( containsType( stmTypes, 2 ) == true ) throw new DbOperationException( "Local Permission: INSERT not allowed. [Change in Server Registration->Permissions]" );
                                }
                                if( perms.allowUpdate == false )
                                {
                                    if( containsType( stmTypes, 3 ) == true ) throw new DbOperationException( "Local Permission: UPDATE not allowed. [Change in Server Registration->Permissions]" );
                                }
                                if( perms.allowDelete == false )
                                {
                                    if( containsType( stmTypes, 4 ) == true ) throw new DbOperationException( "Local Permission: DELETE not allowed. [Change in Server Registration->Permissions]" );
                                }
                                if( perms.allowTruncate == false )
                                {
                                    if( containsType( stmTypes, 6 ) == true ) throw new DbOperationException( "Local Permission: TRUNCATE not allowed. [Change in Server Registration->Permissions]" );
                                }
                                if( perms.allowDdl == false )
                                {
                                    if( containsType( stmTypes, 10 ) == true ) throw new DbOperationException( "Local Permission: CREATE not allowed. [Change in Server Registration->Permissions]" );
                                    if( containsType( stmTypes, 12 ) == true ) throw new DbOperationException( "Local Permission: ALTER not allowed. [Change in Server Registration->Permissions]" );
                                    if( containsType( stmTypes, 11 ) == true ) throw new DbOperationException( "Local Permission: DROP not allowed. [Change in Server Registration->Permissions]" );
                                }
                                if( perms.allowOtherSql == false )
                                {
                                    // Other SQL means any code outside the eight checked above,
                                    // and also a statement with no codes at all, because
                                    // hasTypesOutside returns true for an empty array.
                                    if( hasTypesOutside( stmTypes, new int[] { 1, 2, 3, 4, 6, 10, 12, 11 } ) == true )
                                    throw new DbOperationException( "Local Permission: Other SQL not allowed. [Change in Server Registration->Permissions]" );
                                }
                            }
                            // Reached only when the checks pass. An UPDATE or DELETE without a
                            // WHERE clause raises the matching public flag for the rest of the
                            // engine's life.
                            if( containsType( stmTypes, 3 ) == true )
                            {
                                if( statementParser.hasWhereClause() == false ) updateDetected = true;
                            }
                            if( containsType( stmTypes, 4 ) == true )
                            {
                                if( statementParser.hasWhereClause() == false ) deleteDetected = true;
                            }
                        }
                        // setMaxRows is applied on SQL Server only to queries outside explain-only
                        // mode, on Sybase ASE or multi-result profiles only to queries, and
                        // elsewhere whenever a cap is set. Failures are ignored, and fetchResults
                        // still applies its own cap.
                        if( this.profile.isSqlServer() == true )
                        {
                            //  Only set for select statements.
                            if( hasAsk == true && this.explainOnly == false && maxRows > 0 )
                            {
                                try
                                {
                                    this.statement.setMaxRows( maxRows );
                                }
                                catch( Exception fx )
                                {
                                }
                            }
                        }
                        else if( this.profile.isSybaseAse() == true || this.profile.multiResult == true )
                        {
                            if( hasAsk == true && maxRows > 0 ) 
                            {
                               try
                                {
                                    this.statement.setMaxRows( maxRows );
                                }
                                catch( Exception fx )
                                {
                                }
                            }
                        }
                        else if( maxRows > 0 ) 
                        {
                            try
                            {
                                this.statement.setMaxRows( maxRows );
                            }
                            catch( Exception fx )
                            {
                            }
                        }

                        try
                        {
                            long startOfQuery = System.currentTimeMillis();
                            
                            boolean checkResults = true;
                            try 
                            {
                                if( this.progress != null ) this.progress.onValueChanged( " Executing statement (" + (ii+1) + " of " + statementCount + ") ...", false );
                                // executing covers only the execute call, and the finally clears
                                // it on both the normal and the error path, so cancel acts only
                                // inside that window.
                                this.executing = true;
                                checkResults = this.statement.execute( statement );
                            } 
                            catch( Exception err ) 
                            {
                                this.executing = false;
                                throw err;
                            } 
                            finally
                            {
                                this.executing = false;
                            }

                            long endOfQuery = System.currentTimeMillis();
                            // rowCount receives the execute time in milliseconds; writeResults
                            // shows it as "[Execution: n/ms]".
                            currentStats.rowCount = (endOfQuery - startOfQuery);
                            
                            // Every round trip adds one to serverRequestCount and its duration to
                            // serverWaitTime. getStatistics derives the average wait and the
                            // client time from these two counters.
                            serverRequestCount++;
                            serverWaitTime += (endOfQuery-startOfQuery);
                                
                            //  Process all Updates, Statements and/or ResultSets
                            boolean noResults = false;
                            // Follows the JDBC result sequence: a false flag with update count -1
                            // ends the loop, a false flag with any other count records an update,
                            // and a true flag reads a result set. An INSERT followed by a SELECT
                            // gives an Integer count, then a result table, then -1.
                            do 
                            {
                                if( checkResults == false ) 
                                {
                                    int updateCount = this.statement.getUpdateCount();
                                    if( updateCount == -1 )
                                    {
                                        noResults = true;
                                    }
                                    else
                                    {
                                        this.rowsAffected += updateCount;
                                        // Update counts are stored as Integer messages and added
                                        // to both rowsAffected and modifiedRowCount.
                                        currentStats.messages.add( new Integer( updateCount ) );
                                        modifiedRowCount += updateCount;
                                    }
                                }
                                else 
                                {
                                    //  Start the next fetch section ...
                                    if( this.statement.getUpdateCount() == -1 ) 
                                    {
                                        // A result set is read only when getUpdateCount returns
                                        // -1, as JDBC reports while the current result is a result
                                        // set.
                                        startOfQuery = System.currentTimeMillis();
                                        ResultSet resultSet = this.statement.getResultSet();
                                        endOfQuery = System.currentTimeMillis();
                                        
                                        serverRequestCount++;
                                        serverWaitTime += (endOfQuery-startOfQuery);

                                        //  Plan output is collected as an execution plan instead of a result.
                                        if( this.explainEnabled == true && ExplainHelper.isExplainResult( this.profile, resultSet.getMetaData(), this.explainOnly ) == true )
                                        {
                                            planCount++;
                                            // Plans are keyed "1", "2" and so on, in the order
                                            // they appear across the whole run.
                                            String planKey = String.valueOf( planCount );
                                            ExplainPlanTree plan = ExplainHelper.readPlan( explainStats, this.profile, resultSet, planKey, statement, this.explainOnly );
                                            if( this.explainResults == null )
                                            {
                                                this.explainResults = new TreeMap();
                                            }
                                            if( plan != null )
                                            {
                                                this.explainResults.put( planKey, plan );
                                            }
                                            resultSet.close();
                                            resultSet = null;
                                        }

                                        //  For all actual results.
                                        if( resultSet != null ) 
                                        {
                                            // fetchResults gets the 1-based statement number and
                                            // total for its progress text; the caller closes the
                                            // set afterwards.
                                            resultContainer = fetchResults( this.connection, resultSet, (ii+1), statementCount );
                                            currentStats.messages.add( resultContainer );
                                            selectedRowCount += resultContainer.rows.size();
                                            
                                            resultSet.close();
                                        }
                                    }
                                }

                                startOfQuery = System.currentTimeMillis();
                                try
                                {
                                    // A failing getMoreResults ends the loop. Its message, when
                                    // present, becomes the statement's exception and counts as an
                                    // error, yet currentStats is still added through the success
                                    // path below.
                                    checkResults = this.statement.getMoreResults();
                                }
                                catch( Exception bx )
                                {
                                    checkResults = false;
                                    noResults = true;
                                    
                                    if( bx.getMessage() != null )
                                    {
                                        currentStats.exception = new SQLException( "getMoreResults(): " + bx.getMessage() );
                                        errorCount++;
                                    }
                                }

                                endOfQuery = System.currentTimeMillis();
                                
                                // Profiles that are not SQL Server, Sybase ASE, multi-result or
                                // reporting multiple results stop after this first pass, so only
                                // their first result is read.
                                serverRequestCount++;
                                serverWaitTime += (endOfQuery-startOfQuery);

                                //  Sybase has multiple selects ....
                                if( this.profile.isSqlServer() == false && this.profile.isSybaseAse() == false && this.profile.multiResult == false && this.profile.hasMultipleResults() == false ) noResults = true;

                                if( interruptCheck.isValid() == true ) 
                                {
                                    // Setting ii to statementCount ends the outer loop after this
                                    // statement, because the next loop test fails.
                                    ii = statementCount;
                                    noResults = true;
                                }
                            } while( noResults == false );        
                            
                            // Warnings are read before being cleared. Both statement and
                            // connection warnings are cleared so the next statement starts with
                            // none; errors while clearing are ignored.
                            currentStats.warning = this.statement.getWarnings();
                            try
                            {
                                this.statement.clearWarnings();
                                this.connection.clearWarnings();
                            }
                            catch( Exception fx )
                            {
                            }
                            
                            // Statements that succeed are added here; failed ones are added by the
                            // outer catch blocks.
                            results.add( currentStats );
                        } 
                        catch( MemoryGuard mg )
                        {
                            // MemoryGuard is rethrown unchanged, so a low-memory stop is not
                            // recorded as a statement error.
                            throw mg;
                        }
                        catch (Exception sqlException ) 
                        {
                            // The failure is recorded and counted, warnings are kept and the
                            // statement is closed, then the same exception is rethrown. The outer
                            // catch recognises it by identity and does not count it twice.
                            currentStats.exception = sqlException;
                            errorCount++;
                            
                            try
                            {
                                currentStats.warning = this.statement.getWarnings();
                            }
                            catch( Exception fx )
                            {
                            }
                            try
                            {
                                this.statement.clearWarnings();
                            }
                            catch( Exception fx )
                            {
                            }

                            try
                            {
                                this.statement.close();
                            }
                            catch( Exception fx )
                            {
                            }
                            
                            throw sqlException;
                        }
                        
                        this.statement.close();
                        
                        if( this.captureOutput == true ) 
                        {
                            // DBMS output is read after the statement is closed, once per
                            // statement.
                            currentStats.output = DbmsOutput.readOutput( this.profile, this.connection );
                        }

                        if( this.explainEnabled == true )
                        {
                            // Each executed statement gets the next request position, which keys
                            // lookupTable and is passed to addStatement.
                            this.request.position++;
                            
                            lookupTable.put( new Integer( this.request.position ), statement );
                            ExplainHelper.addStatement( explainStats, this.profile, this.connection, statement, this.outputDir, this.request.position, this.outputName, this.explainName );
                        }
                    } 
                    catch( MemoryGuard ll )
                    {
                        // The current statement is closed before the low-memory stop goes to the
                        // caller.
                        closeStatement();
                        throw ll;
                    }
                    catch (DbOperationException ee )
                    {
                        // DbOperationException comes from the permission checks. The statement
                        // object is closed, the stats are added, and the loop goes on to the next
                        // statement.
                        currentStats.exception = ee;
                        errorCount++;
                        closeStatement();

                        this.results.add( currentStats );
                    }
                    catch (Exception sqlException ) 
                    {
                        // An exception already recorded by the inner catch is not counted again.
                        if( currentStats.exception != sqlException )
                        {
                            currentStats.exception = sqlException;
                            errorCount++;
                        }
                        // Checking the last element keeps stats that were already added, when
                        // closing or reading DBMS output failed after a successful run, from being
                        // added twice.
                        if( results.isEmpty() || results.get( results.size() - 1 ) != currentStats )
                        {
                            this.results.add( currentStats );
                        }
                    }
                    
                    // An interrupt ends the loop after this statement. The stoponerror break that
                    // follows applies only while errorCount is above zero.
                    if( interruptCheck.isValid() == true ) ii = statementCount;
                }

                //  Stop on error ...
                if( errorCount > 0 && stopOnError == true ) break;
            }
        }
        else
        {
            //  Generate explain statements.
            for( int ii=0; ii<statementCount; ii++ )
            {
                // Explain-only path for Sybase and legacy drivers: dot commands still run, and
                // every other statement is only formatted and registered with ExplainHelper at the
                // next position.
                sl = (SqlStatement) statements.get( ii );
                String sRaw = sl.sql;
                sRaw = SqlScriptParser.identity( sRaw );

                if( SqlScriptParser.isDotCommand( sRaw ) == true )
                {
                    ArrayList sx = SqlScriptParser.splitStatements( sRaw );
                    currentStats = new CommandArgs();
                    results.add( currentStats );

                    Iterator iterator = sx.iterator();
                    try
                    {
                        while( iterator.hasNext() )
                        {
                            settings.put( "system.context", this );
                            settings.put( "system.connection_properties", this.profile );
                            settings.put( "system.connection", this.connection );
                            settings.put( "system.results", this.results );
                            
                            settings.execute( (String) iterator.next(), currentStats );
                        }
                    } 
                    catch (Exception sqlException ) 
                    {
                        currentStats.exception = sqlException;
                        errorCount++;
                    }
                    
                    // startTime marks the dot command as run, as in the executing branch.
                    currentStats.startTime = new java.sql.Date( System.currentTimeMillis() );
                }
                else
                {
                    //  Generic processing for any database server.
                    String statement = DdlFormatter.formatScript( this.profile, sRaw );
                    if( this.explainEnabled == true )
                    {
                        this.request.position++;
                        lookupTable.put( new Integer( this.request.position ), statement );
                        ExplainHelper.addStatement( explainStats, this.profile, this.connection, statement, this.outputDir, this.request.position, this.outputName, this.explainName );
                    }
                }
            }
        }
      
        if( this.explainEnabled == true )
        {
            // When no plan came back through result sets, finishSummary builds the plans from the
            // statements registered in lookupTable. finishExplain always follows and receives
            // keepPlans.
            if( this.explainResults == null )
            {
                this.explainResults = ExplainHelper.finishSummary( explainStats, lookupTable,
                        this.profile, this.connection,
                        this.outputDir, this.requestId, 
                        this.request.position, this.outputName, this.explainName );
            }
            ExplainHelper.finishExplain( explainStats, this.profile, this.connection, this.keepPlans,
                    this.outputDir, this.outputName, this.explainName, this.explainOnly );
        }
        
        //  Put SQL into Execution plans ...
        if( this.explainResults != null )
        {
            // Every plan tree is built here, after all statements have run, so getTreeResults
            // reads finished trees.
            for ( Iterator ti = this.explainResults.values().iterator(); ti.hasNext(); )
            {
                ExplainPlanTree tn = (ExplainPlanTree)ti.next();
                tn.build();
            }
        }
        
        lookupTable.clear();

        // executionTime covers the whole run, including the explain steps, and getStatistics
        // reports it as Script Execution Time.
        this.executionTime = System.currentTimeMillis() - startTime;

        new Date();
    }

    
    /**
     *  Compute summary for requested Total Processing/
     */
    public final ArrayList getStatistics( final long startTime )
    {   
        // Built once and cached. startTime is the caller's total processing time in milliseconds,
        // printed as Total Processing. Client processing is that value minus serverWaitTime, so
        // 1200 total and 900 waiting gives 300.
        float avg = 0;
        
        if( this.statistics == null )
        {
            //  Fill in statistics table.
            this.statistics = new ArrayList();
            
            CommandArgs statHolder = new CommandArgs();
            ArrayList cols = new ArrayList();
            SizedColumn ih = new SizedColumn( "Counter", Types.VARCHAR, "VARCHAR", true, true, 50, 50, 50 );
            ih.displaySize = "200";
            ih.preferredWidth = 40;
            cols.add( ih );
            
            ih = new SizedColumn( "Value", Types.VARCHAR, "VARCHAR", true, true, 15, 15, 15 );
            ih.displaySize = "200";
            ih.preferredWidth = 20;
            cols.add( ih );
            
            ih = new SizedColumn( "Average", Types.VARCHAR, "VARCHAR", true, true, 15, 15, 15 );
            ih.displaySize = "200";
            ih.preferredWidth = 20;
            cols.add( ih );
            
            ArrayList rows = new ArrayList();
            
            ArrayList row = new ArrayList();
            row.add( "Application Profile Statistics" );
            row.add( "" );
            row.add( "" );
            rows.add( row );
            
            ArrayList insertsRow = null;

            // Commands combine the parser's insert, update and delete counts, while
            // modifiedRowCount comes from the update counts seen in executeScript.
            int commands = this.parser.insertCount + this.parser.updateCount + this.parser.deleteCount;
            insertsRow = new ArrayList();
            insertsRow.add( "    Number of INSERT, UPDATE and DELETE Statements" );                    
            insertsRow.add( Integer.toString( commands ) + " statements" );
            insertsRow.add( "" );
            rows.add( insertsRow );

            row = new ArrayList();
            row.add( "    Rows affected by INSERT, UPDATE and DELETE Statements" );
            row.add( Integer.toString( this.modifiedRowCount ) + " rows" );

            // The average is printed as "0 rows" when there were no such commands, avoiding a
            // division by zero; 40 modified rows over 8 commands gives 5.0 rows.
            if( commands == 0 )
            {
               row.add( "0 rows" );
            }
            else
            {
                avg = (float)this.modifiedRowCount / commands;
                row.add( Float.toString( avg ) + " rows" );
            }
            rows.add( row );

            row = new ArrayList();
            row.add( "    Number of SELECT Statements" );
            row.add( Integer.toString( this.parser.selectCount ) + " statements" );
            row.add( "" );
            rows.add( row );
            
            row = new ArrayList();
            row.add( "    Rows affected by SELECT Statements" );
            row.add( Integer.toString( this.selectedRowCount ) + " rows" );
            
            // The same zero guard applies to SELECT statements; selectedRowCount sums the rows
            // fetched into result tables.
            if( this.parser.selectCount == 0 )
            {
               row.add( "0 rows" );
            }
            else
            {
                avg = (float)this.selectedRowCount / this.parser.selectCount;
                row.add( Float.toString( avg ) + " rows" );
            }
            rows.add( row );

            row = new ArrayList();
            row.add( "    Number of user transactions" );
            row.add( Integer.toString( this.parser.transactionCount ) + " transactions" );
            row.add( "" );
            rows.add( row );
            
            row = new ArrayList();
            row.add( "    Number of server requests" );
            row.add( Long.toString( this.serverRequestCount ) + " requests" );
            row.add( "" );
            rows.add( row );
            
            //  Time statistics
            row = new ArrayList();
            row.add( "" );
            row.add( "" );
            row.add( "" );
            rows.add( row );
            
            row = new ArrayList();
            row.add( "Time Statistics" );
            row.add( "" );
            row.add( "" );
            rows.add( row );
            
            row = new ArrayList();
            row.add( "    Total Processing" );
            row.add( Long.toString( startTime ) + " milliseconds" );
            row.add( "" );
            rows.add( row );

            row = new ArrayList();
            row.add( "    Client Processing" );
            row.add( Long.toString( startTime - this.serverWaitTime ) + " milliseconds" );
            row.add( "" );
            rows.add( row );

            row = new ArrayList();
            row.add( "    Server wait time" );
            row.add( Long.toString( this.serverWaitTime ) + " milliseconds" );
            // Average wait per server request; 900 milliseconds over 30 requests gives 30.0
            // milliseconds.
            if( this.serverRequestCount == 0 )
            {
                row.add( "0 milliseconds" );
            }
            else
            {
                avg = (float)this.serverWaitTime / this.serverRequestCount;
                row.add( Float.toString( avg ) + " milliseconds" );
            }
            rows.add( row );
            
            row = new ArrayList();
            row.add( "    Script Parse Time" );
            row.add( Long.toString( this.parser.parseTime ) + " milliseconds" );
            // Parse time is averaged over the parser's parse count, with the same zero guard.
            if( this.parser.parseCount == 0 )
            {
                row.add( "0 milliseconds" );
            }
            else
            {
                avg = (float)this.parser.parseTime / this.parser.parseCount;
                row.add( Float.toString( avg ) + " milliseconds" );
            }
            rows.add( row );

            row = new ArrayList();
            row.add( "    Script Execution Time" );
            row.add( Long.toString( this.executionTime ) + " milliseconds" );
            row.add( "" );
            rows.add( row );

            row = new ArrayList();
            row.add( "" );
            row.add( "" );
            row.add( "" );
            rows.add( row );
            
            QueryResultHolder qrh = new QueryResultHolder();
            qrh.columns = cols;
            qrh.rows = rows;
            statHolder.messages.add( qrh );
            this.statistics.add( statHolder );
        }
        
        return this.statistics;
    }
    
    //  Convert a JDBC ResultSet into an object with columns and data
    public final QueryResultHolder fetchResults( final Connection con, ResultSet rs, final int statementIndex, final int statementCount ) throws SQLException, MemoryGuard
    {    
        // Reads the column metadata into SizedColumns, then every row into lists of CellValues,
        // and times each server call into the shared counters. qrh.startTime gets the metadata
        // milliseconds and qrh.endTime the row-fetching milliseconds. The caller closes the
        // ResultSet.
        final QueryResultHolder qrh = new QueryResultHolder();
        
        long startTime = 0;
        long endTime = 0;

        long startMetaFetch = 0;
        long endMetaFetch = 0;

        long startRow = 0;
        long startRowFetch = 0;

        long endRow = 0;        
        long endRowFetch = 0;
        
        int maxRowCount = 300;
        
        // The row list is presized to the cap, or to 300 rows when there is no cap.
        if( this.maxRows > 0 ) maxRowCount = this.maxRows;
        
        final ArrayList rows = new ArrayList( maxRowCount );    
        final int columnCount;
        
        startTime = System.currentTimeMillis();
        
        startMetaFetch = System.currentTimeMillis();
        ResultSetMetaData rsMeta = rs.getMetaData();

            columnCount = rsMeta.getColumnCount();
        
            endMetaFetch = System.currentTimeMillis();
            serverRequestCount++;
            serverWaitTime += (endMetaFetch-startMetaFetch);
            
            long startMeta, endMeta;
            
            //  Store columns meta data.
            final ArrayList columns = new ArrayList( columnCount );
            // Each metadata call is wrapped separately, so a failing attribute falls back to a
            // default (positional name, width 20, type 0, empty type name, zero precision and
            // scale, nullable) without losing the column.
            for( int ii=0; ii < columnCount; ii++ ) 
            {
                startMeta = System.currentTimeMillis();
                
                String sCol = null;
                int columnWidth = 1;
                int sqlType = 0;
                String typeName = null;
                boolean isNull = true;
                int precision = 0;
                int scale = 0;

                try 
                {
                    sCol = rsMeta.getColumnName( ii+1 );
                } 
                catch (Exception eox ) 
                { 
                    //  Fall back to a positional column name.
                    eox.printStackTrace();
                    sCol = "column" + (ii+1); 
                }
                // Null or empty names become positional; the third column becomes column3.
                if ((null == sCol) || (sCol.length() == 0))
                {
                    sCol = "column" + (ii+1);
                }
                
                try 
                {
                    columnWidth = rsMeta.getColumnDisplaySize( ii+1 );
                } 
                catch (Exception eox ) 
                { 
                    eox.printStackTrace();
                    columnWidth = 20; 
                }
                
                try 
                {
                    sqlType = rsMeta.getColumnType( ii+1 );
                } 
                catch (Exception eox ) 
                { 
                    eox.printStackTrace();
                    sqlType = 0; 
                }
                
                try 
                {
                    typeName = rsMeta.getColumnTypeName( ii+1 );
                } 
                catch (Exception eox ) 
                { 
                    typeName = ""; 
                }

                try 
                {
                    precision = rsMeta.getPrecision( ii+1 );
                } 
                catch (Exception eox ) 
                { 
                    precision = 0; 
                }
                
                try 
                {
                    scale = rsMeta.getScale( ii+1 );
                } 
                catch (Exception eox ) 
                { 
                    scale = 0; 
                }
                
                try 
                {
                    int nullable = rsMeta.isNullable( ii+1 );
                    if( nullable == ResultSetMetaData.columnNullable ) isNull = true; else isNull = false;
                } 
                catch( Exception eox ) 
                { 
                    eox.printStackTrace();
                    isNull = true; 
                }
        
                endMeta = System.currentTimeMillis();
                serverRequestCount++;
                serverWaitTime += (endMeta-startMeta);
                
                //  Add new column ...
                SizedColumn ci = new SizedColumn();
                ci.name = sCol;
                ci.typeCode = sqlType;
                ci.typeName = typeName;
                ci.displaySize = String.valueOf( columnWidth );
                String.valueOf( precision );
                ci.scaleText = String.valueOf( scale );
                ci.nullableText = String.valueOf( isNull );
                
                // Date, time and timestamp columns start at 25 characters and others keep
                // ci.width; the width is never less than the name length.
                ci.width = getDisplayWidth( ci.name, ci.typeCode, ci.width, ci.width );
                // The print width starts as the name length plus three, so a column named ID gets
                // 5.
                ci.precision = ci.name.length() + 3;
                
                // ColumnInfo maps the type name and a sample value from defaultValueForType to a
                // ColumnType. A String-based VARCHAR type is used when nothing matches.
                ci.columnType = ColumnInfo.columnTypeFor( this.profile, typeName, defaultValueForType( sqlType ) );
                if( ci.columnType == null )
                {
                    ci.columnType = new ColumnType( String.class, 10, false, Types.VARCHAR, String.class );
                }

                //  Finish naming ...
                if( ci.name == null ) ci.name = "";
                if( ci.typeName == null ) ci.typeName = "";

                columns.add( ci );
            }
        
        qrh.columns = columns;
        
        endTime = System.currentTimeMillis();
        qrh.startTime = (endTime-startTime);

        final long startData = System.currentTimeMillis();
        
        startRowFetch = System.currentTimeMillis();
        boolean hasMorerows = rs.next();
        endRowFetch = System.currentTimeMillis();
        serverRequestCount++;
        serverWaitTime += (endRowFetch-startRowFetch);
        
        while( hasMorerows == true ) 
        {
            final ArrayList row = new ArrayList( columnCount );
            
            // Memory is checked before each row, and low memory stops the fetch with MemoryGuard.
            if( MemoryGuard.collectIfLow() == true ) throw new MemoryGuard();

            //  Only update status every so often.
            if( progress != null )
            {
                int rowsFetched = rows.size();
                // Progress is reported when the rows already fetched are a multiple of 500, that
                // is before rows 501, 1001 and so on are read, labelled with the count so far.
                if( rowsFetched > 499 && (rowsFetched % 500) == 0 )
                {
                    progress.onValueChanged( " Retrieving row " + rowsFetched + " for statement (" + statementIndex + " of " + statementCount +  ") ... ", false );
                }
            }

            int col = 0;
            Object value;
            CellValue cellValue;
            
            SizedColumn sc;
            boolean stringFallback = false;
            boolean convertDates = false;
            boolean bypassBug = false;
            
            // These profile switches are recomputed for every row from the profile.
            if( this.profile.isSybase() == true ) convertDates = true;
            if( this.profile.isStringFallback() == true || this.profile.fallbackStrings == true )
            {
                stringFallback = true;
            }

            if( this.profile.isSqlServer() == true )
            {
                bypassBug = true;
            }
            
            for( col = 0; col < columnCount; col++ ) 
            {
                sc = (SizedColumn) columns.get( col );
                
                startRow = System.currentTimeMillis();
                try 
                {
                    // Sybase DATE columns are read as Timestamps and SQL Server tinyint columns as
                    // Short; all other columns are read through getObject.
                    if( convertDates == true && sc != null && sc.typeName != null && sc.typeName.equals( "DATE" ) )
                    {
                        value = rs.getTimestamp( col + 1 );
                    }
                    else if( bypassBug == true && sc != null && sc.typeName != null && sc.typeName.equals( "tinyint" ) )
                    {
                        value = new Short( rs.getShort( col + 1) );
                    }
                    else
                    {
                        value = rs.getObject( col + 1 );
                    }
                    // wasNull takes precedence over whatever value the getter returned.
                    if( rs.wasNull() == true ) 
                    {
                        value = null;
                    }
                    //  Convert unknowns to strings.
                    else if( stringFallback == true && value == null ) 
                    {
                        // With string fallback on, a null that the driver did not report as SQL
                        // NULL is read again as text.
                        value = rs.getString( col + 1 );
                    }
                    // Today's MySQL driver reads DATETIME as a LocalDateTime; the cell and its formats take a Timestamp.
                    else if( value instanceof java.time.LocalDateTime )
                    {
                        value = Timestamp.valueOf( (java.time.LocalDateTime) value );
                    }
                    // PostgreSQL's xml comes as an SQLXML, whose own text is the value.
                    else if( value instanceof java.sql.SQLXML )
                    {
                        value = ((java.sql.SQLXML) value).getString();
                    }
                } 
                //  If getObject fails, retry as a string.
                catch( Exception ec ) 
                {
                    try
                    {
                        // Any failure of the typed read falls back to getString, and if that fails
                        // too the cell shows "(err)".
                        value = rs.getString( col + 1 );
                    }
                    catch( Exception ex )
                    {
                        value =  "(err)";
                    }
                }
                endRow= System.currentTimeMillis();
                serverRequestCount++;
                serverWaitTime += (endRow-startRow);
                
                // A column-name format overrides the data-type format. With usesDatetimeTypes,
                // every type whose name starts with datetime, such as datetime2, uses the datetime
                // entry.
                String sFormat = (String)columnFormats.get( sc.name.toLowerCase() );

                //  Column format overrides datatype setting ....
                if( sFormat == null )
                {
                    if( profile.usesDatetimeTypes() == true )
                    {
                        if( sc.typeName.startsWith( "datetime" ) ) sFormat = (String)typeFormats.get( "datetime" );
                        else sFormat = (String)typeFormats.get( sc.typeName.toLowerCase() );
                    }
                    else
                    {
                        sFormat = (String)typeFormats.get( sc.typeName.toLowerCase() );
                    }
                }
                // Four outcomes: no format or [Default] picks locale formats, [None] removes all
                // formats, a pattern containing # becomes a DecimalFormat, and any other pattern
                // becomes a SimpleDateFormat. An invalid pattern leaves that format null.
                if( sFormat == null || sFormat.equals( "[Default]" ) == true )
                {
                    if( value instanceof Time ) dateFormat = DateFormats.getTimeFormat( Locale.getDefault() );
                    else if( value instanceof java.sql.Date ) dateFormat = DateFormats.getDateFormat( Locale.getDefault() );
                    else if( value instanceof Timestamp ) dateFormat = DateFormats.getDateTimeFormat( Locale.getDefault() );
                    else if( value instanceof Date ) dateFormat = DateFormats.getDateFormat( Locale.getDefault() );                    
                    
                    //  Number format stuff.
                    Locale.getDefault();
                    numberFormat = (DecimalFormat) DateFormats.getNumberFormat();
                    currentNumberFormat = numberFormat;
                } 
                else if( sFormat.equals( "[None]" ) == true )
                {
                    dateFormat = null;
                    numberFormat = null;
                    currentNumberFormat = null;
                }
                else if( sFormat.indexOf( '#' ) != -1 )
                {
                    dateFormat = null;
                    try
                    {
                        numberFormat = new DecimalFormat( sFormat );
                    }
                    catch( Exception ex )
                    {
                        numberFormat = null;
                    }
                    currentNumberFormat = numberFormat;
                }
                else
                {
                    try
                    {
                        dateFormat = new SimpleDateFormat( sFormat );
                    }
                    catch( Exception ex )
                    {
                        dateFormat = null;
                    }
                    numberFormat = null;
                    currentNumberFormat = null;
                }

                // Both limits are reread for every cell; -1 means unlimited and 0 means nothing is
                // read.
                int maxLen = settings.getInt( "results.retrieve.maxblob", -1 );
                int clobLen = settings.getInt( "results.retrieve.maxclob", -1 );
                cellValue = formatValue( sc, value, this.profile, con, maxLen, clobLen );

                value = cellValue;
                
                int lmw = 0;
                if( cellValue instanceof CellValue )
                {
                    lmw = cellValue.getDisplayLength();
                }
                else
                {
                    lmw = cellValue.toString().length();
                }
                
                // extendMax gets the cell's display length and the current row index; trackMinimum
                // runs on every column once fetching ends.
                sc.extendMax( lmw, rows.size() );
                this.totalWidth += lmw;
                
                if( interruptCheck.isValid() == true )
                {
                    row.add( value );
                }
                else
                {
                    row.add( value );
                }
            }

            rows.add( row );
            
            startRow= System.currentTimeMillis();
            hasMorerows = rs.next();
            endRow= System.currentTimeMillis();
            serverRequestCount++;
            serverWaitTime += (endRow-startRow);

            //  If returning only so many rows ....
            if( this.maxRows > 0 && this.maxRows <= rows.size() ) 
            {
                // Reaching maxRows stops the loop and marks the holder truncated; with maxRows
                // 100, the loop ends just after the 100th row is added.
                hasMorerows = false;
                qrh.truncated = true;
            }
            
            if( interruptCheck.isValid() == true )
            {
                // An interrupt ends fetching and keeps the rows read so far, without setting
                // truncated.
                hasMorerows = false;
            }
        }
        
        //  Add column statistics ...
        SizedColumn sc;
        for ( Iterator columnIt = columns.iterator(); columnIt.hasNext(); )
        {
            sc = (SizedColumn) columnIt.next();
            sc.trackMinimum();
        }
        
        qrh.rows = rows;
        
        endTime = System.currentTimeMillis();

        qrh.endTime = (endTime-startData);        
        return( qrh );
    }
    
    /**
     *  Get column width based on length of title and column type.
     */
    private static final int getDisplayWidth( final String colName, final int colType, final int width, final int maxWidth )
    {
        // A DATE column named ORDER_DATE (10 characters) gets 25, while a TIMESTAMP column named
        // LAST_MODIFICATION_TIMESTAMP (27 characters) gets 27.
        int displayWidth = width;
        switch( colType )
        {
            case Types.DATE : 
                displayWidth = 25;
            break;

            case Types.TIME : 
                displayWidth = 25;
            break;

            case Types.TIMESTAMP : 
                displayWidth = 25;
            break;
        }

        if( colName.length() > displayWidth ) displayWidth = colName.length();
        return displayWidth;
    }
    
    /**
     *  Empty default value for column objects.
     */
    private static final Object defaultValueForType( final int sqlType )
    {
        // Sample value handed to ColumnInfo.columnTypeFor. BLOB and CLOB have none.
        switch ( sqlType )
        {
            // The sample value only tells ColumnInfo which Java class to expect. INTEGER and
            // BIGINT map to BigInteger, REAL, NUMERIC and DECIMAL to BigDecimal, DATE and
            // TIMESTAMP to Timestamp, and unknown codes to an empty String.
            case Types.BIT          : return new Boolean( true );
            case Types.TINYINT      : return new Integer( 0 );
            case Types.BIGINT       : return new BigInteger( "0" );
            case Types.LONGVARBINARY : return new String();
            case Types.VARBINARY    : return new String();
            case Types.BINARY       : return new String();
            case Types.LONGVARCHAR  : return new String();
            case 0                  : return new String();
            case Types.CHAR         : return new String();
            case Types.NUMERIC      : return new BigDecimal( "0" );
            case Types.DECIMAL      : return new BigDecimal( "0" );
            case Types.INTEGER      : return new BigInteger( "0" );
            case Types.SMALLINT     : return new Integer( 0 );
            case Types.FLOAT        : return new Double( 0.0 );
            case Types.REAL         : return new BigDecimal( "0" );
            case Types.DOUBLE       : return new Double( 0.0 );
            case Types.VARCHAR      : return new String();
            
            case Types.DATE         : return new Timestamp( 0 );
            case Types.TIME         : return new Time( 0 );
            case Types.TIMESTAMP    : return new Timestamp( 0 );

            case Types.OTHER        : return new String();
            case Types.JAVA_OBJECT  : return new String();
            case Types.DISTINCT     : return new String();
            case Types.STRUCT       : return new String();
            case Types.ARRAY        : return new String();
            case Types.BLOB         : return null;
            case Types.CLOB         : return null;
            case Types.REF          : return new String();
            
            default                 : return new String();
        }
    }
    
    /**
     *  Convert a fetched column value into a display cell.
     */
    private final CellValue formatValue( final SizedColumn sc, final Object aValue,
            final ServerProfile info, final Connection con, final int maxLen, final int clobLen )
    {
        // Chooses a display value, first by the RAW type name and then by the Java class of the
        // value, and wraps it in a CellValue together with the format fields set by fetchResults.
        // A null value is replaced by the text (null) with isNull true, so the later branches
        // always see a non-null value.
        Object displayValue = null;
        CellValue cellValue = null;
        
        Object value = aValue;
        
        String sType = sc.typeName;
        boolean isNull = false;
        
        if( value == null )
        {
            isNull = true;
            value = "(null)";
        }
        
        final Class clazz = value.getClass();
        final String className = clazz.getName();
        
        if( sType == null )
        {
            // A null type name returns the value wrapped without any formats or null text.
            return new CellValue( value, String.class, isNull );
        }
        else if( value == null )
        {
            return new CellValue( value, String.class, isNull );
        }
        else if( sType.equals( "RAW" ) )
        {
            // RAW columns are shown as lowercase hex, whether the value arrives as bytes or as a
            // String, whose bytes are taken in the platform charset. Other value classes leave the
            // display value null.
            if( isNull == false )
            {
                if( value instanceof byte[] )
                {
                    //  Fast Hex Formatter
                    displayValue = bytesToHex( (byte[])value );
                }
                else if( value instanceof String )
                {
                    displayValue = bytesToHex( value.toString().getBytes() );
                }
            }
        }
        else if( value instanceof String )
        {   
            String sValue = (String) value;
            // SQL Server strings lose one trailing CRLF or LF, so "abc\r\n" becomes "abc"; strings
            // from other servers are kept as they are.
            if( info.isSqlServer() == true )              
            {
                if( sValue != null && sValue.endsWith( "\r\n" ) == true )
                {
                    sValue = sValue.substring( 0, sValue.length() - 2 );
                }
                else if( sValue != null && sValue.endsWith( "\n" ) == true )
                {
                    sValue = sValue.substring( 0, sValue.length() - 1 );
                }
            }
            displayValue = sValue;
        }
        else if( value instanceof byte[] )
        {
            // Byte arrays become hex when hexBlobs is set; otherwise they are decoded as text in
            // the platform charset.
            if( hexBlobs == true )
            {
                //  Fast Hex Formatter
                displayValue = bytesToHex( (byte[])value );
            }
            else
            {
                displayValue = new String( (byte[])value );
            }
        }
        else if( value instanceof ROWID )
        {
            final ROWID rx = (ROWID) value;
            
            displayValue = rx.stringValue();
        }
        else if( className.equals( "oracle.xdb.XMLType" ) )
        {                
            // XMLType is reached through reflection, so its class is needed only at run time. If
            // getStringVal is missing or fails, the display value stays null.
            boolean useStringVal = true;
            Method so = null;
            
            try 
            {
                so = clazz.getMethod( "getStringVal", null );
            } 
            catch ( Exception ee ) 
            { 
                useStringVal = false;
            }
            
            if( useStringVal == true )
            {
                try 
                {
                    displayValue = so.invoke( value );
                }
                catch ( Exception ec )
                {
                    ec.printStackTrace();
                }
            }
        }
        else if ( value instanceof Blob )
        {
            // A Blob is read into a buffer of its full length in chunks of at most 8192 bytes,
            // then the bytes actually read are copied into an array of exact size.
            Blob blob = (Blob) value;
            long size = 0;
            InputStream is = null;  

            //  Get Blob stream.
            try 
            {
                is = blob.getBinaryStream();
                size = blob.length();
            } 
            catch ( Exception sex ) 
            {
                is = null;
            }

            int bl = 8192;
            //  Never request more bytes than the buffer holds.
            if( size < bl ) bl = (int)size;

            int ti = 0;
            int bytesRead = 0;
            int totalBytes = 0;

            byte[] data = new byte[ (int) size ];
            if( is == null ) 
            {
                // A stream or length failure shows Err instead of content.
                displayValue = "Err";
            }
            //  Stream was not null; so read items.
            else 
            {
                BufferedInputStream bis = new BufferedInputStream( is );
                
                try 
                {
                    ti = 0;
                    totalBytes = 0;
                    // maxLen counts read calls, not bytes. With maxLen 2, at most two reads
                    // happen, so up to 16384 bytes of a large blob are kept; 0 reads nothing and a
                    // negative value reads to the end.
                    while( maxLen != 0 && (bytesRead = bis.read( data, totalBytes, bl )) != -1 ) 
                    {
                        ti++;
                            
                        totalBytes += bytesRead;
 
                        //  Limit result return to requested values.
                        if( maxLen > 0 && ti >= maxLen ) break;
                        
                        //  Dont' read more bytes than exist in blob
                        //  This prevents ArrayIndexOutOfBounceException
                        if( (size - totalBytes) < bl )
                        {
                            // When the remaining length drops below the chunk size, the next read
                            // shrinks to match. When each read fills its request, a 10000-byte
                            // blob reads 8192 bytes, then 1808, then bl becomes 0 and the loop
                            // ends. An empty blob starts with bl 0 and stops after one empty read.
                            bl = (int)size - totalBytes;
                        }
                        if( bl == 0 ) break;
                    }
                    bis.close();
                    
                    //  Now copy into correct sized buffer
                    byte[] bb = new byte[ totalBytes ];
                    System.arraycopy( data, 0, bb, 0, bb.length );

                    //  Fast Hex Formatter
                    if( this.hexBlobs == true )
                    {
                        displayValue = bytesToHex( bb );
                    }
                    else
                    {
                        // Without hexBlobs, the raw byte array itself becomes the display value.
                        displayValue = bb;
                    }
                }
                catch ( Exception ex ) 
                {
                    displayValue = "Err";
                }
            }
        }
        else if( value instanceof Clob )
        {
            Clob clob = null;
            Reader reader = null;
            
            clob = (Clob) value;
            
            //  Get Clob stream.
            try 
            {
                reader = clob.getCharacterStream();
            } 
            catch ( Exception sex ) 
            {
                reader = null;
            }
            
            if( reader == null ) 
            {
                displayValue = "Err";
            }
            //  Stream was not null; so read items.
            else 
            {
                StringBuilder sx = new StringBuilder();
                BufferedReader br = new BufferedReader( reader );
                
                try 
                {
                    String tx = null;
                    
                    long len = 0;
                    //  Honor the maximum requested length.
                    while( clobLen != 0 && (tx = br.readLine()) != null ) 
                    {
                        len++;
                        
                        if( sx.length() == 0 )
                        {
                            sx.append( tx );
                        }
                        else
                        {
                            sx.append( '\n' );
                            sx.append( tx );
                        }
                        if( clobLen > 0 && len >= clobLen ) break;
                    }
                    br.close();
                    displayValue = sx.toString();
                }
                catch ( Exception ex ) 
                {
                    displayValue = "Err";
                }
                sx.setLength( 0 );
                sx.trimToSize();
            }
        }
        else if( className.equals( "oracle.sql.ARRAY" ) )
        {
            // Oracle arrays are rendered as text by arrayToString.
            displayValue = arrayToString( value );
        }
        else if( className.equals( "oracle.sql.DATE" ) )
        {
            Method newMethod = null;
            boolean exists = true;
        // oracle.sql.DATE is converted through its no-argument timestampValue, found by
        // reflection; failures leave the display value null.
        try {
            newMethod = clazz.getMethod( "timestampValue", null );
        } catch ( Exception ee ) { exists = false; }
            if( exists == true )
            {   
                try
                {
                    displayValue = newMethod.invoke( value );
                }
                catch( Exception ec )
                {
                    ec.printStackTrace();
                }
            }
        }
        else if( className.equals( "oracle.sql.TIMESTAMP" ) )
        {
            Method newMethod = null;
            boolean exists = true;
        try {
            // oracle.sql.TIMESTAMP uses the same no-argument timestampValue as DATE.
            newMethod = clazz.getMethod( "timestampValue", null );
        } catch ( Exception ee ) { exists = false; }
            if( exists == true )
            {   
                try
                {
                    displayValue = newMethod.invoke( value );
                }
                catch( Exception ec )
                {
                    ec.printStackTrace();
                }
            }
        }
        else if( className.equals( "oracle.sql.TIMESTAMPLTZ" ) )
        {
            Method newMethod = null;
            Class classes[] = new Class[2];
            classes[0] = Connection.class;
            classes[1] = Calendar.class;

            boolean exists = true;
        try {
            // The TIMESTAMPLTZ variant of timestampValue takes the connection and a Calendar for
            // the default time zone; the TIMESTAMPTZ variant below takes only the connection.
            newMethod = clazz.getMethod( "timestampValue", classes );
        } catch ( Exception ee ) { exists = false; }
            if( exists == true )
            {   
                try
                {
                    displayValue = newMethod.invoke( value, con, Calendar.getInstance() );
                }
                catch( Exception ec )
                {
                    ec.printStackTrace();
                }
            }
        }
        else if( className.equals( "oracle.sql.TIMESTAMPTZ" ) )
        {
            Method newMethod = null;
            Class classes[] = new Class[1];
            classes[0] = Connection.class;

            boolean exists = true;
        try {
            newMethod = clazz.getMethod( "timestampValue", classes );
        } catch ( Exception ee ) { exists = false; }
            if( exists == true )
            {   
                try
                {
                    displayValue = newMethod.invoke( value, con );
                }
                catch( Exception ec )
                {
                    ec.printStackTrace();
                }
            }
        }
        else
        {
            // All other classes go through the column's coerce.
            displayValue = sc.coerce( value );
        }
        
        // The formats and null text are the engine fields as they stand at this call, which
        // fetchResults set for this cell just before.
        cellValue = new CellValue( displayValue, String.class, isNull, dateFormat, numberFormat, this.currentNumberFormat, this.nullText );
           
        return cellValue;
    }
    
    /**
     *  Faster conversion ....
     */
    public static final String bytesToHex( final byte[] bytes )
    {
        // Writes two lowercase hex digits per byte, high nibble first. The masks handle negative
        // bytes: -1 gives (0xFF & 0xF0) >>> 4 = 15 and 15, so "ff", and {0x0a, 0x10} gives "0a10".
        StringBuilder str = new StringBuilder( bytes.length * 2 );

        for( int ii=0; ii < bytes.length; ii++ )
        {            
            str.append( hexDigits[ (bytes[ii] & 0xF0) >>> 4 ] );
            str.append( hexDigits[ (bytes[ii] & 0x0F) ] );
        }  
        String sx = str.toString();
        str.setLength( 0 );
        str.trimToSize();
        
        return sx;
    }
    
    /**
     *  Faster conversion ....
     */
    public static final byte[] hexToBytes( final String str )
    {
        // Decodes two characters per byte; a final odd character is ignored because the array
        // length is str.length()/2. The lookup string puts a-f at 10-15 and A-F at 26-31, and
        // masking with 0x000f maps both to 10-15, so "0aFF" gives 10 and -1.
        byte[] bytes = new byte[ (str.length()/2) ];
 
        int j = 0;
        int ii = 0;
        int ba;
        int bb;
        
        for( ii=0; ii < bytes.length; ii++ )
        {
            ba = "0123456789abcdef          ABCDEF".indexOf( str.charAt( j++ ) );
            bb = "0123456789abcdef          ABCDEF".indexOf( str.charAt( j++ ) );

            ba = (ba & 0x000f);
            bb = (bb & 0x000f);

            ba = ba << 4;
            ba = (ba + bb);            
            bytes[ii] = (byte) ba;
        }  
        
        return bytes;
    }
    
    /**
     *  Faster verification ....
     */
    public static final boolean isHex( final String str )
    {
        // Spaces must be rejected separately because the lookup string contains them between the
        // lowercase and uppercase letters. An empty string returns true.
        int ii = 0;
        int len = str.length();
        
        //  Make sure all characters are valid.
        for( ii=0; ii < len; ii++ )
        {
            final char cx = str.charAt( ii );
            int ch = "0123456789abcdef          ABCDEF".indexOf( cx );
            if( ch == -1 || cx == ' ' ) return false;
        }  
        return true;
    }
    
    /**
     *  Fast string padding to length ....
     */
    public static final String padRight( final String sLine, final String padString, final int length ) 
    {
        // Appends padString once per missing character and never truncates: padRight("ab", "-", 5)
        // gives "ab---", and a 7-character line with length 5 comes back unchanged.
        StringBuilder sb = new StringBuilder( sLine );
        int iSpaces = length - sLine.length();
        
        for( int jj=0; jj < iSpaces; jj++ ) 
        {
            sb.append( padString );
        }  
        String str = sb.toString();
        sb.setLength( 0 );
        sb.trimToSize();
        return str;
    }
    
    /**
     *  Fast string trimming of trailing spaces ....
     */
    public static final String trimTrailingSpaces( final String str )
    {
        // Removes only the space character, not tabs or newlines: "ab  " gives "ab", an all-space
        // string gives "", and an empty string comes back as it is.
        if( str == null ) return null;
        
        String result = null;
        boolean run = true;
        
        char cx;
        int ni = 0;
        int len = str.length() - 1;
        
        for( int i = len; i >= 0 && run == true; i-- )
        {
            cx = str.charAt( i );
            if( cx == ' ' )
            {
                ni++;
            }
            else
            {
                run = false;
            }
        }
        
        result = ( ni > 0 && str.length() > 0 ) ? str.substring( 0, str.length() - ni ) : str;
        return result;
    }

    /**
     *  Compute line number for error message ....
     */
    public static int computeLineNumber( final DbItem node, final String statement, final int position ) 
    {
        int line = 1;
        char charAtLine = ' ';    
        int charAtLineNo = 0;
      
        for( int ii = 0; ii < position; ii++ ) 
        {
            charAtLine = ' ';
            try
            {
                charAtLine = statement.charAt( ii );
                charAtLineNo++;
            }
            catch( Exception ex )
            {
            }

            if( charAtLine == '\n' ) 
            {
                line++;
                charAtLineNo = 0;
            }
        }
      
        if( node != null ) 
        {
            node.name = String.valueOf( line );
            node.ownerName = String.valueOf( charAtLineNo );
        }
      
        return line;
    }
    
    /**
     *  Convert an Oracle ARRAY into a string for display.
     */
    public static String arrayToString( final Object value )
    {
        // Finds getArray, getSQLTypeName and getBaseTypeName by reflection. If any is missing, or
        // the elements cannot be read, the result is an empty string. Otherwise the array is
        // rendered as TYPE(BASE(e1, e2)), so a NUMS array of NUMBER holding 1 and 2 gives
        // "NUMS(NUMBER(1, 2))". Null elements print NULL and STRUCT elements are expanded
        // recursively.
        final Class arrayClass = value.getClass();
        
        String getArray     = "getArray";
        String sqlType      = "getSQLTypeName";
        String sqlBase      = "getBaseTypeName";
        
        Method getArrayMethod = null;
        Method getTypeNameMethod = null;
        Method getBaseTypeNameMethod = null;
        
        boolean exists = true;
        try 
        {
            getArrayMethod = arrayClass.getMethod( getArray, null );
            getTypeNameMethod = arrayClass.getMethod( sqlType, null );
            getBaseTypeNameMethod = arrayClass.getMethod( sqlBase, null );
        } 
        catch ( Exception ee ) 
        { 
            exists = false; 
        }
        
        Object[] aa = null;
        String sr = "";
        String sb = "";
        if( exists == true )
        {   
            try
            {
                aa = (Object[]) getArrayMethod.invoke( value );
                sr = (String) getTypeNameMethod.invoke( value );
                sb = (String) getBaseTypeNameMethod.invoke( value );
            }
            catch( Exception ec )
            {
                ec.printStackTrace();
            }
        }
        
        StringBuilder sx = new StringBuilder();
        
        if( aa != null )
        {
            try
            {
                sx.append( sr );
                sx.append( "(" );
                sx.append( sb );
            }
            catch( Exception err )
            {
            }
            
            sx.append( "(" );
            
            for( int ii=0; ii<aa.length; ii++ )
            {
                Object oj = aa[ii];
                
                if( ii > 0 ) sx.append( ", " );

                if( oj != null )
                {
                    //  STRUCT or TYPE
                    if( aa[ii].getClass().getName().equals( "oracle.sql.STRUCT" ) )
                    {
                        sx.append( structToString( aa[ii] ) );
                    }
                    else
                    {
                        sx.append( aa[ii] );
                    }
                }
                else
                {
                    sx.append( "NULL" );
                }
            }
            sx.append( "))" );
        }
            
        String sRet = sx.toString();
        sx.setLength( 0 );
        
        sx.trimToSize();
        
        return sRet;
    }
        
    /**
     *  Format the attributes of an Oracle STRUCT for display, recursively.
     */    
    private static String structToString( final Object store ) 
    {
        // Reads the attributes through reflection. String attributes are quoted, nested STRUCT and
        // ARRAY values are expanded by recursion, and nulls print NULL, so attributes "x", 5 and
        // null give "'x', 5, NULL". The result is not wrapped in a type name.
        Object data[] = null;
        String getAttributes = "getAttributes";
        Method getAttributesMethod = null;
        
        final Class structClass = store.getClass();
        boolean exists = true;
        
        try 
        {
            getAttributesMethod = structClass.getMethod( getAttributes, null );
        } 
        catch ( Exception ee ) 
        { 
            exists = false; 
        }
        
        if( exists == true )
        {   
            try
            {
                data = (Object[]) getAttributesMethod.invoke( store );
            }
            catch( Exception ec )
            {
                ec.printStackTrace();
            }
        }
        
        StringBuilder sb = new StringBuilder();
        
        for( int ii=0; ii < data.length; ii++ ) 
        {
            Object oo = data[ii];
            
            if( ii > 0 ) sb.append( ", " );
            
            if( oo != null )
            {
                if( oo.getClass().getName().equals( "oracle.sql.STRUCT" ) )
                {
                    sb.append( structToString( oo ) );
                }  
                else if( oo.getClass().getName().equals( "oracle.sql.ARRAY" ) )
                {
                    sb.append( arrayToString( oo ) );
                }
                else
                {
                    if( oo instanceof String )
                    {
                        sb.append( "'" );
                        sb.append( oo.toString() );
                        sb.append( "'" );
                    }
                    else
                    {
                        sb.append( oo.toString() );
                    }
                }      
            }
            else
            {
                sb.append( "NULL" );
            }
        } 
            
        String sReturned = sb.toString();
        sb.setLength( 0 );
        sb.trimToSize();
        
        return sReturned;
    }

    /**
     * Closes the current statement when there is one and ignores errors, so it can run on error
     * paths where the statement may already be closed.
     */
    private void closeStatement()
    {
        try
        {
            if( this.statement != null ) this.statement.close();
        }
        catch( Exception fx )
        {
        }
    }

    /**
     * True when any element equals the code; a null array gives false, and duplicates make no
     * difference.
     */
    private static boolean containsType( final int[] tokenTypes, final int searchValue )
    {
        boolean contains = false;
        int ii = 0;
        
        if( tokenTypes != null )
        {
            for( ii=0; ii < tokenTypes.length; ii++ )
            {
                if( tokenTypes[ii] == searchValue ) contains = true;
            }
        }
        return contains;
    }
    
    /**
     * True when some code is not among validValues, and also when tokenTypes is empty; if either
     * array is null it returns false. Against {1, 2}, the codes {1, 7} give true and {1, 2} give
     * false.
     */
    private static boolean hasTypesOutside( final int[] tokenTypes, final int[] validValues )
    {
        boolean contains = false;
        int ii = 0;
        int jj = 0;
        
        if( tokenTypes != null && validValues != null )
        {
            if( tokenTypes.length == 0 ) contains = true;
            
            //  True when any type is not among the valid values.
            for( ii=0; ii < tokenTypes.length; ii++ )
            {
                boolean containsAll = false;
                for( jj=0; jj < validValues.length; jj++ )
                {
                    if( tokenTypes[ii] == validValues[jj] ) containsAll = true;
                }
                if( containsAll == false ) contains = true;
            }
        }
        return contains;
    }
}
