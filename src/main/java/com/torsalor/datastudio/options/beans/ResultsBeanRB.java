/*
 * Provides the label and description text for the seventeen ResultsBean properties as a
 * ListResourceBundle of 34 pairs. For each property name registered in ResultsBeanBeanInfo, one
 * key holds its label and a second key ending in .shortDescription holds a sentence of
 * explanation.
 */
package com.torsalor.datastudio.options.beans;

import java.util.ListResourceBundle;

public class ResultsBeanRB extends ListResourceBundle {
    /**
     * Kept public and argument-free because ResourceBundle.getBundle instantiates class-based
     * bundles by reflection.
     */
    public ResultsBeanRB() {
    }
    
    /**
     * ListResourceBundle reads this array once, when the bundle first needs a key. Keys are
     * case-sensitive, so StopOnError here must match the BeanInfo name exactly, and a null in any
     * pair makes loading fail with NullPointerException.
     */
    public Object[][] getContents() {
        // Some labels, such as Enabled and SQL Statements for the syntax-color entries, are short
        // because ResultsBeanBeanInfo already files those properties under the Syntax Color
        // category, which supplies the missing context.
        Object[][] con = {
            { "StopOnError", "Stop on error" },
            { "StopOnError.shortDescription", "Stop executing statements after a failed query." },
            { "BinaryToHex", "Convert binary to hex" },
            { "BinaryToHex.shortDescription", "Convert binary data results to hex." },
            { "MaxBLOBBlocks", "Maximum BLOB Blocks" },
            { "MaxBLOBBlocks.shortDescription", "Maximum number of 8k blocks to retrieve from BLOB values" },
            { "MaxCLOBLines", "Maximum CLOB Lines" },
            { "MaxCLOBLines.shortDescription", "Maximum number of lines to retrieve from CLOB values" },
            { "MaxColumnLength", "Maximum column length" },
            { "MaxColumnLength.shortDescription", "Maximum length of characters to display per column" },
            { "DisplaySQL", "Display SQL Statement" },
            { "DisplaySQL.shortDescription", "Determines whether the SQL statements are displayed for each query." },
            { "DisplayQueryStats", "Display query statistics" },
            { "DisplayQueryStats.shortDescription", "Determines whether the statistics are displayed for each query. (ALT-SHIFT-R)" },
            { "DisplayWarningHeaders", "Display warning headers" },
            { "DisplayWarningHeaders.shortDescription", "Determines whether the warning headers are displayed along with the warning messages." },
            { "AlwaysDisplayCommandSuccess", "Always display 'records affected' count" },
            { "AlwaysDisplayCommandSuccess.shortDescription", "The 'records affected' is always displayed on queries even if 'Display query statistics' are off." },
            { "ClearMsgOnExecute", "Clear message results before execute" },
            { "ClearMsgOnExecute.shortDescription", "Determines whether to clear the message results tab before executing a statement or script." },
            { "GridAlternateRowColors", "Alternate row colors" },
            { "GridAlternateRowColors.shortDescription", "Alternate the row colors of the grid results." },
            { "AlternateRowForeground", "Alternate row foreground" },
            { "AlternateRowForeground.shortDescription", "Alternate row foreground color." },
            { "AlternateRowBackground", "Alternate row background" },
            { "AlternateRowBackground.shortDescription", "Alternate row background color." },
            { "GridCopyAsDefault", "Clipboard Copy as default format" },
            { "GridCopyAsDefault.shortDescription", "Determines whether Copy to clipboard will copy numeric values as the full value in the default format." },
            { "ResultsSyntaxColorEnabled", "Enabled" },
            { "ResultsSyntaxColorEnabled.shortDescription", "Determines whether Syntax Coloring is enabled." },
            { "ResultsSQLStmtColor", "SQL Statements" },
            { "ResultsSQLStmtColor.shortDescription", "The color used for SQL Statements." },
            { "ResultsErrorColor", "SQL Errors" },
            { "ResultsErrorColor.shortDescription", "The color used for SQL error messages." }
        };
        // Each call builds a fresh array of 34 rows: seventeen properties times two keys.
        return con;
    }
}
