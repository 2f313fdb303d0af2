/*
 * Lists the database profiles as a "Profiles" folder. getScript reads each distinct profile name
 * from SYS.DBA_PROFILES, and mapRow turns every non-null name into an OraProfileNode. The table
 * view comes from ProfileQueries instead of this query.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ConnectionProfilesModel;
import app.ui.ProfileQueries;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraProfilesNode extends SchemaFolderList {
   public OraProfilesNode(ServerProfile session, Connection nodeConn) {
      super("Profiles", (java.awt.Font)null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, nodeConn, session.getSchemaName());
   }

   /**
    * The folder reads SYS.DBA_PROFILES, so a failed load prints only its message, not the trace.
    */
   @Override
   public final boolean isVerbose() {
      return false;
   }

   @Override
   public final String toString() {
      return "Profiles";
   }

   @Override
   public final String getScript() {
      // DISTINCT is needed because DBA_PROFILES holds one row per resource of each profile; unlike
      // the owner-based folders, there is no owner filter here.
      return "SELECT DISTINCT PROFILE FROM SYS.DBA_PROFILES ORDER BY PROFILE";
   }

   @Override
   public final ScriptNode mapRow(ResultSet rs) {
      String profileName = null;

      try {
         profileName = (String)rs.getObject(1);
      } catch (Exception ex) {
         ;
      }

      // No visibility check is made, so every profile name read is listed.
      return (profileName == null?null:new OraProfileNode(this.source, this.sourceConnection, profileName));
   }

   @Override
   public final TableModel createTableModel() {
      return new ConnectionProfilesModel(ProfileQueries.listProfiles(this.source, this.sourceConnection));
   }
}
