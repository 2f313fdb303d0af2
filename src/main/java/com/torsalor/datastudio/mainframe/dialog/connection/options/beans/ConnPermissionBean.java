/*
 * Plain JavaBean holding seven per-connection flags, one for each kind of SQL statement the Query
 * Analyzer may or may not run. The matching BeanInfo and resource bundle expose these flags for
 * editing. Every flag starts false, because boolean fields default to false and the constructor
 * sets nothing.
 */
package com.torsalor.datastudio.mainframe.dialog.connection.options.beans;

public class ConnPermissionBean {
    /**
     * Each field is reached only through its get/set pair; dropping the get/set prefix gives the
     * property name used as a key in the BeanInfo and the resource bundle.
     */
    private boolean queryAnalyzerAllowSELECT;
    private boolean queryAnalyzerAllowINSERT;
    private boolean queryAnalyzerAllowUPDATE;
    private boolean queryAnalyzerAllowDELETE;
    private boolean queryAnalyzerAllowTRUNCATE;
    /**
     * Covers CREATE, ALTER and DROP, going by the resource bundle text.
     */
    private boolean queryAnalyzerAllowDDL;
    /**
     * Catch-all for any statement outside the six named kinds.
     */
    private boolean queryAnalyzerAllowAllOtherSQL;

    /**
     * Bean tools need a public no-argument constructor to create the bean by reflection.
     */
    public ConnPermissionBean() {
    }

    /**
     * Uses a get prefix rather than is; JavaBeans introspection accepts either for a boolean
     * property, so the property is still found.
     */
    public boolean getQueryAnalyzerAllowSELECT() {
        return this.queryAnalyzerAllowSELECT;
    }

    public void setQueryAnalyzerAllowSELECT(boolean queryAnalyzerAllowSELECT) {
        this.queryAnalyzerAllowSELECT = queryAnalyzerAllowSELECT;
    }

    public boolean getQueryAnalyzerAllowINSERT() {
        return this.queryAnalyzerAllowINSERT;
    }

    public void setQueryAnalyzerAllowINSERT(boolean queryAnalyzerAllowINSERT) {
        this.queryAnalyzerAllowINSERT = queryAnalyzerAllowINSERT;
    }

    public boolean getQueryAnalyzerAllowUPDATE() {
        return this.queryAnalyzerAllowUPDATE;
    }

    public void setQueryAnalyzerAllowUPDATE(boolean queryAnalyzerAllowUPDATE) {
        this.queryAnalyzerAllowUPDATE = queryAnalyzerAllowUPDATE;
    }

    public boolean getQueryAnalyzerAllowDELETE() {
        return this.queryAnalyzerAllowDELETE;
    }

    public void setQueryAnalyzerAllowDELETE(boolean queryAnalyzerAllowDELETE) {
        this.queryAnalyzerAllowDELETE = queryAnalyzerAllowDELETE;
    }

    public boolean getQueryAnalyzerAllowTRUNCATE() {
        return this.queryAnalyzerAllowTRUNCATE;
    }

    public void setQueryAnalyzerAllowTRUNCATE(boolean queryAnalyzerAllowTRUNCATE) {
        this.queryAnalyzerAllowTRUNCATE = queryAnalyzerAllowTRUNCATE;
    }

    public boolean getQueryAnalyzerAllowDDL() {
        return this.queryAnalyzerAllowDDL;
    }

    public void setQueryAnalyzerAllowDDL(boolean queryAnalyzerAllowDDL) {
        this.queryAnalyzerAllowDDL = queryAnalyzerAllowDDL;
    }

    public boolean getQueryAnalyzerAllowAllOtherSQL() {
        return this.queryAnalyzerAllowAllOtherSQL;
    }

    public void setQueryAnalyzerAllowAllOtherSQL(boolean queryAnalyzerAllowAllOtherSQL) {
        this.queryAnalyzerAllowAllOtherSQL = queryAnalyzerAllowAllOtherSQL;
    }
}
