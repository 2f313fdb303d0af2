/*
 * Represents a tree folder that lists the base tables whose creator is the SYS user, found by
 * joining the systable and sysusers catalogs. getScript supplies the query whose rows mapRow reads
 * by position. mapRow turns each row into a SyAnyTableNode, keeping only names that the profile's
 * acceptsNode check allows under the "System Tables" key. createTableModel builds the grid from
 * CatalogLister rather than from that query. The database given to the constructor is reused for
 * every child node.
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

public final class SyAnySystemTablesNode extends SchemaFolderList {

   /**
    * Kept here as well as passed to the superclass, because mapRow hands it to each table node it
    * creates.
    */
   private String database;


   public SyAnySystemTablesNode(ServerProfile info, Connection connection, String database) {
      super("System Tables", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, connection, database);
      this.database = database;
   }


   @Override
   public final String toString() {
      return "System Tables";
   }


   /**
    * A null result covers both unreadable rows and names that acceptsNode rejects, and either way
    * the row gets no node. The table_id read from column 1 is passed to the node's constructor.
    */
   @Override
   public final ScriptNode mapRow(ResultSet rs) {
      String name = null;
      String owner = null;
      int id = 0;

      try {
         // Columns are read by position from getScript: 1 table_id, 2 table_name, 5 users.name. A
         // null name or owner makes trim throw, and the catch then drops the whole row.
         id = rs.getInt(1);
         name = rs.getString(2).trim();
         owner = rs.getString(5).trim();
      } catch (Exception e) {
         name = null;
         owner = null;
      }

      if(name == null) {
         return null;
      } else if(this.source.acceptsNode("System Tables", name)) {
         return new SyAnyTableNode(this.source, this.sourceConnection, this.database, owner, name, id);
      } else {
         return null;
      }
   }


   @Override
   public final String getScript() {
      // The select list order must stay in step with the column indexes read in mapRow.
      return "select table_id, table_name, table_type, creator, users.name from systable tab, sysusers users where tab.creator = users.uid and users.name = \'SYS\' and table_type = \'BASE\' order by table_name";
   }


   @Override
   public final TableModel createTableModel() {
      LoadResult tableInfo = null;
      tableInfo = CatalogLister.listTablesOfKind(this.source, this.sourceConnection, this.database, this.schemaName, true, true, 2);
      // Copies the rows returned by the LoadResult's getColumns into a new list before handing
      // them to the table model.
      ArrayList tables = new ArrayList(tableInfo.getColumns());
      return new SyAnyTablesTableModel(tables);
   }
}
