package com.torsalor.datastudio.options;

import app.ui.AppConfig;
import app.ui.GenericSqlEditorKit;

import com.torsalor.aquaeditor.SQLDB2Kit;
import com.torsalor.aquaeditor.SQLIDSKit;
import com.torsalor.aquaeditor.SQLMySQLKit;
import com.torsalor.aquaeditor.SQLOracleKit;
import com.torsalor.aquaeditor.SQLPostgreSQLKit;
import com.torsalor.aquaeditor.SQLSQLServerKit;
import com.torsalor.aquaeditor.SQLStdKit;
import com.torsalor.aquaeditor.SQLSyAnyKit;
import com.torsalor.aquaeditor.SQLSybaseKit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import org.netbeans.editor.Coloring;
import org.netbeans.editor.Settings;
import org.netbeans.editor.SettingsUtil;

/**
 * Option setting keys, with helpers to read them from the application settings
 * and to apply editor settings to all SQL editor kits.
 */
public final class OptionSettings {
  /** Type of usages  */
  public static final String USAGE_TYPE = "usage47.type";
  /**
   * The string values, not the constant names, are the keys looked up in the application settings.
   * Renaming a constant is harmless, but changing its string means values saved under the old
   * string are no longer read.
   */
  public static final String USAGE_COMMERCIAL_TYPE = "usage47.commercialtype";
  public static final String USAGE_NAME = "usage47.name";
  public static final String WELCOME = "welcome.start47";

  /** Background color of editor pane */
  public static final String APPEARANCE_EDITOR_BACKGROUND = "appearance.editor.background";

  /** Query window properties */
  public static final String QUERYWINDOW_DO_NOT_PROMPT_SAVE_FOR_NEWFILE = "querywindow.donotpromptsavefornewfile";
  public static final String QUERYWINDOW_MULTITAB_QUERYWINDOW = "querywindow.multitabquerywindow";
  public static final String QUERYWINDOW_PROMPT_FOR_COMMIT = "querywindow.promptforcommit";
  public static final String QUERYWINDOW_ORACLE_CHANGEABLE_SCHEMA = "querywindow.oracle_changeable_schema";
  public static final String QUERYWINDOW_DB2_CHANGEABLE_SCHEMA = "querywindow.db2_changeable_schema";

  /** TableDataEditor properties */
  public static final String TABLE_DATA_EDITOR_TRANSACTION_REQUIRED = "tabledataeditor.transactionrequired";

  /** Syntax coloring properties */
  public static final String SYNTAX_COLORING_ENABLED = "syntaxcoloring.enabled";
  public static final String SYNTAX_COLORING_KEYWORDS = "syntaxcoloring.keywords";
  public static final String SYNTAX_COLORING_KEYWORDS_VENDOR = "syntaxcoloring.keywordsvendor";
  public static final String SYNTAX_COLORING_DATATYPES = "syntaxcoloring.datatypes";
  public static final String SYNTAX_COLORING_FUNCTIONS = "syntaxcoloring.functions";
  public static final String SYNTAX_COLORING_SYSTEMTABLES = "syntaxcoloring.systables";
  public static final String SYNTAX_COLORING_QUOTEDSTRINGS = "syntaxcoloring.quotedstrings";
  public static final String SYNTAX_COLORING_COMMENTS = "syntaxcoloring.comments";

  public static final String SYNTAX_COLORING_COMMANDS = "syntaxcoloring.commands";
  public static final String SYNTAX_COLORING_NUMERIC = "syntaxcoloring.numeric";

  
  /** Misc. editor properties */
  public static final String EDITOR_HIGHLIGHT_BRACE = "editor.highlightbrace";
  public static final String EDITOR_EXPAND_TABS = "editor.expandtabs";
  public static final String EDITOR_SPACE_PER_TAB = "editor.spacepertab";
  public static final String EDITOR_TABSIZE = "editor.tabsize";
  
  /** Script results properties */
  public static final String RESULTS_SCRIPTEXEC_STOPONERROR = "results.scriptexec.stoponerror";
  public static final String RESULTS_RETRIEVE_BINARY_TO_HEX = "results.retrieve.binarytohex";
  public static final String RESULTS_RETRIEVE_MAX_BLOB_BLOCKS = "results.retrieve.maxblobblocks";
  public static final String RESULTS_RETRIEVE_MAX_CLOB_LINES = "results.retrieve.maxcloblines";

  /** Text results table properties */
  public static final String TEXT_RESULTS_MAX_CELL_LENGTH = "results.display.maxcellvalue";
  public static final String TEXT_RESULTS_DISPLAY_SQL = "results.display.sql";
  public static final String TEXT_RESULTS_DISPLAY_QUERYSTATS = "results.display.querystats";
  public static final String TEXT_RESULTS_DISPLAY_WARNINGHEADERS = "results.display.warningheaders";
  public static final String TEXT_RESULTS_ALWAYS_DISPLAY_SUCCESS = "results.display.alwaysdisplaysuccess";
  public static final String MESSAGE_RESULTS_CLEAR_ON_EXECUTE = "results.messages.clearonexecute";

  /** Display grid result properties */
  public static final String GRID_RESULTS_ALTERNATE_ROW_COLOR = "gridresults.alternaterowcolor";
  public static final String GRID_RESULTS_ALTERNATE_ROW_FOREGROUND = "gridresults.alternateforeground";
  public static final String GRID_RESULTS_ALTERNATE_ROW_BACKGROUND = "gridresults.alternatebackground";
  public static final String GRID_RESULTS_COPY_AS_DEFAULT = "gridresults.copyasdefault";

  /** Syntax coloring properties for result tab */
  public static final String RESULTS_SYNTAX_COLORING_ENABLED = "results.syntaxcoloring.enabled";
  public static final String RESULTS_SYNTAX_COLORING_SQLSTMT = "results.syntaxcoloring.sqlstmt";
  public static final String RESULTS_SYNTAX_COLORING_SQLERROR = "results.syntaxcoloring.sqlerror";

