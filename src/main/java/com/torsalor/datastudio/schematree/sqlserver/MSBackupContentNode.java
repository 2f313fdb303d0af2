/*
 * Leaf node for one backup set on a backup device. MSBackupNode builds its display text from the
 * set's position, name and start time, and that text serves as both the label and the toString
 * result.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class MSBackupContentNode extends ScriptNode {

    private String displayText = "";

    @Override
    public String toString() {
        return displayText;
    }

    @Override
    public TableModel createTableModel() {
        // Unlike the sibling leaves, it returns an SynonymTableModel built with null instead of no
        // model.
        return new SynonymTableModel(null);
    }

    /**
     * The server profile is accepted but not stored.
     */
    public MSBackupContentNode(ServerProfile serverInfo, String displayText) {
        super(displayText, null, Color.black, "TREE_CONN_BACKUP",
                "TREE_CONN_BACKUP", null);

        this.displayText = displayText;
    }
}
