/*
 * Builds the "Functions" folder under a package node. On load, fillItems asks DbPackageLoader for
 * the package's function signatures and turns each into an OraPackFunctionNode child. Each child
 * gets the same session, connection and owner this folder was built with. refresh clears the
 * loaded flag before the base refresh, so the base class no longer treats the folder as loaded.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.DbPackageLoader;
import app.ui.FunctionInfo;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraPackFunctionsNode extends CachingLoader implements Comparable {
   private ServerProfile session = null;
   private Connection connection = null;
   private String owner = null;
   private String packageName = null;

   public OraPackFunctionsNode(ServerProfile _session, Connection conn, String _ownerName, String _packageName) {
      super("Functions", (java.awt.Font)null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
      this.session = _session;
      this.connection = conn;
      this.owner = _ownerName;
      this.packageName = _packageName;
   }

   @Override
   public final String toString() {
      return "Functions";
   }

   @Override
   public final void refresh() {
      // Cleared first, so that super.refresh() sees the folder as not yet loaded rather than as
      // cached.
      this.loaded = false;
      super.refresh();
   }

   @Override
   public final void fillItems(ArrayList list) {
      // The lookup is narrowed by this folder's owner and package name, with an empty prefix and
      // null as the last argument.
      ArrayList functions = DbPackageLoader.listFunctionArguments(this.session, this.connection, "", this.owner, this.packageName, null);

      for(int i = 0; i < functions.size(); ++i) {
         FunctionInfo funcSig = (FunctionInfo)functions.get(i);
         // The package name, the function name (specificName) and the overload (errorText, as for
         // packaged procedures) of each signature pass to the child unchanged, in the order returned.
         OraPackFunctionNode node = new OraPackFunctionNode(this.session, this.connection, "", this.owner, funcSig.packageName, funcSig.specificName, funcSig.errorText);
         list.add(node);
      }

   }

   @Override
   public final TableModel createTableModel() {
      // The folder has no table view of its own, only child nodes.
      return null;
   }
}
