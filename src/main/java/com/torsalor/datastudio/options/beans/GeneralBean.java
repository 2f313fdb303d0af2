package com.torsalor.datastudio.options.beans;

import com.torsalor.datastudio.options.property.LookAndFeelProperty;

import java.awt.Color;
import java.awt.Font;

/**
 * This is a JavaBean for defining application wide settings in the options dialog.
 */
public class GeneralBean {
    
    /**
     * Empty by default. The setter stores whatever it is given, including null.
     */
    private String scriptFilters = "";
    
    /**
     * Explicit false matches Java's default. The true defaults are savePasswords, both
     * quoted-identifier flags, both changeable-schema flags and
     * transactionRequiredForTableDataEditor.
     */
    private boolean displayServerType = false;
    
    private boolean semiColonSeparator = false;
    
    private boolean savePasswords = true;
    
    /**
     * Both row caps start at 3000, and the setters apply no lower or upper bound.
     */
    private int textHistoryLines = 3000;
    
    private int messageLines = 3000;
    
    private boolean sqlServerSetQuotedIdentifier = true;
    
    private boolean sybaseSetQuotedIdentifier = true;
    
    /**
     * Starts at 4 and is independent of FormatterBean's indentSpaces.
     */
    private int scriptingIndentation = 4;
    
    /**
     * The default separator is the word GO. semiColonSeparator is a separate flag and never
     * changes this value.
     */
    private String scriptingStatementSeparator = "GO";
    
    /**
     * Starts holding an empty string. setLookAndFeel(String) updates this same object instead of
     * creating a new one.
     */
    private LookAndFeelProperty lookAndFeel = new LookAndFeelProperty("");
    
    /**
     * Each font field gets its own Font instance. Font is immutable, so handing the stored object
     * to callers cannot alter the setting.
     */
    private Font lookAndFeelFont = new Font("Courier", Font.PLAIN, 12);
    
    private Font sqlEditorFont = new Font("Courier", Font.PLAIN, 12);
    
    private Font textResultsFont = new Font("Courier", Font.PLAIN, 12);
    
    private Font gridResultsFont = new Font("Courier", Font.PLAIN, 12);
    
    /**
     * Color is immutable, so returning the stored reference directly is enough.
     */
    private Color editorBackgroundColor = Color.WHITE;
    
    private boolean doNotPromptSaveForNewFile = false;
    
    /**
     * No initializer, so it starts false.
     */
    private boolean multiTabQueryWindow;
    
    private boolean promptForCommit = false;

    private boolean oracleChangeableSchema = true;

    private boolean db2ChangeableSchema = true;

    private boolean transactionRequiredForTableDataEditor = true;
    
    public String getScriptFilters() {
        return scriptFilters;
    }
    public void setScriptFilters(String scriptFilters) {
        this.scriptFilters = scriptFilters;
    }
    
    /**
     * This determines whether the server type will be displayed in the 
     * object browser [PROD/DEV/TEST].
     * @return boolean
     */
    public boolean getDisplayServerType() {
        // A get prefix on a boolean is also accepted by java.beans, so the property is still named
        // DisplayServerType.
        return this.displayServerType;
    }
    
    /**
     * This sets whether the server type will be displayed in the 
     * object browser [PROD/DEV/TEST].
     */
    public void setDisplayServerType(boolean b) {
        this.displayServerType = b;
    }
    
    /**
     * This determines whether the statement separator will be a line
     * that ends with a ';'.
     * @return boolean
     */
    public boolean getSemiColonSeparator() {
        return this.semiColonSeparator;
    }
    
    /**
     * This sets whether the statement separator will be a line
     * that ends with a ';'.
     */
    public void setSemiColonSeparator(boolean b) {
        this.semiColonSeparator = b;
    }

    /**
     * This determines whether passwords are saved by default.
     * @return boolean
     */
    public boolean getSavePasswords() {
        return this.savePasswords;
    }
    
