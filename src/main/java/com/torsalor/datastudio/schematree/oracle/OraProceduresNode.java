/*
 * Lists an owner's standalone procedures as a "Procedures" folder. The getScript query reads
 * ALL_OBJECTS rows of type PROCEDURE, sorted by name, and mapRow makes an OraProcedureNode for
 * each name the profile lets through.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ObjectLister;
import app.ui.ScriptNode;
import app.ui.StoredProcedureTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraProceduresNode extends SchemaFolderList {
   private String owner = null;

   public OraProceduresNode(ServerProfile session, Connection nodeConn, String _ownerName) {
      super("Procedures", (java.awt.Font)null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, nodeConn, session.getSchemaName());
      this.owner = _ownerName;
   }

   @Override
   public final String toString() {
      return "Procedures";
   }

   @Override
   public final String getScript() {
      // Only OBJECT_TYPE 'PROCEDURE' matches, so functions and procedures inside packages do not
      // appear here.
      return "SELECT OBJECT_NAME FROM ALL_OBJECTS WHERE OBJECT_TYPE = \'PROCEDURE\' AND owner = \'" + String.valueOf(this.owner).replace("'", "''") + "\' ORDER BY OBJECT_NAME ";
   }

   @Override
   public final ScriptNode mapRow(ResultSet rs) {
      String procName = null;

      try {
         procName = (String)rs.getObject(1);
      } catch (Exception ex) {
         ;
      }

      // Null names and names hidden under "Procedures" give null; each node gets the session
      // schema as its prefix and null as its package.
      return (procName == null?null:(!this.source.isObjectVisible("Procedures", procName)?null:new OraProcedureNode(this.source, this.sourceConnection, this.source.getSchemaName(), this.owner, null, procName)));
   }

   @Override
   public final TableModel createTableModel() {
      // The table view is loaded through ObjectLister, not through getScript.
      return new StoredProcedureTableModel(ObjectLister.listProcedures(this.source, this.sourceConnection, this.schemaName, this.owner));
   }
}
