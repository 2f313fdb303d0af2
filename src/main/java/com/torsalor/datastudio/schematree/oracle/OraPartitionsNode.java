/*
 * Lists the partitions of one table as a "Partitions" folder. getScript selects partition names
 * from ALL_TAB_PARTITIONS for the table and its owner, and mapRow makes one OraPartitionNode per
 * non-null name.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.OraParameterTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraPartitionsNode extends SchemaFolderList {
   private String owner = null;
   private String tableName = null;

   public OraPartitionsNode(ServerProfile session, Connection nodeConn, String _ownerName, String _tableName) {
      super("Partitions", (java.awt.Font)null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, nodeConn, session.getSchemaName());
      this.owner = _ownerName;
      this.tableName = _tableName;
   }

   @Override
   public final String toString() {
      return "Partitions";
   }

   @Override
   public final String getScript() {
      // Both values have single quotes doubled, and no ORDER BY is given, so partitions come in
      // the order the database returns.
      return "SELECT PARTITION_NAME FROM ALL_TAB_PARTITIONS WHERE TABLE_NAME = \'" + String.valueOf(this.tableName).replace("'", "''") + "\' AND TABLE_OWNER = \'" + String.valueOf(this.owner).replace("'", "''") + "\'";
   }

   @Override
   public final ScriptNode mapRow(ResultSet rs) {
      String partitionName = null;

      try {
         // A failed read is swallowed and leaves the name null, so the row gives no node.
         partitionName = (String)rs.getObject(1);
      } catch (Exception ex) {
         ;
      }

      if(partitionName == null) {
         return null;
      } else {
         // No visibility check is made here, so every partition the query returns is listed.
         return new OraPartitionNode(this.source, partitionName);
      }
   }

   @Override
   public final TableModel createTableModel() {
      // The table view is always an empty OraParameterTableModel.
      return new OraParameterTableModel(null);
   }
}
