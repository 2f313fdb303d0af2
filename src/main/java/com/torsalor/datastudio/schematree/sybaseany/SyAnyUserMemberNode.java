/*
 * Represents one group member as a leaf node labelled with its name, showing no grid of its own.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class SyAnyUserMemberNode extends ScriptNode {

   private String name = "";


   public SyAnyUserMemberNode(ServerProfile info, String name) {
      super(name, null, Color.black, "TREE_CONN_LOGINS", "TREE_CONN_LOGINS", null);
      this.name = name;
   }


   @Override
   public final String toString() {
      return this.name;
   }


   @Override
   public final TableModel createTableModel() {
      return null;
   }
}
