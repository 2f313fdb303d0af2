/*
 * Registers the seventeen ResultsBean properties for the property sheet and sorts them into six
 * categories, from Script Execution through Syntax Color. Each name here has a label key and a
 * .shortDescription key in ResultsBeanRB.
 */
package com.torsalor.datastudio.options.beans;

import com.l2fprod.common.beans.BaseBeanInfo;

public class ResultsBeanBeanInfo extends BaseBeanInfo {
    public ResultsBeanBeanInfo() {
        super(ResultsBean.class);
        this.addProperty("StopOnError").setCategory("Script Execution");
        this.addProperty("BinaryToHex").setCategory("Data Retrieval");
        this.addProperty("MaxBLOBBlocks").setCategory("Data Retrieval");
        this.addProperty("MaxCLOBLines").setCategory("Data Retrieval");
        this.addProperty("MaxColumnLength").setCategory("Text Results");
        this.addProperty("DisplaySQL").setCategory("Text Results");
        this.addProperty("DisplayQueryStats").setCategory("Text Results");
        this.addProperty("DisplayWarningHeaders").setCategory("Text Results");
        this.addProperty("AlwaysDisplayCommandSuccess").setCategory("Text Results");
        this.addProperty("ClearMsgOnExecute").setCategory("Message Results");
        // The two alternate-row color properties below share the Grid Results category with
        // GridAlternateRowColors, which keeps the switch and both colors in one group.
        this.addProperty("GridAlternateRowColors").setCategory("Grid Results");
        this.addProperty("AlternateRowForeground").setCategory("Grid Results");
        this.addProperty("AlternateRowBackground").setCategory("Grid Results");
        this.addProperty("GridCopyAsDefault").setCategory("Grid Results");
        this.addProperty("ResultsSyntaxColorEnabled").setCategory("Syntax Color");
        this.addProperty("ResultsSQLStmtColor").setCategory("Syntax Color");
        this.addProperty("ResultsErrorColor").setCategory("Syntax Color");
    }
}
