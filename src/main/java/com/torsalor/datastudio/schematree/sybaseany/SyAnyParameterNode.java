/*
 * A leaf node that shows one procedure parameter's name and has no table model.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class SyAnyParameterNode extends ScriptNode {
    public String parameterName;

    public SyAnyParameterNode(ServerProfile prmServer, String prmParameterName) {
        super(prmParameterName, null, Color.black, "TREE_CONN_PARAMETER", "TREE_CONN_PARAMETER", null);
        // parameterName ends up as the given name, so toString returns null if null was passed.
        parameterName = null;
        parameterName = prmParameterName;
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
