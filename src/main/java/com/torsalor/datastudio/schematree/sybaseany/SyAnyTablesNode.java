/*
 * Represents the Tables folder for a single owner, listing that owner's base tables from the
 * systable and sysusers catalogs. getScript filters on the owner without regard to letter case.
 * mapRow turns each row into a SyAnyTableNode after the acceptsNode check under the "Tables" key.
 * createTableModel builds the grid from CatalogLister for the same owner.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.CatalogLister;
import app.ui.ServerProfile;
import app.ui.LoadResult;
import app.ui.SyAnyTablesTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyTablesNode extends SchemaFolderList {

   /**
    * Must be non-null, because getScript calls toUpperCase on it.
    */
   private String owner;

   private String database;


   public SyAnyTablesNode(ServerProfile info, Connection connection, String database, String owner) {
      super("Tables", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, connection, database);
      this.owner = owner;
      this.database = database;
   }


   @Override
   public final String toString() {
      return "Tables";
   }


   /**
    * Reads columns 1, 2 and 5 of getScript's select list, trimming the text so that " orders "
    * becomes "orders". A null table_name or users.name makes trim throw, and the catch then clears
    * both values so the row gets no node.
    */
   @Override
   public final ScriptNode mapRow(ResultSet rs) {
      String name = null;
      String tableOwner = null;
      int id = 0;

      try {
         id = rs.getInt(1);
         name = rs.getString(2).trim();
         tableOwner = rs.getString(5).trim();
      } catch (Exception e) {
         name = null;
         tableOwner = null;
      }

      if(name == null) {
         return null;
      } else if(this.source.acceptsNode("Tables", name)) {
         return new SyAnyTableNode(this.source, this.sourceConnection, this.database, tableOwner, name, id);
      } else {
         return null;
      }
   }


   /**
    * Both sides are upper-cased, so owner "dba" yields UPPER(users.name) = 'DBA' and matches a
    * stored name in any letter case. An owner written as o'x becomes 'O''X'.
    */
   @Override
   public final String getScript() {
      // single quotes are doubled so the owner stays inside the SQL literal
      return "select table_id, table_name, table_type, creator, users.name from systable tab, sysusers users where tab.creator = users.uid and UPPER(users.name) = \'" + this.owner.toUpperCase().replace("'", "''") + "\' and table_type = \'BASE\' order by table_name";
   }


   @Override
   public final TableModel createTableModel() {
      LoadResult tableInfo = null;
      tableInfo = CatalogLister.listTablesOfKind(this.source, this.sourceConnection, this.database, this.owner, true, true, 1);
      ArrayList tables = new ArrayList(tableInfo.getColumns());
      return new SyAnyTablesTableModel(tables);
   }
}
