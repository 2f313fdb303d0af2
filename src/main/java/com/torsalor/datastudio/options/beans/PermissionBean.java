package com.torsalor.datastudio.options.beans;

/**
 * This is a JavaBean for storing permissions for each
 * production environment type.
 */
public class PermissionBean {
    
    /**
     * No flag has an initializer, so every statement type starts disallowed in all three
     * environments until a setter turns it on.
     */
    private boolean prodAllowSelect;
    
    private boolean prodAllowInsert;
    
    private boolean prodAllowUpdate;
    
    private boolean prodAllowDelete;
    
    private boolean prodAllowTruncate;
    
    private boolean prodAllowDdl;
    
    /**
     * This is the catch-all category: statements not covered by any of the other six flags for
     * this environment.
     */
    private boolean prodAllowOtherSql;
    
    /**
     * The same seven flags repeat for DEVELOPMENT. Allowing a statement in one environment never
     * allows it in another.
     */
    private boolean devAllowSelect;
    
    private boolean devAllowInsert;
    
    private boolean devAllowUpdate;
    
    private boolean devAllowDelete;
    
    private boolean devAllowTruncate;
    
    private boolean devAllowDdl;
    
    private boolean devAllowOtherSql;
    
    /**
     * The same seven flags repeat again for TEST.
     */
    private boolean testAllowSelect;
    
    private boolean testAllowInsert;
    
    private boolean testAllowUpdate;
    
    private boolean testAllowDelete;
    
    private boolean testAllowTruncate;
    
    private boolean testAllowDdl;
    
    private boolean testAllowOtherSql;
    
    /**
     * This determines if SELECT statements are allowed in the
     * Query Analyzer when PRODUCTION environment is selected.
     */
    public boolean getProdQueryAnalyzerAllowSELECT() {
        // The property names come from these accessors, for example ProdQueryAnalyzerAllowSELECT
        // with the keyword in capitals, not from fields like prodAllowSelect. Any BeanInfo or
        // resource keys must use that spelling.
        return this.prodAllowSelect;
    }
    
    /**
     * This sets if SELECT statements are allowed in the
     * Query Analyzer when PRODUCTION environment is selected.
     */
    public void setProdQueryAnalyzerAllowSELECT(boolean prodAllowSelect) {
        // The setters only store the value. Nothing here couples flags, so allowing DELETE does
        // not imply SELECT.
        this.prodAllowSelect = prodAllowSelect;
    }

    /**
     * This determines if INSERT statements are allowed in the
     * Query Analyzer when PRODUCTION environment is selected.
     */
    public boolean getProdQueryAnalyzerAllowINSERT() {
        return this.prodAllowInsert;
    }
    
    /**
     * This sets if INSERT statements are allowed in the
     * Query Analyzer when PRODUCTION environment is selected.
     */
    public void setProdQueryAnalyzerAllowINSERT(boolean prodAllowInsert) {
        this.prodAllowInsert = prodAllowInsert;
    }
    
    /**
     * This determines if UPDATE statements are allowed in the
     * Query Analyzer when PRODUCTION environment is selected.
     */
    public boolean getProdQueryAnalyzerAllowUPDATE() {
        return this.prodAllowUpdate;
    }
    
    /**
     * This sets if UPDATE statements are allowed in the
     * Query Analyzer when PRODUCTION environment is selected.
     */
    public void setProdQueryAnalyzerAllowUPDATE(boolean prodAllowUpdate) {
        this.prodAllowUpdate = prodAllowUpdate;
    }
    
    /**
     * This determines if DELETE statements are allowed in the
     * Query Analyzer when PRODUCTION environment is selected.
     */
    public boolean getProdQueryAnalyzerAllowDELETE() {
        return this.prodAllowDelete;
    }
    
    /**
     * This sets if DELETE statements are allowed in the
     * Query Analyzer when PRODUCTION environment is selected.
     */
    public void setProdQueryAnalyzerAllowDELETE(boolean prodAllowDelete) {
        this.prodAllowDelete = prodAllowDelete;
    }
    
    /**
     * This determines if TRUNCATE statements are allowed in the
     * Query Analyzer when PRODUCTION environment is selected.
     */
    public boolean getProdQueryAnalyzerAllowTRUNCATE() {
        return this.prodAllowTruncate;
    }
    
    /**
     * This sets if TRUNCATE statements are allowed in the
     * Query Analyzer when PRODUCTION environment is selected.
     */
    public void setProdQueryAnalyzerAllowTRUNCATE(boolean prodAllowTruncate) {
        this.prodAllowTruncate = prodAllowTruncate;
    }

