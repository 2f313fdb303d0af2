/*
 * Describes QAnalyzerBean to the l2fprod property-sheet support by registering sixty properties
 * and filing each under a category: twelve database groups with five properties in each. Every
 * group repeats the same five suffixes (AutoCompletion, AutoCommit, MaxResults, AutoOnAllSchemas
 * and ParamQuery) behind a group prefix such as Oracle8i_ or PG_, so only the prefix keeps the
 * names distinct. QAnalyzerBeanRB uses the same sixty names, in the same order, as keys, and pairs
 * each with a label and a .shortDescription text. A new property therefore needs its two keys
 * added there as well.
 */
package com.torsalor.datastudio.options.beans;

import com.l2fprod.common.beans.BaseBeanInfo;

/**
 * Holds no state of its own; all setup happens once in the constructor through the inherited
 * BaseBeanInfo calls.
 */
public class QAnalyzerBeanBeanInfo extends BaseBeanInfo {
    public QAnalyzerBeanBeanInfo() {
        // Passing QAnalyzerBean.class ties every later addProperty name to that bean class. Each
        // name is used exactly as written, so its case and prefix must stay identical to the keys
        // in QAnalyzerBeanRB.
        super(QAnalyzerBean.class);
        // Each line adds one property and sets a category on the descriptor that addProperty
        // returns. Properties that share a category string, here the five Oracle9i10g_ entries,
        // form one group, so a typo in the category text would split that group in two.
        this.addProperty("Oracle9i10g_AutoCompletion").setCategory("Oracle 9i/10g");
        this.addProperty("Oracle9i10g_AutoCommit").setCategory("Oracle 9i/10g");
        this.addProperty("Oracle9i10g_MaxResults").setCategory("Oracle 9i/10g");
        this.addProperty("Oracle9i10g_AutoOnAllSchemas").setCategory("Oracle 9i/10g");
        this.addProperty("Oracle9i10g_ParamQuery").setCategory("Oracle 9i/10g");
        this.addProperty("Oracle8i_AutoCompletion").setCategory("Oracle 8i");
        this.addProperty("Oracle8i_AutoCommit").setCategory("Oracle 8i");
        this.addProperty("Oracle8i_MaxResults").setCategory("Oracle 8i");
        this.addProperty("Oracle8i_AutoOnAllSchemas").setCategory("Oracle 8i");
        this.addProperty("Oracle8i_ParamQuery").setCategory("Oracle 8i");
        this.addProperty("DB2_7_AutoCompletion").setCategory("DB2 7.x");
        this.addProperty("DB2_7_AutoCommit").setCategory("DB2 7.x");
        this.addProperty("DB2_7_MaxResults").setCategory("DB2 7.x");
        this.addProperty("DB2_7_AutoOnAllSchemas").setCategory("DB2 7.x");
        this.addProperty("DB2_7_ParamQuery").setCategory("DB2 7.x");
        this.addProperty("DB2_8_AutoCompletion").setCategory("DB2 8.x");
        this.addProperty("DB2_8_AutoCommit").setCategory("DB2 8.x");
        this.addProperty("DB2_8_MaxResults").setCategory("DB2 8.x");
        this.addProperty("DB2_8_AutoOnAllSchemas").setCategory("DB2 8.x");
        this.addProperty("DB2_8_ParamQuery").setCategory("DB2 8.x");
        // The SQL2k_ prefix is filed under the category text SQL Server 2000/5, so the prefix and
        // the category label need not read alike. Only the category string decides which group a
        // property joins.
        this.addProperty("SQL2k_AutoCompletion").setCategory("SQL Server 2000/5");
        this.addProperty("SQL2k_AutoCommit").setCategory("SQL Server 2000/5");
        this.addProperty("SQL2k_MaxResults").setCategory("SQL Server 2000/5");
        this.addProperty("SQL2k_AutoOnAllSchemas").setCategory("SQL Server 2000/5");
        this.addProperty("SQL2k_ParamQuery").setCategory("SQL Server 2000/5");
        this.addProperty("SQL7_AutoCompletion").setCategory("SQL Server 7");
        this.addProperty("SQL7_AutoCommit").setCategory("SQL Server 7");
        this.addProperty("SQL7_MaxResults").setCategory("SQL Server 7");
        this.addProperty("SQL7_AutoOnAllSchemas").setCategory("SQL Server 7");
        this.addProperty("SQL7_ParamQuery").setCategory("SQL Server 7");
        this.addProperty("SybaseASE_AutoCompletion").setCategory("Sybase ASE");
        this.addProperty("SybaseASE_AutoCommit").setCategory("Sybase ASE");
        this.addProperty("SybaseASE_MaxResults").setCategory("Sybase ASE");
        this.addProperty("SybaseASE_AutoOnAllSchemas").setCategory("Sybase ASE");
        this.addProperty("SybaseASE_ParamQuery").setCategory("Sybase ASE");
        this.addProperty("SybaseAny_AutoCompletion").setCategory("Sybase Anywhere");
        this.addProperty("SybaseAny_AutoCommit").setCategory("Sybase Anywhere");
        this.addProperty("SybaseAny_MaxResults").setCategory("Sybase Anywhere");
        this.addProperty("SybaseAny_AutoOnAllSchemas").setCategory("Sybase Anywhere");
        this.addProperty("SybaseAny_ParamQuery").setCategory("Sybase Anywhere");
        this.addProperty("IFX_AutoCompletion").setCategory("Informix");
        this.addProperty("IFX_AutoCommit").setCategory("Informix");
        this.addProperty("IFX_MaxResults").setCategory("Informix");
        this.addProperty("IFX_AutoOnAllSchemas").setCategory("Informix");
        this.addProperty("IFX_ParamQuery").setCategory("Informix");
        this.addProperty("PG_AutoCompletion").setCategory("PostgreSQL");
        this.addProperty("PG_AutoCommit").setCategory("PostgreSQL");
        this.addProperty("PG_MaxResults").setCategory("PostgreSQL");
        this.addProperty("PG_AutoOnAllSchemas").setCategory("PostgreSQL");
        this.addProperty("PG_ParamQuery").setCategory("PostgreSQL");
        this.addProperty("MySQL_AutoCompletion").setCategory("MySQL");
        this.addProperty("MySQL_AutoCommit").setCategory("MySQL");
        this.addProperty("MySQL_MaxResults").setCategory("MySQL");
        this.addProperty("MySQL_AutoOnAllSchemas").setCategory("MySQL");
        this.addProperty("MySQL_ParamQuery").setCategory("MySQL");
        // The Generic_ group repeats the same five suffixes once more. Supporting another database
        // means copying one such five-line block with a new prefix and category, plus the matching
        // ten keys in QAnalyzerBeanRB.
        this.addProperty("Generic_AutoCompletion").setCategory("Generic JDBC/ODBC");
        this.addProperty("Generic_AutoCommit").setCategory("Generic JDBC/ODBC");
        this.addProperty("Generic_MaxResults").setCategory("Generic JDBC/ODBC");
        this.addProperty("Generic_AutoOnAllSchemas").setCategory("Generic JDBC/ODBC");
        this.addProperty("Generic_ParamQuery").setCategory("Generic JDBC/ODBC");
    }
}
