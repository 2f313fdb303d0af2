/*
 * Folder listing the objects that depend on a given table. The constructor builds the whole
 * dependency query once, choosing its text by object type and by the profile's zos flag. getScript
 * returns that stored text, and mapRow dispatches each row on its type column to the matching node
 * class. Every branch of the union returns the same five columns (name, schema, type tag, specific
 * name, parameter count), which mapRow reads by position. Only the objectType TABLE sets the
 * query; any other value leaves it as the empty string.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.GeneralNodeModel;
import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2DependanciesNode extends SchemaFolderList
{
	private String tableName = "";
	private String schema;
	/**
	 * Query text fixed by the constructor and returned as is by getScript.
	 */
	private String query = "";
	/**
	 * These type names are compared with the constructor's objectType using equals, so the match
	 * is case-sensitive and objectType must not be null.
	 */
	public static String tableType = "TABLE";
	public static String viewType = "VIEW";
	public static String indexType = "INDEX";
	public static String triggerType = "TRIGGER";
	public static String packageType = "PACKAGE";
	public static String functionType = "FUNCTION";
	public static String constraintType = "CONSTRAINT";

	public DB2DependanciesNode(ServerProfile connectionInfo, Connection conn, String schema, String tableName, String objectType)
	{
		super("Dependencies", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, conn, connectionInfo.getName());
		
		this.tableName = tableName;
		this.schema = schema;
		// Escaping once here lets every union branch reuse the same literals, so a name like
		// O'NEIL becomes O''NEIL everywhere.
		String schemaLiteral = escapeLiteral(this.schema);
		String tableLiteral = escapeLiteral(this.tableName);


		if (objectType.equals(tableType))
		{
			query = "";
			// Branches without routines supply '' as the specific name and 0 as the parameter
			// count. This keeps all branches at five matching columns, as UNION requires.
			query = query + "SELECT CONSTNAME NAME, TABSCHEMA THESCHEMA, 'CONSTRAINT' OT, '' SN, 0 PARM_COUNT from syscat.constdep ";
			query = query + "WHERE BSCHEMA = '" + schemaLiteral + "' AND BNAME = '" + tableLiteral + "' ";
			query = query + "UNION ";
			query = query + "select INDNAME NAME, INDSCHEMA THESCHEMA, 'INDEX' OT, '' SN, 0 PARM_COUNT from syscat.indexdep ";
			query = query + "WHERE BSCHEMA = '" + schemaLiteral + "' AND BNAME = '" + tableLiteral + "' ";
			query = query + "UNION ";
			query = query + "select TRIGNAME NAME, TRIGSCHEMA THESCHEMA, 'TRIGGER' OT, '' SN, 0 PARM_COUNT from syscat.trigdep ";
			query = query + "WHERE BSCHEMA = '" + schemaLiteral + "' AND BNAME = '" + tableLiteral + "' ";
			query = query + "UNION ";
			query = query + "select VIEWNAME NAME, VIEWSCHEMA THESCHEMA, 'VIEW' OT, '' SN, 0 PARM_COUNT from syscat.viewdep ";
			query = query + "WHERE BSCHEMA = '" + schemaLiteral + "' AND BNAME = '" + tableLiteral + "' ";
			query = query + "UNION ";
			query = query + "select PKGNAME NAME, PKGSCHEMA THESCHEMA, 'PACKAGE' OT, '' SN, 0 PARM_COUNT from syscat.packagedep ";
			query = query + "WHERE BSCHEMA = '" + schemaLiteral + "' AND BNAME = '" + tableLiteral + "' ";
			query = query + "UNION ";
			// Function dependencies join FUNCDEP to FUNCTIONS on the specific name, so each row
			// carries the function's name, specific name and real parameter count. The trailing
			// UNION attaches the procedure branch that follows.
			query = query + 
					"SELECT FUNC.FUNCNAME, FDEP.FUNCSCHEMA THESCHEMA, 'FUNCTION' OT, FDEP.FUNCNAME SN, FUNC.PARM_COUNT " +
					"FROM SYSCAT.FUNCDEP FDEP, SYSCAT.FUNCTIONS FUNC " +
					"WHERE FDEP.FUNCNAME = FUNC.SPECIFICNAME " + 
					"AND BSCHEMA = '" + schemaLiteral + "' AND BNAME = '" + tableLiteral + "' " +
					"UNION ";
			
			// Both procedure branches find the packages that depend on the table, then map each
			// package to a procedure through a routine-dependency catalog. They differ only in the
			// catalog view and columns joined.
			if (connectionInfo.zos)
			{
				// Z/OS case is different from other platforms
				query = query + "select sproc.PROCNAME, sproc.PROCSCHEMA, 'PROCEDURE' OT, sproc.SPECIFICNAME, PARM_COUNT from syscat.PACKAGEDEP sp, sysibm.SYSDEPENDENCIES sr, syscat.PROCEDURES sproc where sp.BSCHEMA = '" + schemaLiteral + "' and sp.bname = '" + tableLiteral + "' ";
				query = query + "and sp.pkgname = sr.bname and sp.PKGSCHEMA = sr.BSCHEMA ";
				query = query + "and sr.DNAME = sproc.SPECIFICNAME and sr.DSCHEMA = sproc.PROCSCHEMA ";
				// ORDER BY OT applies to the whole union, so the rows are grouped by type tag.
				query = query + "order by OT ";
			} else
			{
				query = query + "select sproc.PROCNAME, sproc.PROCSCHEMA, 'PROCEDURE' OT, sproc.SPECIFICNAME, PARM_COUNT from syscat.PACKAGEDEP sp, syscat.ROUTINEDEP sr, syscat.PROCEDURES sproc where sp.BSCHEMA = '" + schemaLiteral + "' and sp.bname = '" + tableLiteral + "' ";
				query = query + "and sp.pkgname = sr.bname and sp.PKGSCHEMA = sr.BSCHEMA ";
				query = query + "and sr.ROUTINENAME = sproc.SPECIFICNAME and sr.ROUTINESCHEMA = sproc.PROCSCHEMA ";
				query = query + "order by OT ";
			}
		}

		if (objectType.equals(viewType))
		{

		}

		if (objectType.equals(indexType)) 
		{

		}

		if (objectType.equals(triggerType)) 
		{

		}

		if (objectType.equals(packageType))
		{

		}

		if (objectType.equals(functionType)) 
		{

		}

		if (objectType.equals(constraintType)) 
		{

		}
	}

	public final String toString()
	{
	    return ("Dependencies");
	}

	public final String getScript()
	{
		return query;
	}

	private static String escapeLiteral(String s)
	{
		return s == null ? null : s.replace("'", "''");
	}

	public final ScriptNode mapRow(ResultSet rs)
	{
		String n = null;
		String objectSchema = "";
		String objectType = "";
		String specificName = "";
		String parmCount = "";
	
		try
		{
			// Name and schema are trimmed. A null in either throws, the catch sets n to null, and
			// the row is skipped.
			n = rs.getString(1).trim();
			objectSchema = rs.getString(2).trim();
			objectType = rs.getString(3);
			specificName = rs.getString(4);
			parmCount = rs.getString(5);
		} catch (Exception e) { n = null; }
	
		if (n == null) return (null);
	
		// Dispatch on the type tag: e.g. a row ("P1", "APP", "PROCEDURE", "SQL123", "2") becomes a
		// DB2ProcedureNode with specific name SQL123 and parameter count "2". Any tag not listed
		// falls through to a plain DB2DependancyNode labelled "APP.P1".
		if (objectType.equals("PROCEDURE"))
		{
			return new DB2ProcedureNode(source, sourceConnection, schema, objectSchema, n, specificName, parmCount);
		} else if (objectType.equals("CONSTRAINT"))
		{
			// The constraint node gets the dependent object's schema and this folder's table name.
			return new DB2ConstraintNode(source, sourceConnection, objectSchema, n, tableName, "");
		} else if (objectType.equals("INDEX"))
		{
			return new DB2IndexNode(true, source, sourceConnection, objectSchema, n, schema, tableName);
		} else if (objectType.equals("TRIGGER"))
		{
			return new DB2TriggerNode(false, source, sourceConnection, schema, objectSchema, n, tableName);
		} else if (objectType.equals("VIEW"))
		{
			return new DB2ViewNode(source, sourceConnection, schema, objectSchema, n);
		} else if (objectType.equals("PACKAGE"))
		{
			return new DB2PackageNode(source, sourceConnection, objectSchema, n);
		} else if (objectType.equals("FUNCTION"))
		{
			return new DB2FunctionNode(source, sourceConnection, schema, objectSchema, n, specificName, parmCount);
		} else
		{
			return new DB2DependancyNode(source, objectSchema + "." + n);
		}   
	}

    public final TableModel createTableModel()
    {
		ArrayList l = null;
		// refresh() runs before children is read, so the model is built from the list as it stands
		// after refresh.
		refresh();
		l = this.children;
		return new GeneralNodeModel(l);
    }
}
