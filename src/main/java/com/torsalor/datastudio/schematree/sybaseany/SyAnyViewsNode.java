/*
 * Represents the Views folder for one owner, listing that owner's views from systable joined to
 * sysusers with table_type 'VIEW'. getScript filters on the owner without regard to letter case.
 * mapRow turns rows into SyAnyViewNode children after the acceptsNode check under the "Views" key.
 * createTableModel loads the grid for the same owner through CatalogLister.listViewsOfKind.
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

public final class SyAnyViewsNode extends SchemaFolderList {

   /**
    * Must be non-null, because getScript upper-cases it.
    */
   private String owner;

   private String database;


   public SyAnyViewsNode(ServerProfile info, Connection connection, String database, String owner) {
      super("Views", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, connection, database);
      this.database = database;
      this.owner = owner;
   }


   @Override
   public final String toString() {
      return "Views";
   }


   /**
    * In getScript's select list, column 4 is users.name and column 2 is table_name. Values are
    * cast, not trimmed, so a null owner still yields a node. A null name, a failed read or a
    * non-String value drops the row.
    */
   @Override
   public final ScriptNode mapRow(ResultSet rs) {
      String viewOwner = null;
      String name = null;
      int id = 0;

      try {
         id = rs.getInt(1);
         viewOwner = (String)rs.getObject(4);
         name = (String)rs.getObject(2);
      } catch (Exception e) {
         e.printStackTrace();
         viewOwner = null;
         name = null;
      }

      if(name == null) {
         return null;
      } else if(this.source.acceptsNode("Views", name)) {
         return new SyAnyViewNode(this.source, this.sourceConnection, this.database, viewOwner, name, id);
      } else {
         return null;
      }
   }


   /**
    * Owner "dba" becomes UPPER(users.name) = 'DBA', so the match ignores letter case on both
    * sides. A quote in the owner is doubled, so o'x becomes 'O''X'.
    */
   @Override
   public final String getScript() {
      // single quotes are doubled so the owner stays inside the SQL literal
      return "select table_id, table_name, table_type, users.name, creator from systable tab, sysusers users where tab.creator = users.uid and UPPER(users.name) = \'" + this.owner.toUpperCase().replace("'", "''") + "\' and table_type = \'VIEW\' order by table_name";
   }


   @Override
   public final TableModel createTableModel() {
      LoadResult tableInfo = null;
      tableInfo = CatalogLister.listViewsOfKind(this.source, this.sourceConnection, this.database, this.owner, true, true, 1);
      ArrayList views = new ArrayList(tableInfo.getColumns());
      return new ViewsTableModel(views);
   }
}
