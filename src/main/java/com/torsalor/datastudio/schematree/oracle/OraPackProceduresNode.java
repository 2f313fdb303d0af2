/*
 * Lists the procedures of one package as the "Procedures" folder beneath a package node. fillItems
 * fetches procedure signatures through DbPackageLoader and creates one OraPackProcedureNode per
 * returned signature, in the order returned. refresh clears the loaded flag before delegating, so
 * the base refresh does not treat the folder as already loaded.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.DbPackageLoader;
import app.ui.RoutineDef;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraPackProceduresNode extends CachingLoader implements Comparable {
   private ServerProfile session = null;
   private Connection connection = null;
   private String owner = null;
   private String packageName = null;

   public OraPackProceduresNode(ServerProfile session, Connection conn, String _ownerName, String _packageName) {
      super("Procedures", (java.awt.Font)null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
      this.session = session;
      this.connection = conn;
      this.owner = _ownerName;
      this.packageName = _packageName;
   }

   @Override
   public final String toString() {
      return "Procedures";
   }

   @Override
   public final void refresh() {
      // Must come before super.refresh(), or the base class would still see the folder as loaded.
      this.loaded = false;
      super.refresh();
   }

   @Override
   public final void fillItems(ArrayList list) {
      ArrayList procedures = DbPackageLoader.listProcedureArguments(this.session, this.connection, "", this.owner, this.packageName, null, false);

      for(int i = 0; i < procedures.size(); ++i) {
         RoutineDef pack = (RoutineDef)procedures.get(i);
         // specificName becomes the procedure name and errorText the overload, which the child
         // shows in its label and passes to its parameters folder.
         OraPackProcedureNode node = new OraPackProcedureNode(this.session, this.connection, "", this.owner, pack.packageName, pack.specificName, pack.errorText);
         list.add(node);
      }

   }

   @Override
   public final TableModel createTableModel() {
      return null;
   }
}
