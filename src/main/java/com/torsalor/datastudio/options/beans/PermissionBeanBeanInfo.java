/*
 * Registers the 21 permission properties of PermissionBean for an l2fprod property sheet, seven
 * per server type. Each property goes into one of three categories, so the sheet groups them as
 * Production, Development and Test. The property names are the same strings that PermissionBeanRB
 * uses as keys for labels and tooltips, so a rename must be made in both files.
 */
package com.torsalor.datastudio.options.beans;

import com.l2fprod.common.beans.BaseBeanInfo;

public class PermissionBeanBeanInfo extends BaseBeanInfo {

    public PermissionBeanBeanInfo() {
        // Each name passed to addProperty below is resolved as a property of the class given here,
        // so it has to match a property that PermissionBean exposes.
        super(PermissionBean.class);

        // Set Production Server Permission Properties
        addProperty("ProdQueryAnalyzerAllowSELECT")
                .setCategory("Default Production Server Permissions");
        // Grouping is by the exact category string, which is repeated on every line, so a
        // misspelled copy would put that one property in a group of its own.
        addProperty("ProdQueryAnalyzerAllowINSERT")
                .setCategory("Default Production Server Permissions");
        addProperty("ProdQueryAnalyzerAllowUPDATE")
                .setCategory("Default Production Server Permissions");
        addProperty("ProdQueryAnalyzerAllowDELETE")
                .setCategory("Default Production Server Permissions");
        addProperty("ProdQueryAnalyzerAllowTRUNCATE")
                .setCategory("Default Production Server Permissions");
        addProperty("ProdQueryAnalyzerAllowDDL")
                .setCategory("Default Production Server Permissions");
        addProperty("ProdQueryAnalyzerAllowAllOtherSQL")
                .setCategory("Default Production Server Permissions");

        // Set Development Server Permission Properties
        addProperty("DevQueryAnalyzerAllowSELECT")
                .setCategory("Default Development Server Permissions");
        // The Development block mirrors the Production block one for one, with the same seven
        // actions in the same order; only the name prefix and the category text differ.
        addProperty("DevQueryAnalyzerAllowINSERT")
                .setCategory("Default Development Server Permissions");
        addProperty("DevQueryAnalyzerAllowUPDATE")
                .setCategory("Default Development Server Permissions");
        addProperty("DevQueryAnalyzerAllowDELETE")
                .setCategory("Default Development Server Permissions");
        addProperty("DevQueryAnalyzerAllowTRUNCATE")
                .setCategory("Default Development Server Permissions");
        addProperty("DevQueryAnalyzerAllowDDL")
                .setCategory("Default Development Server Permissions");
        addProperty("DevQueryAnalyzerAllowAllOtherSQL")
                .setCategory("Default Development Server Permissions");

        // Set Test Server Permission Properties
        addProperty("TestQueryAnalyzerAllowSELECT")
                .setCategory("Default Test Server Permissions");
        // The Test block repeats the same seven actions. A new action has to be added to all three
        // blocks here and given a label and tooltip pair in PermissionBeanRB.
        addProperty("TestQueryAnalyzerAllowINSERT")
                .setCategory("Default Test Server Permissions");
        addProperty("TestQueryAnalyzerAllowUPDATE")
                .setCategory("Default Test Server Permissions");
        addProperty("TestQueryAnalyzerAllowDELETE")
                .setCategory("Default Test Server Permissions");
        addProperty("TestQueryAnalyzerAllowTRUNCATE")
                .setCategory("Default Test Server Permissions");
        addProperty("TestQueryAnalyzerAllowDDL")
                .setCategory("Default Test Server Permissions");
        addProperty("TestQueryAnalyzerAllowAllOtherSQL")
                .setCategory("Default Test Server Permissions");
    }
}
