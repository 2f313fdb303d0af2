package com.torsalor.datastudio.schematree;

import app.ui.ObjectTree;
import app.ui.SessionAwareListener;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreeModel;

/**
 * Tree that turns node activation into a "TREE_DOC_OPEN" command for the action listener.
 */
public class JavadocTree
        extends ObjectTree {
    /**
     * Listener that action requests are forwarded to.
     */
    public SessionAwareListener action = null;

    public JavadocTree(JPopupMenu popup, TreeModel model, SessionAwareListener action) {
        super(popup, model);
        this.action = action;
    }

    /**
     * Opens the selected node.
     */
    @Override
    public final void onNodeActivated(Object obj) {
        //we don't have an event here
        ActionEvent actionEvent = new ActionEvent(this, 0, "TREE_DOC_OPEN");
        // action must be set before any node is activated. The obj argument is ignored.
        action.actionPerformed(actionEvent);
    }
}
