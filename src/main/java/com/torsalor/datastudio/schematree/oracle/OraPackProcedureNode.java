/*
 * Represents one packaged procedure signature in the schema tree, and its only child is a
 * Parameters folder for that exact signature.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraPackProcedureNode extends CachingLoader {
   public final ServerProfile session;
   public Connection connection = null;
   public String prefix = null;
   public String procedureName = null;
   public String owner = null;
   public String packageName = null;
   public String overload = null;

   public OraPackProcedureNode(ServerProfile _session, Connection conn, String pref, String _ownerName, String packName, String procName, String ov) {
      // The base label joins name and overload with a colon, e.g. "P:2", while toString shows "P
      // (2)", or just "P" when the overload is null.
      super(procName + ":" + ov, (java.awt.Font)null, Color.black, "TREE_CONN_STOREDPROCEDURES", "TREE_CONN_STOREDPROCEDURES", null);
      this.session = _session;
      this.connection = conn;
      this.prefix = pref;
      this.procedureName = procName;
      this.packageName = packName;
      this.owner = _ownerName;
      this.overload = ov;
   }

   @Override
   public final String toString() {
      return this.overload == null?this.procedureName:this.procedureName + " (" + this.overload + ")";
   }

   @Override
   public final void fillItems(ArrayList list) {
      // Kind 0 makes the parameters folder look the routine up through ObjectLister, narrowed by
      // this package name and overload.
      list.add(new OraParametersNode(this.session, this.connection, "", this.packageName, this.procedureName, this.owner, 0, this.overload));
   }

   @Override
   public final TableModel createTableModel() {
      return null;
   }
}
