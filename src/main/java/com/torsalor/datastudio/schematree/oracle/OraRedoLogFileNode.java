/*
 * A leaf node for one member file of a redo log group. It is labelled with the file name, holds
 * the group number it came from, and its table view is a RedoLogTableModel built from null.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.RedoLogTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraRedoLogFileNode extends ScriptNode {
   public final ServerProfile session;
   public Connection connection = null;
   public String groupNumber = "";
   public String fileName = "";

   public OraRedoLogFileNode(ServerProfile _session, Connection conn, String _groupNumber, String _fileName) {
      super(_fileName, (java.awt.Font)null, Color.black, "TREE_CONN_FILE", "TREE_CONN_FILE", null);
      this.session = _session;
      this.connection = conn;
      this.groupNumber = _groupNumber;
      this.fileName = _fileName;
   }

   @Override
   public final String toString() {
      return this.fileName;
   }

   @Override
   public final TableModel createTableModel() {
      return new RedoLogTableModel(null);
   }
}
