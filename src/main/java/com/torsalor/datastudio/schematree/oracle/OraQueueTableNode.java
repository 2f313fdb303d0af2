/*
 * A leaf node for one queue table, showing its name; it does not keep the session or connection
 * passed in and offers no table model.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraQueueTableNode extends ScriptNode {
   private String queueTableName = null;

   public OraQueueTableNode(ServerProfile session, Connection connection, String qName) {
      super(qName, (java.awt.Font)null, Color.black, "TREE_CONN_QUEUETABLE", "TREE_CONN_QUEUETABLE", null);
      this.queueTableName = qName;
   }

   @Override
   public final String toString() {
      return this.queueTableName;
   }

   @Override
   public final TableModel createTableModel() {
      return null;
   }
}
