/*
 * Lists one owner's queue tables as a "Queue Tables" folder. getScript queries ALL_QUEUE_TABLES
 * for that owner, and mapRow makes an OraQueueTableNode for each name the profile lets through.
 * The table view is built through QueueTableLister instead.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.NameListTableModel;
import app.ui.QueueTableLister;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraQueueTablesNode extends SchemaFolderList {
   private String owner = null;

   public OraQueueTablesNode(ServerProfile session, Connection nodeConn, String _ownerName) {
      super("Queue Tables", (java.awt.Font)null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, nodeConn, session.getSchemaName());
      this.owner = _ownerName;
   }

   @Override
   public final String toString() {
      return "Queue Tables";
   }

   @Override
   public final String getScript() {
      // TYPE is selected, but mapRow reads only the first column, and with no ORDER BY the rows
      // come in database order.
      return "SELECT QUEUE_TABLE, TYPE FROM ALL_QUEUE_TABLES WHERE OWNER = \'" + String.valueOf(this.owner).replace("'", "''") + "\'";
   }

   @Override
   public final ScriptNode mapRow(ResultSet rs) {
      String queueTableName = null;

      try {
         queueTableName = (String)rs.getObject(1);
      } catch (Exception ex) {
         ;
      }

      if(queueTableName == null) {
         return null;
      } else {
         // Names hidden under "Queue Tables" give null instead of a node.
         return (!this.source.isObjectVisible("Queue Tables", queueTableName)?null:new OraQueueTableNode(this.source, this.sourceConnection, queueTableName));
      }
   }

   @Override
   public final TableModel createTableModel() {
      return new NameListTableModel(QueueTableLister.listQueueTables(this.source, this.sourceConnection, this.schemaName, this.owner));
   }
}
