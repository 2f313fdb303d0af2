/*
 * A leaf tree node for one stored-procedure parameter, built by MSParametersNode.mapRow. Its label
 * is parameterName, and createTableModel returns null, so there is no table view.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class MSParameterNode extends ScriptNode {


    // fields
    public String parameterName = null;

    public MSParameterNode(ServerProfile server, String parameterName) {
        super(parameterName, null, Color.black, "TREE_CONN_PARAMETER", "TREE_CONN_PARAMETER", null);
        this.parameterName = parameterName;
    }

    @Override
    public final String toString() {
        return parameterName;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
