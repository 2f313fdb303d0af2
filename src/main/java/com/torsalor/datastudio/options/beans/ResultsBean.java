/*
 * Holds the results-pane options as a plain JavaBean: seventeen private fields, each exposed
 * through a get and set pair that reads or replaces the field with no checks or side effects.
 * ResultsBeanBeanInfo registers all seventeen properties under categories, and ResultsBeanRB gives
 * their labels, so a field added here needs a line in both of those classes.
 */
package com.torsalor.datastudio.options.beans;

import java.awt.Color;

/**
 * Has no constructor or field initializers, so a new instance starts with every boolean false,
 * every int 0 and every Color null until a setter is called.
 */
public class ResultsBean {
    private boolean stopOnError;
    private boolean binaryToHex;
    /**
     * This limit, maxCLOBLines and maxColumnLength accept any int, including zero and negatives.
     * ResultsBeanRB describes maxBLOBBlocks as a count of 8k blocks and maxCLOBLines as a count of
     * lines.
     */
    private int maxBLOBBlocks;
    private int maxCLOBLines;
    private int maxColumnLength;
    private boolean displaySQL;
    private boolean displayQueryStats;
    private boolean displayWarningHeaders;
    private boolean alwaysDisplayCommandSuccess;
    private boolean clearMsgOnExecute;
    private boolean gridAlternateRowColors;
    /**
     * The three Color fields keep whatever reference the setter received, null included.
     * java.awt.Color is immutable, so sharing one instance between the bean and a caller cannot
     * let either change the other's color.
     */
    private Color alternateRowForeground;
    private Color alternateRowBackground;
    private boolean gridCopyAsDefault;
    private boolean resultsSyntaxColorEnabled;
    private Color resultsSQLStmtColor;
    private Color resultsErrorColor;

    /**
     * Boolean properties use get rather than is as their read prefix. The JavaBeans Introspector
     * accepts getX for a boolean, so getStopOnError and setStopOnError still form one read-write
     * property named stopOnError.
     */
    public boolean getStopOnError() { return this.stopOnError; }
    public void setStopOnError(boolean stopOnError) { this.stopOnError = stopOnError; }

    public boolean getBinaryToHex() { return this.binaryToHex; }
    public void setBinaryToHex(boolean binaryToHex) { this.binaryToHex = binaryToHex; }

    public int getMaxBLOBBlocks() { return this.maxBLOBBlocks; }
    public void setMaxBLOBBlocks(int maxBLOBBlocks) { this.maxBLOBBlocks = maxBLOBBlocks; }

    public int getMaxCLOBLines() { return this.maxCLOBLines; }
    public void setMaxCLOBLines(int maxCLOBLines) { this.maxCLOBLines = maxCLOBLines; }

    public int getMaxColumnLength() { return this.maxColumnLength; }
    public void setMaxColumnLength(int maxColumnLength) { this.maxColumnLength = maxColumnLength; }

    public boolean getDisplaySQL() { return this.displaySQL; }
    public void setDisplaySQL(boolean displaySQL) { this.displaySQL = displaySQL; }

    public boolean getDisplayQueryStats() { return this.displayQueryStats; }
    public void setDisplayQueryStats(boolean displayQueryStats) { this.displayQueryStats = displayQueryStats; }

    public boolean getDisplayWarningHeaders() { return this.displayWarningHeaders; }
    public void setDisplayWarningHeaders(boolean displayWarningHeaders) { this.displayWarningHeaders = displayWarningHeaders; }

    public boolean getAlwaysDisplayCommandSuccess() { return this.alwaysDisplayCommandSuccess; }
    public void setAlwaysDisplayCommandSuccess(boolean alwaysDisplayCommandSuccess) { this.alwaysDisplayCommandSuccess = alwaysDisplayCommandSuccess; }

    public boolean getClearMsgOnExecute() { return this.clearMsgOnExecute; }
    public void setClearMsgOnExecute(boolean clearMsgOnExecute) { this.clearMsgOnExecute = clearMsgOnExecute; }

    public boolean getGridAlternateRowColors() { return this.gridAlternateRowColors; }
    public void setGridAlternateRowColors(boolean gridAlternateRowColors) { this.gridAlternateRowColors = gridAlternateRowColors; }

    public Color getAlternateRowForeground() { return this.alternateRowForeground; }
    public void setAlternateRowForeground(Color alternateRowForeground) { this.alternateRowForeground = alternateRowForeground; }

    public Color getAlternateRowBackground() { return this.alternateRowBackground; }
    public void setAlternateRowBackground(Color alternateRowBackground) { this.alternateRowBackground = alternateRowBackground; }

    public boolean getGridCopyAsDefault() { return this.gridCopyAsDefault; }
    public void setGridCopyAsDefault(boolean gridCopyAsDefault) { this.gridCopyAsDefault = gridCopyAsDefault; }

    public boolean getResultsSyntaxColorEnabled() { return this.resultsSyntaxColorEnabled; }
    public void setResultsSyntaxColorEnabled(boolean resultsSyntaxColorEnabled) { this.resultsSyntaxColorEnabled = resultsSyntaxColorEnabled; }

    public Color getResultsSQLStmtColor() { return this.resultsSQLStmtColor; }
    public void setResultsSQLStmtColor(Color resultsSQLStmtColor) { this.resultsSQLStmtColor = resultsSQLStmtColor; }

    public Color getResultsErrorColor() { return this.resultsErrorColor; }
    public void setResultsErrorColor(Color resultsErrorColor) { this.resultsErrorColor = resultsErrorColor; }
}
