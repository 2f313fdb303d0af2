/*
 * Domains folder listing the user-defined types created by one owner. getScript returns the
 * catalog query, and mapRow turns each row into a SyAnyDomainNode when the profile shows that type
 * name. createTableModel builds its grid from TypeLookup.listTypes instead of from the query.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.SyAnyDomainTableModel;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TypeLookup;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyDomainsNode extends SchemaFolderList
{
    private String database;
    private String owner;
    
    public SyAnyDomainsNode(final ServerProfile ci, final Connection con, final String db, final String owner) {
        super("Domains", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", ci, con, db);
        database = db;
        this.owner = owner;
    }
    
    @Override
    public String toString() {
        return "Domains";
    }
    
    @Override
    public String getScript() {
        // Columns are type name, width, scale, owner and base domain; the owner is compared
        // upper-cased on both sides, and rows come sorted by type name.
        return "select type_name, width, scale, sysusers.name, domain_name from sysusertype, sysusers, sysdomain where sysusertype.creator = sysusers.uid and sysusertype.domain_id = sysdomain.domain_id and UPPER(sysusers.name) = '" + quoteLiteral(owner.toUpperCase()) + "' order by type_name";
    }

    private static String quoteLiteral(final String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    @Override
    public ScriptNode mapRow(final ResultSet rs) {
        String typeName = null;
        String realTypeName = "";
        String owner = "";
        int width = 0;
        try {
            typeName = (String)rs.getObject(1);
            // getInt yields 0 for SQL NULL, so a type without a width gets (0) in its label;
            // column 3, scale, is not read.
            width = rs.getInt(2);
            owner = (String)rs.getObject(4);
            realTypeName = (String)rs.getObject(5);
        }
        catch (Exception e) {
            // A read error, including a value that does not cast to String, drops the row.
            typeName = null;
        }
        if (typeName == null) {
            return null;
        }
        // Types hidden by the profile return null rather than a node.
        if (source.isObjectVisible("Domains", typeName)) {
            return new SyAnyDomainNode(source, sourceConnection, database, owner, typeName, String.valueOf(realTypeName) + "(" + width + ")");
        }
        return null;
    }
    
    @Override
    public TableModel createTableModel() {
        final ArrayList totalRows = TypeLookup.listTypes(source, sourceConnection, database, owner);
        return new SyAnyDomainTableModel(totalRows);
    }
}
