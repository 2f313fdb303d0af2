/*
 * Tree node for a directory of connection profiles. refresh lists the directory and adds a folder
 * node for each subdirectory. It adds a connection node for each ".conn" file whose profile has an
 * rdbms, using OraDirConnectionNode for Oracle profiles. createTableModel and createFolder both
 * call refresh, so the children follow the directory on disk.
 */
package com.torsalor.datastudio.schematree;

import app.ui.MainFrame;
import app.ui.ServerProfile;
import app.ui.ChildrenNode;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DirFolderNode
        extends ChildrenNode {

    public String path = null;
    public java.io.File dir = null;
    private MainFrame owner = null;

    public DirFolderNode(MainFrame owner, String path) {
        super(path, null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
        this.owner = owner;
        this.path = path;
        this.dir = new java.io.File(this.path);
    }

    public final String toString() {
        return this.dir.getName();
    }

    /**
     * Returns true when the folder already exists, without refreshing. The mkdirs result is
     * ignored, so false comes only from an exception in mkdirs or refresh.
     */
    public final boolean createFolder(String name) {
        boolean x = true;
        java.io.File dir = new java.io.File(this.path, name);
        if (dir.exists() == false) {
            try {
                dir.mkdirs();
                this.refresh();
            } catch (Exception e1) {
                x = false;
            }
        }
        return x;
    }

    @Override
    public final void refresh() {
        java.util.ArrayList array = new java.util.ArrayList();

        java.io.File files[] = this.dir.listFiles();
        // listFiles returns null when the path is not a readable directory. That case is treated
        // as empty, so refreshChildren then clears all children.
        if (files == null) {
            files = new java.io.File[0];
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                array.add(new DirFolderNode(this.owner, files[i].getAbsolutePath()));
            } else if (files[i].isFile()) {
                if (files[i].getName().endsWith(".conn")) {
                    // A plain node is built first to read the rdbms kind. For Oracle it is
                    // replaced by a new node that loads the same file again.
                    DirConnectionNode conn = new DirConnectionNode(this.owner, files[i].getAbsolutePath());
                    ServerProfile settings = conn.getSettings();
                    // A profile without an rdbms (settings null) cannot be opened, so it is left out.
                    if (settings == null) {
                        continue;
                    }
                    if (settings.isOracle()) {
                        conn = new OraDirConnectionNode(this.owner, files[i].getAbsolutePath());
                    }
                    array.add(conn);
                }
            }
        }
        refreshChildren(array);
    }

    @Override
    public final TableModel createTableModel() {
        this.refresh();
        return new FolderNodeModel(children);
    }


}
