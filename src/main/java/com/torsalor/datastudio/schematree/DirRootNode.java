/*
 * Top-level node of the connection tree, shown under a given display name and backed by a root
 * directory that the constructor creates if it is missing. refresh makes a folder node for each
 * subdirectory. It makes a connection node for each ".conn" file whose profile has an rdbms, using
 * OraDirConnectionNode for Oracle profiles. createTableModel refreshes before building its model.
 */
package com.torsalor.datastudio.schematree;

import app.ui.MainFrame;
import app.ui.ServerProfile;
import app.ui.ChildrenNode;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DirRootNode extends ChildrenNode {
    public String displayName = null;
    public String rootPath = null;
    public File root = null;
    /**
     * Passed on to every child folder and connection node.
     */
    MainFrame owner = null;

    public DirRootNode(MainFrame owner, String displayName, String rootPath) {
        super(rootPath, null, Color.black, "TREE_CONN_SERVERGROUP", "TREE_CONN_SERVERGROUP", null);
        this.displayName = displayName;
        this.owner = owner;
        this.rootPath = rootPath;
        this.root = new File(this.rootPath);
        if (!this.root.exists()) {
            // The mkdirs result is ignored, so a root that cannot be created only shows up later,
            // as an empty listing.
            this.root.mkdirs();
        }
    }

    public final String toString() {
        return this.displayName;
    }

    /**
     * Returns true when the folder already exists, without refreshing. False comes only from an
     * exception in mkdirs or refresh, not from mkdirs returning false.
     */
    public final boolean createFolder(String name) {
        boolean x = true;
        File dir = new File(this.rootPath, name);
        if (!dir.exists()) {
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
        ArrayList array = new ArrayList();

        // root is a public field and can be reassigned. When it is null, the children stay as they
        // are.
        if (this.root == null)
            return;

        File files[] = this.root.listFiles();

        // Unlike DirFolderNode, a failed listing returns before refreshChildren, so the existing
        // children are kept rather than cleared.
        if (files == null)
            return;

        for (int i = 0; i < files.length; i++) {
            if (files[i] == null) {
                continue;
            }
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
