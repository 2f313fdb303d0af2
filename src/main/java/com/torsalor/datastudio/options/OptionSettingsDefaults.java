/*
 * Collects fixed option values as public static fields, grouped by feature area: editor and syntax
 * colours, result limits and display, export, import, script and save dialog choices, print
 * layout, explain-plan highlighting, SQL formatting, admin tool refresh and units, permission
 * flags and query builder panes. The class declares no methods, so each value is read straight
 * from its field. Most boolean, int and String fields are set from literals and are compile-time
 * constants that the compiler copies into the classes that use them. The Color fields, the five
 * quote-style strings and the two print fields built from a method call or an array read are
 * instead set when this class initializes.
 */
package com.torsalor.datastudio.options;

import app.ui.PaperSizes;

import java.awt.Color;
import java.awt.print.PageFormat;

/**
 * Because the class is final it cannot be subclassed, and each member is a public static field, so
 * values are reached through the class name, as in OptionSettingsDefaults.EDITOR_TABSIZE.
 */
public final class OptionSettingsDefaults
{
    //Usage
    public static final String USAGE_TYPE                   = "";
    public static final String USAGE_COMMERCIAL_TYPE        = "";
    public static final String USAGE_NAME                   = "";

	//Appearance
	public static final Color APPEARANCE_EDITOR_BACKGROUND  = Color.white;
    
    //Preference - Querywindow
    public static final boolean QUERYWINDOW_DO_NOT_PROMPT_SAVE_FOR_NEWFILE = false;
    /**
     * Literal boolean, int and String finals like these are constant expressions, so classes
     * compiled against this one keep their own copy; after changing such a value, recompile every
     * class that uses it or it will keep the old value.
     */
    public static final boolean QUERYWINDOW_MULTITAB_QUERYWINDOW = false;	
    public static final boolean QUERYWINDOW_PROMPT_FOR_COMMIT = false;
    public static final boolean QUERYWINDOW_ORACLE_CHANGEABLE_SCHEMA = true;
    public static final boolean QUERYWINDOW_DB2_CHANGEABLE_SCHEMA = true;
    
    //Preference - Table Data Editor
    public static final boolean TABLE_DATA_EDITOR_TRANSACTION_REQUIRED = true;
    
    //Querywindow Coloring
    public static final boolean SYNTAX_COLORING_ENABLED     = true;
    /**
     * Color.blue is a shared static instance, so keywords and vendor keywords hold the same
     * object; that sharing is harmless because a Color cannot be changed after construction.
     */
    public static final Color SYNTAX_COLORING_KEYWORDS      = Color.blue;
    public static final Color SYNTAX_COLORING_KEYWORDS_VENDOR = Color.blue;
    /**
     * new Color(r, g, b) takes three components from 0 to 255, so (128,0,255) is half red, no
     * green and full blue.
     */
    public static final Color SYNTAX_COLORING_DATATYPES     = new Color(128,0,255);
    /**
     * Functions and system tables use equal components (0,155,55) but separate Color objects, so
     * they compare equal with equals and unequal with ==, and either can be changed without
     * touching the other.
     */
    public static final Color SYNTAX_COLORING_FUNCTIONS     = new Color(0,155,55);
    public static final Color SYNTAX_COLORING_SYSTEMTABLES  = new Color(0,155,55);
    public static final Color SYNTAX_COLORING_QUOTEDSTRINGS = Color.red;
    public static final Color SYNTAX_COLORING_COMMENTS      = Color.gray;
    public static final Color SYNTAX_COLORING_COMMANDS      = new Color(0,102,204);
    public static final Color SYNTAX_COLORING_NUMERIC		= Color.magenta;

	//Editor Settings
	public static final boolean EDITOR_HIGHLIGHT_BRACE   	= true;
	public static final boolean EDITOR_EXPAND_TABS       	= true;
	/**
	 * Spaces per tab and tab size are independent fields that share the value 4, so changing one
	 * leaves the other at 4.
	 */
	public static final int 	EDITOR_SPACE_PER_TAB     	= 4;
	public static final int 	EDITOR_TABSIZE           	= 4;

