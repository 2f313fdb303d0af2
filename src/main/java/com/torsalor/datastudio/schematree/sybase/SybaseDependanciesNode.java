/*
 * Lists the objects that use, or are used by, one named object as a folder in the Sybase schema
 * tree. getStatements switches to the object's database, runs a two-part union over sysdepends and
 * sysobjects, and then switches back to master. mapRow turns each result row into a child node
 * whose kind is chosen by the row's object type code. createTableModel refreshes the children
 * before wrapping them in a table model.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.GeneralNodeModel;
import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SybaseDependanciesNode extends SchemaFolderList {
    private String objectName;
    private String ownerName;
    private String databaseName;
    /**
     * Reused on every getStatements call: slot 0 switches the database, slot 1 holds the
     * dependency query and slot 2 returns to master. The same array object is returned each time.
     */
    private String[] commands = new String[3];
    public SybaseDependanciesNode(ServerProfile connectionInfo, Connection connection, String databaseName, String ownerName, String objectName) {
        super("Dependencies", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, databaseName);
        this.objectName = objectName;
        this.ownerName = ownerName;
        this.databaseName = databaseName;
    }
  @Override
  public final String toString() {
    return "Dependencies";
  }
  @Override
  public final String[] getStatements() {
    this.commands[0] = new StringBuilder().append("USE ").append(this.source.quoteIdentifier(this.databaseName)).append("").toString();
    String query = "";
    query+=new StringBuilder().append(query).append("select distinct owner = user_name(o.uid), o.name, o.type, d.id, co.name objName, user_name(co.uid) objOwner ").toString();
    query+="from dbo.sysdepends d, dbo.sysobjects o, dbo.sysobjects co ";
    // In the first half the named object is the referenced side (d.depid), so each row describes
    // an object that uses it. The owner filter applies to the named object.
    query+="where d.id = o.id and d.depid = co.id and object_name(d.depid) = '"+ escapeLiteral(this.objectName)+"' and user_name(co.uid) = '"+ escapeLiteral(this.ownerName)+"' ";
    query+="union ";
    query+="select distinct owner = user_name(o.uid), o.name, o.type, o.id, co.name objName, user_name(co.uid) objOwner ";
    query+="from dbo.sysobjects o, dbo.sysdepends d, dbo.sysobjects co ";
    // In the second half the named object is the referencing side (d.id), so each row describes
    // something it uses. UNION merges rows that appear in both halves.
    query+="where o.id = d.depid and d.id = co.id and object_name(d.id) = '"+ escapeLiteral(this.objectName)+"' and user_name(co.uid) = '"+ escapeLiteral(this.ownerName)+"' ";

      this.commands[1] = query;
    this.commands[2] = "USE master";
    return this.commands;
  }
  // Doubles single quotes so the value can sit inside a SQL string literal.
  private static String escapeLiteral(String value) {
    return value == null ? null : value.replace("'", "''");
  }
  @Override
  public final String getScript() {
    return "";
  }
  @Override
  public final ScriptNode mapRow(ResultSet resultSet) {
    String schemaName = "";
    String string = null;
    String depType = "";
      try {
      {
          schemaName = resultSet.getString(1);
        string = resultSet.getString(2);
        // The comparisons below use exact codes such as "P" and "TR", so any padding on the type
        // value must be removed first.
        depType = resultSet.getString(3).trim();
      }
    } catch (Exception localException) {
      // Any read failure, including a null type value that makes trim throw, clears the name, so
      // the row produces no node.
      string = null;
    } 
    if (string == null)
      return null;
    // Type codes map to node kinds: P is a procedure, TR a trigger, V a view, C a constraint, and
    // U or S a table. Any other code falls through to a plain SybaseDependancyNode that shows only
    // the name.
    if (depType.equals("P"))
      return new SybaseProcedureNode(this.source, this.connection, this.databaseName, schemaName, string, -1);
    if (depType.equals("TR"))
      return new SybaseTriggerNode(false, this.source, this.connection, this.databaseName, schemaName, string, "");
    if (depType.equals("V")) {
      return new SybaseViewNode(this.source, this.connection, this.databaseName, schemaName, string, -1);
    }
    if (depType.equals("C")) {
      return new SybaseConstraintNode(this.source, this.connection, this.databaseName, schemaName, string, "");
    }
    if ((depType.equals("U")) || (depType.equals("S"))) {
      return new SybaseTableNode(this.source, this.connection, this.databaseName, schemaName, string, -1);
    }
    return new SybaseDependancyNode(this.source, string);
  }
  @Override
  public final TableModel createTableModel()
  {
    // refresh is called first so that children is filled before it is handed to the table model.
    refresh();
    return new GeneralNodeModel(this.children);
  }
}
