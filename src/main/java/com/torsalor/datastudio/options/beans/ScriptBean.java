/*
 * Holds per-group script options as a plain mutable bean with twelve groups of six fields each:
 * three boolean flags named SscBlock, SscSlash and SscDash, one LookAndFeelProperty quote
 * identifier, and two more booleans for qualify object and VS quote identifier. Each field is
 * reached through its own public get/set pair, giving 12 × 6 = 72 properties and 144 accessors.
 * ScriptBeanBeanInfo refers to the underscore-separated accessor names, not the camel-case field
 * names. No accessor validates, copies or touches another field, so values change independently
 * and in any order. Booleans start false, and each quote identifier starts as its own instance
 * built from the string "None".
 */
package com.torsalor.datastudio.options.beans;

import com.torsalor.datastudio.options.property.LookAndFeelProperty;

/**
 * No constructor is declared, so the implicit public no-argument constructor is the only way to
 * create one, and all starting state comes from the field initializers below.
 */
public class ScriptBean {
  /**
   * The three flags of one group share a declaration; as instance booleans they are false until a
   * setter stores true, and the same three-flag layout repeats for every group below.
   */
  private boolean oracle9i10gSscBlock, oracle9i10gSscSlash, oracle9i10gSscDash;
  /**
   * Every group gets a fresh LookAndFeelProperty from "None" when the bean is built, so no two
   * groups, and no two ScriptBean instances, start out sharing one object; a setter can later
   * replace it with any reference.
   */
  private LookAndFeelProperty oracle9i10gQuoteIdentifier = new LookAndFeelProperty("None");
  /**
   * The qualify-object and VS-quote-identifier flags complete the six-field layout each group
   * follows; both are false by default.
   */
  private boolean oracle9i10gQualifyObject, oracle9i10gVsQuoteIdentifier;
  
  /**
   * This group repeats the first group's six fields exactly; the BeanInfo expects every group to
   * expose all six accessor pairs.
   */
  private boolean oracle8iSscBlock, oracle8iSscSlash, oracle8iSscDash;
  private LookAndFeelProperty oracle8iQuoteIdentifier = new LookAndFeelProperty("None");
  private boolean oracle8iQualifyObject, oracle8iVsQuoteIdentifier;
  
  /**
   * The field prefix is written db2_7 while its accessors use DB2_7_; only the accessor spelling
   * is matched by the BeanInfo, so fields can be renamed without affecting it.
   */
  private boolean db2_7SscBlock, db2_7SscSlash, db2_7SscDash;
  private LookAndFeelProperty db2_7QuoteIdentifier = new LookAndFeelProperty("None");
  private boolean db2_7QualifyObject, db2_7VsQuoteIdentifier;
  
  /**
   * Same layout again; the digit in the prefix is what separates these six fields from the db2_7
   * group above.
   */
  private boolean db2_8SscBlock, db2_8SscSlash, db2_8SscDash;
  private LookAndFeelProperty db2_8QuoteIdentifier = new LookAndFeelProperty("None");
  private boolean db2_8QualifyObject, db2_8VsQuoteIdentifier;
  
  /**
   * Fields for the SQL2k_ accessors; their defaults are the same as every other group's: three
   * false flags, a "None" quote identifier and two false flags.
   */
  private boolean sql2kSscBlock, sql2kSscSlash, sql2kSscDash;
  private LookAndFeelProperty sql2kQuoteIdentifier = new LookAndFeelProperty("None");
  private boolean sql2kQualifyObject, sql2kVsQuoteIdentifier;
  
  private boolean sql7SscBlock, sql7SscSlash, sql7SscDash;
  private LookAndFeelProperty sql7QuoteIdentifier = new LookAndFeelProperty("None");
  private boolean sql7QualifyObject, sql7VsQuoteIdentifier;
  
