/*
 * Supplies the labels and tooltip descriptions shown for GeneralBean's properties in the options
 * dialog. Each of the 22 names registered in GeneralBeanBeanInfo has two entries: the bare name
 * maps to the label, and the name plus ".shortDescription" maps to the explanation. The bean, its
 * bean info and this bundle are linked only by these string keys. Adding, renaming or removing a
 * property therefore means editing all three together.
 */
package com.torsalor.datastudio.options.beans;

import java.util.ListResourceBundle;

/**
 * This is a resource bundle class used for changing the
 * short description for the GeneralBean class.
 */
public class GeneralBeanRB extends ListResourceBundle  {
    
    /**
     * ListResourceBundle calls this when the bundle first needs its lookup table and caches what
     * it loads, so the array is built once per bundle instance. Each inner array holds a String
     * key at index 0 and its value at index 1, and neither may be null because loading rejects
     * nulls.
     */
    @Override
    public Object[][] getContents() {
        // Entry order here differs from the category order in GeneralBeanBeanInfo and does not
        // matter, because lookup goes by key: "SemiColonSeparator" resolves to "';' Statement
        // separator" wherever the pair sits. Keys are case-sensitive and must match the bean-info
        // names exactly, as in "SQLServerSetQuotedIdentifier" with a capital SQL. A repeated key
        // would replace the earlier pair rather than raise an error.
        return new Object[][]{
            {"MultiTabQueryWindow","MultiTab Query Window"},
            {"MultiTabQueryWindow.shortDescription","Determines whether the Query Window arranges the editor and results in a split pane or multitab pane"},
            {"ScriptFilters","Script Filters"},
            {"ScriptFilters.shortDescription","File extensions which identify scripts to be displayed in the schema browser, script browser and file dialogs"},
            {"DisplayServerType","Display Server Type"},
            {"DisplayServerType.shortDescription","Display server type [Production/Development/Test] on server node"},
            {"SemiColonSeparator","';' Statement separator"},
            {"SemiColonSeparator.shortDescription","In SQL Scripts, interpret ';' at end of line as statement separator. NOTE: Enabling this feature may cause issues with PL/SQL, Transact-SQL and Procedure DDL statements"},
            {"SavePasswords","Save Passwords (Default)"},
            {"SavePasswords.shortDescription","Save passwords when registering a server (Default)"},
            {"TextHistoryLines","Maximum # of lines in Text History"},
            {"TextHistoryLines.shortDescription","Maximum # of lines in the Text History results"},
            {"MessageLines","Maximum # of Message Lines"},
            {"MessageLines.shortDescription","Maximum # of lines in the Messages results"},
            {"SQLServerSetQuotedIdentifier","SQL Server Quoted Identifier (Default)"},
            {"SQLServerSetQuotedIdentifier.shortDescription","The default value for quoted identifier when registering a SQL Server server"},
            {"SybaseSetQuotedIdentifier","Sybase Quoted Identifier (Default)"},
            {"SybaseSetQuotedIdentifier.shortDescription","The default value for quoted identifier when registering a Sybase server"},
            {"ScriptingIndentation","Indentation"},
            {"ScriptingIndentation.shortDescription","Number of space identations when generating DDL scripts"},
            {"ScriptingStatementSeparator","Statement Separator"},
            {"ScriptingStatementSeparator.shortDescription","Statement separator to use when generating DDL scripts"},
            {"LookAndFeel","Look and Feel"},
            {"LookAndFeel.shortDescription","Look and Feel used by the application"},
            {"LookAndFeelFont","Look and Feel Font"},
            {"LookAndFeelFont.shortDescription","The font used by the application for the user interface components"},
            {"SQLEditorFont","SQL Editor Font"},
            {"SQLEditorFont.shortDescription","The font used by the SQL Editor in the Query Analyzer"},
            {"TextResultsFont","Text Results Font"},
            {"TextResultsFont.shortDescription","The font used by the Text Results panel in the Query Analyzer"},
            {"GridResultsFont","Grid Results Font"},
            {"GridResultsFont.shortDescription","The font used by the Grid Results in the Query Analyzer"},
            {"EditorBackgroundColor","Editor Background Color"},
            {"EditorBackgroundColor.shortDescription","The background color for the Query Editor and results"},
            {"DoNotPromptSaveForNewFile","Do not prompt to save for new scripts"},
            {"DoNotPromptSaveForNewFile.shortDescription","Determines whether the application will prompt the user to save a modified query window when closing the window."},
            {"PromptForCommit","Prompt for commit when auto-commit is OFF"},
            {"PromptForCommit.shortDescription","Determines whether the application will prompt the user to commit if rows are modified and auto-commit is not enabled."},
            {"OracleChangeableSchema","Changeable Oracle Schema"},
            {"OracleChangeableSchema.shortDescription","Determines whether the Query Window allows the user to change the schema context of the connection in the toolbar for Oracle connections."},
            {"DB2ChangeableSchema","Changeable DB2 Schema"},
            {"DB2ChangeableSchema.shortDescription","Determines whether the Query Window allows the user to change the schema context of the connection in the toolbar for DB2 connections."},
            {"TransactionRequiredForTableDataEditor","Transactions Required for Table Data Editor"},
            {"TransactionRequiredForTableDataEditor.shortDescription","Determines whether the Table Data Editor requires transactions. NOTE: If this is set to false, the Table Data Editor can't guarantee single row modifications for row updates."}
        };    
    }
}