    /**
     * This sets whether passwords are saved by default.
     */
    public void setSavePasswords(boolean b) {
        this.savePasswords = b;
    }
    
    /**
     * This gets the textHistoryLines int value for the maximum number of records
     * in the query text history table.
     */
    public int getTextHistoryLines() {
        return textHistoryLines;
    }
    
    /**
     * This sets the textHistoryLines int value for the maximum number of records
     * in the query text history table.
     */
    public void setTextHistoryLines(int textHistoryLines) {
        this.textHistoryLines = textHistoryLines;
    }
    
    /**
     * This gets the messageLines int value for the maximum number of records
     * in the query results message table.
     */
    public int getMessageLines() {
        return messageLines;
    }
    
    /**
     * This sets the messageLines int value for the maximum number of records
     * in the query results message table.
     */
    public void setMessageLines(int messageLines) {
        this.messageLines = messageLines;
    }
    
    /**
     * This determines the default quoted identifier setting when registering a SQL Server server.
     * @return boolean
     */
    public boolean getSQLServerSetQuotedIdentifier() {
        // The property name comes from this accessor, SQLServerSetQuotedIdentifier, not from the
        // field name. GeneralBeanBeanInfo and GeneralBeanRB use this exact spelling.
        return this.sqlServerSetQuotedIdentifier;
    }
    
    /**
     * This sets the default quoted identifier setting when registering a SQL Server server.
     */
    public void setSQLServerSetQuotedIdentifier(boolean sqlServerSetQuotedIdentifier) {
        this.sqlServerSetQuotedIdentifier = sqlServerSetQuotedIdentifier;
    }

    /**
     * This determines the default quoted identifier setting when registering a Sybase server.
     * @return boolean
     */
    public boolean getSybaseSetQuotedIdentifier() {
        return this.sybaseSetQuotedIdentifier;
    }
    
    /**
     * This sets the default quoted identifier setting when registering a Sybase server.
     */
    public void setSybaseSetQuotedIdentifier(boolean sybaseSetQuotedIdentifier) {
        this.sybaseSetQuotedIdentifier = sybaseSetQuotedIdentifier;
    }
    
    public int getScriptingIndentation() {
        return this.scriptingIndentation;
    }
    
    public void setScriptingIndentation(int scriptingIndentation) {
        this.scriptingIndentation = scriptingIndentation;
    }
    
    public String getScriptingStatementSeparator() {
        return this.scriptingStatementSeparator;
    }
    
    public void setScriptingStatementSeparator(String scriptingStatementSeparator) {
        this.scriptingStatementSeparator = scriptingStatementSeparator;
    }
    
    /**
     * This is the look and feel used by the application.
     */
    public LookAndFeelProperty getLookAndFeel() {
        // Returns the held object itself, so changes made through it show up here.
        return this.lookAndFeel;
    }
    
    /**
     * This sets the look and feel used by the application.
     */
    public void setLookAndFeel(LookAndFeelProperty lookAndFeel) {
        // Replaces the held object. After a null is stored here, the String overload below throws
        // NullPointerException.
        this.lookAndFeel = lookAndFeel;
    }
    
    /**
     * This sets the look and feel used by the application.
     */
    public void setLookAndFeel(String lookAndFeel) {
        // Changes the value inside the current LookAndFeelProperty. Anyone still holding the
        // object from getLookAndFeel sees the new value too.
        this.lookAndFeel.setValue(lookAndFeel);
    }
    
    /**
     * This is the font used by the application.
     */
    public Font getLookAndFeelFont() {
        return this.lookAndFeelFont;
    }
    
    /**
     * This sets the font used by the application.
     */
    public void setLookAndFeelFont(Font font) {
        this.lookAndFeelFont = font;
    }
    
    /**
     * This is the font used by the SQL editor.
     */
    public Font getSQLEditorFont() {
        // The property is SQLEditorFont with SQL in capitals, taken from the method name rather
        // than the field name.
        return this.sqlEditorFont;
    }
    