  /**
   * The sybaseAse and sybaseAny groups differ only by prefix; each keeps its own independent six
   * values.
   */
  private boolean sybaseAseSscBlock, sybaseAseSscSlash, sybaseAseSscDash;
  private LookAndFeelProperty sybaseAseQuoteIdentifier = new LookAndFeelProperty("None");
  private boolean sybaseAseQualifyObject, sybaseAseVsQuoteIdentifier;
  
  private boolean sybaseAnySscBlock, sybaseAnySscSlash, sybaseAnySscDash;
  private LookAndFeelProperty sybaseAnyQuoteIdentifier = new LookAndFeelProperty("None");
  private boolean sybaseAnyQualifyObject, sybaseAnyVsQuoteIdentifier;
  
  /**
   * These fields back accessors with the IFX_ prefix, kept as written.
   */
  private boolean ifxSscBlock, ifxSscSlash, ifxSscDash;
  private LookAndFeelProperty ifxQuoteIdentifier = new LookAndFeelProperty("None");
  private boolean ifxQualifyObject, ifxVsQuoteIdentifier;
  
  /**
   * These fields back accessors with the PG_ prefix.
   */
  private boolean pgSscBlock, pgSscSlash, pgSscDash;
  private LookAndFeelProperty pgQuoteIdentifier = new LookAndFeelProperty("None");
  private boolean pgQualifyObject, pgVsQuoteIdentifier;
  
  private boolean mySqlSscBlock, mySqlSscSlash, mySqlSscDash;
  private LookAndFeelProperty mySqlQuoteIdentifier = new LookAndFeelProperty("None");
  private boolean mySqlQualifyObject, mySqlVsQuoteIdentifier;
  
  /**
   * The last group backs the Generic_ accessors and is laid out and initialized like all the
   * others.
   */
  private boolean genericSscBlock, genericSscSlash, genericSscDash;
  private LookAndFeelProperty genericQuoteIdentifier = new LookAndFeelProperty("None");
  private boolean genericQualifyObject, genericVsQuoteIdentifier;
  

  /**
   * This boolean getter uses the get prefix rather than is, and it returns the stored value
   * unchanged; it stays false until the matching setter is called with true.
   */
  public boolean getOracle9i10g_SSC_Block() {
    return oracle9i10gSscBlock;
  }

  /**
   * The setter is a plain assignment and fires no property-change event, so anything showing this
   * bean sees the new value only when it reads the getter again.
   */
  public void setOracle9i10g_SSC_Block(boolean oracle9i10gSscBlock) {
    this.oracle9i10gSscBlock = oracle9i10gSscBlock;
  }

  public boolean getOracle9i10g_SSC_Slash() {
    return oracle9i10gSscSlash;
  }

  public void setOracle9i10g_SSC_Slash(boolean oracle9i10gSscSlash) {
    this.oracle9i10gSscSlash = oracle9i10gSscSlash;
  }

  public boolean getOracle9i10g_SSC_Dash() {
    return oracle9i10gSscDash;
  }

  public void setOracle9i10g_SSC_Dash(boolean oracle9i10gSscDash) {
    this.oracle9i10gSscDash = oracle9i10gSscDash;
  }

  /**
   * Returns the stored reference without copying it; the value is the instance built from "None"
   * unless the setter has replaced it.
   */
  public LookAndFeelProperty getOracle9i10g_QuoteIdentifier() {
    return oracle9i10gQuoteIdentifier;
  }

  /**
   * Stores the argument as given, with no null check; after setOracle9i10g_QuoteIdentifier(null)
   * the getter returns null rather than the "None" default.
   */
  public void setOracle9i10g_QuoteIdentifier(LookAndFeelProperty oracle9i10gQuoteIdentifier) {
    this.oracle9i10gQuoteIdentifier = oracle9i10gQuoteIdentifier;
  }

  public boolean getOracle9i10g_QualifyObject() {
    return oracle9i10gQualifyObject;
  }

  public void setOracle9i10g_QualifyObject(boolean oracle9i10gQualifyObject) {
    this.oracle9i10gQualifyObject = oracle9i10gQualifyObject;
  }

