/*
 * Represents one user as a leaf node labelled with the user name. It holds the profile and
 * connection it was given and shows no grid of its own.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SyAnyUserNode extends ScriptNode {

   public Connection connection = null;

   public final ServerProfile info;

   public String name = null;


   public SyAnyUserNode(ServerProfile info, Connection connection, String database, String name) {
      super(name, null, Color.black, "TREE_CONN_USERS", "TREE_CONN_USERS", null);
      this.info = info;
      this.connection = connection;
      this.name = name;
   }


   /**
    * Both static helpers return a constant and read no node state.
    */
   public static String prefix() {
      return "";
   }


   public static String suffix() {
      return "";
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
