package com.torsalor.datastudio.schematree;

import app.ui.ChildrenNode;
import app.ui.ObjectTreeModel;
import app.ui.AppConfig;

import javax.swing.JTree;

/**
 * This class represents the tree model for the Connection Tree.
 *
 */
public class SelSchemaTreeModel extends ObjectTreeModel {
    private ChildrenNode root = null;

    /**
     * Builds the model with a root node over the connections directory.
     */
    public SelSchemaTreeModel(JTree tree) {
        super(null);

        String path = AppConfig.getConnectionsDir();
        root = new SelRootNode(path);

        // The root is installed before refresh, so the children it loads land under a node the
        // model already holds.
        this.replaceRoot(root);

        root.refresh();
    }
}
