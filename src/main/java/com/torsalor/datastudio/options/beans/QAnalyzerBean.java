/*
 * Holds the Query Analyzer settings for twelve database groups, five per group: AutoCompletion,
 * AutoCommit, MaxResults, AutoOnAllSchemas and ParamQuery. Each setting is a private field with a
 * getter and a setter that read or write only that field. Groups share no state, and nothing is
 * computed, validated or defaulted beyond Java's field defaults. Because the accessors follow the
 * JavaBeans get/set pattern, bean introspection finds 60 read/write properties named after the
 * accessors, not after the fields.
 */
package com.torsalor.datastudio.options.beans;

/**
 * A new instance has every boolean false and every MaxResults string null, because nothing assigns
 * them until a setter runs. The class keeps no listeners and fires no PropertyChangeEvent, so code
 * that displays these values must read them again after a setter is called.
 */
public class QAnalyzerBean {

    // Oracle 9i and 10g
    private boolean oracle9i10gAutoCompletion;
    /**
     * Defaults to false like every boolean here; no code ties it to the other settings in its
     * group.
     */
    private boolean oracle9i10gAutoCommit;
    /**
     * Stored as a String, not a number, and the setter stores any text unchecked. Parsing, and
     * handling null, empty or non-numeric text, falls to whoever reads it: "500" and "abc" are
     * kept alike.
     */
    private String oracle9i10gMaxResults;
    private boolean oracle9i10gAutoOnAllSchemas;
    /**
     * Last of the five settings in this group; every other group below has the same five, each
     * stored separately.
     */
    private boolean oracle9i10gParamQuery;

    // Oracle 8i
    private boolean oracle8iAutoCompletion;
    private boolean oracle8iAutoCommit;
    private String oracle8iMaxResults;
    private boolean oracle8iAutoOnAllSchemas;
    private boolean oracle8iParamQuery;

    // DB2 7
    private boolean db2V7AutoCompletion;
    private boolean db2V7AutoCommit;
    private String db2V7MaxResults;
    private boolean db2V7AutoOnAllSchemas;
    private boolean db2V7ParamQuery;

    // DB2 8 (UDB)
    private boolean db2V8AutoCompletion;
    private boolean db2V8AutoCommit;
    private String db2V8MaxResults;
    private boolean db2V8AutoOnAllSchemas;
    private boolean db2V8ParamQuery;

    // SQL2k (Microsoft)
    private boolean sql2kAutoCompletion;
    private boolean sql2kAutoCommit;
    private String sql2kMaxResults;
    private boolean sql2kAutoOnAllSchemas;
    private boolean sql2kParamQuery;

    // SQL7 (Microsoft)
    private boolean sql7AutoCompletion;
    private boolean sql7AutoCommit;
    private String sql7MaxResults;
    private boolean sql7AutoOnAllSchemas;
    private boolean sql7ParamQuery;

    // Sybase
    private boolean sybaseAseAutoCompletion;
    private boolean sybaseAseAutoCommit;
    private String sybaseAseMaxResults;
    private boolean sybaseAseAutoOnAllSchemas;
    private boolean sybaseAseParamQuery;
    private boolean sybaseAnyAutoCompletion;
    private boolean sybaseAnyAutoCommit;
    private String sybaseAnyMaxResults;
    private boolean sybaseAnyAutoOnAllSchemas;
    private boolean sybaseAnyParamQuery;

    // Informix
    private boolean ifxAutoCompletion;
    private boolean ifxAutoCommit;
    private String ifxMaxResults;
    private boolean ifxAutoOnAllSchemas;
    private boolean ifxParamQuery;

    // PostgreSQL
    private boolean pgAutoCompletion;
    private boolean pgAutoCommit;
    private String pgMaxResults;
    private boolean pgAutoOnAllSchemas;
    private boolean pgParamQuery;

    // MySQL
    private boolean mySqlAutoCompletion;
    private boolean mySqlAutoCommit;
    private String mySqlMaxResults;
    private boolean mySqlAutoOnAllSchemas;
    private boolean mySqlParamQuery;

