/*
 * Leaf node for one constraint of a table in the schema tree, labelled by the constraint name
 * alone. It keeps the profile, connection, database, owner and table it was created with in public
 * fields, and offers no table model.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SyAnyConstraintNode extends ScriptNode
{
    public String tableName;
    public String constraintName = "";
    public String database = "";
    public String owner = "";
    public String schemaName;
    public ServerProfile profile;
    public Connection connection;
    
    public SyAnyConstraintNode(final ServerProfile ci, final Connection con, final String db, final String ow, final String name, final String table, final String ctype) {
        super(name, null, Color.black, "TREE_CONN_CONSTRAINT", "TREE_CONN_CONSTRAINT", null);
        profile = ci;
        connection = con;
        database = db;
        owner = ow;
        constraintName = name;
        tableName = table;
        // schemaName starts as a copy of owner; they are separate fields, so assigning one later
        // does not change the other.
        schemaName = owner;
    }
    
    @Override
    public String toString() {
        return constraintName;
    }
    
    @Override
    public TableModel createTableModel() {
        return null;
    }
}
