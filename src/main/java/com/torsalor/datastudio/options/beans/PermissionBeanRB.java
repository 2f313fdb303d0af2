/*
 * Supplies the display text for PermissionBean's property sheet as a ListResourceBundle. Each of
 * the 21 permission properties registered in PermissionBeanBeanInfo gets two entries: a label
 * keyed by the bare property name, and a tooltip keyed by that name plus ".shortDescription". The
 * pairs are grouped by server type (Production, Development, Test) in the same order as the
 * BeanInfo. Keys must match the registered property names exactly, including case, or the text is
 * never found for that property.
 */
package com.torsalor.datastudio.options.beans;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the whole bundle is the array that getContents returns; no
 * properties file is involved.
 */
public class PermissionBeanRB extends ListResourceBundle {

  /**
   * ResourceBundle.getBundle creates the bundle reflectively, which requires this public
   * no-argument constructor.
   */
  public PermissionBeanRB() {
  }

  /**
   * ListResourceBundle calls getContents when it first needs a key and copies the rows into its
   * own lookup table. Rebuilding the array below therefore costs time once per bundle instance,
   * not once per lookup. Every row must be a {String key, non-null value} pair: a null key or
   * value makes building that table fail with a NullPointerException. If a key appears twice, the
   * later row wins.
   */
  @Override
public Object[][] getContents() {
    // 42 rows in all, 21 properties times one label and one tooltip. Each tooltip key is a
    // compile-time constant concatenation, so "ProdQueryAnalyzerAllowSELECT" + ".shortDescription"
    // is exactly "ProdQueryAnalyzerAllowSELECT.shortDescription".
    final Object[][] contents = new Object[][] {

        // Labels are keyed by property name, tooltips by property name + ".shortDescription"

        // Prod Permissions
        { "ProdQueryAnalyzerAllowSELECT", "Query Analyzer: Allows SELECT Statements" },
        { "ProdQueryAnalyzerAllowSELECT" + ".shortDescription", "Determines whether SELECT statements may be executed in the Query Analyzer window for Production servers." },
        { "ProdQueryAnalyzerAllowINSERT", "Query Analyzer: Allows INSERT Statements" },
        { "ProdQueryAnalyzerAllowINSERT" + ".shortDescription", "Determines whether INSERT statements may be executed in the Query Analyzer window for Production servers." },
        { "ProdQueryAnalyzerAllowUPDATE", "Query Analyzer: Allows UPDATE Statements" },
        { "ProdQueryAnalyzerAllowUPDATE" + ".shortDescription", "Determines whether UPDATE statements may be executed in the Query Analyzer window for Production servers." },
        { "ProdQueryAnalyzerAllowDELETE", "Query Analyzer: Allows DELETE Statements" },
        { "ProdQueryAnalyzerAllowDELETE" + ".shortDescription", "Determines whether DELETE statements may be executed in the Query Analyzer window for Production servers." },
        { "ProdQueryAnalyzerAllowTRUNCATE", "Query Analyzer: Allows TRUNCATE Statements" },
        { "ProdQueryAnalyzerAllowTRUNCATE" + ".shortDescription", "Determines whether TRUNCATE statements may be executed in the Query Analyzer window for Production servers." },
        { "ProdQueryAnalyzerAllowDDL", "Query Analyzer: Allows DDL Statements"},
        { "ProdQueryAnalyzerAllowDDL" + ".shortDescription", "Determines whether DDL (CREATE/ALTER/DROP) statements may be executed in the Query Analyzer window for Production servers."},
        { "ProdQueryAnalyzerAllowAllOtherSQL", "Query Analyzer: Allows All Other SQL Statements"},
        { "ProdQueryAnalyzerAllowAllOtherSQL" + ".shortDescription", "Determines whether SQL statements other then SELECT, INSERT, UPDATE, DELETE, TRUNCATE, CREATE, ALTER or DROP may be executed in the Query Analyzer window for Production servers."},

        // Dev Permissions
        { "DevQueryAnalyzerAllowSELECT", "Query Analyzer: Allows SELECT Statements" },
        { "DevQueryAnalyzerAllowSELECT" + ".shortDescription", "Determines whether SELECT statements may be executed in the Query Analyzer window for Development servers." },
        { "DevQueryAnalyzerAllowINSERT", "Query Analyzer: Allows INSERT Statements" },
        { "DevQueryAnalyzerAllowINSERT" + ".shortDescription", "Determines whether INSERT statements may be executed in the Query Analyzer window for Development servers." },
        { "DevQueryAnalyzerAllowUPDATE", "Query Analyzer: Allows UPDATE Statements" },
        { "DevQueryAnalyzerAllowUPDATE" + ".shortDescription", "Determines whether UPDATE statements may be executed in the Query Analyzer window for Development servers." },
        { "DevQueryAnalyzerAllowDELETE", "Query Analyzer: Allows DELETE Statements" },
        { "DevQueryAnalyzerAllowDELETE" + ".shortDescription", "Determines whether DELETE statements may be executed in the Query Analyzer window for Development servers." },
        { "DevQueryAnalyzerAllowTRUNCATE", "Query Analyzer: Allows TRUNCATE Statements" },
        { "DevQueryAnalyzerAllowTRUNCATE" + ".shortDescription", "Determines whether TRUNCATE statements may be executed in the Query Analyzer window for Development servers." },
        { "DevQueryAnalyzerAllowDDL", "Query Analyzer: Allows DDL Statements"},
        { "DevQueryAnalyzerAllowDDL" + ".shortDescription", "Determines whether DDL (CREATE/ALTER/DROP) statements may be executed in the Query Analyzer window for Development servers."},
        { "DevQueryAnalyzerAllowAllOtherSQL", "Query Analyzer: Allows All Other SQL Statements"},
        { "DevQueryAnalyzerAllowAllOtherSQL" + ".shortDescription", "Determines whether SQL statements other then SELECT, INSERT, UPDATE, DELETE, TRUNCATE, CREATE, ALTER or DROP may be executed in the Query Analyzer window for Development servers."},

        // Test Permissions
        { "TestQueryAnalyzerAllowSELECT", "Query Analyzer: Allows SELECT Statements" },
        { "TestQueryAnalyzerAllowSELECT" + ".shortDescription", "Determines whether SELECT statements may be executed in the Query Analyzer window for Test servers." },
        { "TestQueryAnalyzerAllowINSERT", "Query Analyzer: Allows INSERT Statements" },
        { "TestQueryAnalyzerAllowINSERT" + ".shortDescription", "Determines whether INSERT statements may be executed in the Query Analyzer window for Test servers." },
        { "TestQueryAnalyzerAllowUPDATE", "Query Analyzer: Allows UPDATE Statements" },
        { "TestQueryAnalyzerAllowUPDATE" + ".shortDescription", "Determines whether UPDATE statements may be executed in the Query Analyzer window for Test servers." },
        { "TestQueryAnalyzerAllowDELETE", "Query Analyzer: Allows DELETE Statements" },
        { "TestQueryAnalyzerAllowDELETE" + ".shortDescription", "Determines whether DELETE statements may be executed in the Query Analyzer window for Test servers." },
        { "TestQueryAnalyzerAllowTRUNCATE", "Query Analyzer: Allows TRUNCATE Statements" },
        { "TestQueryAnalyzerAllowTRUNCATE" + ".shortDescription", "Determines whether TRUNCATE statements may be executed in the Query Analyzer window for Test servers." },
        { "TestQueryAnalyzerAllowDDL", "Query Analyzer: Allows DDL Statements"},
        { "TestQueryAnalyzerAllowDDL" + ".shortDescription", "Determines whether DDL (CREATE/ALTER/DROP) statements may be executed in the Query Analyzer window for Test servers."},
        { "TestQueryAnalyzerAllowAllOtherSQL", "Query Analyzer: Allows All Other SQL Statements"},
        { "TestQueryAnalyzerAllowAllOtherSQL" + ".shortDescription", "Determines whether SQL statements other then SELECT, INSERT, UPDATE, DELETE, TRUNCATE, CREATE, ALTER or DROP may be executed in the Query Analyzer window for Test servers."},
    };
    // Returns the freshly built array itself; ListResourceBundle reads the key and value out of
    // each row when it builds its table.
    return contents;
  }
}
