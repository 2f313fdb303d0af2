/*
 * Holds the visual explain-plan settings as a plain JavaBean. It has per-database switches for
 * Oracle, DB2 and SQL Server that govern explain-table handling and which parts of a plan are
 * color coded. It also holds foreground and background Colors for the critical path, the three
 * highest-cost nodes and three levels of critical operations. Every field has only a get/set pair,
 * with no validation or cross-field logic. ExplainBeanBeanInfo registers all thirty properties in
 * categories, and ExplainBeanRB provides their labels.
 */
package com.torsalor.datastudio.options.beans;

import java.awt.Color;

/**
 * No constructor sets values, so booleans start false and the schema, table and Color fields start
 * null.
 */
public class ExplainBean {
  private boolean oraCreateExplainTable;
  private boolean oraDropExplainTable;
  private boolean oraDynamicExplainTable;
  /**
   * Together these name a user-defined explain table. Per the bundle text they matter only when
   * oraDynamicExplainTable is false, yet this class stores them regardless.
   */
  private String  oraExplainSchema;
  private String  oraExplainTable;
  private boolean oraExplainCommitWarning;
  /**
   * DB2 has only create and drop switches, with no counterpart to Oracle's dynamic-table, schema,
   * table or commit-warning options.
   */
  private boolean db2CreateExplain;
  private boolean db2DropExplain;

  /**
   * Oracle has node and operation coloring switches only, while DB2 and SQL Server each also have
   * a critical-path switch.
   */
  private boolean criticalNodeOracle;
  private boolean criticalOperOracle;

  private boolean criticalPathDB2;
  private boolean criticalNodeDB2;
  private boolean criticalOperDB2;

  private boolean criticalPathMSSQL;
  private boolean criticalNodeMSSQL;
  private boolean criticalOperMSSQL;

  /**
   * Colors come in BG/FG pairs: one pair for the critical path, and for nodes and operations one
   * pair per rank from 1st to 3rd. No field exists for a fourth rank.
   */
  private Color   criticalPathBGColor;
  private Color   criticalPathFGColor;
  private Color   criticalNode1stBGColor;
  private Color   criticalNode1stFGColor;
  private Color   criticalNode2ndBGColor;
  private Color   criticalNode2ndFGColor;
  private Color   criticalNode3rdBGColor;
  private Color   criticalNode3rdFGColor;
  private Color   criticalOper1stBGColor;
  private Color   criticalOper1stFGColor;
  private Color   criticalOper2ndBGColor;
  private Color   criticalOper2ndFGColor;
  private Color   criticalOper3rdBGColor;
  private Color   criticalOper3rdFGColor;

  public boolean getCriticalNodeOracle() { return criticalNodeOracle; }
  public void    setCriticalNodeOracle( boolean value ) { criticalNodeOracle = value; }
  public boolean getCriticalOperOracle() { return criticalOperOracle; }
  public void    setCriticalOperOracle( boolean value ) { criticalOperOracle = value; }

  /**
   * Introspection derives the property name from the method name, so getCriticalPathDB2 yields
   * criticalPathDB2, while the field itself is never read by name.
   */
  public boolean getCriticalPathDB2() { return criticalPathDB2; }
  public void    setCriticalPathDB2( boolean value ) { criticalPathDB2 = value; }
  public boolean getCriticalNodeDB2() { return criticalNodeDB2; }
  public void    setCriticalNodeDB2( boolean value ) { criticalNodeDB2 = value; }
  public boolean getCriticalOperDB2() { return criticalOperDB2; }
  public void    setCriticalOperDB2( boolean value ) { criticalOperDB2 = value; }

  public boolean getCriticalPathMSSQL() { return criticalPathMSSQL; }
  public void    setCriticalPathMSSQL( boolean value ) { criticalPathMSSQL = value; }
  public boolean getCriticalNodeMSSQL() { return criticalNodeMSSQL; }
  public void    setCriticalNodeMSSQL( boolean value ) { criticalNodeMSSQL = value; }
  public boolean getCriticalOperMSSQL() { return criticalOperMSSQL; }
  public void    setCriticalOperMSSQL( boolean value ) { criticalOperMSSQL = value; }

