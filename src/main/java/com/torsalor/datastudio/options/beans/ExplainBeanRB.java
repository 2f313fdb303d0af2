/*
 * Supplies labels and one-line descriptions for ExplainBean's properties as a ListResourceBundle.
 * Each property name is the key for its short label, and the same name plus .shortDescription is
 * the key for its explanation. The key set mirrors the names registered in ExplainBeanBeanInfo.
 * Several descriptions state rules the bean does not enforce, such as the schema and table
 * applying only to a user-defined explain table, or the commit warning applying only when
 * auto-commit is off and create or drop is on.
 */
package com.torsalor.datastudio.options.beans;

import java.util.ListResourceBundle;

/**
 * Labels repeat across databases, for example "Color critical nodes" for Oracle, DB2 and SQL
 * Server, because each database's switch is a separate property shown in its own category.
 */
public class ExplainBeanRB extends ListResourceBundle {
  /**
   * Kept public with no arguments so that ResourceBundle.getBundle can instantiate it
   * reflectively.
   */
  public ExplainBeanRB() {
  }

  /**
   * ListResourceBundle reads this array of key/value rows to build its table. Keys are
   * case-sensitive, so each must match its property name exactly, including the capital DB2
   * prefix. A misspelt key is simply never looked up.
   */
  @Override
  public Object[][] getContents() {
    // Rows are grouped per property as a label and then a description. They run from Oracle to DB2
    // to SQL Server, then to path, node and operation colors, matching the category blocks in
    // ExplainBeanBeanInfo. The operation descriptions are split with + across two lines, yet each
    // is still one constant String.
    return new Object[][] {
  {"OraCreateExplainTable", "Create explain table"},
  {"OraCreateExplainTable.shortDescription", "Create explain table if it does not exist prior to executing query"},

  {"OraDropExplainTable", "Drop explain table"},
  {"OraDropExplainTable.shortDescription", "Drop explain table after executing query"},

  {"OraDynamicExplainTable", "Use dynamic explain table"},
  {"OraDynamicExplainTable.shortDescription", "Determines whether to use a dynamic explain table name (AQUA_EXPLAIN_[SESSIONID]) or a user defined table"},

  {"OraExplainSchema", "Explain schema"},
  {"OraExplainSchema.shortDescription", "The schema name of the explain table to use if a user defined explain table is selected"},

  {"OraExplainTable", "Explain table"},
  {"OraExplainTable.shortDescription", "The table name of the explain table to use if a user defined explain table is selected"},

  {"OraExplainCommitWarning", "Display commit warning"},
  {"OraExplainCommitWarning.shortDescription", "Display commit warning when auto-commit is disabled and CREATE/DROP is enabled"},

  {"CriticalNodeOracle", "Color critical nodes"},
  {"CriticalNodeOracle.shortDescription", "Determines on whether to color code the highest cost nodes in an explain plan"},

  {"CriticalOperOracle", "Color critical operations"},
  {"CriticalOperOracle.shortDescription", "Determines on whether to color code the highest cost operations in an explain plan " +
    "(i.e. 'Full Table Scan' and 'Cartesian Join')"},

  {"DB2CreateExplain", "Create explain tables"},
  {"DB2CreateExplain.shortDescription", "Create explain tables if they do not exist before executing query"},

  {"DB2DropExplain", "Drop explain tables"},
  {"DB2DropExplain.shortDescription", "Drop explain tables after executing query"},

  {"CriticalPathDB2", "Color critical path"},
  {"CriticalPathDB2.shortDescription", "Determines on whether to color code the path to the highest code path in an explain plan"},

  {"CriticalNodeDB2", "Color critical nodes"},
  {"CriticalNodeDB2.shortDescription", "Determines on whether to color code the highest cost nodes in an explain plan"},

  {"CriticalOperDB2", "Color critical operations"},
  {"CriticalOperDB2.shortDescription", "Determines on whether to color code the highest cost operations in an explain plan " +
    "(i.e. 'Full Table Scan' and 'Cartesian Join')"},

  {"CriticalPathMSSQL", "Color critical path"},
  {"CriticalPathMSSQL.shortDescription", "Color critical path"},

  {"CriticalNodeMSSQL", "Color critical nodes"},
  {"CriticalNodeMSSQL.shortDescription", "Determines on whether to color code the highest cost nodes in an explain plan"},

  {"CriticalOperMSSQL", "Color critical operations"},
  {"CriticalOperMSSQL.shortDescription", "Determines on whether to color code the highest cost operations in an explain plan " +
    "(i.e. 'Full Table Scan' and 'Cartesian Join')"},

  {"CriticalPathBGColor", "Background"},
  {"CriticalPathBGColor.shortDescription", "Background color of the nodes in the critical path"},

  {"CriticalPathFGColor", "Foreground"},
  {"CriticalPathFGColor.shortDescription", "Foreground color of the nodes in the critical path"},

  {"CriticalNode1stBGColor", "Background of 1st critical node"},
  {"CriticalNode1stBGColor.shortDescription", "Background color of the highest cost node"},

  {"CriticalNode1stFGColor", "Foreground of 1st critical node"},
  {"CriticalNode1stFGColor.shortDescription", "Foreground color of the highest cost node"},

  {"CriticalNode2ndBGColor", "Background of 2nd critical node"},
  {"CriticalNode2ndBGColor.shortDescription", "Background color of the 2nd highest cost node"},

  {"CriticalNode2ndFGColor", "Foreground of 2nd critical node"},
  {"CriticalNode2ndFGColor.shortDescription", "Foreground color of the 2nd highest cost node"},

  {"CriticalNode3rdBGColor", "Background of 3rd critical node"},
  {"CriticalNode3rdBGColor.shortDescription", "Background color of the 3rd highest cost node"},

  {"CriticalNode3rdFGColor", "Foreground of 3rd critical node"},
  {"CriticalNode3rdFGColor.shortDescription", "Foreground color of the 3rd highest cost node"},

  {"CriticalOper1stBGColor", "Background of 1st critical operation"},
  {"CriticalOper1stBGColor.shortDescription", "Background color of 1st level critical operation"},

  {"CriticalOper1stFGColor", "Foreground of 1st critical operation"},
  {"CriticalOper1stFGColor.shortDescription", "Foreground color of 1st level critical operation"},

  {"CriticalOper2ndBGColor", "Background of 2nd critical operation"},
  {"CriticalOper2ndBGColor.shortDescription", "Background color of 2nd level critical operation"},

  {"CriticalOper2ndFGColor", "Foreground of 2nd critical operation"},
  {"CriticalOper2ndFGColor.shortDescription", "Foreground color of 2nd level critical operation"},

  {"CriticalOper3rdBGColor", "Background of 3rd critical operation"},
  {"CriticalOper3rdBGColor.shortDescription", "Background color of 3rd level critical operation"},

  {"CriticalOper3rdFGColor", "Foreground of 3rd critical operation"},
  {"CriticalOper3rdFGColor.shortDescription", "Foreground color of 3rd level critical operation"}
  };
  }
}
