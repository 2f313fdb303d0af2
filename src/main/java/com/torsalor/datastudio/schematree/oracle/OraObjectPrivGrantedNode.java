/*
 * Tree folder listing the table-level privileges granted to one grantee. getScript queries
 * SYS.DBA_TAB_PRIVS for that grantee, and mapRow turns each row into a leaf labelled "PRIVILEGE ON
 * OWNER.TABLE". The shared context profile is passed to every child, and the table view is an
 * empty SynonymTableModel. The query has no ORDER BY, so child order follows what the database
 * returns.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.AbstractQueryNode;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraObjectPrivGrantedNode extends AbstractQueryNode {
    /**
     * Compared exactly with the GRANTEE column, so it must match the stored name, case included.
     */
    private String grantee;
    public final ServerProfile context;

    public OraObjectPrivGrantedNode(
            ServerProfile context, Connection con, String grantee) {
        super("Object Privileges Granted", null, Color.black,
                "TREE_CONN_CLOSEDFOLDER",
                "TREE_CONN_OPENFOLDER",
                null, con);
        this.context = context;
        this.grantee = grantee;
    }

    @Override
    public final String toString() {
        return "Object Privileges Granted";
    }

    @Override
    public final String getScript() {
        StringBuffer sb = new StringBuffer();
        sb.append("select PRIVILEGE, OWNER, TABLE_NAME ");
        // The view is read through the SYS schema prefix, so running this folder's query depends
        // on access to that view.
        sb.append("from SYS.DBA_TAB_PRIVS ");
        sb.append("where GRANTEE = '");
        // quotes in the grantee are doubled so the literal stays closed
        sb.append(String.valueOf(grantee).replace("'", "''"));
        sb.append("'");
        return sb.toString();
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {

        String priv = null;
        String owner = null;
        String name = null;

        try {
            priv = (String) rs.getObject(1);
            owner = (String) rs.getObject(2);
            name = (String) rs.getObject(3);
        } catch (Exception x) {
            priv = null;
            owner = null;
            name = null;

        }

        // Only the privilege is checked; a null owner or table name still builds a label and is
        // printed as "null".
        if (priv == null) return null;

        // SELECT on HR.EMPLOYEES is built as "SELECT ON HR.EMPLOYEES".
        StringBuffer sb = new StringBuffer();
        sb.append(priv);
        sb.append(" ON ");
        sb.append(owner);
        sb.append(".");
        sb.append(name);

        return new OraObjectPrivGrantNode(context, sb.toString());
    }

    @Override
    public final TableModel createTableModel() {
        return new SynonymTableModel(null);
    }

}
