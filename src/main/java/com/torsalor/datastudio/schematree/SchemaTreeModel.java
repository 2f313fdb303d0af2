package com.torsalor.datastudio.schematree;

import app.ui.MainFrame;
import app.ui.ChildrenNode;
import app.ui.ObjectTreeModel;

import javax.swing.JTree;

public class SchemaTreeModel
        extends ObjectTreeModel {
    private DirTopNode root = null;//top level root
    private MainFrame provider = null;

    /**
     * Creates the root node for the SchemaTree and calls refresh().
     */
    public SchemaTreeModel(MainFrame provider, JTree tree) {
        // The root is installed with replaceRoot after construction. It is filled only after it is
        // installed.
        super(null);
        this.provider = provider;
        root = new DirTopNode(this.provider, "Root");
        replaceRoot(root);

        root.refresh();
    }

    //notification that something has happened to the model
    //close all connections

    @Override
    public final void notifyChanged() {
        // A change closes every connection in the tree; the tree is not reloaded.
        if(root != null) {
            root.disconnectChildren((ChildrenNode)null);
        }
    }

    /**
     * Rebuilds the local root and the mounted roots from the current settings.
     */
    public final void reloadRoot() {
        root.refresh();
    }

}
