/*
 * Describes ConnPermissionBean to the l2fprod property sheet framework. It registers all seven
 * permission flags as properties and places them in one "Permissions" category.
 */
package com.torsalor.datastudio.mainframe.dialog.connection.options.beans;

import com.l2fprod.common.beans.BaseBeanInfo;

public class ConnPermissionBeanBeanInfo extends BaseBeanInfo {
    public ConnPermissionBeanBeanInfo() {
        super(ConnPermissionBean.class);
        
        // Each name here must match an accessor pair on the bean without its get/set prefix and a
        // key in ConnPermissionBeanRB.
        addProperty("QueryAnalyzerAllowSELECT").setCategory("Permissions");
        addProperty("QueryAnalyzerAllowINSERT").setCategory("Permissions");
        addProperty("QueryAnalyzerAllowUPDATE").setCategory("Permissions");
        addProperty("QueryAnalyzerAllowDELETE").setCategory("Permissions");
        addProperty("QueryAnalyzerAllowTRUNCATE").setCategory("Permissions");
        addProperty("QueryAnalyzerAllowDDL").setCategory("Permissions");
        addProperty("QueryAnalyzerAllowAllOtherSQL").setCategory("Permissions");
    }
}