  /** Auto code completion properties. */
  public static final String COMPLETION_AUTO_POPUP = "completion.autopopup";
  /**
   * Completion pane widths and heights are kept as four separate keys below.
   * setCompletionPaneMaxSize and setCompletionPaneMinSize take a width and height together as one
   * Dimension.
   */
  public static final String COMPLETION_INSTANT_SUBSTITUTION = "completion.instantsubstitution";
  public static final String COMPLETION_AUTO_POPUP_DELAY = "completion.autopopupdelay";
  public static final String COMPLETION_PANE_MAX_WIDTH = "completion.panemaxwidth";
  public static final String COMPLETION_PANE_MAX_HEIGHT = "completion.panemaxheight";
  public static final String COMPLETION_PANE_MIN_WIDTH = "completion.paneminwidth";
  public static final String COMPLETION_PANE_MIN_HEIGHT = "completion.paneminheight";

  /** Export Results default directory property */
  public static final String EXPORTRESULTS_RESULTSLASTDIRECTORY = "exportResults.resultsLastDirectory" ;
  
  /** Hold what value of option Data Transfer panel user had selected lastly*/
  public static final String EXPORT_DIALOG_DESTINATION          = "export.dialog.destination"; 
	
  /** Hold the value of the ExportDialog  last Directory */
  public static final String EXPORT_DIALOG_RESULTSLASTDIRECTORY     = "export.dialog.lastDirectory"; 

  /** Hold the value of the ExportDialog  encoding  */
  public static final String EXPORT_DIALOG_ENCODENAME           = "export.dialog.encode";
  
  /** Hold the value of the ExportDialog  platform */
  public static final String EXPORT_DIALOG_PLATNAME             = "export.dialog.platform";
  
  /** Hold the value of the ExportDialog  statement separator */
  public static final String EXPORT_DIALOG_STATEMENT_SEP        = "export.dialog.statement.sep";

  /** Hold the value of the ExportDialog  generate format */
  public static final String EXPORT_DIALOG_FORMAT               = "export.dialog.format";

  /** Hold the value of the ExportDialog  data delimiter */
  public static final String EXPORT_DIALOG_DELIMITER            = "export.dialog.delimiter";

  /** Hold the value of the ExportDialog  quoteidentifier */
  public static final String EXPORT_DIALOG_QUOTED_IDENTIFIER    = "export.dialog.quoted.identifier";

//Hold the value of the ExportDialog data time format value
  public static final String EXPORT_DIALOG_DATE_TIME = "export.dialog.date_time";
  
  //Hold the value of the ExportDialog date format value
  public static final String EXPORT_DIALOG_DATE = "export.dialog.date";
  
  //Hold the value of the ExportDialog time format value
  public static final String EXPORT_DIALOG_TIME = "export.dialog.time";
  
  /** Hold the value of the ExportDialog  include create */
  public static final String EXPORT_DIALOG_INCLUDE_CREATE       = "export.dialog.include.create";


  /** Hold the value of the ExportDialog  include columns */
  public static final String EXPORT_DIALOG_INCLUDE_COLUMNS      = "export.dialog.include.columns"; 

  /** Hold the value of the ExportDialog  set null text */
  public static final String EXPORT_DIALOG_SET_NULL_TEXT        = "export.dialog.set.null.text";

  /** Hold the value of the ExportDialog  identity insert */
  public static final String EXPORT_DIALOG_IDENTITY_INSERT      = "export.dialog.identity.insert";  

  /** Hold the value of the ImportDialog  last Directory */
  public static final String IMPORT_DIALOG_RESULTSLASTDIRECTORY = "import.dialog.lastDirectory"; 

  /** Hold the value of the ImportDialog  encoding  */
  public static final String IMPORT_DIALOG_ENCODENAME           = "import.dialog.encode";

  /** Hold the value of the ImportDialog  platform */
  public static final String IMPORT_DIALOG_PLATNAME             = "import.dialog.platform";

  /** Hold the value of the ImportDialog  statement separator */
  public static final String IMPORT_DIALOG_STATEMENT_SEP        = "import.dialog.statement.sep";

  /** Hold the value of the ImportDialog  generate format */
  public static final String IMPORT_DIALOG_FORMAT               = "import.dialog.format";

  /** Hold the value of the ImportDialog  data delimiter */
  public static final String IMPORT_DIALOG_DELIMITER            = "import.dialog.delimiter";

  /** Hold the value of the ImportDialog  quoteidentifier */
  public static final String IMPORT_DIALOG_QUOTED_IDENTIFIER    = "import.dialog.quoted.identifier";

  /** Hold the value of the ImportDialog  destination */
  public static final String IMPORT_DIALOG_DESTINATION          = "import.dialog.destination";

  /** Hold the value of the ImportDialog  decimal symbol */
  public static final String IMPORT_DIALOG_DECIMAL              = "import.dialog.decimal";
  
  /** Hold the value of the ImportDialog  data time format value */
  public static final String IMPORT_DIALOG_DATE_TIME              = "import.dialog.date_time";
  
  /** Hold the value of the ImportDialog  date format value */
  public static final String IMPORT_DIALOG_DATE              = "import.dialog.date";
  
  /** Hold the value of the ImportDialog  time format value */
  public static final String IMPORT_DIALOG_TIME              = "import.dialog.time";
  

  /** Hold the value of the ImportDialog  first row have column names */
  public static final String IMPORT_DIALOG_FIRST_ROW_COLUMNS    = "import.dialog.first.row.columns";

  /** Hold the value of the ImportDialog  set null text */
  public static final String IMPORT_DIALOG_SET_NULL_TEXT        = "import.dialog.set.null.text";

  /** Hold the value of the ImportDialog  identity insert */
  public static final String IMPORT_DIALOG_IDENTITY_INSERT      = "import.dialog.identity.insert";
  
  /** Hold the value of the ScriptGenerator  selected file */
  public static final String SCRIPTGEN_SELECTED_FILE            = "scriptGenerator.selectedFile";

