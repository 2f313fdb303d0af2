/*
 * Represents a tree folder that lists the views whose creator is SYS. It uses the same systable
 * and sysusers join as the system tables folder, but filters on table_type 'VIEW'. mapRow turns
 * rows into SyAnyViewNode children after the acceptsNode check under the "System Views" key.
 * createTableModel fills the grid from CatalogLister.listViewsOfKind with a null fourth argument.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.CatalogLister;
import app.ui.ServerProfile;
import app.ui.LoadResult;
import app.ui.ScriptNode;
import app.ui.ViewsTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnySystemViewsNode extends SchemaFolderList {

   private String database;


   public SyAnySystemViewsNode(ServerProfile info, Connection connection, String database) {
      super("System Views", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, connection, database);
      this.database = database;
   }


   @Override
   public final String toString() {
      return "System Views";
   }


   /**
    * Unlike the table folders, values are cast rather than trimmed. A null owner is kept and
    * passed on. Only a null name, a failed read or a non-String value (ClassCastException) drops
    * the row, and the last two print the stack trace first.
    */
   @Override
   public final ScriptNode mapRow(ResultSet rs) {
      String owner = null;
      String name = null;
      int id = 0;

      try {
         id = rs.getInt(1);
         owner = (String)rs.getObject(4);
         name = (String)rs.getObject(2);
      } catch (Exception e) {
         e.printStackTrace();
         owner = null;
         name = null;
      }

      if(name == null) {
         return null;
      } else if(this.source.acceptsNode("System Views", name)) {
         return new SyAnyViewNode(this.source, this.sourceConnection, this.database, owner, name, id);
      } else {
         return null;
      }
   }


   @Override
   public final String getScript() {
      // users.name is placed fourth so that getObject(4) in mapRow gets the owner.
      return "select table_id, table_name, table_type, users.name, creator from systable tab, sysusers users where tab.creator = users.uid and users.name = \'SYS\' and table_type = \'VIEW\' order by table_name";
   }


   @Override
   public final TableModel createTableModel() {
      LoadResult tableInfo = null;
      tableInfo = CatalogLister.listViewsOfKind(this.source, this.sourceConnection, this.database, null, true, true, 2);
      ArrayList views = new ArrayList(tableInfo.getColumns());
      return new ViewsTableModel(views);
   }
}
