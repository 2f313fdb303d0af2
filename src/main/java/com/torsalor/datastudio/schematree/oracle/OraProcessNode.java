/*
 * A leaf node for one process entry, labelled with the given name. It keeps the session,
 * connection and prefix passed in, and its table view is a TreeConnTablesModel built from null.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TreeConnTablesModel;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraProcessNode extends ScriptNode {
   public final ServerProfile session;
   public Connection connection = null;
   public String prefix = null;
   private String processName = null;

   public OraProcessNode(ServerProfile _session, Connection conn, String pref, String procName) {
      super(procName, (java.awt.Font)null, Color.black, "TREE_CONN_SESSION", "TREE_CONN_SESSION", null);
      this.session = _session;
      this.connection = conn;
      this.prefix = pref;
      this.processName = procName;
   }

   @Override
   public final String toString() {
      return this.processName;
   }

   @Override
   public final TableModel createTableModel() {
      return new TreeConnTablesModel(null);
   }
}
