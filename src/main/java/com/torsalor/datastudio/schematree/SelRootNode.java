package com.torsalor.datastudio.schematree;

import app.ui.ChildrenNode;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;

/**
 * Directory node of the server selection tree: subdirectories become nodes of this kind and
 * ".conn" files become SelConnectionNode children.
 */
public final class SelRootNode extends ChildrenNode {
    public String path = null;
    public File dir = null;

    public SelRootNode(String path) {
        super(path, null, Color.black, "TREE_CONN_SERVERGROUP", "TREE_CONN_SERVERGROUP", null);
        this.path = path;
        this.dir = new File(path);
    }

    public final String toString() {
        return this.dir.getName();
    }

    @Override
    public final void refresh() {
        ArrayList array = new ArrayList();
        File files[] = this.dir.listFiles();
        // listFiles returns null when the path is not a readable directory; the children stay as
        // they are.
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                array.add(new SelRootNode(files[i].getAbsolutePath()));
            } else if (files[i].isFile() && files[i].getName().endsWith(".conn")) {
                array.add(new SelConnectionNode(files[i].getAbsolutePath()));
            }
        }
        refreshChildren(array);
    }
}
