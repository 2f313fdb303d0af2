/*
 * Folder whose children come from DependencyFinder.listDependencies for one object at a given
 * level. Each returned item becomes the tree node that matches its runtime class, and every child
 * shares this node's profile and connection. Items of a class not tested here add no child. No
 * table model is built.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.UserDataTypeInfo;
import app.ui.ServerProfile;
import app.ui.DatafileSpec;
import app.ui.DependencyFinder;
import app.ui.ObjectStatus;
import app.ui.SynonymDef;
import app.ui.ConnectionInfo;
import app.ui.RoutineDef;
import app.ui.FunctionInfo;
import app.ui.ScriptTarget;
import app.ui.SequenceInfo;
import app.ui.TableMetadata;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2DepiesObjNode extends CachingLoader
{
    private ServerProfile profile;
    private Connection connection;
    private String schema;
    private String objectName;
    private String objectType;
    /**
     * Passed unchanged to DependencyFinder each time the items are filled.
     */
    private int level;

    public DB2DepiesObjNode(ServerProfile profile, Connection connection, String schema, String objectName, String objectType, int level)
    {
        super("Dependencies", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
        this.profile = profile;
        this.connection = connection;
        this.schema = schema;
        this.objectName = objectName;
        this.objectType = objectType;
        this.level = level;
    }

    public final String toString()
    {
	return ("Dependencies");
    }


    public final void fillItems(ArrayList l)
    {
		ArrayList deps = null;
		// deps must not be null, because size() is called on it directly.
		deps = DependencyFinder.listDependencies(profile, connection, schema, objectName, objectType, level);
	
		for (int i = 0; i < deps.size(); i++)
		{
			Object o = deps.get(i);
		
		// The first instanceof test that matches decides the node type for the item.
		if (o instanceof TableMetadata)
		{
					TableMetadata mt = (TableMetadata)o;
		
					// Table nodes are built from the metadata's schema and name only.
					l.add(new DB2TableNode(profile, connection, mt.schema, mt.name));
		} else if (o instanceof ObjectStatus)
		{
					ObjectStatus os = (ObjectStatus)o;
		
					l.add(new DB2ViewNode(profile, connection, os.catalog, os.schema, os.name));
		} else if (o instanceof SynonymDef) 
		{
					SynonymDef a = (SynonymDef)o;
		
					l.add(new DB2AliasNode(profile, connection, a.catalogName, a.tableName, a.targetSchema, a.targetTable));
		} else if (o instanceof SequenceInfo)
		{
					SequenceInfo sequenceInfo = (SequenceInfo)o;
		
					l.add(new DB2SequenceNode(profile, connection, sequenceInfo.database, sequenceInfo.sequenceSchema, sequenceInfo.sequenceName));
		} else if (o instanceof DatafileSpec)
		{
					DatafileSpec fs = (DatafileSpec)o;
		
					l.add(new DB2IndexNode(fs.required, profile, connection, fs.tablespace, fs.fileName, fs.fileType, fs.path));
		} else if (o instanceof ScriptTarget)
		{
					ScriptTarget scriptTarget = (ScriptTarget)o;
		
					l.add(new DB2TriggerNode(true, profile, connection, scriptTarget.name, scriptTarget.ownerName, scriptTarget.objectName, scriptTarget.parentName));
		} else if (o instanceof ConnectionInfo)
		{
					ConnectionInfo p = (ConnectionInfo)o;
		
					l.add(new DB2PackageNode(profile, connection, p.user, p.password));
		} else if (o instanceof RoutineDef && !(o instanceof FunctionInfo))
		{
					RoutineDef sbd = (RoutineDef)o;
	
					l.add(new DB2ProcedureNode(profile, connection, sbd.owner, sbd.name, sbd.specificName, sbd.comment, sbd.createdBy));
		} else if (o instanceof FunctionInfo)
		{
					FunctionInfo routineSig = (FunctionInfo)o;
		
					l.add(new DB2FunctionNode(profile, connection, routineSig.owner, routineSig.name, routineSig.specificName, routineSig.displayName, routineSig.createdBy));
		} else if (o instanceof UserDataTypeInfo)
		{
					UserDataTypeInfo p = (UserDataTypeInfo)o;
		
					// The user-defined type node gets the type's schema, name and base type.
					l.add(new DB2UDDTNode(profile, connection, p.schema, p.name, p.baseType));
		}
		}
	}

    public final TableModel createTableModel()
    {
	return null;
    }

}