    // Generic
    private boolean genericAutoCompletion;
    private boolean genericAutoCommit;
    private String genericMaxResults;
    private boolean genericAutoOnAllSchemas;
    private boolean genericParamQuery;

    /**
     * The public no-argument constructor is what reflective bean creation needs. It assigns
     * nothing, so the defaults are false and null.
     */
    public QAnalyzerBean() {
    }

    // Oracle 9i / 10g
    public boolean getOracle9i10g_AutoCompletion() {
        // Boolean read accessors here use the get prefix rather than is; java.beans.Introspector
        // accepts either for a boolean, so this still pairs with the setter into one read/write
        // property. The property name comes from the accessor: in "Oracle9i10g_AutoCompletion" the
        // second letter is lowercase, so Introspector lowercases the first and the property is
        // "oracle9i10g_AutoCompletion". That name is unrelated to the field name.
        return this.oracle9i10gAutoCompletion;
    }

    /**
     * Setters only assign: they compare nothing and notify nobody. Setting the same value twice
     * changes nothing, and the new value is seen only through the matching getter.
     */
    public void setOracle9i10g_AutoCompletion(final boolean value) {
        this.oracle9i10gAutoCompletion = value;
    }

    /**
     * A getter and setter form one read/write property only while they share the same type and the
     * same name after get/set. Renaming or retyping one side leaves a read-only or write-only
     * property instead.
     */
    public boolean getOracle9i10g_AutoCommit() {
        return this.oracle9i10gAutoCommit;
    }

    public void setOracle9i10g_AutoCommit(final boolean value) {
        this.oracle9i10gAutoCommit = value;
    }

    public String getOracle9i10g_MaxResults() {
        return this.oracle9i10gMaxResults;
    }

    /**
     * The parameter named speed is the new MaxResults text. It is stored as passed, null included,
     * and getOracle9i10g_MaxResults returns that same string.
     */
    public void setOracle9i10g_MaxResults(final String speed) {
        this.oracle9i10gMaxResults = speed;
    }

    public boolean getOracle9i10g_AutoOnAllSchemas() {
        return this.oracle9i10gAutoOnAllSchemas;
    }

    public void setOracle9i10g_AutoOnAllSchemas(final boolean value) {
        this.oracle9i10gAutoOnAllSchemas = value;
    }

    public boolean getOracle9i10g_ParamQuery() {
        return this.oracle9i10gParamQuery;
    }

    public void setOracle9i10g_ParamQuery(final boolean value) {
        this.oracle9i10gParamQuery = value;
    }

    // Oracle 8i
    public boolean getOracle8i_AutoCompletion() {
        return this.oracle8iAutoCompletion;
    }

    public void setOracle8i_AutoCompletion(final boolean value) {
        this.oracle8iAutoCompletion = value;
    }

    public boolean getOracle8i_AutoCommit() {
        return this.oracle8iAutoCommit;
    }

    public void setOracle8i_AutoCommit(final boolean value) {
        this.oracle8iAutoCommit = value;
    }

    public String getOracle8i_MaxResults() {
        return this.oracle8iMaxResults;
    }

    /**
     * The Oracle8i MaxResults is a separate field from the Oracle9i10g one; setting a value in one
     * group leaves every other group unchanged.
     */
    public void setOracle8i_MaxResults(final String speed) {
        this.oracle8iMaxResults = speed;
    }

    public boolean getOracle8i_AutoOnAllSchemas() {
        return this.oracle8iAutoOnAllSchemas;
    }

    public void setOracle8i_AutoOnAllSchemas(final boolean value) {
        this.oracle8iAutoOnAllSchemas = value;
    }

    public boolean getOracle8i_ParamQuery() {
        return this.oracle8iParamQuery;
    }

    public void setOracle8i_ParamQuery(final boolean value) {
        this.oracle8iParamQuery = value;
    }

    // DB2.7
    public boolean getDB2_7_AutoCompletion() {
        return this.db2V7AutoCompletion;
    }