    //Results
    public static final boolean RESULTS_SCRIPTEXEC_STOPONERROR = false;
    public static final boolean RESULTS_RETRIEVE_BINARY_TO_HEX = true;
    /**
     * Integer.MAX_VALUE (2147483647) is the largest int, so no int count compared against this or
     * the next two limits can ever go past them.
     */
    public static final int     RESULTS_RETRIEVE_MAX_BLOB_BLOCKS = Integer.MAX_VALUE;
    public static final int     RESULTS_RETRIEVE_MAX_CLOB_LINES = Integer.MAX_VALUE;
    public static final int     TEXT_RESULTS_MAX_CELL_LENGTH = Integer.MAX_VALUE;
    public static final boolean TEXT_RESULTS_DISPLAY_SQL = false;
    public static final boolean TEXT_RESULTS_DISPLAY_QUERYSTATS = true;
    public static final boolean TEXT_RESULTS_DISPLAY_WARNINGHEADERS = true;
    public static final boolean TEXT_RESULTS_ALWAYS_DISPLAY_SUCCESS = false;
    public static final boolean MESSAGE_RESULTS_CLEAR_ON_EXECUTE = false;
    public static final boolean GRID_RESULTS_ALTERNATE_ROW_COLOR = false;
    public static final Color GRID_RESULTS_ALTERNATE_ROW_FOREGROUND = Color.BLACK;
    /**
     * The alternate row background is high in all three components, with blue the highest at 251.
     */
    public static final Color GRID_RESULTS_ALTERNATE_ROW_BACKGROUND = new Color(211,238,251);
    public static final boolean GRID_RESULTS_COPY_AS_DEFAULT = false;
    public static final boolean RESULTS_SYNTAX_COLORING_ENABLED = true;
    public static final Color RESULTS_SYNTAX_COLORING_SQLSTMT = Color.BLUE;
    public static final Color RESULTS_SYNTAX_COLORING_SQLERROR = Color.RED;
    
    //Completion Code Settings
    public static final boolean COMPLETION_AUTO_POPUP = true;
    public static final boolean COMPLETION_INSTANT_SUBSTITUTION = false;
    /**
     * The delay is a plain int of 500, and no unit is stated here.
     */
    public static final int COMPLETION_AUTO_POPUP_DELAY = 500;	
    public static final int COMPLETION_PANE_MAX_WIDTH = 400;
    public static final int COMPLETION_PANE_MAX_HEIGHT = 300;	
    /**
     * The minimum pane size of 60 by 34 is smaller in both directions than the 400 by 300 maximum;
     * keep each minimum below its maximum when editing either pair.
     */
    public static final int COMPLETION_PANE_MIN_WIDTH = 60;
    public static final int COMPLETION_PANE_MIN_HEIGHT = 34;	
    
    //Result - Export Results
    public static final String EXPORTRESULTS_RESULTSLASTDIRECTORY = "";
    
    /**
     * These five strings are not final, unlike the fields around them, so they are not copied into
     * callers at compile time and each read sees the field's current value. The first four wrap
     * the sample text object name in double quotes, single quotes, square brackets or backticks,
     * while the last holds {none} in braces.
     */
    public static String DOUBLE_QUOTE = "\"object name\"";
    public static String SINGLE_QUOTE = "'object name'";
    public static String BRACKET_QUOTE = "[object name]";
    public static String BACKTICK_QUOTE = "`object name`";
    public static String NONE_QUOTE = "{none}";
    
    public static final String EXPORT_DIALOG_DESTINATION_FILE = "Export to File";
    public static final String EXPORT_DIALOG_DESTINATION_PREVIEW = "Preview Export";
    