  public Color    getCriticalPathBGColor() { return criticalPathBGColor; }
  public void     setCriticalPathBGColor( Color value ) { criticalPathBGColor = value; }
  public Color    getCriticalPathFGColor() { return criticalPathFGColor; }
  public void     setCriticalPathFGColor( Color value ) { criticalPathFGColor = value; }

  public Color    getCriticalNode1stBGColor() { return criticalNode1stBGColor; }
  public void     setCriticalNode1stBGColor( Color value ) { criticalNode1stBGColor = value; }
  public Color    getCriticalNode1stFGColor() { return criticalNode1stFGColor; }
  public void     setCriticalNode1stFGColor( Color value ) { criticalNode1stFGColor = value; }

  public Color    getCriticalNode2ndBGColor() { return criticalNode2ndBGColor; }
  public void     setCriticalNode2ndBGColor( Color value ) { criticalNode2ndBGColor = value; }
  public Color    getCriticalNode2ndFGColor() { return criticalNode2ndFGColor; }
  public void     setCriticalNode2ndFGColor( Color value ) { criticalNode2ndFGColor = value; }

  public Color    getCriticalNode3rdBGColor() { return criticalNode3rdBGColor; }
  public void     setCriticalNode3rdBGColor( Color value ) { criticalNode3rdBGColor = value; }
  public Color    getCriticalNode3rdFGColor() { return criticalNode3rdFGColor; }
  public void     setCriticalNode3rdFGColor( Color value ) { criticalNode3rdFGColor = value; }

  public Color    getCriticalOper1stBGColor() { return criticalOper1stBGColor; }
  public void     setCriticalOper1stBGColor( Color value ) { criticalOper1stBGColor = value; }
  public Color    getCriticalOper1stFGColor() { return criticalOper1stFGColor; }
  public void     setCriticalOper1stFGColor( Color value ) { criticalOper1stFGColor = value; }

  public Color    getCriticalOper2ndBGColor() { return criticalOper2ndBGColor; }
  public void     setCriticalOper2ndBGColor( Color value ) { criticalOper2ndBGColor = value; }
  public Color    getCriticalOper2ndFGColor() { return criticalOper2ndFGColor; }
  public void     setCriticalOper2ndFGColor( Color value ) { criticalOper2ndFGColor = value; }

  public Color    getCriticalOper3rdBGColor() { return criticalOper3rdBGColor; }
  public void     setCriticalOper3rdBGColor( Color value ) { criticalOper3rdBGColor = value; }
  public Color    getCriticalOper3rdFGColor() { return criticalOper3rdFGColor; }
  public void     setCriticalOper3rdFGColor( Color value ) { criticalOper3rdFGColor = value; }

  public boolean getOraCreateExplainTable() { return oraCreateExplainTable; }
  public void    setOraCreateExplainTable( boolean value ) { oraCreateExplainTable = value; }

  public boolean getOraDropExplainTable() { return oraDropExplainTable; }
  public void    setOraDropExplainTable( boolean value ) { oraDropExplainTable = value; }

  public boolean getOraDynamicExplainTable() { return oraDynamicExplainTable; }
  public void    setOraDynamicExplainTable( boolean value ) { oraDynamicExplainTable = value; }

  /**
   * Returns whatever String was stored, including null, with no trimming or case change.
   */
  public String getOraExplainSchema() { return oraExplainSchema; }
  public void   setOraExplainSchema( String value ) { oraExplainSchema = value; }

  public String getOraExplainTable() { return oraExplainTable; }
  public void   setOraExplainTable( String value ) { oraExplainTable = value; }

  public boolean getOraExplainCommitWarning() { return oraExplainCommitWarning; }
  public void    setOraExplainCommitWarning( boolean value ) { oraExplainCommitWarning = value; }

  /**
   * Because the method name continues with DB2, introspection keeps the property name as
   * DB2CreateExplain: a name whose first two letters are capitals is not decapitalized. That is
   * the exact string ExplainBeanBeanInfo registers.
   */
  public boolean getDB2CreateExplain() { return db2CreateExplain; }
  public void    setDB2CreateExplain( boolean value ) { db2CreateExplain = value; }

  public boolean getDB2DropExplain() { return db2DropExplain; }
  public void    setDB2DropExplain( boolean value ) { db2DropExplain = value; }
}
