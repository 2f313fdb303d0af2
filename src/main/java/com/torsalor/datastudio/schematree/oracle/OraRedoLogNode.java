/*
 * Stands for one redo log group. getScript selects that group's member files from SYS.V_$LOGFILE,
 * and mapRow turns each row into an OraRedoLogFileNode carrying the group number and file name.
 * Unlike the folders here, it extends AbstractQueryNode, which receives the connection directly.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.RedoLogTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public class OraRedoLogNode extends AbstractQueryNode {
   public final ServerProfile session;
   public String groupNumber = "";

   public OraRedoLogNode(ServerProfile _session, Connection conn, String _groupNumber) {
      super(_groupNumber, (java.awt.Font)null, Color.black, "TREE_CONN_REDOLOGS", "TREE_CONN_REDOLOGS", null, conn);
      this.session = _session;
      this.groupNumber = _groupNumber;
   }

   public final Connection getConnection() {
      return this.connection;
   }

   @Override
   public String toString() {
      return this.groupNumber;
   }

   @Override
   public final String getScript() {
      // The group number is placed in the SQL unquoted, e.g. "3" gives "WHERE GROUP# = 3".
      return "SELECT GROUP#, MEMBER FROM SYS.V_$LOGFILE WHERE GROUP# = " + this.groupNumber;
   }

   @Override
   public final ScriptNode mapRow(ResultSet rs) {
      String fileName = null;
      String id = "";

      try {
         // GROUP# is read as a string; if a read fails, id stays empty or fileName stays null, and
         // a null fileName gives no node.
         id = rs.getString(1);
         fileName = (String)rs.getObject(2);
      } catch (Exception ex) {
         ;
      }

      return (fileName == null?null:new OraRedoLogFileNode(this.session, this.connection, id, fileName));
   }

   @Override
   public final TableModel createTableModel() {
      return new RedoLogTableModel(null);
   }
}