  /** Hold the value of the ScriptGenerator  encoding  */
  public static final String SCRIPTGEN_ENCODENAME               = "scriptGenerator.encodeName";

  /** Hold the value of the ScriptGenerator  platform */
  public static final String SCRIPTGEN_PLATNAME                 = "scriptGenerator.platName";

  /** Hold the value of the ScriptGenerator  number of files */
  public static final String SCRIPTGEN_NOOFFILES                = "scriptGenerator.NoOfFiles";

  /** Hold the value of the ScriptGenerator  quoteidentifier */
  public static final String SCRIPTGEN_QUOTEIDENTIFIER          = "scriptGenerator.quoteidentifier";

  /** Hold the value of the ScriptGenerator  generate create */
  public static final String SCRIPTGEN_GENERATECREATE           = "scriptGenerator.generateCreate";

  /** Hold the value of the ScriptGenerator  generate drop */
  public static final String SCRIPTGEN_GENERATEDROP             = "scriptGenerator.generateDrop";

  /** Hold the value of the ScriptGenerator  include header */
  public static final String SCRIPTGEN_INCLUDEHEADER            = "scriptGenerator.includeHeader";

  /** Hold the value of the ScriptGenerator  scriptfulltables */
  public static final String SCRIPTGEN_SCRIPTFULLTABLE          = "scriptGenerator.scriptFullTable";

  /** Hold the value of the ScriptGenerator  include inserts */
  public static final String SCRIPTGEN_INCLUDEINSERTS           = "scriptGenerator.includeInserts";

  /** Hold the value of the ScriptGenerator  qualifyobjects */
  public static final String SCRIPTGEN_QUALIFYOBJECTS           = "scriptGenerator.qualifyobjects";

  /** Hold the value of the ScriptGenerator  sort dependencies */
  public static final String SCRIPTGEN_SORT_DEPENDENCIES        = "scriptGenerator.sortDependencies";

  /** Hold the value of the ScriptGenerator  include blank */
  public static final String SCRIPTGEN_INCLUDE_BLANK            = "scriptGenerator.includeBlank";

  /** Hold the value of the ScriptGenerator  statement separator */
  public static final String SCRIPTGEN_STATEMENT_SEP            = "scripts.statementseparator";

  /** Hold the value of the Scriptgenerator identity Insert*/
  public static final String SCRIPTGEN_IDENTITY_INSERT          = "scriptGenerator.identity.insert";
  
  /** Hold the value of the SaveResultsDialog  encoding  */
  public static final String SAVERESULTS_ENCODENAME             = "saveResults.encodeName" ;

  /** Hold the value of the SaveResultsDialog  platform */
  public static final String SAVERESULTS_PLATNAME               = "saveResults.platName" ;

  /** Hold the value of the SaveResultsDialog  include sql stmt */
  public static final String SAVERESULTS_INCLUDE_SQLSTMT        = "saveResults.includesqlstmt" ;

  /** Hold the value of the SaveResultsDialog  include create stmt */
  public static final String SAVERESULTS_INCLUDE_CREATESTMT     = "saveResults.includecreatestmt" ;

  /** Hold the value of the SaveResultsDialog  result type */
  public static final String SAVERESULTS_RESULTSTYPE            = "saveResults.resultstype" ;

  /** Hold the value of the SaveResultsDialog  data format */
  public static final String SAVERESULTS_DATAFORMAT             = "saveResults.dataformat" ;

  /** Hold the value of the SaveResultsDialog  data delimiter */
  public static final String SAVERESULTS_DELIMITER              = "saveResults.delimiter" ;

  /** Hold the value of the SaveResultsDialog  quote identifier */
  public static final String SAVERESULTS_QUOTEIDENTIFIER        = "saveResults.quoteidentifier" ;

  /** Hold the value of the SaveResultsDialog  include columns */
  public static final String SAVERESULTS_INCLUDE_COLUMNS        = "saveResults.includecolumns" ;

  /** Hold the value of the SaveResultsDialog  include row count */
  public static final String SAVERESULTS_INCLUDE_ROWCOUNT       = "saveResults.includerowcount" ;

  /** Hold the value of the SaveResultsDialog  set null to null */
  public static final String SAVERESULTS_SETNULLTONULL          = "saveResults.setnulltonull" ;

  /** Hold the properties for Print View */
  public static final String PRINT_PAPER_SIZE                   = "printDialog.paperSize";
  public static final String PRINT_MARGIN_LEFT                  = "printDialog.marginLeft";
  public static final String PRINT_MARGIN_RIGHT                 = "printDialog.marginRight";
  public static final String PRINT_MARGIN_TOP                   = "printDialog.marginTop";
  public static final String PRINT_MARGIN_BOTTOM                = "printDialog.marginBottom";
  public static final String PRINT_ORIENTATION                  = "printDialog.orientation";

  /** Oracle specific property for Explain Plan*/
  public static final String EXPLAIN_ORACLE_TABLESCHEMA         = "explain.oracle.tableschema";
  public static final String EXPLAIN_ORACLE_TABLENAME           = "explain.oracle.tablename";
  public static final String EXPLAIN_ORACLE_TABLENAMEDYNAMIC    = "explain.oracle.tablenamedynamic";
  public static final String EXPLAIN_ORACLE_CREATEEXPLAINTABLE  = "explain.oracle.createexplaintable";
  public static final String EXPLAIN_ORACLE_DROPEXPLAINTABLE    = "explain.oracle.dropexplaintable";
  public static final String EXPLAIN_ORACLE_COMMIT_WARNING      = "explain.oracle.commitwarning";

  /** DB2 specific property for Explain Plan*/
  public static final String EXPLAIN_DB2_CREATEEXPLAINTABLE     = "explain.db2.createexplaintable";
  public static final String EXPLAIN_DB2_DROPEXPLAINTABLE       = "explain.db2.dropexplaintable";