    /**
     * The default destination holds the same text as EXPORT_DIALOG_DESTINATION_FILE, so a text
     * comparison between the two succeeds only while both literals stay identical; edit them
     * together.
     */
    public static final String EXPORT_DIALOG_DESTINATION = "Export to File";
    public static final String EXPORT_DIALOG_ENCODENAME = "[Default]";
    public static final String EXPORT_DIALOG_PLATNAME = "Windows (CR/LF) - EOL";
    public static final String EXPORT_DIALOG_STATEMENT_SEP = "GO";
    public static final String EXPORT_DIALOG_FORMAT = "Delimited Data";
    public static final String EXPORT_DIALOG_DELIMITER = ",";
    /**
     * The backslash escape makes this a one-character string holding a double quote, the same
     * value used for the import, script and save quote defaults.
     */
    public static final String EXPORT_DIALOG_QUOTED_IDENTIFIER = "\"";
    /**
     * Read as java.text date pattern letters, yyyy is the year, MM the month, hh a 12-hour hour
     * and a the AM/PM marker, so a time of 13:05:09 would appear as 01:05:09 PM. The date-only and
     * time-only defaults below are the two parts of this pattern, joined here by a colon.
     */
    public static final String EXPORT_DIALOG_DATE_TIME = "yyyy/MM/dd:hh:mm:ss a";	
    public static final String EXPORT_DIALOG_DATE = "yyyy/MM/dd";
    public static final String EXPORT_DIALOG_TIME = "hh:mm:ss a";
    /**
     * All four export flags default to true.
     */
    public static final boolean EXPORT_DIALOG_INCLUDE_CREATE = true;
    public static final boolean EXPORT_DIALOG_INCLUDE_COLUMNS = true;	
    public static final boolean EXPORT_DIALOG_SET_NULL_TEXT = true;
    public static final boolean EXPORT_DIALOG_IDENTITY_INSERT = true;
    
    //Result - Import Results
    public static final String IMPORT_DIALOG_DESTINATION_DATABASE = "Import into Database";
    public static final String IMPORT_DIALOG_DESTINATION_FILE = "Save INSERT statements into file";
    public static final String IMPORT_DIALOG_DESTINATION_PREVIEW = "Preview INSERT statements";
    public static final String IMPORT_DIALOG_ENCODENAME = "[Default]";
    public static final String IMPORT_DIALOG_PLATNAME = "Windows (CR/LF) - EOL";
    public static final String IMPORT_DIALOG_STATEMENT_SEP = "GO";
    public static final String IMPORT_DIALOG_FORMAT = "Delimited Data";
    public static final String IMPORT_DIALOG_DELIMITER = ",";
    public static final String IMPORT_DIALOG_QUOTED_IDENTIFIER = "\"";
    /**
     * The decimal separator defaults to a period, independent of the comma used as the field
     * delimiter above.
     */
    public static final String IMPORT_DIALOG_DECIMAL = ".";
    /**
     * The default destination holds the same text as IMPORT_DIALOG_DESTINATION_FILE, not the
     * database option, so the two must stay identical for a text comparison between them to match.
     */
    public static final String IMPORT_DIALOG_DESTINATION = "Save INSERT statements into file";
    public static final String IMPORT_DIALOG_DATE_TIME = "yyyy/MM/dd:hh:mm:ss a";	
    public static final String IMPORT_DIALOG_DATE = "yyyy/MM/dd";
    public static final String IMPORT_DIALOG_TIME = "hh:mm:ss a";
    /**
     * Using the first row as column names is the only import flag that defaults to false.
     */
    public static final boolean IMPORT_DIALOG_FIRST_ROW_COLUMNS = false;    
    public static final boolean IMPORT_DIALOG_SET_NULL_TEXT = true;
    public static final boolean IMPORT_DIALOG_IDENTITY_INSERT = true;    
    
    //Result - Generate Scripts
    public static final String SCRIPTGEN_ENCODENAME = "";
    public static final String SCRIPTGEN_PLATNAME = "";
    public static final String SCRIPTGEN_NOOFFILES = "";
    public static final String SCRIPTGEN_QUOTEIDENTIFIER = "\"";
    /**
     * GO matches the statement separator defaults for export and import.
     */
    public static final String SCRIPTGEN_STATEMENT_SEP = "GO";
    public static final boolean SCRIPTGEN_GENERATECREATE = true;
    public static final boolean SCRIPTGEN_GENERATEDROP = true;
    public static final boolean SCRIPTGEN_INCLUDEHEADER = true;
    public static final boolean SCRIPTGEN_SCRIPTFULLTABLE = true;
    /**
     * Three of the nine script generation flags default to false: including inserts, sorting by
     * dependencies and including blank; the other six are true.
     */
    public static final boolean SCRIPTGEN_INCLUDEINSERTS = false;
    public static final boolean SCRIPTGEN_QUALIFYOBJECTS = true;
    public static final boolean SCRIPTGEN_SORT_DEPENDENCIES = false;
    public static final boolean SCRIPTGEN_INCLUDE_BLANK = false;
    public static final boolean SCRIPTGEN_IDENTITY_INSERT = true;
    
