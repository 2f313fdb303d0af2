/*
 * A DirConnectionNode subtype that adds nothing; construction passes straight through.
 */
package com.torsalor.datastudio.schematree;

import app.ui.MainFrame;

public class OraDirConnectionNode extends DirConnectionNode {
    public OraDirConnectionNode(MainFrame actionContext, String file) {
        super(actionContext, file);
    }
}