  /** Critical Path or Node or Operation Color Settings Oracle*/
  public static final String EXPLAIN_CRITICAL_NODE_ORACLE      = "explain.criticalnode.oracle";
  public static final String EXPLAIN_CRITICAL_OPER_ORACLE      = "explain.criticaloper.oracle";

  /** Critical Path or Node or Operation Color Settings DB2*/
  public static final String EXPLAIN_CRITICAL_PATH_DB2      = "explain.criticalpath.db2";
  /**
   * DB2 and MSSQL each have path, node and operation keys, while Oracle above has only node and
   * operation.
   */
  public static final String EXPLAIN_CRITICAL_NODE_DB2      = "explain.criticalnode.db2";
  public static final String EXPLAIN_CRITICAL_OPER_DB2      = "explain.criticaloper.db2";

  /** Critical Path or Node or Operation Color Settings MSSQL*/
  public static final String EXPLAIN_CRITICAL_PATH_MSSQL      = "explain.criticalpath.mssql";
  public static final String EXPLAIN_CRITICAL_NODE_MSSQL      = "explain.criticalnode.mssql";
  public static final String EXPLAIN_CRITICAL_OPER_MSSQL      = "explain.criticaloper.mssql";

  /** Explain Plan Column Order by Users Setting per DB*/
  public static final String EXPLAIN_COLUMNORDER_ORACLE      = "explain.columnorder.oracle";
  /**
   * Column order is kept per database, under the same three suffixes used for the critical path
   * keys: oracle, db2 and mssql.
   */
  public static final String EXPLAIN_COLUMNORDER_DB2         = "explain.columnorder.db2";
  public static final String EXPLAIN_COLUMNORDER_MSSQL      = "explain.columnorder.mssql";

  /** Explain Critical Path Label Background and Foreground color Settings*/
  public static final String EXPLAIN_CRITICAL_PATH_BGCOLOR      = "explain.criticalpath.bgcolor";
  public static final String EXPLAIN_CRITICAL_PATH_FGCOLOR      = "explain.criticalpath.fgcolor";

  /** Explain Critical Node Label Background and Foreground color Settings*/
  public static final String EXPLAIN_CRITICAL_NODE_1ST_BGCOLOR      = "explain.criticalnode.1st.bgcolor";
  /**
   * Critical node labels come in three ranks, each with a background and a foreground key; the
   * operation labels below follow the same pattern.
   */
  public static final String EXPLAIN_CRITICAL_NODE_1ST_FGCOLOR      = "explain.criticalnode.1st.fgcolor";
  public static final String EXPLAIN_CRITICAL_NODE_2ND_BGCOLOR      = "explain.criticalnode.2nd.bgcolor";
  public static final String EXPLAIN_CRITICAL_NODE_2ND_FGCOLOR      = "explain.criticalnode.2nd.fgcolor";
  public static final String EXPLAIN_CRITICAL_NODE_3RD_BGCOLOR      = "explain.criticalnode.3rd.bgcolor";
  public static final String EXPLAIN_CRITICAL_NODE_3RD_FGCOLOR      = "explain.criticalnode.3rd.fgcolor";

  /** Explain Critical Operation Label Background and Foreground color Settings*/
  public static final String EXPLAIN_CRITICAL_OPER_1ST_BGCOLOR      = "explain.criticaloper.1st.bgcolor";
  public static final String EXPLAIN_CRITICAL_OPER_1ST_FGCOLOR      = "explain.criticaloper.1st.fgcolor";
  public static final String EXPLAIN_CRITICAL_OPER_2ND_BGCOLOR      = "explain.criticaloper.2nd.bgcolor";
  public static final String EXPLAIN_CRITICAL_OPER_2ND_FGCOLOR      = "explain.criticaloper.2nd.fgcolor";
  public static final String EXPLAIN_CRITICAL_OPER_3RD_BGCOLOR      = "explain.criticaloper.3rd.bgcolor";
  public static final String EXPLAIN_CRITICAL_OPER_3RD_FGCOLOR      = "explain.criticaloper.3rd.fgcolor";


  /** Parameters for the SQL beautify **/
  public static final String BEAUTIFY_LINE_BREAK_AFTER_COMMA    = "beautify.lineBreak.afterComma";
  public static final String BEAUTIFY_LINE_BREAK_BEFORE_COMMA   = "beautify.lineBreak.beforeComma";
  public static final String BEAUTIFY_LINE_BREAK_AFTER_LOGICAL  = "beautify.lineBreak.afterLogical";
  public static final String BEAUTIFY_LINE_BREAK_BEFORE_LOGICAL  = "beautify.lineBreak.beforeLogical";
  public static final String BEAUTIFY_LINE_BREAK_AFTER_KEYWORD  = "beautify.lineBreak.afterKeyword";
  public static final String BEAUTIFY_LINE_BREAK_FOR_CASE   = "beautify.lineBreak.forCase";
  public static final String BEAUTIFY_LINE_BREAK_FOR_BRACKET   = "beautify.lineBreak.forBracket";
  public static final String BEAUTIFY_WRAP_LINE   = "beautify.lineBreak.wrapLine";
  public static final String BEAUTIFY_LINE_LENGTH   = "beautify.lineBreak.lineLength";
  
  public static final String BEAUTIFY_UPPERCASE_KEYWORD    = "beautify.uppercase.keyword";
  public static final String BEAUTIFY_UPPERCASE_FULL_SQL   = "beautify.uppercase.fullSQL";
  
  public static final String BEAUTIFY_INDENT_SPACES    = "beautify.indent.spaces";
  public static final String BEAUTIFY_INDENT_USE_TAB    = "beautify.indent.useTab";
  
  public static final String BEAUTIFY_ALIGNMENT_ON_OPERATOR   = "beautify.alignment.operator";
  public static final String BEAUTIFY_ALIGNMENT_ON_JOIN   = "beautify.alignment.join";
  public static final String BEAUTIFY_ALIGNMENT_ON_CASE   = "beautify.alignment.case";
  
