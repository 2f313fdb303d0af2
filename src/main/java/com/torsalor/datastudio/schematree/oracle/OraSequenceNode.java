/*
 * Leaf node for one sequence, created by OraSequencesNode; it keeps profile, connection, owner and
 * sequence name in public fields, labels itself with the sequence name and supplies no table
 * model.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraSequenceNode extends ScriptNode {
    public final ServerProfile context;
    public Connection connection = null;
    public String sequenceName = null;
    public String owner = null;

    public OraSequenceNode (ServerProfile connectinfo, Connection the_connection, String the_owner, String sequence) {
        super(sequence, null,
              Color.black,            // forecolor
              "TREE_CONN_SEQUENCES", "TREE_CONN_SEQUENCES", null);
        this.context = connectinfo;
        this.connection = the_connection;
        this.owner = the_owner;
        this.sequenceName = sequence;
    }

    /**
     * Reads the name from the stored profile, so it throws a NullPointerException if the node was
     * built with a null profile.
     */
    public final String getConnectionName()
    {
        return context.getConnectionName();
    }

    @Override
    public final String toString()
    {
        return sequenceName;
    }
 
    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
