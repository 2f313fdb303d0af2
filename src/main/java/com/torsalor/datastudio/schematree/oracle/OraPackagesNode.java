/*
 * Builds the "Packages" folder for one owner. The SQL from getScript lists that owner's packages
 * from ALL_OBJECTS, sorted by name, and mapRow turns each row into an OraPackageNode unless the
 * profile hides it. The table view is built separately through DbPackageLoader rather than from
 * this query.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.DbPackageLoader;
import app.ui.OraPackageTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraPackagesNode extends SchemaFolderList {
   private String owner = null;

   public OraPackagesNode(ServerProfile session, Connection nodeConn, String _ownerName) {
      super("Packages", (java.awt.Font)null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, nodeConn, session.getSchemaName());
      this.owner = _ownerName;
   }

   @Override
   public final String toString() {
      return "Packages";
   }

   @Override
   public final String getScript() {
      // Single quotes in the owner are doubled before quoting, so O'X becomes 'O''X'.
      return "SELECT OBJECT_NAME, OWNER, OBJECT_TYPE, STATUS FROM ALL_OBJECTS WHERE OWNER = \'" + String.valueOf(this.owner).replace("'", "''") + "\' AND UPPER(OBJECT_TYPE) = \'PACKAGE\' ORDER BY OBJECT_NAME";
   }

   @Override
   public final ScriptNode mapRow(ResultSet rs) {
      String packageName = null;

      try {
         // Only the first column, OBJECT_NAME, is read; a failed read leaves the name null, so the
         // row yields no node.
         packageName = rs.getString(1);
      } catch (Exception ex) {
         ;
      }

      if(packageName == null) {
         return null;
      } else {
         // Names the profile marks as hidden under "Packages" give null instead of a node.
         return (!this.source.isObjectVisible("Packages", packageName)?null:new OraPackageNode(this.source, this.sourceConnection, this.owner, packageName));
      }
   }

   @Override
   public final TableModel createTableModel() {
      // Uses both the folder's schemaName, taken from the session at construction, and the owner.
      return new OraPackageTableModel(DbPackageLoader.listPackages(this.source, this.sourceConnection, this.schemaName, this.owner));
   }
}