  public static final String BEAUTIFY_SHOW_OPTIONS_DIALOG   = "beautify.show.options.dialog";

  
  /** Search Engine Web site and URL */
  public static final String SEARCH_ENGINE                      = "search.engine";
  public static final String SEARCH_SITE                        = "search.site";

  
  /** Oracle Storage Size Bytes */
  public static final String DBATOOLS_ORACLE_STORAGE_SIZEBYTES           = "dbatools.oracle.storage.sizebytes";

  /** Oracle Rollback settings */
  public static final String DBATOOLS_ORACLE_ROLLBACK_AUTO_REFRESH       = "dbatools.oracle.rollback.autorefresh";
  /**
   * Rollback, session, SGA and statistics each pair an auto-refresh key with a refresh-seconds key
   * under their own prefix.
   */
  public static final String DBATOOLS_ORACLE_ROLLBACK_REFRESH_SECONDS    = "dbatools.oracle.rollback.refreshsec";
  public static final String DBATOOLS_ORACLE_ROLLBACK_SIZEBYTES          = "dbatools.oracle.rollback.sizebytes";

  /** Oracle Log Size Bytes */
  public static final String DBATOOLS_ORACLE_LOG_SIZEBYTES               = "dbatools.oracle.log.sizebytes";

  /** Oracle Session Setting */
  public static final String DBATOOLS_ORACLE_SESSION_AUTO_REFRESH        = "dbatools.oracle.session.autorefresh";
  public static final String DBATOOLS_ORACLE_SESSION_REFRESH_SECONDS     = "dbatools.oracle.session.refreshsec";
  public static final String DBATOOLS_ORACLE_SESSION_GROUPBY             = "dbatools.oracle.session.groupby";

  /** Oracle SGA setting */
  public static final String DBATOOLS_ORACLE_SGA_STMT_FILTER              = "dbatools.oracle.sga.stmtfilter";
  public static final String DBATOOLS_ORACLE_SGA_USER_FILTER              = "dbatools.oracle.sga.userfilter";
  public static final String DBATOOLS_ORACLE_SGA_EXEC_FILTER              = "dbatools.oracle.sga.execfilter";
  public static final String DBATOOLS_ORACLE_SGA_AUTO_REFRESH             = "dbatools.oracle.sga.autorefresh";
  public static final String DBATOOLS_ORACLE_SGA_REFRESH_SECONDS          = "dbatools.oracle.sga.refreshsec";
  public static final String DBATOOLS_ORACLE_SGA_SIZEBYTES                = "dbatools.oracle.sga.sizebytes";

  /** Oracle Statistics setting */
  public static final String DBATOOLS_ORACLE_STATISTICS_AUTO_REFRESH             = "dbatools.oracle.statistics.autorefresh";
  public static final String DBATOOLS_ORACLE_STATISTICS_REFRESH_SECONDS          = "dbatools.oracle.statistics.refreshsec";
  public static final String DBATOOLS_ORACLE_STATISTICS_STAT_FILTER_VALUE        = "dbatools.oracle.statistics.statfiltervalue";


  /** Query Analyzer permission settings */
  public static final String PERMISSION_PROD_QUERYANALYZER_SELECT = "permission.prod.queryanalyzerselect";
  public static final String PERMISSION_PROD_QUERYANALYZER_INSERT = "permission.prod.queryanalyzerinsert";
  public static final String PERMISSION_PROD_QUERYANALYZER_UPDATE = "permission.prod.queryanalyzerupdate";
  public static final String PERMISSION_PROD_QUERYANALYZER_DELETE = "permission.prod.queryanalyzerdelete";
  public static final String PERMISSION_PROD_QUERYANALYZER_TRUNCATE  = "permission.prod.queryanalyzertruncate";
  public static final String PERMISSION_PROD_QUERYANALYZER_DDL    = "permission.prod.queryanalyzerddl";
  public static final String PERMISSION_PROD_QUERYANALYZER_ALLOTHERSQL = "permission.prod.queryanalyzerallothersql";

  /**
   * The dev keys repeat the prod set's seven statement kinds under "permission.dev." instead of
   * "permission.prod.".
   */
  public static final String PERMISSION_DEV_QUERYANALYZER_SELECT = "permission.dev.queryanalyzerselect";
  public static final String PERMISSION_DEV_QUERYANALYZER_INSERT = "permission.dev.queryanalyzerinsert";
  public static final String PERMISSION_DEV_QUERYANALYZER_UPDATE = "permission.dev.queryanalyzerupdate";
  public static final String PERMISSION_DEV_QUERYANALYZER_DELETE = "permission.dev.queryanalyzerdelete";
  public static final String PERMISSION_DEV_QUERYANALYZER_TRUNCATE  = "permission.dev.queryanalyzertruncate";
  public static final String PERMISSION_DEV_QUERYANALYZER_DDL    = "permission.dev.queryanalyzerddl";
  public static final String PERMISSION_DEV_QUERYANALYZER_ALLOTHERSQL = "permission.dev.queryanalyzerallothersql";

  /**
   * The test keys repeat the same seven statement kinds under "permission.test.". A statement kind
   * added to one environment needs a matching key in the other two to be configurable everywhere.
   */
  public static final String PERMISSION_TEST_QUERYANALYZER_SELECT = "permission.test.queryanalyzerselect";
  public static final String PERMISSION_TEST_QUERYANALYZER_INSERT = "permission.test.queryanalyzerinsert";
  public static final String PERMISSION_TEST_QUERYANALYZER_UPDATE = "permission.test.queryanalyzerupdate";
  public static final String PERMISSION_TEST_QUERYANALYZER_DELETE = "permission.test.queryanalyzerdelete";
  public static final String PERMISSION_TEST_QUERYANALYZER_TRUNCATE  = "permission.test.queryanalyzertruncate";
  public static final String PERMISSION_TEST_QUERYANALYZER_DDL    = "permission.test.queryanalyzerddl";
  public static final String PERMISSION_TEST_QUERYANALYZER_ALLOTHERSQL = "permission.test.queryanalyzerallothersql";


