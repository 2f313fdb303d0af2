/*
 * Represents a Triggers folder, either for all triggers of one owner or, when a table name is
 * given, for that owner's triggers on one table. getScript and createTableModel both branch on
 * whether tableName is null. mapRow turns each systriggers row into a SyAnyTriggerNode after the
 * acceptsNode check under the "Triggers" key. The qualified flag is handed to every trigger node
 * and decides its label.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TriggerLoader;
import app.ui.SyAnyTriggerTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyTriggersNode extends SchemaFolderList {

   private String owner;

   private String tableName;

   private String database;

   /**
    * Passed unchanged to each SyAnyTriggerNode. When it is true, that node's label carries the
    * table name in brackets.
    */
   private boolean qualified;


   public SyAnyTriggersNode(boolean qualified, ServerProfile info, Connection connection, String database, String owner, String tableName) {
      super("Triggers", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, connection, database);
      this.database = database;
      this.owner = owner;
      this.tableName = tableName;
      this.qualified = qualified;
   }


   @Override
   public final String toString() {
      return "Triggers";
   }


   /**
    * Reads trigname, owner and tname by position. Any exception clears the name, so the row is
    * dropped even if some columns were already read. The owner and table taken from the row, not
    * this folder's fields, go to the node.
    */
   @Override
   public final ScriptNode mapRow(ResultSet rs) {
      String triggerName = null;
      String triggerOwner = "";
      String triggerTable = "";

      try {
         triggerName = (String)rs.getObject(1);
         triggerOwner = (String)rs.getObject(2);
         triggerTable = (String)rs.getObject(3);
      } catch (Exception e) {
         triggerName = null;
      }

      if(triggerName == null) {
         return null;
      } else if(this.source.acceptsNode("Triggers", triggerName)) {
         return new SyAnyTriggerNode(this.qualified, this.source, this.sourceConnection, this.database, triggerOwner, triggerName, triggerTable);
      } else {
         return null;
      }
   }


   /**
    * With owner "dba" and table "orders", the query ends in UPPER(owner) = 'DBA' and tname =
    * 'orders'. The owner is upper-cased on both sides, but the table name is compared as given.
    * owner must be non-null, while tableName may be null.
    */
   @Override
   public final String getScript() {
      // single quotes are doubled so the values stay inside the SQL literals
      String query = null;
      if(this.tableName == null) {
         query = "select trigname, owner, tname from systriggers where UPPER(owner) = \'" + this.owner.toUpperCase().replace("'", "''") + "\' order by trigname, tname";
      } else {
         query = "select trigname, owner, tname from systriggers where UPPER(owner) = \'" + this.owner.toUpperCase().replace("'", "''") + "\' and tname = \'" + this.tableName.replace("'", "''") + "\' order by trigname, tname";
      }

      return query;
   }


   @Override
   public final TableModel createTableModel() {
      ArrayList triggers;
      // Mirrors the two cases in getScript: all of the owner's triggers, or only those of one
      // table.
      if(this.tableName == null) {
         triggers = TriggerLoader.getTriggers(this.source, this.sourceConnection, this.database, this.owner, null, null);
      } else {
         // In this case the fourth argument is null and the owner moves to the fifth, next to the
         // table name.
         triggers = TriggerLoader.getTriggers(this.source, this.sourceConnection, this.database, null, this.owner, this.tableName);
      }

      return new SyAnyTriggerTableModel(triggers);
   }
}
