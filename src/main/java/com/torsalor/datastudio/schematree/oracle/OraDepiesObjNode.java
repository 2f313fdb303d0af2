/*
 * Folder node listing the objects that DependencyFinder reports for one object, given by owner,
 * name, type and a numeric kind. fillItems calls the finder once per fill and turns each returned
 * element into the matching typed tree node. Every child shares this folder's profile and
 * connection, and createTableModel returns null.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ConnectionInfo;
import app.ui.ServerProfile;
import app.ui.DependencyFinder;
import app.ui.ScriptTarget;
import app.ui.ObjectStatus;
import app.ui.SynonymDef;
import app.ui.PackageBodyInfo;
import app.ui.QualifiedObjectRef;
import app.ui.RoutineDef;
import app.ui.FunctionInfo;
import app.ui.SequenceInfo;
import app.ui.TableMetadata;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraDepiesObjNode extends CachingLoader
{
  /**
   * All six fields are passed unchanged to DependencyFinder.listDependencies each time fillItems
   * runs.
   */
  private ServerProfile                 context;
    private Connection connection;
    private String owner;
    private String objectName;
    private String objectType;
    private int objectKind;

  public OraDepiesObjNode(ServerProfile context, Connection connection, String owner, String objectName, String objectType, int objectKind)
  {
    super("Dependencies", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
    this.context = context;
    this.connection = connection;
    this.owner = owner;
    this.objectName = objectName;
    this.objectType = objectType;
    this.objectKind = objectKind;
  }

  @Override
  public String toString()
  {
    return "Dependencies";
  }

  @Override
  public void fillItems(ArrayList items)
  {
        // The finder returns a raw list of mixed element types, so each element is dispatched on
        // its runtime class below.
        ArrayList dependencies = DependencyFinder.listDependencies(context, connection, owner, objectName, objectType, objectKind);

        // Branches are tried top to bottom and the first matching instanceof wins, so an element
        // matching several types takes the earliest branch. An element matching none of them adds
        // no node.
        for (int k = 0; k < dependencies.size(); k++){
            Object obj = dependencies.get(k);
            // Table metadata becomes a table node built from its schema and name.
            if (obj instanceof TableMetadata){
                TableMetadata tbl = (TableMetadata)obj;
                ScriptNode encl = new OraTableNode(context, connection, tbl.schema, tbl.name);
                items.add(encl);
            }
            else if (obj instanceof ObjectStatus){
                ObjectStatus oStatus = (ObjectStatus)obj;
                ScriptNode encl = new OraViewNode(context, connection, oStatus.owner, oStatus.name, oStatus.status);
                items.add(encl);
            }
            else if (obj instanceof SynonymDef){
                SynonymDef oTemp = (SynonymDef)obj;
                ScriptNode encl = new OraSynonymNode(context, connection, oTemp.schemaName, oTemp.tableName, oTemp.targetSchema, oTemp.targetTable);
                items.add(encl);
            }
            else if (obj instanceof SequenceInfo){
                SequenceInfo sqInfo = (SequenceInfo)obj;
                ScriptNode encl = new OraSequenceNode(context, connection, sqInfo.owner, sqInfo.sequenceName);
                items.add(encl);
            }
            else if (obj instanceof ScriptTarget){
                ScriptTarget objName = (ScriptTarget)obj;
                ScriptNode encl = new OraTriggerNode(true, context, connection, objName.name, objName.ownerName, objName.objectName, objName.parentName);
                items.add(encl);
            }
            else if (obj instanceof QualifiedObjectRef){
                QualifiedObjectRef objName = (QualifiedObjectRef)obj;
                ScriptNode encl = new OraJavaSourceNode(context, connection, objName.owner, objName.objectName);
                items.add(encl);
            }
            else if (obj instanceof ConnectionInfo){
                ConnectionInfo objName = (ConnectionInfo)obj;
                ScriptNode encl = new OraPackageNode(context, connection, objName.user, objName.password);
                items.add(encl);
            }
            else if (obj instanceof PackageBodyInfo){
                PackageBodyInfo packageBody = (PackageBodyInfo)obj;
                ScriptNode encl = new OraPackageNode(context, connection, packageBody.schema, packageBody.name);
                items.add(encl);
            }
            else if (obj instanceof RoutineDef && !(obj instanceof FunctionInfo)){
                RoutineDef routine = (RoutineDef)obj;
                ScriptNode encl = new OraProcedureNode(context, connection, routine.owner, routine.name, "",routine.specificName);
                items.add(encl);
            }
            else if (obj instanceof FunctionInfo){
                FunctionInfo routine = (FunctionInfo)obj;
                ScriptNode encl = new OraFunctionNode(context,connection, routine.owner, routine.name, "", routine.specificName);
                items.add(encl);
            }
        }

  }

  @Override
  public TableModel createTableModel()
  {
    return null;
  }

}
