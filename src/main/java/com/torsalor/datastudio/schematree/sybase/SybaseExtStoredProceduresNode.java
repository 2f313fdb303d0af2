/*
 * Lists a database's extended stored procedures as a tree folder. getStatements returns three
 * statements to run in order: switch to the database, select the sysobjects rows of type XP sorted
 * by name, then switch back to master. mapRow turns each row into a SybaseExtStoredProcedureNode
 * when the profile shows that name.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.SybaseExtProceduresTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SybaseExtStoredProceduresNode extends SchemaFolderList {
    private String database;
    /**
     * Reused on each getStatements call, so callers receive the same array and its contents are
     * overwritten when getStatements runs again.
     */
    private String[] commands = new String[3];

    public SybaseExtStoredProceduresNode(ServerProfile info, Connection connection, String string) {
        super("Extended Stored Procedures", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, connection, string);
        this.database = string;
    }

  @Override
  public final String toString() {
    return "Extended Stored Procedures";
  }

  @Override
  public final String[] getStatements() {
    this.commands[0] = new StringBuilder().append("USE ").append(this.source.quoteIdentifier(this.database)).append("").toString();
    // mapRow reads the result columns by position: 1 is id, 2 is owner, 3 is name. Changing
    // the SELECT order breaks it.
    this.commands[1] = "SELECT id, OWNER = USER_NAME(uid), name FROM dbo.sysobjects WHERE type = N'XP' ORDER BY name";

    this.commands[2] = "USE master";
    return this.commands;
  }
  @Override
  public final String getScript() {
    return "";
  }
  @Override
  public final ScriptNode mapRow(ResultSet resultSet) {
    int i = 0;
    String owner = null;
    String procName = null;
    try {

      i = resultSet.getInt(1);
      owner = (String)resultSet.getObject(2);
      procName = (String)resultSet.getObject(3);
    } catch (Exception localException) { owner = null;procName=null; } if (procName == null) {
      return null;
    }
    // Visibility is checked within the "Extended Stored Procedures" category, so a name hidden
    // there is dropped. The id from column 1 is passed on as the procedure type.
    if (this.source.isVisible("Extended Stored Procedures", procName)) {
      return new SybaseExtStoredProcedureNode(this.source, this.sourceConnection, this.database, owner, procName, i);
    }
    return null;
  }
  @Override
  public final TableModel createTableModel() {
    return new SybaseExtProceduresTableModel(null);
  }
}
