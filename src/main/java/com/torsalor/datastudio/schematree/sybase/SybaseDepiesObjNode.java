/*
 * Builds the children of a dependencies folder from the list that DependencyFinder returns for one
 * object. fillItems checks the runtime type of each returned element and wraps it in the matching
 * Sybase node for a view, table, trigger, procedure or constraint. Elements of any other type are
 * skipped. The server and connection given to the constructor are passed unchanged to every child
 * node, and the folder has no table model of its own.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.DependencyFinder;
import app.ui.ScriptTarget;
import app.ui.ObjectStatus;
import app.ui.RoutineDef;
import app.ui.TableConstraint;
import app.ui.TableMetadata;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseDepiesObjNode extends CachingLoader {
    private ServerProfile server;
    private Connection connection;

    private String database;
    private String owner;
    private String objectName;
    /**
     * This value is only forwarded to DependencyFinder.listDependencies; nothing else in this
     * class reads it.
     */
    private int objectType;

    public SybaseDepiesObjNode(ServerProfile server, Connection connection, String database, String owner, String objectName, int objectType)
    {
        super("DependenciesObj", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
        this.server = server;
        this.connection = connection;
        this.database = database;
        this.owner = owner;
        this.objectName = objectName;
        this.objectType = objectType;
    }

  @Override
  public final String toString() {
    return "DependenciesObj";
  }
  @Override
  public final void fillItems(ArrayList list) {
    ArrayList depiesList = DependencyFinder.listDependencies(this.server, this.connection, this.database, this.owner, this.objectName, this.objectType);
    for (int i = 0; i < depiesList.size(); i++) {
      Object obj;
        // ObjectStatus entries become view nodes, with -1 as the last argument, the same value
        // SybaseDependanciesNode passes when it creates views.
        if ((obj = depiesList.get(i)) instanceof ObjectStatus) {
        ObjectStatus onsj = (ObjectStatus)obj;
        list.add(new SybaseViewNode(this.server, this.connection, onsj.catalog, onsj.schema, onsj.name, -1));
      }
      else if ((obj instanceof TableMetadata)) {
        TableMetadata tabMetadata = (TableMetadata)obj;
        list.add(new SybaseTableNode(this.server, this.connection, tabMetadata.catalog, tabMetadata.schema, tabMetadata.name, -1));
      }
      else if ((obj instanceof ScriptTarget)) {
        ScriptTarget trigger = (ScriptTarget)obj;
        // The trigger node receives the ScriptTarget fields in this order: name, ownerName,
        // objectName, parentName.
        list.add(new SybaseTriggerNode(true, this.server, this.connection, trigger.name, trigger.ownerName, trigger.objectName, trigger.parentName));
      }
      else if ((obj instanceof RoutineDef)) {
        RoutineDef rtd = (RoutineDef)obj;
        list.add(new SybaseProcedureNode(this.server, this.connection, rtd.owner, rtd.name, rtd.specificName, -1));
      }
      else if ((obj instanceof TableConstraint)) {
        TableConstraint sco = (TableConstraint)obj;
        // The constraint node takes its database, owner and table from the constraint's table. The
        // constraint name sits between the owner and the table name.
        list.add(new SybaseConstraintNode(this.server, this.connection, sco.table.catalog, sco.table.schema, sco.name, sco.table.name));
      }
    }
  }
  @Override
  public final TableModel createTableModel() {
    return null;
  }
}
