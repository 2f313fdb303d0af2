/*
 * Tree node for a directory in the script tree. refresh adds a folder node for each subdirectory
 * and a file node for each file that passes an extension filter. The filter is read from
 * GlobalSettings under the key held in filter, and the new list is sorted before it replaces the
 * children. Subfolders get the same filter key, so one setting covers the whole subtree.
 * createFile and createFolder create on disk and then refresh.
 */
package com.torsalor.datastudio.schematree;

import app.ui.ChildrenNode;
import app.ui.GlobalSettings;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class DirScriptFolderNode
        extends ChildrenNode {

    public File folder = null;
    public String filter = null;

    public DirScriptFolderNode(File folder, String filter) {
        super(folder.getName(), null, Color.black, "TREE_FS_CLOSEDFOLDER", "TREE_FS_OPENFOLDER", null);
        this.folder = folder;
        this.filter = filter;
    }

    public final String toString() {
        return this.folder.getName();
    }

    @Override
    public final void refresh() {
        // The map's keys are upper-cased extensions including the dot, such as ".SQL". A missing
        // setting or an empty map turns filtering off, so every file is shown.
        HashMap typeMap = (HashMap) GlobalSettings.getSetting(this.filter);
        if (typeMap != null && typeMap.size() < 1) {
            typeMap = null;
        }
        java.util.ArrayList array = new java.util.ArrayList();

        {
            // Subdirectories are collected in this first pass and files in the second, both before
            // the sort below.
            File files[] = this.folder.listFiles();
            // The null check handles listFiles returning null for a missing or unreadable
            // directory, which leaves the folder empty.
            for (int i = 0; files != null && i < files.length; i++) {
                File file = files[i];
                if (file == null) {
                    continue;
                }
                if (file.isDirectory()) {
                    array.add(new DirScriptFolderNode(file, this.filter));
                }
            }
        }
        {
            File files[] = this.folder.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                File file = files[i];
                if (file == null) {
                    continue;
                }
                if (file.isFile()) {
                    if (typeMap != null) {
                        String fileName = file.getName();
                        int idx = fileName.lastIndexOf('.');
                        if (idx != -1) {
                            // The suffix keeps the dot. "Report.sql" looks up ".SQL", and
                            // ".bashrc" (dot at index 0) looks up ".BASHRC".
                            String suff = fileName.substring(idx, fileName.length());
                            String mappedType = (String) typeMap.get(suff.toUpperCase());
                            // For files with an extension, only the key's presence matters; the
                            // mapped value is not used.
                            if (mappedType == null) {
                                continue;
                            }
                            array.add(new DirScriptFileNode(file));
                        } else {
                            // A file with no dot, such as "Makefile", is shown only when the map
                            // holds "*" mapped to "*".
                            String mappedType = (String) typeMap.get("*");
                            if (mappedType == null) {
                                continue;
                            }
                            if (!mappedType.equals("*")) {
                                continue;
                            }
                            array.add(new DirScriptFileNode(file));
                        }
                    } else {
                        array.add(new DirScriptFileNode(file));
                    }
                }
            }
        }
        // Uses the nodes' natural ordering, so every element must be Comparable with every other,
        // or sort throws ClassCastException.
        Collections.sort(array);
        ArrayList empty = new ArrayList();
        refreshChildren(empty);
        refreshChildren(array);
    }

    /**
     * Returns true when the file already exists, without refreshing. The createNewFile result is
     * ignored, so false comes only from an exception such as an IOException for a missing parent
     * directory.
     */
    public final boolean createFile(String name) {
        boolean x = true;
        File file = new File(this.folder, name);
        if (file.exists() == false) {
            try {
                file.createNewFile();
                this.refresh();
            } catch (Exception e1) {
                x = false;
            }
        }
        return x;
    }

    /**
     * Returns true when the folder already exists, without refreshing. False comes only from an
     * exception in mkdirs or refresh, not from mkdirs returning false.
     */
    public final boolean createFolder(String name) {
        boolean x = true;
        File dir = new File(this.folder, name);
        if (dir.exists() == false) {
            try {
                dir.mkdirs();
                this.refresh();
            } catch (Exception e1) {
                x = false;
            }
        }
        return x;
    }

}
