/*
 * Shows one script folder on disk as a tree node labelled "Scripts", whose children are rebuilt
 * from the folder's contents on each refresh. refresh reads an extension map from GlobalSettings
 * under mapKey and adds a DirScriptFolderNode for every subdirectory. It adds a DirScriptFileNode
 * for each file that passes that map, then sorts the list and installs it. createFile and
 * createFolder make a new entry under the folder and call refresh so the tree lists it.
 */
package com.torsalor.datastudio.schematree;

import app.ui.ChildrenNode;
import app.ui.GlobalSettings;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class DirScriptMountNode extends ChildrenNode {

   public File folder=null;
   public String mapKey="";


   //****************************************************************************
   public DirScriptMountNode(File parent, String mapKey) {
      super(parent.getAbsolutePath(), null, Color.black,
            "TREE_CONN_CLOSEDSCRIPTFOLDER",
            "TREE_CONN_OPENSCRIPTFOLDER",
            null);
      folder=parent;
      this.mapKey=mapKey;
      // A null key is kept as "" so refresh and the child folder nodes never receive null.
      if(this.mapKey == null) {
         this.mapKey="";
      }
   }



   //****************************************************************************
   @Override
   public final String toString() {
      return "Scripts";
   }



   @Override
   public final void refresh() {
      // Keys are upper-cased extensions including the dot, and only non-null values matter. An
      // empty map is treated like a missing one, which turns filtering off so every file is
      // listed.
      HashMap map=(HashMap)GlobalSettings.getSetting(mapKey);
      if(map != null) {
         if(map.size() < 1) {
            map=null;
         }
      }

      ArrayList newChildren=new ArrayList();

      //fill folders first
      File[] files=folder.listFiles();
      if(files != null) {
         File file;
         for(int x=0; x < files.length; x++) {
            file=files[x];
            if(file == null) {
               continue;
            }
            if(file.isDirectory()) {
               newChildren.add(new DirScriptFolderNode(file, mapKey));
            }
         }
      }

      //fill files
      files=folder.listFiles();
      if(files != null) {
         File file;
         for(int x=0; x < files.length; x++) {
            file=files[x];
            if(file == null) {
               continue;
            }
            if(file.isFile()) {
               if(map != null) {
                  String name=file.getName();
                  // For "report.sql" the last dot is at index 6, so ext is ".SQL" and the file is
                  // kept only if the map has a ".SQL" entry. A dotfile such as ".profile" gives
                  // ".PROFILE".
                  int dotIndex=name.lastIndexOf('.');
                  if(dotIndex != -1) {
                     String ext=name.substring(dotIndex, name.length()).toUpperCase();
                     //get desired description
                     String desc=(String)map.get(ext);
                     if(desc != null) {
                        newChildren.add(new DirScriptFileNode(file));
                     }
                  } else {
                     // A file whose name has no dot is kept only when the map's "*" entry holds
                     // exactly "*".
                     String wild=(String)map.get("*");
                     if(wild != null) {
                        if(wild.equals("*")) {
                           newChildren.add(new DirScriptFileNode(file));
                        }
                     }
                  }
               } else {
                  newChildren.add(new DirScriptFileNode(file));
               }
            }
         }
      }

      // Uses the nodes' natural ordering, so folder and file nodes must be mutually Comparable or
      // the sort throws ClassCastException.
      Collections.sort(newChildren);

      refreshChildren(new ArrayList());
      refreshChildren(newChildren);
   }



   /**
    * Returns true when the name already exists, and then does no refresh. It also returns true
    * when createNewFile does not throw, whatever it returns. The result is false only when
    * createNewFile or refresh throws.
    */
   public final boolean createFile(String name) {
      boolean result=true;
      File file=new File(folder, name);
      if(!file.exists()) {
         try {
            file.createNewFile();
            refresh();
         } catch(Exception err) {
            result=false;
         }
      }
      return result;
   }



   /**
    * mkdirs also creates missing parents, so a name like "a/b" makes both levels. It reports
    * failure by its return value, so false comes only from a thrown exception such as
    * SecurityException or one from refresh.
    */
   public final boolean createFolder(String name) {
      boolean result=true;
      File file=new File(folder, name);
      if(!file.exists()) {
         try {
            file.mkdirs();
            refresh();
         } catch(Exception err) {
            result=false;
         }
      }
      return result;
   }
}
