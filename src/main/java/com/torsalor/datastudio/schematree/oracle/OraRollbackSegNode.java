package com.torsalor.datastudio.schematree.oracle;

import app.ui.ConnectionInfo2;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

/**
 * Leaf node for one rollback segment, with the same icon name for the closed and open images.
 */
public final class OraRollbackSegNode  
    extends              ScriptNode {

    public final ConnectionInfo2 context;
    public Connection connection = null;
    public String segmentName = "";

    public OraRollbackSegNode (ConnectionInfo2 connectinfo, Connection the_connection, String segmentName)
    {
        super(segmentName, null,                              // segmentName, dbLiteral
                       Color.black,                              // forecolor, 
                       "TREE_CONN_ROLLBACKSEGMENT",              // closed_foldername, 
                       "TREE_CONN_ROLLBACKSEGMENT",              // open_foldername, 
                       null);                                         // connectinfo
        this.context = connectinfo;
        // The parameter shadows the field, so the this prefix is needed, or the field would stay
        // "".
        this.segmentName = segmentName;
        this.connection = the_connection;
    }

    @Override
    public final String toString() 
    {
        return  segmentName;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }



}
