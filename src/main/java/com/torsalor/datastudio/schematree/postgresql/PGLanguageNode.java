/*
 * Leaf tree node for one procedural language, labelled with its name, with no table view. Of the
 * constructor arguments, only the language name is kept.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGLanguageNode extends ScriptNode
{

    private String languageName;

    public PGLanguageNode(
        ServerProfile owner,
        Connection connection,
        String databaseName,
        String langName)
    {
        // The language name serves both as the label given to the superclass and as the toString
        // result.
        super(langName,
            null,
            Color.black,
            "TREE_CONN_LANGUAGE",
            "TREE_CONN_LANGUAGE",
            null);

        this.languageName = langName;

    }

    public String toString()
    {
        return languageName;
    }

    public TableModel createTableModel()
    {
        return null;
    }

}