    /**
     * This determines if DDL statements (CREATE, ALTER, DROP)
     * are allowed in the Query Analyzer when PRODUCTION
     * environment is selected.
     */
    public boolean getProdQueryAnalyzerAllowDDL() {
        // One flag covers CREATE, ALTER and DROP together. They cannot be allowed separately
        // through this bean.
        return this.prodAllowDdl;
    }
    
    /**
     * This sets if DDL statements (CREATE, ALTER, DROP)
     * are allowed in the Query Analyzer when PRODUCTION
     * environment is selected.
     */
    public void setProdQueryAnalyzerAllowDDL(boolean prodAllowDdl) {
        this.prodAllowDdl = prodAllowDdl;
    }

    /**
     * This determines if any SQL statement not covered
     * by other permissions is allowed in the Query 
     * Analyzer when PRODUCTION environment is selected.
     */
    public boolean getProdQueryAnalyzerAllowAllOtherSQL() {
        // The property name reads AllOtherSQL while the field is prodAllowOtherSql; the accessor
        // spelling is the one that counts.
        return this.prodAllowOtherSql;
    }
    
    /**
     * This sets if any SQL statement not covered
     * by other permissions is allowed in the Query 
     * Analyzer when PRODUCTION environment is selected.
     */
    public void setProdQueryAnalyzerAllowAllOtherSQL(boolean prodAllowOtherSql) {
        this.prodAllowOtherSql = prodAllowOtherSql;
    }
    
    /**
     * This determines if SELECT statements are allowed in the
     * Query Analyzer when DEVELOPMENT environment is selected.
     */
    public boolean getDevQueryAnalyzerAllowSELECT() {
        return this.devAllowSelect;
    }
    
    /**
     * This sets if SELECT statements are allowed in the
     * Query Analyzer when DEVELOPMENT environment is selected.
     */
    public void setDevQueryAnalyzerAllowSELECT(boolean devAllowSelect) {
        this.devAllowSelect = devAllowSelect;
    }

    /**
     * This determines if INSERT statements are allowed in the
     * Query Analyzer when DEVELOPMENT environment is selected.
     */
    public boolean getDevQueryAnalyzerAllowINSERT() {
        return this.devAllowInsert;
    }
    
    /**
     * This sets if INSERT statements are allowed in the
     * Query Analyzer when DEVELOPMENT environment is selected.
     */
    public void setDevQueryAnalyzerAllowINSERT(boolean devAllowInsert) {
        this.devAllowInsert = devAllowInsert;
    }
    
    /**
     * This determines if UPDATE statements are allowed in the
     * Query Analyzer when DEVELOPMENT environment is selected.
     */
    public boolean getDevQueryAnalyzerAllowUPDATE() {
        return this.devAllowUpdate;
    }
    
    /**
     * This sets if UPDATE statements are allowed in the
     * Query Analyzer when DEVELOPMENT environment is selected.
     */
    public void setDevQueryAnalyzerAllowUPDATE(boolean devAllowUpdate) {
        this.devAllowUpdate = devAllowUpdate;
    }
    
    /**
     * This determines if DELETE statements are allowed in the
     * Query Analyzer when DEVELOPMENT environment is selected.
     */
    public boolean getDevQueryAnalyzerAllowDELETE() {
        return this.devAllowDelete;
    }
    
    /**
     * This sets if DELETE statements are allowed in the
     * Query Analyzer when DEVELOPMENT environment is selected.
     */
    public void setDevQueryAnalyzerAllowDELETE(boolean devAllowDelete) {
        this.devAllowDelete = devAllowDelete;
    }
    
    /**
     * This determines if TRUNCATE statements are allowed in the
     * Query Analyzer when DEVELOPMENT environment is selected.
     */
    public boolean getDevQueryAnalyzerAllowTRUNCATE() {
        return this.devAllowTruncate;
    }
    
    /**
     * This sets if TRUNCATE statements are allowed in the
     * Query Analyzer when DEVELOPMENT environment is selected.
     */
    public void setDevQueryAnalyzerAllowTRUNCATE(boolean devAllowTruncate) {
        this.devAllowTruncate = devAllowTruncate;
    }

    /**
     * This determines if DDL statements (CREATE, ALTER, DROP)
     * are allowed in the Query Analyzer when DEVELOPMENT
     * environment is selected.
     */
    public boolean getDevQueryAnalyzerAllowDDL() {
        // This is the same DDL grouping as the PRODUCTION flag, stored separately for DEVELOPMENT.
        return this.devAllowDdl;
    }
    
