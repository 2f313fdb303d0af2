/*
 * Folder labelled "Databases" whose fillItems adds no items, so it has no children. Its table
 * model is created with no row list.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ObjectListTableModel;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2DatabasesNode extends CachingLoader
{

    public DB2DatabasesNode()
    {
	super("Databases", null, Color.black, "TREE_CONN_DATABASES", "TREE_CONN_DATABASES", null);
    }

    public final String toString()
    {
	return ("Databases");
    }

    public final void fillItems(ArrayList l)
    {

    }

    public final TableModel createTableModel()
    {
	return new ObjectListTableModel(null);
    }

}
