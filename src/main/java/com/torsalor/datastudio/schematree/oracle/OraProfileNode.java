/*
 * Stands for one database profile; on load it adds a single OraUserAssignedNode with the same
 * session, connection and profile name, and it returns no table model.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraProfileNode extends CachingLoader {
   public final ServerProfile session;
   public String profileName = "";
   public Connection connection = null;

   public OraProfileNode(ServerProfile _session, Connection conn, String _profileName) {
      super(_profileName, (java.awt.Font)null, Color.black, "TREE_CONN_PROFILES", "TREE_CONN_PROFILES", null);
      this.session = _session;
      this.profileName = _profileName;
      this.connection = conn;
   }

   @Override
   public final String toString() {
      return this.profileName;
   }

   @Override
   public final void fillItems(ArrayList list) {
      list.add(new OraUserAssignedNode(this.session, this.connection, this.profileName));
   }

   @Override
   public final TableModel createTableModel() {
      return null;
   }
}