  /**
   * The accessor spells the property VSQuoteIdentifier while the field spells it
   * VsQuoteIdentifier; the BeanInfo name follows the accessor's capitalization.
   */
  public boolean getOracle9i10g_VSQuoteIdentifier() {
    return oracle9i10gVsQuoteIdentifier;
  }

  public void setOracle9i10g_VSQuoteIdentifier(boolean oracle9i10gVsQuoteIdentifier) {
    this.oracle9i10gVsQuoteIdentifier = oracle9i10gVsQuoteIdentifier;
  }

  /**
   * From here on, each group's accessors mirror the first group's one for one, differing only in
   * prefix and target field.
   */
  public boolean getOracle8i_SSC_Block() {
    return oracle8iSscBlock;
  }

  public void setOracle8i_SSC_Block(boolean oracle8iSscBlock) {
    this.oracle8iSscBlock = oracle8iSscBlock;
  }

  public boolean getOracle8i_SSC_Slash() {
    return oracle8iSscSlash;
  }

  public void setOracle8i_SSC_Slash(boolean oracle8iSscSlash) {
    this.oracle8iSscSlash = oracle8iSscSlash;
  }

  public boolean getOracle8i_SSC_Dash() {
    return oracle8iSscDash;
  }

  public void setOracle8i_SSC_Dash(boolean oracle8iSscDash) {
    this.oracle8iSscDash = oracle8iSscDash;
  }

  public LookAndFeelProperty getOracle8i_QuoteIdentifier() {
    return oracle8iQuoteIdentifier;
  }

  /**
   * A null argument is stored here too, and the default instance created at construction is
   * dropped.
   */
  public void setOracle8i_QuoteIdentifier(LookAndFeelProperty oracle8iQuoteIdentifier) {
    this.oracle8iQuoteIdentifier = oracle8iQuoteIdentifier;
  }

  public boolean getOracle8i_QualifyObject() {
    return oracle8iQualifyObject;
  }

  public void setOracle8i_QualifyObject(boolean oracle8iQualifyObject) {
    this.oracle8iQualifyObject = oracle8iQualifyObject;
  }

  public boolean getOracle8i_VSQuoteIdentifier() {
    return oracle8iVsQuoteIdentifier;
  }

  public void setOracle8i_VSQuoteIdentifier(boolean oracle8iVsQuoteIdentifier) {
    this.oracle8iVsQuoteIdentifier = oracle8iVsQuoteIdentifier;
  }

  /**
   * The getter name has a digit right after an underscore (DB2_7_); the BeanInfo string must copy
   * that spelling and case exactly, or the two names no longer match.
   */
  public boolean getDB2_7_SSC_Block() {
    return db2_7SscBlock;
  }

  public void setDB2_7_SSC_Block(boolean db2_7SscBlock) {
    this.db2_7SscBlock = db2_7SscBlock;
  }

  public boolean getDB2_7_SSC_Slash() {
    return db2_7SscSlash;
  }

  public void setDB2_7_SSC_Slash(boolean db2_7SscSlash) {
    this.db2_7SscSlash = db2_7SscSlash;
  }

  public boolean getDB2_7_SSC_Dash() {
    return db2_7SscDash;
  }

  public void setDB2_7_SSC_Dash(boolean db2_7SscDash) {
    this.db2_7SscDash = db2_7SscDash;
  }

  public LookAndFeelProperty getDB2_7_QuoteIdentifier() {
    return db2_7QuoteIdentifier;
  }

  /**
   * Replacing this reference affects only the DB2_7 group; the DB2_8 group keeps its own separate
   * instance.
   */
  public void setDB2_7_QuoteIdentifier(LookAndFeelProperty db2_7QuoteIdentifier) {
    this.db2_7QuoteIdentifier = db2_7QuoteIdentifier;
  }

  public boolean getDB2_7_QualifyObject() {
    return db2_7QualifyObject;
  }

  public void setDB2_7_QualifyObject(boolean db2_7QualifyObject) {
    this.db2_7QualifyObject = db2_7QualifyObject;
  }

