/*
 * Describes ScriptBean to the l2fprod BaseBeanInfo: its constructor registers 72 properties by
 * name and gives each one a category label, making twelve categories of six. Each name string must
 * match the text after get/set in a ScriptBean accessor exactly, because that string is the only
 * link between the two classes. Registration follows the bean's group order, and within each group
 * it always runs SSC_Block, SSC_Slash, SSC_Dash, QuoteIdentifier, QualifyObject,
 * VSQuoteIdentifier.
 */
package com.torsalor.datastudio.options.beans;

import com.l2fprod.common.beans.BaseBeanInfo;

/**
 * The JavaBeans Introspector finds a class named after the bean plus BeanInfo in the same package,
 * which is how this description attaches to ScriptBean.
 */
public class ScriptBeanBeanInfo extends BaseBeanInfo {
  public ScriptBeanBeanInfo() {
    // The base class is given the bean type first so that each addProperty name below is looked up
    // on ScriptBean.
    super(ScriptBean.class);
    
    // addProperty returns the descriptor it creates, so setCategory chains onto it; the six names
    // in a block share one label, which places them in one category.
    addProperty("Oracle9i10g_SSC_Block").setCategory("Oracle 9i/10g");
    addProperty("Oracle9i10g_SSC_Slash").setCategory("Oracle 9i/10g");
    addProperty("Oracle9i10g_SSC_Dash").setCategory("Oracle 9i/10g");
    // This property is typed LookAndFeelProperty rather than boolean, and no editor or renderer is
    // set for it here.
    addProperty("Oracle9i10g_QuoteIdentifier").setCategory("Oracle 9i/10g");
    addProperty("Oracle9i10g_QualifyObject").setCategory("Oracle 9i/10g");
    addProperty("Oracle9i10g_VSQuoteIdentifier").setCategory("Oracle 9i/10g");
    
    addProperty("Oracle8i_SSC_Block").setCategory("Oracle 8i");
    addProperty("Oracle8i_SSC_Slash").setCategory("Oracle 8i");
    addProperty("Oracle8i_SSC_Dash").setCategory("Oracle 8i");
    addProperty("Oracle8i_QuoteIdentifier").setCategory("Oracle 8i");
    addProperty("Oracle8i_QualifyObject").setCategory("Oracle 8i");
    addProperty("Oracle8i_VSQuoteIdentifier").setCategory("Oracle 8i");
    
    // The underscore before the digit must stay so the name matches getDB2_7_SSC_Block and
    // setDB2_7_SSC_Block.
    addProperty("DB2_7_SSC_Block").setCategory("DB2 7.x");
    addProperty("DB2_7_SSC_Slash").setCategory("DB2 7.x");
    addProperty("DB2_7_SSC_Dash").setCategory("DB2 7.x");
    addProperty("DB2_7_QuoteIdentifier").setCategory("DB2 7.x");
    addProperty("DB2_7_QualifyObject").setCategory("DB2 7.x");
    addProperty("DB2_7_VSQuoteIdentifier").setCategory("DB2 7.x");
    
    addProperty("DB2_8_SSC_Block").setCategory("DB2 8.x");
    addProperty("DB2_8_SSC_Slash").setCategory("DB2 8.x");
    addProperty("DB2_8_SSC_Dash").setCategory("DB2 8.x");
    addProperty("DB2_8_QuoteIdentifier").setCategory("DB2 8.x");
    addProperty("DB2_8_QualifyObject").setCategory("DB2 8.x");
    addProperty("DB2_8_VSQuoteIdentifier").setCategory("DB2 8.x");
    
    // Category labels are free text and need not echo the prefix; only the property name is
    // matched against ScriptBean.
    addProperty("SQL2k_SSC_Block").setCategory("SQL Server 2000/5");
    addProperty("SQL2k_SSC_Slash").setCategory("SQL Server 2000/5");
    addProperty("SQL2k_SSC_Dash").setCategory("SQL Server 2000/5");
    addProperty("SQL2k_QuoteIdentifier").setCategory("SQL Server 2000/5");
    addProperty("SQL2k_QualifyObject").setCategory("SQL Server 2000/5");
    addProperty("SQL2k_VSQuoteIdentifier").setCategory("SQL Server 2000/5");
    
    addProperty("SQL7_SSC_Block").setCategory("SQL Server 7");
    addProperty("SQL7_SSC_Slash").setCategory("SQL Server 7");
    addProperty("SQL7_SSC_Dash").setCategory("SQL Server 7");
    addProperty("SQL7_QuoteIdentifier").setCategory("SQL Server 7");
    addProperty("SQL7_QualifyObject").setCategory("SQL Server 7");
    addProperty("SQL7_VSQuoteIdentifier").setCategory("SQL Server 7");
    
    addProperty("SybaseASE_SSC_Block").setCategory("Sybase ASE");
    addProperty("SybaseASE_SSC_Slash").setCategory("Sybase ASE");
    addProperty("SybaseASE_SSC_Dash").setCategory("Sybase ASE");
    addProperty("SybaseASE_QuoteIdentifier").setCategory("Sybase ASE");
    addProperty("SybaseASE_QualifyObject").setCategory("Sybase ASE");
    addProperty("SybaseASE_VSQuoteIdentifier").setCategory("Sybase ASE");
    
    addProperty("SybaseAny_SSC_Block").setCategory("Sybase Anywhere");
    addProperty("SybaseAny_SSC_Slash").setCategory("Sybase Anywhere");
    addProperty("SybaseAny_SSC_Dash").setCategory("Sybase Anywhere");
    addProperty("SybaseAny_QuoteIdentifier").setCategory("Sybase Anywhere");
    addProperty("SybaseAny_QualifyObject").setCategory("Sybase Anywhere");
    addProperty("SybaseAny_VSQuoteIdentifier").setCategory("Sybase Anywhere");

    // The name prefix stays IFX_ to match the accessors, while the label is only display text and
    // can change freely.
    addProperty("IFX_SSC_Block").setCategory("Informix");
    addProperty("IFX_SSC_Slash").setCategory("Informix");
    addProperty("IFX_SSC_Dash").setCategory("Informix");
    addProperty("IFX_QuoteIdentifier").setCategory("Informix");
    addProperty("IFX_QualifyObject").setCategory("Informix");
    addProperty("IFX_VSQuoteIdentifier").setCategory("Informix");

    addProperty("PG_SSC_Block").setCategory("PostgreSQL");
    addProperty("PG_SSC_Slash").setCategory("PostgreSQL");
    addProperty("PG_SSC_Dash").setCategory("PostgreSQL");
    addProperty("PG_QuoteIdentifier").setCategory("PostgreSQL");
    addProperty("PG_QualifyObject").setCategory("PostgreSQL");
    addProperty("PG_VSQuoteIdentifier").setCategory("PostgreSQL");

    addProperty("MySQL_SSC_Block").setCategory("MySQL");
    addProperty("MySQL_SSC_Slash").setCategory("MySQL");
    addProperty("MySQL_SSC_Dash").setCategory("MySQL");
    addProperty("MySQL_QuoteIdentifier").setCategory("MySQL");
    addProperty("MySQL_QualifyObject").setCategory("MySQL");
    addProperty("MySQL_VSQuoteIdentifier").setCategory("MySQL");

    // This is the last group. A new group needs six accessor pairs in ScriptBean and six matching
    // lines here, or its fields are not described by this BeanInfo.
    addProperty("Generic_SSC_Block").setCategory("Generic JDBC/ODBC");
    addProperty("Generic_SSC_Slash").setCategory("Generic JDBC/ODBC");
    addProperty("Generic_SSC_Dash").setCategory("Generic JDBC/ODBC");
    addProperty("Generic_QuoteIdentifier").setCategory("Generic JDBC/ODBC");
    addProperty("Generic_QualifyObject").setCategory("Generic JDBC/ODBC");
    // The constructor registers nothing after this line, so the descriptor list ends with the
    // Generic group.
    addProperty("Generic_VSQuoteIdentifier").setCategory("Generic JDBC/ODBC");

  }
}
