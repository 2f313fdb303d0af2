package com.torsalor.datastudio.schematree.oracle;

import app.ui.AbstractQueryNode;
import app.ui.ConnTablesTableModel;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

// folder node listing the roles granted to a grantee

public final class OraRolesGrantedNode extends AbstractQueryNode {
    public final ServerProfile context;
    private String grantee;

    /**
     * The parameter named context is the grantee name, not the connection info held in the field
     * of the same name.
     */
    public OraRolesGrantedNode (ServerProfile connectinfo, Connection the_connection, String context)
    {
        super("Roles Granted", null,    // pnodeName, dbLiteral 
                       Color.black,                              // forecolor, 
                       "TREE_CONN_CLOSEDFOLDER",                 // closed_foldername, 
                       "TREE_CONN_OPENFOLDER",                   // open_foldername, 
                       null,                                     // connectinfo 
                       the_connection);                          // the_connection = connection
        this.context = connectinfo;
        // Inside the constructor, context means the parameter (the grantee), which shadows the
        // field. this.context above holds connectinfo.
        grantee = context;
    }

    @Override
    public final String toString()
    {
        return "Roles Granted";
    }

    @Override
    public final String getScript()
    {                                    // query that lists the child nodes; quotes in the grantee name are doubled
        // ADMIN_OPTION is selected, but mapRow reads only column 1. A grantee like O'BRIEN is sent
        // as 'O''BRIEN'.
        return "select GRANTED_ROLE, ADMIN_OPTION from SYS.DBA_ROLE_PRIVS where GRANTEE = '" + String.valueOf(grantee).replace("'", "''") + "'"
                ;
    }

                                                             // maps current row of the result set to an OraRolesGrantNode
    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String tabnm = null;
        try {
            tabnm = (String)rs.getObject(1);            // GRANTED_ROLE
        }
        catch (Exception ex) {
        }
        if (tabnm == null)
            return null;
        // Outside the constructor, context is the field, so the child gets the connection info.
        return new OraRolesGrantNode(context, tabnm);
    }

    @Override
    public final TableModel createTableModel() {
        return new ConnTablesTableModel(null);
    }
}
