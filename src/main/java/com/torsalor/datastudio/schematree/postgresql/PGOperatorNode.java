/*
 * Leaf tree node for one operator, labelled with its name, with no table view. Only the operator
 * name is kept from the constructor arguments.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGOperatorNode extends ScriptNode
{

    private String operatorName;

    public PGOperatorNode(
        ServerProfile owner,
        Connection connection,
        String databaseName,
        String opName)
    {
        // The operator name is both the label passed to the superclass and the toString result.
        super(opName,
            null,
            Color.black,
            "TREE_CONN_OPERATOR",
            "TREE_CONN_OPERATOR",
            null);

		this.operatorName = opName;

    }

    @Override
    public String toString()
    {
        return operatorName;
    }

    @Override
    public TableModel createTableModel()
    {
        return null;
    }

}
