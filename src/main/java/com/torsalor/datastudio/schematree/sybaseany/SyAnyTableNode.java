/*
 * Represents one table in the tree, holding the connection, profile, database, owner and name it
 * was created with. fillItems builds its child folders, and it shows no grid of its own because
 * createTableModel returns null.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyTableNode extends CachingLoader {

   public Connection connection = null;

   public final ServerProfile info;

   public String name = null;

   public String owner = null;

   public String database = null;


   public SyAnyTableNode(ServerProfile info, Connection connection, String database, String owner, String name, int id) {
      super(name, null, Color.black, "TREE_CONN_TABLES", "TREE_CONN_TABLES", null);
      this.info = info;
      this.connection = connection;
      this.name = name;
      this.owner = owner;
      this.database = database;
   }


   /**
    * Adds the columns, indexes, constraints and triggers folders in that order, each scoped to
    * this table's owner and name. The triggers folder gets qualified false and a non-null table
    * name, so its query keeps only this table's triggers and its labels leave out the table name.
    */
   @Override
   public final void fillItems(ArrayList items) {
      SyAnyColumnsNode columnsNode = new SyAnyColumnsNode(this.info, this.connection, this.database, this.owner, this.name);
      items.add(columnsNode);
      SyAnyIndexesNode indexesNode = new SyAnyIndexesNode(false, this.info, this.connection, this.database, this.owner, this.name);
      items.add(indexesNode);
      SyAnyConstraintsNode constraintsNode = new SyAnyConstraintsNode(this.info, this.connection, this.database, this.owner, this.name);
      items.add(constraintsNode);
      SyAnyTriggersNode triggersNode = new SyAnyTriggersNode(false, this.info, this.connection, this.database, this.owner, this.name);
      items.add(triggersNode);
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