 /** Selected Panes for Query Builder  settings */
  public static final String QUERYBUILDER_PANE_DIAGRAM = "querybuilder.pane.diagram";
  public static final String QUERYBUILDER_PANE_COLUMN = "querybuilder.pane.column";
  public static final String QUERYBUILDER_PANE_SQL = "querybuilder.pane.sql";
  public static final String QUERYBUILDER_PANE_RESULT = "querybuilder.pane.result";



  /**
   * Get a property from the application settings.
   * 
   * @param key property key
   * @param defaultValue default value for this property, or null for none
   *
   * @return property value
   *
   */
  public static String getProperty(final String key, final String defaultValue) {
    // AppConfig.getSettings() is called on every lookup; this class keeps no copy of the settings
    // between calls.
    Properties p = AppConfig.getSettings();
    String ret = null;
    
    // With a null default, a missing key yields null, and the typed getters below test for exactly
    // that to fall back to their own defaults. With a non-null default, a missing key returns the
    // default, but a key that is present with an empty value returns the empty string, not the
    // default.
    if (defaultValue == null)
      ret = p.getProperty(key);
    else
      ret = p.getProperty(key, defaultValue);
    
    return ret;
  }

  
  /** 
   * Get an integer property 
   * @param key property key
   * @param defaultValue default value for this property
   * @return integer property value
   */
  public static int getPropertyInt(final String key, final int defaultValue) {
    // A missing key returns defaultValue without attempting to parse.
    String value = null;
    if ((value = getProperty(key, null)) == null)
      return defaultValue;
    
    int result = defaultValue;
    try {
      // Integer.parseInt accepts only an optional sign followed by decimal digits, so "42" and
      // "-7" parse. Values such as "", " 42", "0x10", "4.0", or anything beyond the int range such
      // as "3000000000" throw and fall back to defaultValue.
      result = Integer.parseInt(value.toString());
    } catch (final Exception ignore) {
      result = defaultValue;
    }
    
    return result;
  }
  
  
  /** 
   * Get a Boolean Property 
   * @param key property key
   * @param defaultValue default value for this property
   * @return boolean property value
   */
  public static boolean getPropertyBool(final String key, boolean defaultValue) {
    String value = null;
    // Only a missing key returns defaultValue; a present value is never treated as unknown.
    if ((value = getProperty(key, null)) == null) // NOTE: empty string is different from null
      return defaultValue;
    
    boolean result = defaultValue;
    try {
      // The comparison ignores case and accepts only two spellings, "true" and "on" (so "TRUE" and
      // "On" count too). Every other present value, including "", "yes", "1" and "false", yields
      // false rather than defaultValue. A default of true is therefore lost as soon as the key
      // exists with any other text.
      if (value.toString().equalsIgnoreCase("true"))
        result = true;
      else if (value.toString().equalsIgnoreCase("ON"))
        result = true;
      else
        result = false;
    } catch (final Exception ignore) {
      result = defaultValue;
    }
    
    return result;
  }
  
  
  /**
   * Get a Color Property 
   * @param key property key
   * @param defaultValue default value for this property
   * @return Color property value
   */
  public static Color getPropertyColor(final String key, final Color defaultValue) {
    String value = null;
    // A missing key returns defaultValue.
    if ((value = getProperty(key, null)) == null)
      return defaultValue;
    
    Color result = defaultValue;
    try {
      // Color.decode reads the text as an integer through Integer.decode and keeps its low 24 bits
      // as red, green and blue. "#ff0000", "0xFF0000" and "16711680" all give pure red, while a
      // leading "0" makes the rest octal. Empty or unparsable text throws NumberFormatException
      // and falls back to defaultValue. The result is always opaque. Text written by encodeColor
      // decodes back to the same red, green and blue.
      result = Color.decode(value);
    } catch (final Exception ignore) {
      result = defaultValue;
    }
    
    return result;
  }
 
  
  /** 
   * Get a Property for String List 
   * @param key property key
   * @param defaultValue default value for this property
   * @return String list property values, split on commas
   */
  public static String[] getPropertyList(final String key, String[] defaultValue) {
    String value = null;
    // An empty value returns defaultValue, so an empty list can never be read back. A
    // one-character entry such as "a" is the shortest value that gets split.
    if (((value = getProperty(key, null)) == null) || (value.length() < 1))
      return defaultValue;

    String[] result = defaultValue;
    try {
      ArrayList<String> list = new ArrayList<String>();
      // Each comma is a delimiter and empty tokens are skipped, but surrounding spaces are kept.
      // For example, "a,,b" gives {"a","b"} and "a, b" gives {"a"," b"}. A value of ",," passes
      // the length check yet gives an empty array rather than defaultValue.
      StringTokenizer st = new StringTokenizer(value, ",");
      String token = null;

      while (st.hasMoreTokens()) {
        if ((token = st.nextToken()) != null)
          list.add(token);
      }
      
      // Return the result array
      result = list.toArray(new String[list.size()]);
    } catch (final Exception ignore) {
      result = defaultValue;
    }    
    
    return result;
  }

  
  /**
   * Encode a Color object to String  
   * @param color Color object to be encoded
   * @return String representation of the color
   */
  public static String encodeColor(Color color) {
    // Integer.toString with radix 16 gives lowercase digits with no padding, so a component below
    // 16 comes out as one digit. A null color throws NullPointerException here.
    String r = Integer.toString(color.getRed(), 16);
    String g = Integer.toString(color.getGreen(), 16);
    String b = Integer.toString(color.getBlue(), 16);
    
    // Padding each component to two digits keeps the result at exactly seven characters. Without
    // it, Color(10, 255, 0) would give "#aff0" instead of "#0aff00", and Color.decode would read
    // that as a different color. Alpha is not written, so a translucent color comes back opaque
    // from getPropertyColor.
    if (r.length() == 1)
      r = "0" + r;
    if (g.length() == 1)
      g = "0" + g;
    if (b.length() == 1)
      b = "0" + b;
        
    return "#" + r + g + b;
  }
  
  
  /**
   * Set General Fonts & Color Settings 
   * @param font default font
   * @param fg default foreground color
   * @param bg default background color
   */
  public static void setDefaultFontColorSettings(Font font, Color fg, Color bg) {
    // The map ends up holding one Coloring per name in coloringNames, each built from the same
    // font, foreground and background.
    HashMap<String, Coloring> newColorMap = new HashMap<String, Coloring>();
    String[] coloringNames = new String[] { "default" };
    String sc = "";
    
    // Adding a name to coloringNames gives that name the same font and colors as the "default"
    // entry.
    for (int i = 0; i < coloringNames.length; i++) {
      sc = coloringNames[i];
      newColorMap.put(sc, new Coloring(font, fg, bg));
    }
    // The same map instance is passed to all ten kits with the same false flag. The ten kit
    // classes here match the ten in every setter below. A kit added to one list but not the others
    // would get these font and color settings but miss the completion settings, or the reverse.
    SettingsUtil.setColoringMap(SQLStdKit.class, newColorMap, false);
    SettingsUtil.setColoringMap(GenericSqlEditorKit.class, newColorMap, false);
    SettingsUtil.setColoringMap(SQLDB2Kit.class, newColorMap, false);
    SettingsUtil.setColoringMap(SQLMySQLKit.class, newColorMap, false);
    SettingsUtil.setColoringMap(SQLOracleKit.class, newColorMap, false);
    SettingsUtil.setColoringMap(SQLPostgreSQLKit.class, newColorMap, false);
    SettingsUtil.setColoringMap(SQLSQLServerKit.class, newColorMap, false);
    SettingsUtil.setColoringMap(SQLSybaseKit.class, newColorMap, false);
    SettingsUtil.setColoringMap(SQLSyAnyKit.class, newColorMap, false);

    // SQLIDSKit is set apart from the other nine only by a blank line; it receives the same map
    // and flag.
    SettingsUtil.setColoringMap(SQLIDSKit.class, newColorMap, false);
  }
 
  
  /**
   * Set new Completion AutoPopup setting to all kits 
   *
   * @param value new setting for Completion AutoPopup
   *
   */
  public static void setCompletionAutoPopup(Boolean value) {
    // Settings.setValue is keyed by kit class and setting name, so each kit gets the value
    // separately. The name string is repeated in all ten calls and must be spelled identically in
    // each for all kits to agree. This method only pushes the value to the kits; it does not write
    // COMPLETION_AUTO_POPUP back to the application settings.
    Settings.setValue(SQLStdKit.class, "completion-auto-popup", value);
    Settings.setValue(GenericSqlEditorKit.class, "completion-auto-popup", value);
    Settings.setValue(SQLDB2Kit.class, "completion-auto-popup", value);
    Settings.setValue(SQLMySQLKit.class, "completion-auto-popup", value);
    Settings.setValue(SQLOracleKit.class, "completion-auto-popup", value);
    Settings.setValue(SQLPostgreSQLKit.class, "completion-auto-popup", value);
    Settings.setValue(SQLSQLServerKit.class, "completion-auto-popup", value);
    Settings.setValue(SQLSybaseKit.class, "completion-auto-popup", value);
    Settings.setValue(SQLSyAnyKit.class, "completion-auto-popup", value);

    Settings.setValue(SQLIDSKit.class, "completion-auto-popup", value);
  }
    
  
  /**
   * Set new Completion Auto-Popup Delay setting to all kits 
   *
   * @param value new setting for Completion Auto-Popup Delay
   *
   */
  public static void setCompletionAutoPopupDelay(Integer value) {
    // The Integer is passed on exactly as given. This class applies no range check, so whatever
    // value arrives reaches all ten kits unchanged. COMPLETION_AUTO_POPUP_DELAY is the matching
    // stored key.
    Settings.setValue(SQLStdKit.class, "completion-auto-popup-delay", value);
    Settings.setValue(GenericSqlEditorKit.class, "completion-auto-popup-delay", value);
    Settings.setValue(SQLDB2Kit.class, "completion-auto-popup-delay", value);
    Settings.setValue(SQLMySQLKit.class, "completion-auto-popup-delay", value);
    Settings.setValue(SQLOracleKit.class, "completion-auto-popup-delay", value);
    Settings.setValue(SQLPostgreSQLKit.class, "completion-auto-popup-delay", value);
    Settings.setValue(SQLSQLServerKit.class, "completion-auto-popup-delay", value);
    Settings.setValue(SQLSybaseKit.class, "completion-auto-popup-delay", value);
    Settings.setValue(SQLSyAnyKit.class, "completion-auto-popup-delay", value);

    Settings.setValue(SQLIDSKit.class, "completion-auto-popup-delay", value);
  }

  
  /**
   * Set new Completion Refresh Delay setting to all kits 
   *
   * @param value new setting for Completion Refresh Delay
   *
   */
  public static void setCompletionRefreshDelay(Integer value) {
    // Unlike the auto-popup delay, this setting has no key constant in this class, so its value is
    // not read from or kept in the application settings here.
    Settings.setValue(SQLStdKit.class, "completion-refresh-delay", value);
    Settings.setValue(GenericSqlEditorKit.class, "completion-refresh-delay", value);
    Settings.setValue(SQLDB2Kit.class, "completion-refresh-delay", value);
    Settings.setValue(SQLMySQLKit.class, "completion-refresh-delay", value);
    Settings.setValue(SQLOracleKit.class, "completion-refresh-delay", value);
    Settings.setValue(SQLPostgreSQLKit.class, "completion-refresh-delay", value);
    Settings.setValue(SQLSQLServerKit.class, "completion-refresh-delay", value);
    Settings.setValue(SQLSybaseKit.class, "completion-refresh-delay", value);
    Settings.setValue(SQLSyAnyKit.class, "completion-refresh-delay", value);

    Settings.setValue(SQLIDSKit.class, "completion-refresh-delay", value);
  }
  
  
  /**
   * Set new Completion Case-Sensitive setting to all kits 
   *
   * @param value new setting for Completion Case-Sensitive
   *
   */
  public static void setCompletionCaseSensitive(Boolean value) {
    // Case sensitivity has no key constant in this class; the value comes only from the caller.
    Settings.setValue(SQLStdKit.class, "completion-case-sensitive", value);
    Settings.setValue(GenericSqlEditorKit.class, "completion-case-sensitive", value);
    Settings.setValue(SQLDB2Kit.class, "completion-case-sensitive", value);
    Settings.setValue(SQLMySQLKit.class, "completion-case-sensitive", value);
    Settings.setValue(SQLOracleKit.class, "completion-case-sensitive", value);
    Settings.setValue(SQLPostgreSQLKit.class, "completion-case-sensitive", value);
    Settings.setValue(SQLSQLServerKit.class, "completion-case-sensitive", value);
    Settings.setValue(SQLSybaseKit.class, "completion-case-sensitive", value);
    Settings.setValue(SQLSyAnyKit.class, "completion-case-sensitive", value);

    Settings.setValue(SQLIDSKit.class, "completion-case-sensitive", value);
  }
  
  
  /**
   * Set new Completion Instant Substitution setting to all kits 
   *
   * @param value new setting for Completion Instant Substitution
   *
   */
  public static void setCompletionInstantSubstitution(Boolean value) {
    // COMPLETION_INSTANT_SUBSTITUTION is the stored key for this setting; this method only applies
    // the value to the kits and does not save it.
    Settings.setValue(SQLStdKit.class, "completion-instant-substitution", value);
    Settings.setValue(GenericSqlEditorKit.class, "completion-instant-substitution", value);
    Settings.setValue(SQLDB2Kit.class, "completion-instant-substitution", value);
    Settings.setValue(SQLMySQLKit.class, "completion-instant-substitution", value);
    Settings.setValue(SQLOracleKit.class, "completion-instant-substitution", value);
    Settings.setValue(SQLPostgreSQLKit.class, "completion-instant-substitution", value);
    Settings.setValue(SQLSQLServerKit.class, "completion-instant-substitution", value);
    Settings.setValue(SQLSybaseKit.class, "completion-instant-substitution", value);
    Settings.setValue(SQLSyAnyKit.class, "completion-instant-substitution", value);

    Settings.setValue(SQLIDSKit.class, "completion-instant-substitution", value);
  }
  
  
  /**
   * Set new Completion Natural Sort setting to all kits 
   *
   * @param value new setting for Completion Natural Sort
   *
   */
  public static void setCompletionNaturalSort(Boolean value) {
    // Natural sort has no key constant in this class; the value comes only from the caller.
    Settings.setValue(SQLStdKit.class, "completion-natural-sort", value);
    Settings.setValue(GenericSqlEditorKit.class, "completion-natural-sort", value);
    Settings.setValue(SQLDB2Kit.class, "completion-natural-sort", value);
    Settings.setValue(SQLMySQLKit.class, "completion-natural-sort", value);
    Settings.setValue(SQLOracleKit.class, "completion-natural-sort", value);
    Settings.setValue(SQLPostgreSQLKit.class, "completion-natural-sort", value);
    Settings.setValue(SQLSQLServerKit.class, "completion-natural-sort", value);
    Settings.setValue(SQLSybaseKit.class, "completion-natural-sort", value);
    Settings.setValue(SQLSyAnyKit.class, "completion-natural-sort", value);

    Settings.setValue(SQLIDSKit.class, "completion-natural-sort", value);
  }
 
  
  /**
   * Set new Completion Pane Max Size setting to all kits 
   *
   * @param value new setting for Completion Pane Max Size
   *
   */
  public static void setCompletionPaneMaxSize(Dimension value) {
    // The caller's Dimension is handed to every kit as it is. Minimum and maximum sizes are set by
    // separate methods, and nothing here checks that the minimum is not larger than the maximum.
    Settings.setValue(SQLStdKit.class, "completion-pane-max-size", value);
    Settings.setValue(GenericSqlEditorKit.class, "completion-pane-max-size", value);
    Settings.setValue(SQLDB2Kit.class, "completion-pane-max-size", value);
    Settings.setValue(SQLMySQLKit.class, "completion-pane-max-size", value);
    Settings.setValue(SQLOracleKit.class, "completion-pane-max-size", value);
    Settings.setValue(SQLPostgreSQLKit.class, "completion-pane-max-size", value);
    Settings.setValue(SQLSQLServerKit.class, "completion-pane-max-size", value);
    Settings.setValue(SQLSybaseKit.class, "completion-pane-max-size", value);
    Settings.setValue(SQLSyAnyKit.class, "completion-pane-max-size", value);

    Settings.setValue(SQLIDSKit.class, "completion-pane-max-size", value);
  }
  
  
  /**
   * Set new Completion Pane Min Size setting to all kits 
   *
   * @param value new setting for Completion Pane Min Size
   *
   */
  public static void setCompletionPaneMinSize(Dimension value) {
    // The caller's Dimension is handed to every kit as it is. Keep it consistent with the size
    // passed to setCompletionPaneMaxSize, since no check relates the two.
    Settings.setValue(SQLStdKit.class, "completion-pane-min-size", value);
    Settings.setValue(GenericSqlEditorKit.class, "completion-pane-min-size", value);
    Settings.setValue(SQLDB2Kit.class, "completion-pane-min-size", value);
    Settings.setValue(SQLMySQLKit.class, "completion-pane-min-size", value);
    Settings.setValue(SQLOracleKit.class, "completion-pane-min-size", value);
    Settings.setValue(SQLPostgreSQLKit.class, "completion-pane-min-size", value);
    Settings.setValue(SQLSQLServerKit.class, "completion-pane-min-size", value);
    Settings.setValue(SQLSybaseKit.class, "completion-pane-min-size", value);
    Settings.setValue(SQLSyAnyKit.class, "completion-pane-min-size", value);

    Settings.setValue(SQLIDSKit.class, "completion-pane-min-size", value);
  }
}