    /**
     * This sets if DDL statements (CREATE, ALTER, DROP)
     * are allowed in the Query Analyzer when DEVELOPMENT
     * environment is selected.
     */
    public void setDevQueryAnalyzerAllowDDL(boolean devAllowDdl) {
        this.devAllowDdl = devAllowDdl;
    }

    /**
     * This determines if any SQL statement not covered
     * by other permissions is allowed in the Query 
     * Analyzer when DEVELOPMENT environment is selected.
     */
    public boolean getDevQueryAnalyzerAllowAllOtherSQL() {
        return this.devAllowOtherSql;
    }
    
    /**
     * This sets if any SQL statement not covered
     * by other permissions is allowed in the Query 
     * Analyzer when DEVELOPMENT environment is selected.
     */
    public void setDevQueryAnalyzerAllowAllOtherSQL(boolean devAllowOtherSql) {
        this.devAllowOtherSql = devAllowOtherSql;
    }
    
    /**
     * This determines if SELECT statements are allowed in the
     * Query Analyzer when TEST environment is selected.
     */
    public boolean getTestQueryAnalyzerAllowSELECT() {
        return this.testAllowSelect;
    }
    
    /**
     * This sets if SELECT statements are allowed in the
     * Query Analyzer when TEST environment is selected.
     */
    public void setTestQueryAnalyzerAllowSELECT(boolean testAllowSelect) {
        this.testAllowSelect = testAllowSelect;
    }

    /**
     * This determines if INSERT statements are allowed in the
     * Query Analyzer when TEST environment is selected.
     */
    public boolean getTestQueryAnalyzerAllowINSERT() {
        return this.testAllowInsert;
    }
    
    /**
     * This sets if INSERT statements are allowed in the
     * Query Analyzer when TEST environment is selected.
     */
    public void setTestQueryAnalyzerAllowINSERT(boolean testAllowInsert) {
        this.testAllowInsert = testAllowInsert;
    }
    
    /**
     * This determines if UPDATE statements are allowed in the
     * Query Analyzer when TEST environment is selected.
     */
    public boolean getTestQueryAnalyzerAllowUPDATE() {
        return this.testAllowUpdate;
    }
    
    /**
     * This sets if UPDATE statements are allowed in the
     * Query Analyzer when TEST environment is selected.
     */
    public void setTestQueryAnalyzerAllowUPDATE(boolean testAllowUpdate) {
        this.testAllowUpdate = testAllowUpdate;
    }
    
    /**
     * This determines if DELETE statements are allowed in the
     * Query Analyzer when TEST environment is selected.
     */
    public boolean getTestQueryAnalyzerAllowDELETE() {
        return this.testAllowDelete;
    }
    
    /**
     * This sets if DELETE statements are allowed in the
     * Query Analyzer when TEST environment is selected.
     */
    public void setTestQueryAnalyzerAllowDELETE(boolean testAllowDelete) {
        this.testAllowDelete = testAllowDelete;
    }
    
    /**
     * This determines if TRUNCATE statements are allowed in the
     * Query Analyzer when TEST environment is selected.
     */
    public boolean getTestQueryAnalyzerAllowTRUNCATE() {
        return this.testAllowTruncate;
    }
    
    /**
     * This sets if TRUNCATE statements are allowed in the
     * Query Analyzer when TEST environment is selected.
     */
    public void setTestQueryAnalyzerAllowTRUNCATE(boolean testAllowTruncate) {
        this.testAllowTruncate = testAllowTruncate;
    }

    /**
     * This determines if DDL statements (CREATE, ALTER, DROP)
     * are allowed in the Query Analyzer when TEST
     * environment is selected.
     */
    public boolean getTestQueryAnalyzerAllowDDL() {
        // This is the same DDL grouping as the PRODUCTION flag, stored separately for TEST.
        return this.testAllowDdl;
    }
    
    /**
     * This sets if DDL statements (CREATE, ALTER, DROP)
     * are allowed in the Query Analyzer when TEST
     * environment is selected.
     */
    public void setTestQueryAnalyzerAllowDDL(boolean testAllowDdl) {
        this.testAllowDdl = testAllowDdl;
    }

    /**
     * This determines if any SQL statement not covered
     * by other permissions is allowed in the Query 
     * Analyzer when TEST environment is selected.
     */
    public boolean getTestQueryAnalyzerAllowAllOtherSQL() {
        return this.testAllowOtherSql;
    }
    
    /**
     * This sets if any SQL statement not covered
     * by other permissions is allowed in the Query 
     * Analyzer when TEST environment is selected.
     */
    public void setTestQueryAnalyzerAllowAllOtherSQL(boolean testAllowOtherSql) {
        this.testAllowOtherSql = testAllowOtherSql;
    }
}
