/*
 * A leaf node naming one table partition; it shows the name given by OraPartitionsNode and returns
 * no table model.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class OraPartitionNode extends ScriptNode {
   private String partitionName = null;

   public OraPartitionNode(ServerProfile session, String _partitionName) {
      super(_partitionName, (java.awt.Font)null, Color.black, "TREE_CONN_TABLEPARTITION", "TREE_CONN_TABLEPARTITION", null);
      this.partitionName = _partitionName;
   }

   @Override
   public final String toString() {
      return this.partitionName;
   }

   @Override
   public final TableModel createTableModel() {
      return null;
   }
}
