package com.torsalor.datastudio.schematree;

import java.io.Serializable;

/**
 * What a schema tree drag carries: the dragged text, the path of the dragged node's parent and of
 * the node itself as shown in the tree, and the real path (the registration file of a connection
 * node). needsSeparator is set when Alt was held, so a drop in the editor adds ", " before the
 * text to build a list.
 */
public class SchemaTreeDnD implements Serializable {

    public String text;
    public String path;
    public boolean needsSeparator = false;

    public SchemaTreeDnD(String text, String parentPath, String selectionPath, String path) {
        this.text = text;
        this.path = path;
    }
}