    //Result - Save Settings
    public static final String SAVERESULTS_ENCODENAME = "";
    public static final String SAVERESULTS_PLATNAME = "";
    public static final boolean SAVERESULTS_INCLUDE_SQLSTMT = false;
    public static final boolean SAVERESULTS_INCLUDE_CREATESTMT = true;
    public static final String SAVERESULTS_RESULTSTYPE = "";    
    public static final String SAVERESULTS_DATAFORMAT = "";
    public static final String SAVERESULTS_DELIMITER = ",";
    public static final String SAVERESULTS_QUOTEIDENTIFIER = "\"";
    /**
     * Column names and the row count are both off by default, while NULL values are written as
     * NULL.
     */
    public static final boolean SAVERESULTS_INCLUDE_COLUMNS = false;
    public static final boolean SAVERESULTS_INCLUDE_ROWCOUNT = false;
    public static final boolean SAVERESULTS_SETNULLTONULL = true;

    //Results - Print
    public static final String PRINT_PAPER_SIZE = PaperSizes.paperNames[0];
	/**
	 * The paper size above takes element 0 of PaperSizes.paperNames when this class initializes,
	 * which first initializes PaperSizes; if that array were empty, the read would throw and the
	 * initialization of this class would fail. The margins are kept as decimal text rather than
	 * numbers, so whatever reads them must parse them; Double.parseDouble("0.5") gives 0.5 for the
	 * top margin. No unit is given here.
	 */
	public static final String PRINT_MARGIN_LEFT = "1.0";
	public static final String PRINT_MARGIN_RIGHT = "1.0";
	public static final String PRINT_MARGIN_TOP = "0.5";
	public static final String PRINT_MARGIN_BOTTOM = "1.0";
	/**
	 * PageFormat.PORTRAIT is the int 1, so the stored text is "1"; because a method call builds
	 * it, this field is not a compile-time constant and is computed at class initialization.
	 */
	public static final String PRINT_ORIENTATION = Integer.toString(PageFormat.PORTRAIT);
	
	//Explain Plan
	public static final String EXPLAIN_ORACLE_TABLESCHEMA = "";
	/**
	 * The plan table name default is the lowercase text plan_table.
	 */
	public static final String EXPLAIN_ORACLE_TABLENAME = "plan_table";
	public static final boolean EXPLAIN_ORACLE_TABLENAMEDYNAMIC = true;
	public static final boolean EXPLAIN_ORACLE_CREATEEXPLAINTABLE = true;
	public static final boolean EXPLAIN_ORACLE_DROPEXPLAINTABLE = true;
	public static final boolean EXPLAIN_ORACLE_COMMIT_WARNING = true;
	public static final boolean EXPLAIN_DB2_CREATEEXPLAINTABLE = true;
	public static final boolean EXPLAIN_DB2_DROPEXPLAINTABLE = false;
	/**
	 * Oracle has only node and operation highlight flags, while DB2 and MSSQL also have a path
	 * flag; for each of the three vendors only the node flag defaults to true.
	 */
	public static final boolean EXPLAIN_CRITICAL_NODE_ORACLE = true;
	public static final boolean EXPLAIN_CRITICAL_OPER_ORACLE = false;
	public static final boolean EXPLAIN_CRITICAL_PATH_DB2 = false;
	public static final boolean EXPLAIN_CRITICAL_NODE_DB2 = true;
	public static final boolean EXPLAIN_CRITICAL_OPER_DB2 = false;
	public static final boolean EXPLAIN_CRITICAL_PATH_MSSQL = false;
	public static final boolean EXPLAIN_CRITICAL_NODE_MSSQL = true;
	public static final boolean EXPLAIN_CRITICAL_OPER_MSSQL = false;	
	/**
	 * A single path colour pair is followed by ranked first, second and third pairs for nodes and
	 * for operations; the foreground of all seven pairs is black, so only the backgrounds differ.
	 */
	public static final Color EXPLAIN_CRITICAL_PATH_BGCOLOR = Color.LIGHT_GRAY;
	public static final Color EXPLAIN_CRITICAL_PATH_FGCOLOR = Color.BLACK;
	public static final Color EXPLAIN_CRITICAL_NODE_1ST_BGCOLOR = new Color(255,89,56);
	public static final Color EXPLAIN_CRITICAL_NODE_1ST_FGCOLOR = Color.BLACK;
	public static final Color EXPLAIN_CRITICAL_NODE_2ND_BGCOLOR = new Color(0,174,255);
	public static final Color EXPLAIN_CRITICAL_NODE_2ND_FGCOLOR = Color.BLACK;
	public static final Color EXPLAIN_CRITICAL_NODE_3RD_BGCOLOR = Color.GREEN;
	public static final Color EXPLAIN_CRITICAL_NODE_3RD_FGCOLOR = Color.BLACK;
	public static final Color EXPLAIN_CRITICAL_OPER_1ST_BGCOLOR = new Color(255,156,27);
	public static final Color EXPLAIN_CRITICAL_OPER_1ST_FGCOLOR = Color.BLACK;
	public static final Color EXPLAIN_CRITICAL_OPER_2ND_BGCOLOR = new Color(0,210,255);
	public static final Color EXPLAIN_CRITICAL_OPER_2ND_FGCOLOR = Color.BLACK;
	public static final Color EXPLAIN_CRITICAL_OPER_3RD_BGCOLOR = new Color(166,240,146);
	public static final Color EXPLAIN_CRITICAL_OPER_3RD_FGCOLOR = Color.BLACK;
	
