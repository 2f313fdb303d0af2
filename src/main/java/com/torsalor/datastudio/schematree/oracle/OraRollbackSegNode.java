/*
 * Leaf node for one rollback segment, created by OraRollbackSegsNode; it labels itself with the
 * segment name and keeps the profile and connection in public fields while passing null connection
 * info to its parent.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraRollbackSegNode  
    extends              ScriptNode {

    public final ServerProfile context;
    public Connection connection = null;
    public String segmentName = "";

    /**
     * The segmentName parameter shadows the field, so the this. prefix in the assignment below is
     * what sets the field.
     */
    public OraRollbackSegNode (ServerProfile connectinfo, Connection the_connection, String segmentName)
    {
        super(segmentName, null,                              // segmentName, dbLiteral
                       Color.black,                              // forecolor, 
                       "TREE_CONN_ROLLBACKSEGMENT",              // closed_foldername, 
                       "TREE_CONN_ROLLBACKSEGMENT",              // open_foldername, 
                       null);                                         // connectinfo
        this.context = connectinfo;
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
