/*
 * Supplies the English display text for the seven connection permission properties. Each property
 * name maps to a short label. The same name plus ".shortDescription" maps to a sentence saying
 * which statements that flag governs.
 */
package com.torsalor.datastudio.mainframe.dialog.connection.options.beans;

import java.util.ListResourceBundle;

public class ConnPermissionBeanRB extends ListResourceBundle {
	@Override
	public Object[][] getContents() {
        // Rows are {key, value} pairs. ListResourceBundle reads this array once and builds its
        // lookup table from it, so a key missing here makes a lookup fall back to a parent bundle
        // or throw MissingResourceException. The last description names the eight keywords that
        // the other six flags cover, so the catch-all flag governs everything else.
        return new Object[][] {{"QueryAnalyzerAllowSELECT", "Query Analyzer: Allows SELECT Statements"},
							{ "QueryAnalyzerAllowSELECT.shortDescription",
                "Determines whether SELECT statements may be executed in the Query Analyzer window for this server connection."},
        					{"QueryAnalyzerAllowINSERT", "Query Analyzer: Allows INSERT Statements"},
                            {"QueryAnalyzerAllowINSERT.shortDescription",
                "Determines whether INSERT statements may be executed in the Query Analyzer window for this server connection."},
        					{"QueryAnalyzerAllowUPDATE", "Query Analyzer: Allows UPDATE Statements"},
                            {"QueryAnalyzerAllowUPDATE.shortDescription",
                "Determines whether UPDATE statements may be executed in the Query Analyzer window for this server connection."},
        					{"QueryAnalyzerAllowDELETE", "Query Analyzer: Allows DELETE Statements"},
                            {"QueryAnalyzerAllowDELETE.shortDescription",
                "Determines whether DELETE statements may be executed in the Query Analyzer window for this server connection."},
        					{"QueryAnalyzerAllowTRUNCATE", "Query Analyzer: Allows TRUNCATE Statements"},
                            {"QueryAnalyzerAllowTRUNCATE.shortDescription",
                "Determines whether TRUNCATE statements may be executed in the Query Analyzer window for this server connection."},
        					{"QueryAnalyzerAllowDDL", "Query Analyzer: Allows DDL Statements"},
                            {"QueryAnalyzerAllowDDL.shortDescription",
                "Determines whether DDL (CREATE/ALTER/DROP) statements may be executed in the Query Analyzer window for this server connection."},
        					{"QueryAnalyzerAllowAllOtherSQL", "Query Analyzer: Allows All Other SQL Statements"},
                            {"QueryAnalyzerAllowAllOtherSQL.shortDescription",
                "Determines whether SQL statements other then SELECT, INSERT, UPDATE, DELETE, TRUNCATE, CREATE, ALTER or DROP may be executed in the Query Analyzer window for this server connection."}};
    }
}
