/*
 * Represents the User Members folder of one group, listing the member names that sysgroups records
 * for that group name. getScript builds the query, and mapRow makes a SyAnyUserMemberNode for each
 * non-null member_name. createTableModel returns a table model built from null rather than from
 * the query.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.SyAnyUserTablesTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SyAnyUserMembersNode extends SchemaFolderList {

   private String groupName;


   public SyAnyUserMembersNode(ServerProfile info, Connection connection, String database, String groupName) {
      super("User Members", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, connection, database);
      this.groupName = groupName;
   }


   @Override
   public final String toString() {
      return "User Members";
   }


   /**
    * There is no acceptsNode filter here, unlike the table folders, so every readable, non-null
    * member becomes a node.
    */
   @Override
   public final ScriptNode mapRow(ResultSet rs) {
      String memberName = null;

      try {
         memberName = (String)rs.getObject(1);
      } catch (Exception e) {
         memberName = null;
      }

      if(memberName == null) {
         return null;
      } else {
         return new SyAnyUserMemberNode(this.source, memberName);
      }
   }


   /**
    * String.valueOf turns a null group name into the text null, so the query then looks for a
    * group of that name instead of throwing. A name such as dev'ops becomes 'dev''ops'.
    */
   @Override
   public final String getScript() {
      // single quotes are doubled so the group name stays inside the SQL literal
      return "select member_name, group_name from sysgroups where group_name = \'" + String.valueOf(this.groupName).replace("'", "''") + "\'";
   }


   @Override
   public final TableModel createTableModel() {
      return new SyAnyUserTablesTableModel(null);
   }
}
