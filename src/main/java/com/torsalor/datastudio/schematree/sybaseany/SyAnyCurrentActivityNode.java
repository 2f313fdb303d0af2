/*
 * Folder node for current server activity whose only child is one SyAnyProcessInfoNode built on
 * the same profile and connection; its table view lists the folder's children.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyCurrentActivityNode extends CachingLoader
{
    public final ServerProfile profile;
    private Connection connection = null;
    
    public SyAnyCurrentActivityNode(final ServerProfile ci, final Connection con) {
        super("Current Activity", null, Color.black, "TREE_CONN_CURRENTACTIVITY", "TREE_CONN_CURRENTACTIVITY", null);
        profile = ci;
        connection = con;
    }
    
    @Override
    public String toString() {
        return "Current Activity";
    }
    
    @Override
    public void fillItems(final ArrayList al) {
        // Each fill adds exactly one child and runs no query here.
        al.add(new SyAnyProcessInfoNode(profile, connection));
    }
    
    @Override
    public TableModel createTableModel() {
        // refresh runs before children is read, so the grid is built from the child list as
        // refresh leaves it.
        refresh();
        return new GeneralNodeModel(children);
    }
}
