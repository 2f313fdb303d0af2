/*
 * Leaf node for one synonym, created by OraSynonymsNode from a row of ALL_SYNONYMS; it stores the
 * synonym's own owner and short name plus the target table's owner and name, and labels itself
 * with both.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraSynonymNode extends ScriptNode {
    public final ServerProfile context;
    public Connection connection = null;
    public String synonymName = null;  // short name
    public String owner = null;
    private String tableOwner = null; 
    private String tableName = null;

    /**
     * Despite their names, the synonymOwner and synonymName parameters hold the target table's
     * owner and name, as the field assignments below show.
     */
    public OraSynonymNode(ServerProfile connectinfo, Connection the_connection, String owner,     // synonym_owner
                                      String the_synonym_short, 
                                      String synonymOwner, String synonymName)  // table_owner, table_name
    {
        super (the_synonym_short, null,
              Color.black,                             // forecolor, 
              "TREE_CONN_SYNONYM", "TREE_CONN_SYNONYM", null);
        this.context = connectinfo;
        this.connection = the_connection;
        this.synonymName = the_synonym_short;
        this.owner = owner;           // synonym_owner
        this.tableOwner = synonymOwner;  // table_owner
        this.tableName = synonymName;  // table_name
    }


    public final String getConnectionName()
    {
        return context.getConnectionName();
    }

    
    @Override
    public final String toString()
    {
        // For a synonym EMP on HR.EMPLOYEES the label is EMP [HR.EMPLOYEES]; a null target part
        // appears as the text null.
        return synonymName + " [" + tableOwner + "." + tableName + "]";
    }
    
    @Override
    public final TableModel createTableModel() {
        return null;
    }

}