  public boolean getDB2_7_VSQuoteIdentifier() {
    return db2_7VsQuoteIdentifier;
  }

  public void setDB2_7_VSQuoteIdentifier(boolean db2_7VsQuoteIdentifier) {
    this.db2_7VsQuoteIdentifier = db2_7VsQuoteIdentifier;
  }

  public boolean getDB2_8_SSC_Block() {
    return db2_8SscBlock;
  }

  public void setDB2_8_SSC_Block(boolean db2_8SscBlock) {
    this.db2_8SscBlock = db2_8SscBlock;
  }


  /**
   * Same pattern for the second numbered group; its Block and Slash flags are independent, so both
   * may be true at once.
   */
  public boolean getDB2_8_SSC_Slash() {
    return db2_8SscSlash;
  }

  public void setDB2_8_SSC_Slash(boolean db2_8SscSlash) {
    this.db2_8SscSlash = db2_8SscSlash;
  }

  public boolean getDB2_8_SSC_Dash() {
    return db2_8SscDash;
  }

  public void setDB2_8_SSC_Dash(boolean db2_8SscDash) {
    this.db2_8SscDash = db2_8SscDash;
  }

  public LookAndFeelProperty getDB2_8_QuoteIdentifier() {
    return db2_8QuoteIdentifier;
  }

  public void setDB2_8_QuoteIdentifier(LookAndFeelProperty db2_8QuoteIdentifier) {
    this.db2_8QuoteIdentifier = db2_8QuoteIdentifier;
  }

  public boolean getDB2_8_QualifyObject() {
    return db2_8QualifyObject;
  }

  public void setDB2_8_QualifyObject(boolean db2_8QualifyObject) {
    this.db2_8QualifyObject = db2_8QualifyObject;
  }

  public boolean getDB2_8_VSQuoteIdentifier() {
    return db2_8VsQuoteIdentifier;
  }

  public void setDB2_8_VSQuoteIdentifier(boolean db2_8VsQuoteIdentifier) {
    this.db2_8VsQuoteIdentifier = db2_8VsQuoteIdentifier;
  }

  /**
   * No rule ties the three SSC flags together: any of the eight true/false combinations can be
   * stored.
   */
  public boolean getSQL2k_SSC_Block() {
    return sql2kSscBlock;
  }

  public void setSQL2k_SSC_Block(boolean sql2kSscBlock) {
    this.sql2kSscBlock = sql2kSscBlock;
  }

  public boolean getSQL2k_SSC_Slash() {
    return sql2kSscSlash;
  }

  public void setSQL2k_SSC_Slash(boolean sql2kSscSlash) {
    this.sql2kSscSlash = sql2kSscSlash;
  }

  public boolean getSQL2k_SSC_Dash() {
    return sql2kSscDash;
  }

  public void setSQL2k_SSC_Dash(boolean sql2kSscDash) {
    this.sql2kSscDash = sql2kSscDash;
  }

  public LookAndFeelProperty getSQL2k_QuoteIdentifier() {
    return sql2kQuoteIdentifier;
  }

  /**
   * The setter accepts any LookAndFeelProperty, including one shared with another group; after
   * that, both groups' getters return the same object.
   */
  public void setSQL2k_QuoteIdentifier(LookAndFeelProperty sql2kQuoteIdentifier) {
    this.sql2kQuoteIdentifier = sql2kQuoteIdentifier;
  }

  public boolean getSQL2k_QualifyObject() {
    return sql2kQualifyObject;
  }

  public void setSQL2k_QualifyObject(boolean sql2kQualifyObject) {
    this.sql2kQualifyObject = sql2kQualifyObject;
  }

  public boolean getSQL2k_VSQuoteIdentifier() {
    return sql2kVsQuoteIdentifier;
  }

  public void setSQL2k_VSQuoteIdentifier(boolean sql2kVsQuoteIdentifier) {
    this.sql2kVsQuoteIdentifier = sql2kVsQuoteIdentifier;
  }

