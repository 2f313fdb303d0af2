package com.torsalor.datastudio.schematree;

import app.ui.ActionContext;

/**
 * Adds no behavior of its own; construction goes straight to DirConnectionNode.
 */
public class OraDirConnectionNode extends DirConnectionNode {
    public OraDirConnectionNode(ActionContext actionContext, String file) {
        super(actionContext, file);
    }
}