    /**
     * Here the name after get/set starts with two capitals, "DB2_7_AutoCompletion", so
     * Introspector leaves it as is and the property keeps its capital D, unlike
     * "oracle9i10g_AutoCompletion". The DB2_8, SQL2k, SQL7, IFX and PG groups behave the same way.
     */
    public void setDB2_7_AutoCompletion(final boolean value) {
        this.db2V7AutoCompletion = value;
    }

    public boolean getDB2_7_AutoCommit() {
        return this.db2V7AutoCommit;
    }

    public void setDB2_7_AutoCommit(final boolean value) {
        this.db2V7AutoCommit = value;
    }

    public String getDB2_7_MaxResults() {
        return this.db2V7MaxResults;
    }

    /**
     * Same unchecked String storage as every other MaxResults setter; null or blank text is kept
     * as given.
     */
    public void setDB2_7_MaxResults(final String speed) {
        this.db2V7MaxResults = speed;
    }

    public boolean getDB2_7_AutoOnAllSchemas() {
        return this.db2V7AutoOnAllSchemas;
    }

    public void setDB2_7_AutoOnAllSchemas(final boolean value) {
        this.db2V7AutoOnAllSchemas = value;
    }

    public boolean getDB2_7_ParamQuery() {
        return this.db2V7ParamQuery;
    }

    public void setDB2_7_ParamQuery(final boolean value) {
        this.db2V7ParamQuery = value;
    }

    // DB2.8 (UDB)
    public boolean getDB2_8_AutoCompletion() {
        return this.db2V8AutoCompletion;
    }

    public void setDB2_8_AutoCompletion(final boolean value) {
        this.db2V8AutoCompletion = value;
    }

    public boolean getDB2_8_AutoCommit() {
        return this.db2V8AutoCommit;
    }

    public void setDB2_8_AutoCommit(final boolean value) {
        this.db2V8AutoCommit = value;
    }

    public String getDB2_8_MaxResults() {
        return this.db2V8MaxResults;
    }

    public void setDB2_8_MaxResults(final String speed) {
        this.db2V8MaxResults = speed;
    }

    public boolean getDB2_8_AutoOnAllSchemas() {
        return this.db2V8AutoOnAllSchemas;
    }

    public void setDB2_8_AutoOnAllSchemas(final boolean value) {
        this.db2V8AutoOnAllSchemas = value;
    }

    public boolean getDB2_8_ParamQuery() {
        return this.db2V8ParamQuery;
    }

    public void setDB2_8_ParamQuery(final boolean value) {
        this.db2V8ParamQuery = value;
    }

    // SQL2000 (Microsoft)
    public boolean getSQL2k_AutoCompletion() {
        return this.sql2kAutoCompletion;
    }

    public void setSQL2k_AutoCompletion(final boolean value) {
        this.sql2kAutoCompletion = value;
    }

    public boolean getSQL2k_AutoCommit() {
        return this.sql2kAutoCommit;
    }

    public void setSQL2k_AutoCommit(final boolean value) {
        this.sql2kAutoCommit = value;
    }

    public String getSQL2k_MaxResults() {
        return this.sql2kMaxResults;
    }

    public void setSQL2k_MaxResults(final String speed) {
        this.sql2kMaxResults = speed;
    }

    public boolean getSQL2k_AutoOnAllSchemas() {
        return this.sql2kAutoOnAllSchemas;
    }

    public void setSQL2k_AutoOnAllSchemas(final boolean value) {
        this.sql2kAutoOnAllSchemas = value;
    }

    public boolean getSQL2k_ParamQuery() {
        return this.sql2kParamQuery;
    }

    public void setSQL2k_ParamQuery(final boolean value) {
        this.sql2kParamQuery = value;
    }

    // SQL7 (Microsoft)
    public boolean getSQL7_AutoCompletion() {
        return this.sql7AutoCompletion;
    }

    public void setSQL7_AutoCompletion(final boolean value) {
        this.sql7AutoCompletion = value;
    }

    public boolean getSQL7_AutoCommit() {
        return this.sql7AutoCommit;
    }

    public void setSQL7_AutoCommit(final boolean value) {
        this.sql7AutoCommit = value;
    }

    public String getSQL7_MaxResults() {
        return this.sql7MaxResults;
    }

