/*
 * Represents one view in the tree, holding the connection, profile, database, owner and name it
 * was built with. Its only child is a columns folder, and it shows no grid of its own.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyViewNode extends CachingLoader {

   public Connection connection = null;

   public final ServerProfile info;

   public String name = null;

   public String database = null;

   public String owner = null;


   public SyAnyViewNode(ServerProfile info, Connection connection, String database, String owner, String name, int id) {
      super(name, null, Color.black, "TREE_CONN_VIEWS", "TREE_CONN_VIEWS", null);
      this.info = info;
      this.connection = connection;
      this.name = name;
      this.database = database;
      this.owner = owner;
   }


   /**
    * Adds a single SyAnyColumnsNode scoped to this view's owner and name. Unlike SyAnyTableNode,
    * it has no index, constraint or trigger folders.
    */
   @Override
   public final void fillItems(ArrayList items) {
      SyAnyColumnsNode columnsNode = new SyAnyColumnsNode(this.info, this.connection, this.database, this.owner, this.name);
      items.add(columnsNode);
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