  /**
   * This prefix has no underscore before the digit (SQL7_), unlike DB2_7_; each spelling must stay
   * as it is to match its BeanInfo name.
   */
  public boolean getSQL7_SSC_Block() {
    return sql7SscBlock;
  }

  public void setSQL7_SSC_Block(boolean sql7SscBlock) {
    this.sql7SscBlock = sql7SscBlock;
  }

  public boolean getSQL7_SSC_Slash() {
    return sql7SscSlash;
  }

  public void setSQL7_SSC_Slash(boolean sql7SscSlash) {
    this.sql7SscSlash = sql7SscSlash;
  }

  public boolean getSQL7_SSC_Dash() {
    return sql7SscDash;
  }

  public void setSQL7_SSC_Dash(boolean sql7SscDash) {
    this.sql7SscDash = sql7SscDash;
  }

  public LookAndFeelProperty getSQL7_QuoteIdentifier() {
    return sql7QuoteIdentifier;
  }

  public void setSQL7_QuoteIdentifier(LookAndFeelProperty sql7QuoteIdentifier) {
    this.sql7QuoteIdentifier = sql7QuoteIdentifier;
  }

  public boolean getSQL7_QualifyObject() {
    return sql7QualifyObject;
  }

  public void setSQL7_QualifyObject(boolean sql7QualifyObject) {
    this.sql7QualifyObject = sql7QualifyObject;
  }

  public boolean getSQL7_VSQuoteIdentifier() {
    return sql7VsQuoteIdentifier;
  }

  public void setSQL7_VSQuoteIdentifier(boolean sql7VsQuoteIdentifier) {
    this.sql7VsQuoteIdentifier = sql7VsQuoteIdentifier;
  }

  /**
   * The ASE and Any groups share the Sybase stem but are distinct properties, with separate fields
   * and separate categories in the BeanInfo.
   */
  public boolean getSybaseASE_SSC_Block() {
    return sybaseAseSscBlock;
  }

  public void setSybaseASE_SSC_Block(boolean sybaseAseSscBlock) {
    this.sybaseAseSscBlock = sybaseAseSscBlock;
  }

  public boolean getSybaseASE_SSC_Slash() {
    return sybaseAseSscSlash;
  }

  public void setSybaseASE_SSC_Slash(boolean sybaseAseSscSlash) {
    this.sybaseAseSscSlash = sybaseAseSscSlash;
  }

  public boolean getSybaseASE_SSC_Dash() {
    return sybaseAseSscDash;
  }

  public void setSybaseASE_SSC_Dash(boolean sybaseAseSscDash) {
    this.sybaseAseSscDash = sybaseAseSscDash;
  }

  public LookAndFeelProperty getSybaseASE_QuoteIdentifier() {
    return sybaseAseQuoteIdentifier;
  }

  public void setSybaseASE_QuoteIdentifier(LookAndFeelProperty sybaseAseQuoteIdentifier) {
    this.sybaseAseQuoteIdentifier = sybaseAseQuoteIdentifier;
  }

  public boolean getSybaseASE_QualifyObject() {
    return sybaseAseQualifyObject;
  }

  public void setSybaseASE_QualifyObject(boolean sybaseAseQualifyObject) {
    this.sybaseAseQualifyObject = sybaseAseQualifyObject;
  }

  public boolean getSybaseASE_VSQuoteIdentifier() {
    return sybaseAseVsQuoteIdentifier;
  }

  public void setSybaseASE_VSQuoteIdentifier(boolean sybaseAseVsQuoteIdentifier) {
    this.sybaseAseVsQuoteIdentifier = sybaseAseVsQuoteIdentifier;
  }

  public boolean getSybaseAny_SSC_Block() {
    return sybaseAnySscBlock;
  }

  public void setSybaseAny_SSC_Block(boolean sybaseAnySscBlock) {
    this.sybaseAnySscBlock = sybaseAnySscBlock;
  }

  public boolean getSybaseAny_SSC_Slash() {
    return sybaseAnySscSlash;
  }