    public void setSQL7_MaxResults(final String speed) {
        this.sql7MaxResults = speed;
    }

    public boolean getSQL7_AutoOnAllSchemas() {
        return this.sql7AutoOnAllSchemas;
    }

    public void setSQL7_AutoOnAllSchemas(final boolean value) {
        this.sql7AutoOnAllSchemas = value;
    }

    public boolean getSQL7_ParamQuery() {
        return this.sql7ParamQuery;
    }

    public void setSQL7_ParamQuery(final boolean value) {
        this.sql7ParamQuery = value;
    }

    // Sybase (ASE)
    public boolean getSybaseASE_AutoCompletion() {
        return this.sybaseAseAutoCompletion;
    }

    /**
     * The SybaseASE and SybaseAny groups have separate fields and accessors, so a value set
     * through one never shows through the other. As with Oracle, the second letter of
     * "SybaseASE_AutoCompletion" is lowercase, so the property name becomes
     * "sybaseASE_AutoCompletion".
     */
    public void setSybaseASE_AutoCompletion(final boolean value) {
        this.sybaseAseAutoCompletion = value;
    }

    public boolean getSybaseASE_AutoCommit() {
        return this.sybaseAseAutoCommit;
    }

    public void setSybaseASE_AutoCommit(final boolean value) {
        this.sybaseAseAutoCommit = value;
    }

    public String getSybaseASE_MaxResults() {
        return this.sybaseAseMaxResults;
    }

    public void setSybaseASE_MaxResults(final String speed) {
        this.sybaseAseMaxResults = speed;
    }

    public boolean getSybaseASE_AutoOnAllSchemas() {
        return this.sybaseAseAutoOnAllSchemas;
    }

    public void setSybaseASE_AutoOnAllSchemas(final boolean value) {
        this.sybaseAseAutoOnAllSchemas = value;
    }

    public boolean getSybaseASE_ParamQuery() {
        return this.sybaseAseParamQuery;
    }

    public void setSybaseASE_ParamQuery(final boolean value) {
        this.sybaseAseParamQuery = value;
    }

    // Sybase (Any)
    public boolean getSybaseAny_AutoCompletion() {
        return this.sybaseAnyAutoCompletion;
    }

    public void setSybaseAny_AutoCompletion(final boolean value) {
        this.sybaseAnyAutoCompletion = value;
    }

    public boolean getSybaseAny_AutoCommit() {
        return this.sybaseAnyAutoCommit;
    }

    public void setSybaseAny_AutoCommit(final boolean value) {
        this.sybaseAnyAutoCommit = value;
    }

    public String getSybaseAny_MaxResults() {
        return this.sybaseAnyMaxResults;
    }

    public void setSybaseAny_MaxResults(final String speed) {
        this.sybaseAnyMaxResults = speed;
    }

    public boolean getSybaseAny_AutoOnAllSchemas() {
        return this.sybaseAnyAutoOnAllSchemas;
    }

    public void setSybaseAny_AutoOnAllSchemas(final boolean value) {
        this.sybaseAnyAutoOnAllSchemas = value;
    }

    public boolean getSybaseAny_ParamQuery() {
        return this.sybaseAnyParamQuery;
    }

    public void setSybaseAny_ParamQuery(final boolean value) {
        this.sybaseAnyParamQuery = value;
    }

    // IFX
    public boolean getIFX_AutoCompletion() {
        return this.ifxAutoCompletion;
    }

    public void setIFX_AutoCompletion(final boolean value) {
        // Like the rest, sets only the IFX field; no other group reads it.
        this.ifxAutoCompletion = value;
    }

    public boolean getIFX_AutoCommit() {
        return this.ifxAutoCommit;
    }

    public void setIFX_AutoCommit(final boolean value) {
        this.ifxAutoCommit = value;
    }

    public String getIFX_MaxResults() {
        return this.ifxMaxResults;
    }

    public void setIFX_MaxResults(final String speed) {
        this.ifxMaxResults = speed;
    }

    public boolean getIFX_AutoOnAllSchemas() {
        return this.ifxAutoOnAllSchemas;
    }