	//Beautification
	public static final boolean BEAUTIFY_LINE_BREAK_AFTER_COMMA = true;
	/**
	 * Break-before and break-after are separate flags for commas and for logical operators; by
	 * default only the after form is on in each pair, so both flags in a pair are never on at
	 * once.
	 */
	public static final boolean BEAUTIFY_LINE_BREAK_BEFORE_COMMA = false;
	public static final boolean BEAUTIFY_LINE_BREAK_AFTER_LOGICAL = true;
	public static final boolean BEAUTIFY_LINE_BREAK_BEFORE_LOGICAL = false;
	public static final boolean BEAUTIFY_LINE_BREAK_AFTER_KEYWORD = true;
	public static final boolean BEAUTIFY_LINE_BREAK_FOR_CASE = true;
	public static final boolean BEAUTIFY_LINE_BREAK_FOR_BRACKET = true;
	public static final boolean BEAUTIFY_WRAP_LINE = true;
	/**
	 * The line length is a plain int of 80, paired with wrapping turned on above.
	 */
	public static final int		BEAUTIFY_LINE_LENGTH = 80;
	public static final boolean BEAUTIFY_UPPERCASE_KEYWORD = true;
	public static final boolean BEAUTIFY_UPPERCASE_FULL_SQL = false;
	/**
	 * Four indent spaces sit beside the use-tab flag, which defaults to true.
	 */
	public static final int     BEAUTIFY_INDENT_SPACES = 4;
	public static final boolean BEAUTIFY_INDENT_USE_TAB = true;
	public static final boolean BEAUTIFY_ALIGNMENT_ON_OPERATOR = true;
	/**
	 * Of the three alignment flags, only alignment on operators defaults to true.
	 */
	public static final boolean BEAUTIFY_ALIGNMENT_ON_JOIN = false;
	public static final boolean BEAUTIFY_ALIGNMENT_ON_CASE = false;
	public static final boolean BEAUTIFY_SHOW_OPTIONS_DIALOG = true;
	
	//SearchQueryWindow
	public static final String SEARCH_ENGINE = "google";
	public static final String SEARCH_SITE = "";
	
    //DBATools - Oracle - Storage
    public static final String DBATOOLS_ORACLE_STORAGE_SIZEBYTES = "MB";

    //DBATools - Oracle - Rollback
    public static final boolean DBATOOLS_ORACLE_ROLLBACK_AUTO_REFRESH = false;
    /**
     * Each of the four admin tool groups with an auto-refresh flag defaults it to false, with a
     * refresh interval of 10 seconds beside it.
     */
    public static final int     DBATOOLS_ORACLE_ROLLBACK_REFRESH_SECONDS = 10;
    /**
     * Size units are stored as the text KB or MB; rollback and shared pool default to KB, storage
     * and logs to MB.
     */
    public static final String  DBATOOLS_ORACLE_ROLLBACK_SIZEBYTES = "KB";
    
    //DBATools - Oracle - Logs
    public static final String  DBATOOLS_ORACLE_LOG_SIZEBYTES = "MB";
    
