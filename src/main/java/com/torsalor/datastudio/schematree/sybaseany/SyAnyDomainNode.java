/*
 * Leaf node for one user-defined type, holding the profile, connection, database, owner and name
 * it was built with; the base type text is kept only for the label, and no table model is offered.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SyAnyDomainNode extends ScriptNode
{
    public Connection connection = null;
    public String domainName = null;
    public String database = null;
    public String owner = null;
    public final ServerProfile profile;
    private String typeSpec = null;
    
    public SyAnyDomainNode(final ServerProfile ci, final Connection con, final String db, final String ow, final String name, final String ts) {
        super(name, null, Color.black, "TREE_CONN_UDDTS", "TREE_CONN_UDDTS", null);
        profile = ci;
        connection = con;
        domainName = name;
        database = db;
        owner = ow;
        typeSpec = ts;
    }
    
    @Override
    public String toString() {
        // The label is the name, then the type text in brackets, so money_t with numeric(19) shows
        // as money_t [numeric(19)].
        return String.valueOf(domainName) + " [" + typeSpec + "]";
    }
    
    @Override
    public TableModel createTableModel() {
        return null;
    }
}
