package com.torsalor.datastudio.schematree;

import app.ui.ObjectTree;
import app.ui.SessionAwareListener;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreeModel;

/**
 * Tree that turns node activation into a "TREE_SCRIPT_OPEN" command for the action listener.
 */
public class ScriptTree
        extends ObjectTree {
    /**
     * Listener that action requests are forwarded to.
     */
    public SessionAwareListener action = null;


    /**
     * Passes the popup menu and model on to ObjectTree and keeps the listener.
     */
    public ScriptTree(JPopupMenu popup, TreeModel model, SessionAwareListener action) {
        super(popup, model);
        this.action = action;
    }


    /**
     * Opens the selected node.
     */
    @Override
    public final void onNodeActivated(Object obj) {
        //we don't have an event here
        ActionEvent actionEvent = new ActionEvent(this, 0, "TREE_SCRIPT_OPEN");
        // The obj argument is ignored. action must be non-null when a node is activated.
        action.actionPerformed(actionEvent);
    }
}