    /**
     * This sets the font used by the SQL editor.
     */
    public void setSQLEditorFont(Font font) {
        this.sqlEditorFont = font;
    }
    
    /**
     * This gets the font used by the Text Results panel.
     */
    public Font getTextResultsFont() {
        return this.textResultsFont;
    }
    
    /**
     * This sets the font used by the Text Results panel.
     */
    public void setTextResultsFont(Font font) {
        this.textResultsFont = font;
    }
    
    /**
     * This gets the font used by the Grid Results panel.
     */
    public Font getGridResultsFont() {
        return this.gridResultsFont;
    }
    
    /**
     * This sets the font used by the Grid Results panel.
     */
    public void setGridResultsFont(Font font) {
        this.gridResultsFont = font;
    }
    
    /**
     * This gets the background color used by the Query Editor and the results panels.
     */
    public Color getEditorBackgroundColor() {
        return this.editorBackgroundColor;
    }
    
    /**
     * This sets the background color used by the Query Editor and the results panels.
     */
    public void setEditorBackgroundColor(Color color) {
        this.editorBackgroundColor = color;
    }
    
    /**
     * This determines whether the application will prompt the user to save a new query window when closing the window.
     */
    public boolean getDoNotPromptSaveForNewFile() {
        return this.doNotPromptSaveForNewFile;
    }
    
    /**
     * This sets whether the application will prompt the user to save a new query window when closing the window.
     */
    public void setDoNotPromptSaveForNewFile(boolean b) {
        this.doNotPromptSaveForNewFile = b;
    }
    
    /**
     * This determines whether the Query Window arranges the editor and results in a multitab pane.
     */
    public boolean getMultiTabQueryWindow() {
        return this.multiTabQueryWindow;
    }
    
    /**
     * This sets whether the Query Window arranges the editor and results in a multitab pane.
     */
    public void setMultiTabQueryWindow(boolean b) {
        this.multiTabQueryWindow = b;
    }
    
    /**
     * This determines whether the application will prompt the user to commit if rows are modified and auto-commit is not enabled.
     */
    public boolean getPromptForCommit() {
        return this.promptForCommit;
    }
    
    /**
     * This sets whether the application will prompt the user to commit if rows are modified and auto-commit is not enabled.
     */
    public void setPromptForCommit(boolean b) {
        this.promptForCommit = b;
    }

    /**
     * This determines whether the Query Window allows the user to change the schema of the connection in the toolbar for Oracle connections.
     */
    public boolean getOracleChangeableSchema() {
        return this.oracleChangeableSchema;
    }
    
    /**
     * This sets whether the Query Window allows the user to change the schema of the connection in the toolbar for Oracle connections.
     */
    public void setOracleChangeableSchema(boolean b) {
        this.oracleChangeableSchema = b;
    }

    /**
     * This determines whether the Query Window allows the user to change the schema of the connection in the toolbar for DB2 connections.
     */
    public boolean getDB2ChangeableSchema() {
        // The property is DB2ChangeableSchema, taken from the method name; the field uses
        // different capitals.
        return this.db2ChangeableSchema;
    }
    
    /**
     * This sets whether the Query Window allows the user to change the schema of the connection in the toolbar for DB2 connections.
     */
    public void setDB2ChangeableSchema(boolean b) {
        this.db2ChangeableSchema = b;
    }
    
    /**
     * This determines whether the Table Data Editor requires transactions. NOTE: If this is set to false, the Table Data Editor
     * can't guarantee single row modifications for row updates.
     */
    public boolean getTransactionRequiredForTableDataEditor() {
        // Starts true. See the note above about single-row updates when this is false.
        return this.transactionRequiredForTableDataEditor;
    }
    
    /**
     * This sets whether the Table Data Editor requires transactions. NOTE: If this is set to false, the Table Data Editor
     * can't guarantee single row modifications for row updates.
     */
    public void setTransactionRequiredForTableDataEditor(boolean b) {
        this.transactionRequiredForTableDataEditor = b;
    }
}