    //DBATools - Oracle - Session
    public static final boolean DBATOOLS_ORACLE_SESSION_AUTO_REFRESH = false;
    public static final int     DBATOOLS_ORACLE_SESSION_REFRESH_SECONDS = 10;
    /**
     * The default session grouping is the uppercase key GROUP_PROGRAM.
     */
    public static final String  DBATOOLS_ORACLE_SESSION_GROUPBY = "GROUP_PROGRAM";
    
    //DBATools - Oracle - Shared Pool
    public static final String  DBATOOLS_ORACLE_SGA_STMT_FILTER = "All Statements";
    /**
     * The shared pool statement and user filters default to display-style text.
     */
    public static final String  DBATOOLS_ORACLE_SGA_USER_FILTER = "All Users";
    public static final String  DBATOOLS_ORACLE_SGA_EXEC_FILTER = "";
    public static final boolean DBATOOLS_ORACLE_SGA_AUTO_REFRESH = false;
    public static final int     DBATOOLS_ORACLE_SGA_REFRESH_SECONDS = 10;
    public static final String  DBATOOLS_ORACLE_SGA_SIZEBYTES = "KB";

    //DBATools - Oracle - Sessions Statistics
    public static final boolean DBATOOLS_ORACLE_STATISTICS_AUTO_REFRESH = false;
    public static final int     DBATOOLS_ORACLE_STATISTICS_REFRESH_SECONDS = 10;
    public static final String  DBATOOLS_ORACLE_STATISTICS_STAT_FILTER_VALUE = "";
    
	//[Security] QueryAnalyzer - Production 
    public static final boolean PERMISSION_PROD_QUERYANALYZER_SELECT = true;
    /**
     * All 21 permission flags across the production, development and test groups default to true;
     * each group has its own seven flags, so changing one group leaves the matching flags in the
     * other two untouched.
     */
    public static final boolean PERMISSION_PROD_QUERYANALYZER_INSERT = true;
    public static final boolean PERMISSION_PROD_QUERYANALYZER_UPDATE = true;
    public static final boolean PERMISSION_PROD_QUERYANALYZER_DELETE = true;
    public static final boolean PERMISSION_PROD_QUERYANALYZER_TRUNCATE = true;
    public static final boolean PERMISSION_PROD_QUERYANALYZER_DDL = true;
    public static final boolean PERMISSION_PROD_QUERYANALYZER_ALLOTHERSQL = true;
    
	//[Security] QueryAnalyzer - Development
    public static final boolean PERMISSION_DEV_QUERYANALYZER_SELECT = true;
    public static final boolean PERMISSION_DEV_QUERYANALYZER_INSERT = true;
    public static final boolean PERMISSION_DEV_QUERYANALYZER_UPDATE = true;
    public static final boolean PERMISSION_DEV_QUERYANALYZER_DELETE = true;
    public static final boolean PERMISSION_DEV_QUERYANALYZER_TRUNCATE = true;
    public static final boolean PERMISSION_DEV_QUERYANALYZER_DDL = true;
    public static final boolean PERMISSION_DEV_QUERYANALYZER_ALLOTHERSQL = true;
    
	//[Security] QueryAnalyzer - Test / QA
    public static final boolean PERMISSION_TEST_QUERYANALYZER_SELECT = true;
    public static final boolean PERMISSION_TEST_QUERYANALYZER_INSERT = true;
    public static final boolean PERMISSION_TEST_QUERYANALYZER_UPDATE = true;
    public static final boolean PERMISSION_TEST_QUERYANALYZER_DELETE = true;
    public static final boolean PERMISSION_TEST_QUERYANALYZER_TRUNCATE = true;
    public static final boolean PERMISSION_TEST_QUERYANALYZER_DDL = true;
    public static final boolean PERMISSION_TEST_QUERYANALYZER_ALLOTHERSQL = true;

    //[QueryBuilder] Pane setting
    public static final boolean QUERYBUILDER_PANE_DIAGRAM = true;
    /**
     * All four query builder pane flags default to true.
     */
    public static final boolean QUERYBUILDER_PANE_COLUMN  = true;
    public static final boolean QUERYBUILDER_PANE_SQL     = true;
    public static final boolean QUERYBUILDER_PANE_RESULT  = true;
}