  public void setSybaseAny_SSC_Slash(boolean sybaseAnySscSlash) {
    this.sybaseAnySscSlash = sybaseAnySscSlash;
  }

  public boolean getSybaseAny_SSC_Dash() {
    return sybaseAnySscDash;
  }

  public void setSybaseAny_SSC_Dash(boolean sybaseAnySscDash) {
    this.sybaseAnySscDash = sybaseAnySscDash;
  }

  public LookAndFeelProperty getSybaseAny_QuoteIdentifier() {
    return sybaseAnyQuoteIdentifier;
  }

  public void setSybaseAny_QuoteIdentifier(LookAndFeelProperty sybaseAnyQuoteIdentifier) {
    this.sybaseAnyQuoteIdentifier = sybaseAnyQuoteIdentifier;
  }

  public boolean getSybaseAny_QualifyObject() {
    return sybaseAnyQualifyObject;
  }

  public void setSybaseAny_QualifyObject(boolean sybaseAnyQualifyObject) {
    this.sybaseAnyQualifyObject = sybaseAnyQualifyObject;
  }

  public boolean getSybaseAny_VSQuoteIdentifier() {
    return sybaseAnyVsQuoteIdentifier;
  }

  public void setSybaseAny_VSQuoteIdentifier(boolean sybaseAnyVsQuoteIdentifier) {
    this.sybaseAnyVsQuoteIdentifier = sybaseAnyVsQuoteIdentifier;
  }

  /**
   * The IFX_ prefix is used as written; the BeanInfo names these properties with the same three
   * letters.
   */
  public boolean getIFX_SSC_Block() {
    return ifxSscBlock;
  }

  public void setIFX_SSC_Block(boolean ifxSscBlock) {
    this.ifxSscBlock = ifxSscBlock;
  }

  public boolean getIFX_SSC_Slash() {
    return ifxSscSlash;
  }

  public void setIFX_SSC_Slash(boolean ifxSscSlash) {
    this.ifxSscSlash = ifxSscSlash;
  }

  public boolean getIFX_SSC_Dash() {
    return ifxSscDash;
  }

  public void setIFX_SSC_Dash(boolean ifxSscDash) {
    this.ifxSscDash = ifxSscDash;
  }

  public LookAndFeelProperty getIFX_QuoteIdentifier() {
    return ifxQuoteIdentifier;
  }

  public void setIFX_QuoteIdentifier(LookAndFeelProperty ifxQuoteIdentifier) {
    this.ifxQuoteIdentifier = ifxQuoteIdentifier;
  }

  public boolean getIFX_QualifyObject() {
    return ifxQualifyObject;
  }

  public void setIFX_QualifyObject(boolean ifxQualifyObject) {
    this.ifxQualifyObject = ifxQualifyObject;
  }

  public boolean getIFX_VSQuoteIdentifier() {
    return ifxVsQuoteIdentifier;
  }

  public void setIFX_VSQuoteIdentifier(boolean ifxVsQuoteIdentifier) {
    this.ifxVsQuoteIdentifier = ifxVsQuoteIdentifier;
  }

  /**
   * The PG_ accessors follow the same six-pair pattern as every other group.
   */
  public boolean getPG_SSC_Block() {
    return pgSscBlock;
  }

  public void setPG_SSC_Block(boolean pgSscBlock) {
    this.pgSscBlock = pgSscBlock;
  }

  public boolean getPG_SSC_Slash() {
    return pgSscSlash;
  }

  public void setPG_SSC_Slash(boolean pgSscSlash) {
    this.pgSscSlash = pgSscSlash;
  }

  public boolean getPG_SSC_Dash() {
    return pgSscDash;
  }

  public void setPG_SSC_Dash(boolean pgSscDash) {
    this.pgSscDash = pgSscDash;
  }

  public LookAndFeelProperty getPG_QuoteIdentifier() {
    return pgQuoteIdentifier;
  }

  public void setPG_QuoteIdentifier(LookAndFeelProperty pgQuoteIdentifier) {
    this.pgQuoteIdentifier = pgQuoteIdentifier;
  }

