/*
 * Expandable node for one package body. On load, fillItems adds two child folders in a fixed
 * order, functions and then procedures, each given the same context, connection, owner and package
 * name. The schema name comes from the profile, and there is no table view.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraPackBodyNode extends CachingLoader implements Comparable {
    public Connection connection = null;
    /**
     * Package name shown in the tree and passed as the package argument to both child folders.
     */
    public String name = null;
    public String owner = null;

    public final ServerProfile context;

    public OraPackBodyNode(
            ServerProfile context, Connection con, String owner, String name) {
        super(name, null, Color.black,
                "TREE_CONN_PACKAGEBODY",
                "TREE_CONN_PACKAGEBODY",
                null);
        this.context = context;
        connection = con;
        this.owner = owner;
        this.name = name;
    }


    /**
     * Reads the profile each time rather than using the owner field, so the two can differ.
     */
    public final String getSchemaName() {
        return context.getSchemaName();
    }

    @Override
    public final String toString() {
        return name;
    }

    @Override
    public final void fillItems(ArrayList items) {
        // Functions are added before procedures, which fixes the order the children appear in.
        items.add(new OraPackFunctionsNode(context, connection, owner, name));
        items.add(new OraPackProceduresNode(context, connection, owner, name));

    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
