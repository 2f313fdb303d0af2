/*
 * Tree node for a single file in the script tree. It displays the file name and keeps the File it
 * points to. The extension is checked without regard to case: ".html" files get the HTML icon, and
 * every other file keeps the SQL-file icon. rename moves the file within its parent directory and
 * updates the stored File and the displayed name only when the move succeeds.
 */
package com.torsalor.datastudio.schematree;

import app.ui.ScriptNode;

import java.awt.Color;
import java.io.File;

public final class DirScriptFileNode
        extends ScriptNode {

    public File file = null;
    public String fileName = "";

    public DirScriptFileNode(File file) {
        super(file.getName(), null, Color.black, "TREE_FS_SQLFILE", "TREE_FS_SQLFILE", null);

        this.fileName = file.getName();

        // Upper-casing makes the check case-insensitive, so "Report.Html" also gets the HTML icon.
        if (file.getName().toUpperCase().endsWith(".HTML")) {
            this.setSelectedIcon("TREE_FS_HTMLFILE");
            this.setIcon("TREE_FS_HTMLFILE");
        } else if (file.getName().toUpperCase().endsWith(".SQL")) {
            this.setSelectedIcon("TREE_FS_SQLFILE");
            this.setIcon("TREE_FS_SQLFILE");
        } else {
            // Other extensions, for example "notes.txt", keep the SQL-file icon passed to the
            // superclass.
            this.fileName = file.getName();
        }
        this.file = file;
    }

    /**
     * Returns false if renameTo fails or throws. On success both this.file and the displayed name
     * change.
     */
    public final boolean rename(String name) {
        boolean x = true;
        File target = null;
        try {
            // The target stays in the same parent directory, so rename("b.sql") on "/s/a.sql"
            // moves it to "/s/b.sql".
            target = new File(this.file.getParent(), name);
            x = this.file.renameTo(target);
        } catch (Exception e1) {
            x = false;
        }
        if (x) {
            this.fileName = name;
            this.file = target;
        }
        return x;
    }

    public final String toString() {
        return this.fileName;
    }

}