  public boolean getPG_QualifyObject() {
    return pgQualifyObject;
  }

  public void setPG_QualifyObject(boolean pgQualifyObject) {
    this.pgQualifyObject = pgQualifyObject;
  }

  public boolean getPG_VSQuoteIdentifier() {
    return pgVsQuoteIdentifier;
  }

  public void setPG_VSQuoteIdentifier(boolean pgVsQuoteIdentifier) {
    this.pgVsQuoteIdentifier = pgVsQuoteIdentifier;
  }

  /**
   * The accessor prefix capitalizes MySQL while the fields use mySql; the BeanInfo strings follow
   * the accessor form.
   */
  public boolean getMySQL_SSC_Block() {
    return mySqlSscBlock;
  }

  public void setMySQL_SSC_Block(boolean mySqlSscBlock) {
    this.mySqlSscBlock = mySqlSscBlock;
  }

  public boolean getMySQL_SSC_Slash() {
    return mySqlSscSlash;
  }

  public void setMySQL_SSC_Slash(boolean mySqlSscSlash) {
    this.mySqlSscSlash = mySqlSscSlash;
  }

  public boolean getMySQL_SSC_Dash() {
    return mySqlSscDash;
  }

  public void setMySQL_SSC_Dash(boolean mySqlSscDash) {
    this.mySqlSscDash = mySqlSscDash;
  }

  public LookAndFeelProperty getMySQL_QuoteIdentifier() {
    return mySqlQuoteIdentifier;
  }

  public void setMySQL_QuoteIdentifier(LookAndFeelProperty mySqlQuoteIdentifier) {
    this.mySqlQuoteIdentifier = mySqlQuoteIdentifier;
  }

  public boolean getMySQL_QualifyObject() {
    return mySqlQualifyObject;
  }

  public void setMySQL_QualifyObject(boolean mySqlQualifyObject) {
    this.mySqlQualifyObject = mySqlQualifyObject;
  }

  public boolean getMySQL_VSQuoteIdentifier() {
    return mySqlVsQuoteIdentifier;
  }

  public void setMySQL_VSQuoteIdentifier(boolean mySqlVsQuoteIdentifier) {
    this.mySqlVsQuoteIdentifier = mySqlVsQuoteIdentifier;
  }

  /**
   * The Generic_ group behaves exactly like the named ones, with no fallback from other groups to
   * these values.
   */
  public boolean getGeneric_SSC_Block() {
    return genericSscBlock;
  }

  public void setGeneric_SSC_Block(boolean genericSscBlock) {
    this.genericSscBlock = genericSscBlock;
  }

  public boolean getGeneric_SSC_Slash() {
    return genericSscSlash;
  }

  public void setGeneric_SSC_Slash(boolean genericSscSlash) {
    this.genericSscSlash = genericSscSlash;
  }

  public boolean getGeneric_SSC_Dash() {
    return genericSscDash;
  }

  public void setGeneric_SSC_Dash(boolean genericSscDash) {
    this.genericSscDash = genericSscDash;
  }

  public LookAndFeelProperty getGeneric_QuoteIdentifier() {
    return genericQuoteIdentifier;
  }

  public void setGeneric_QuoteIdentifier(LookAndFeelProperty genericQuoteIdentifier) {
    this.genericQuoteIdentifier = genericQuoteIdentifier;
  }

  public boolean getGeneric_QualifyObject() {
    return genericQualifyObject;
  }

  public void setGeneric_QualifyObject(boolean genericQualifyObject) {
    this.genericQualifyObject = genericQualifyObject;
  }

  public boolean getGeneric_VSQuoteIdentifier() {
    return genericVsQuoteIdentifier;
  }

  /**
   * This is the last accessor; like all 144 in this class it writes only its own field, so it
   * never changes another group's settings.
   */
  public void setGeneric_VSQuoteIdentifier(boolean genericVsQuoteIdentifier) {
    this.genericVsQuoteIdentifier = genericVsQuoteIdentifier;
  }


}
