/*
 * Represents the Users folder. Its tree children come from sysuserlist rows with user_group 'N',
 * while its grid comes from AccountQueries.listAccounts. mapRow makes a SyAnyUserNode for each
 * non-null name in column 1 and passes along the stored database.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.AccountQueries;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.UserListTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyUsersNode extends SchemaFolderList {

   private String database;


   public SyAnyUsersNode(ServerProfile info, Connection connection, String database) {
      super("Users", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, connection, database);
      this.database = database;
   }


   @Override
   public final String toString() {
      return "Users";
   }


   /**
    * No acceptsNode check is applied, so every non-null name read without error becomes a node. A
    * failed read or a non-String value drops the row.
    */
   @Override
   public final ScriptNode mapRow(ResultSet rs) {
      String userName = null;

      try {
         userName = (String)rs.getObject(1);
      } catch (Exception e) {
         userName = null;
      }

      if(userName == null) {
         return null;
      } else {
         return new SyAnyUserNode(this.source, this.sourceConnection, this.database, userName);
      }
   }


   @Override
   public final String getScript() {
      // Filters on user_group = 'N'. mapRow reads only the first column, name.
      return "select name from sysuserlist where user_group = \'N\'";
   }


   @Override
   public final TableModel createTableModel() {
      // The grid is filled from AccountQueries.listAccounts, not from getScript, and no database is
      // passed.
      ArrayList accounts = AccountQueries.listAccounts(this.source, this.sourceConnection);
      return new UserListTableModel(accounts);
   }
}
