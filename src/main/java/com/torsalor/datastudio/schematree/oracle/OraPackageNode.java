/*
 * Stands for one package in the schema tree and yields exactly two children. A Functions folder
 * comes first and a Procedures folder second, and each is given this node's session, connection,
 * owner and package name.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraPackageNode extends CachingLoader implements Comparable {
   public final ServerProfile session;
   public Connection connection = null;
   public String packageName = null;
   public String owner = null;

   public OraPackageNode(ServerProfile _session, Connection conn, String _ownerName, String _packageName) {
      super(_packageName, (java.awt.Font)null, Color.black, "TREE_CONN_PACKAGE", "TREE_CONN_PACKAGE", null);
      this.session = _session;
      this.connection = conn;
      this.packageName = _packageName;
      this.owner = _ownerName;
   }

   /**
    * Taken from the session profile, not from the owner field this node was built with.
    */
   public final String sessionSchema() {
      return this.session.getSchemaName();
   }

   @Override
   public final String toString() {
      return this.packageName;
   }

   @Override
   public final void fillItems(ArrayList list) {
      // Functions are added before procedures, which fixes their order under the package.
      list.add(new OraPackFunctionsNode(this.session, this.connection, this.owner, this.packageName));
      list.add(new OraPackProceduresNode(this.session, this.connection, this.owner, this.packageName));
   }

   @Override
   public final TableModel createTableModel() {
      return null;
   }
}
