/*
 * Stands for one standalone stored procedure; on load it yields a single Parameters child and has
 * no table view of its own.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraProcedureNode extends CachingLoader {
   public final ServerProfile session;
   public Connection connection = null;
   public String prefix = null;
   public String procedureName = null;
   public String owner = null;
   public String packageName = null;

   public OraProcedureNode(ServerProfile _session, Connection conn, String pref, String _ownerName, String packName, String procName) {
      super(procName, (java.awt.Font)null, Color.black, "TREE_CONN_STOREDPROCEDURES", "TREE_CONN_STOREDPROCEDURES", null);
      this.session = _session;
      this.connection = conn;
      this.prefix = pref;
      this.procedureName = procName;
      this.packageName = packName;
      this.owner = _ownerName;
   }

   @Override
   public final String toString() {
      return this.procedureName;
   }

   @Override
   public final void fillItems(ArrayList list) {
      // A null package name makes the parameters query require package_name IS NULL, and a null
      // overload requires OVERLOAD IS NULL, so only the standalone procedure of this name matches.
      list.add(new OraParametersNode(this.session, this.connection, "", null, this.procedureName, this.owner, 0, null));
   }

   @Override
   public final TableModel createTableModel() {
      return null;
   }
}