    public void setIFX_AutoOnAllSchemas(final boolean value) {
        this.ifxAutoOnAllSchemas = value;
    }

    public boolean getIFX_ParamQuery() {
        return this.ifxParamQuery;
    }

    public void setIFX_ParamQuery(final boolean value) {
        this.ifxParamQuery = value;
    }

    // PostgresQL
    public boolean getPG_AutoCompletion() {
        return this.pgAutoCompletion;
    }

    public void setPG_AutoCompletion(final boolean value) {
        this.pgAutoCompletion = value;
    }

    public boolean getPG_AutoCommit() {
        return this.pgAutoCommit;
    }

    public void setPG_AutoCommit(final boolean value) {
        this.pgAutoCommit = value;
    }

    public String getPG_MaxResults() {
        return this.pgMaxResults;
    }

    public void setPG_MaxResults(final String speed) {
        this.pgMaxResults = speed;
    }

    public boolean getPG_AutoOnAllSchemas() {
        return this.pgAutoOnAllSchemas;
    }

    public void setPG_AutoOnAllSchemas(final boolean value) {
        this.pgAutoOnAllSchemas = value;
    }

    public boolean getPG_ParamQuery() {
        return this.pgParamQuery;
    }

    public void setPG_ParamQuery(final boolean value) {
        this.pgParamQuery = value;
    }

    // MySQL
    public boolean getMySQL_AutoCompletion() {
        return this.mySqlAutoCompletion;
    }

    /**
     * "MySQL_AutoCompletion" has a lowercase second letter, so its property name becomes
     * "mySQL_AutoCompletion" rather than keeping the capital M.
     */
    public void setMySQL_AutoCompletion(final boolean value) {
        this.mySqlAutoCompletion = value;
    }

    public boolean getMySQL_AutoCommit() {
        return this.mySqlAutoCommit;
    }

    public void setMySQL_AutoCommit(final boolean value) {
        this.mySqlAutoCommit = value;
    }

    public String getMySQL_MaxResults() {
        return this.mySqlMaxResults;
    }

    public void setMySQL_MaxResults(final String speed) {
        this.mySqlMaxResults = speed;
    }

    public boolean getMySQL_AutoOnAllSchemas() {
        return this.mySqlAutoOnAllSchemas;
    }

    public void setMySQL_AutoOnAllSchemas(final boolean value) {
        this.mySqlAutoOnAllSchemas = value;
    }

    public boolean getMySQL_ParamQuery() {
        return this.mySqlParamQuery;
    }

    public void setMySQL_ParamQuery(final boolean value) {
        this.mySqlParamQuery = value;
    }

    // Generic
    public boolean getGeneric_AutoCompletion() {
        return this.genericAutoCompletion;
    }

    /**
     * Generic settings are stored like any other group. No getter here falls back to them when a
     * specific group's value is unset, so a false boolean or a null MaxResults in another group
     * stays as it is.
     */
    public void setGeneric_AutoCompletion(final boolean value) {
        this.genericAutoCompletion = value;
    }

    public boolean getGeneric_AutoCommit() {
        return this.genericAutoCommit;
    }

    public void setGeneric_AutoCommit(final boolean value) {
        this.genericAutoCommit = value;
    }

    public String getGeneric_MaxResults() {
        return this.genericMaxResults;
    }

    public void setGeneric_MaxResults(final String speed) {
        // As with every MaxResults setter, the text is kept unchecked; null set here reads back as
        // null.
        this.genericMaxResults = speed;
    }

    public boolean getGeneric_AutoOnAllSchemas() {
        return this.genericAutoOnAllSchemas;
    }

    public void setGeneric_AutoOnAllSchemas(final boolean value) {
        this.genericAutoOnAllSchemas = value;
    }

    /**
     * A new group, if it is to match the others, needs all five fields and all ten accessors with
     * the same types.
     */
    public boolean getGeneric_ParamQuery() {
        return this.genericParamQuery;
    }

    public void setGeneric_ParamQuery(final boolean value) {
        this.genericParamQuery = value;
    }

}
