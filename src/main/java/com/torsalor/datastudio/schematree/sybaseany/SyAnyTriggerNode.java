/*
 * Represents one trigger as a leaf in the tree, carrying its connection, profile, database, owner,
 * name and table, and showing no grid of its own.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SyAnyTriggerNode extends ScriptNode {

   private boolean qualified;

   public Connection connection;

   public ServerProfile info;

   public String name;

   public String owner;

   public String database;

   public String tableName;


   public SyAnyTriggerNode(boolean qualified, ServerProfile info, Connection connection, String database, String owner, String name, String tableName) {
      // The superclass gets the name and table joined by a dot, such as "trg_ins.orders", whatever
      // qualified is. toString builds the shown label separately.
      super(name + "." + tableName, null, Color.black, "TREE_CONN_TRIGGERS", "TREE_CONN_TRIGGERS", null);
      this.info = info;
      this.connection = connection;
      this.database = database;
      this.owner = owner;
      this.name = name;
      this.qualified = qualified;
      this.tableName = tableName;
   }


   /**
    * When qualified is set, a trigger "trg_ins" on table "orders" shows as "trg_ins [orders]".
    * Otherwise it shows just "trg_ins".
    */
   @Override
   public final String toString() {
      String label;
      if(this.qualified) {
         label = this.name + " [" + this.tableName + "]";
      } else {
         label = this.name;
      }

      return label;
   }


   @Override
   public final TableModel createTableModel() {
      return null;
   }
}
