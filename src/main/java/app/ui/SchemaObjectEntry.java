/*
 * Represents one database object, or one category node, in a schema tree, and turns it into DDL or
 * INSERT text. listChildren asks a per-type loader for the objects of a catalog and schema, and
 * wraps each one through wrapObject, which fills schema, name and parentName from the loaded
 * definition. defaultNodes builds the category nodes shown for each server kind. generateScripts
 * later reloads the definition in full, builds create and drop text by type into a ScriptResult,
 * and stores the reloaded object back in definition. toSafeName derives a name with brackets,
 * commas and spaces replaced, and appendTerminator and writeTerminator place the statement
 * separator between scripts.
 */
package app.ui;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Icon;

/**
 * Instances are mutable, and their public fields are read and written directly; type holds one of
 * the upper-case keywords such as TABLE or PACKAGE_BODY, which every type test, getIcon,
 * wrapObject and listChildren compare against exactly.
 */
public final class SchemaObjectEntry implements Cloneable
{
	/**
	 * Set from listDefaultChildren when listChildren builds the node; nothing in this class reads
	 * it back.
	 */
	public boolean isDefault         = false;
	/**
	 * Schema part of the qualified name used by toSafeName; listChildren overwrites it with
	 * <DEFAULT> for tables-only profiles and for PostgreSQL without schema support.
	 */
	public String  schema            = "";
	public String  type              = "";
	/**
	 * For category nodes from defaultNodes this holds a display label such as Tables; for object
	 * nodes it holds the name that wrapObject took from the definition.
	 */
	public String  name              = "";
	/**
	 * Set only through the private constructor, so nodes made by the public constructors keep the
	 * empty string; toSafeName reads it for routines.
	 */
	private String parentName        = "";
	/**
	 * Loaded metadata object whose class depends on type, as the casts in wrapObject and
	 * generateScripts show; generateScripts replaces it with the fully reloaded object on success,
	 * and it is null on category nodes.
	 */
	public Object  definition        = null;

	/**
	 * Creates a node with every string field empty, isDefault false and definition null.
	 */
	public SchemaObjectEntry()
	{
		super();
	}


	/**
	 * Category node as built by defaultNodes: schema and parentName stay empty and definition
	 * stays null.
	 */
	public SchemaObjectEntry(String name, String type)
	{
		super();
		this.name = name;
		this.type = type;
	}

	/**
	 * Used only by wrapObject, which is the one path that sets parentName and definition.
	 */
	private SchemaObjectEntry(boolean isDefault, String schema, String name, String parentName, String type, Object definition)
	{
		super();
		this.isDefault = isDefault;
		this.schema = schema;
		this.name = name;
		this.parentName  = parentName;
		this.type = type;
		this.definition = definition;
	}

	/**
	 * Builds the schema-qualified name through ObjectNameInfo and then rewrites characters:
	 * parentheses, angle brackets and spaces become underscores, commas become hyphens, and all
	 * other characters are kept. For instance a text s.f(int, text) comes out as s.f_int-_text_.
	 */
	public final String toSafeName(ServerProfile connInfo)
	{
		String txt = ObjectNameInfo.buildQualifiedName(connInfo, true, "", "", schema, name);

		// On Db2 a routine's parentName is appended after a hyphen. Two routines with the same
		// schema and name but different parentName therefore give different results. For functions
		// and procedures wrapObject fills parentName from the definition's comment (a function
		// without one, as PostgreSQL and Informix list them, gives its display name: name and
		// argument types).
		if (connInfo.isDb2())
		{
			if (isFunction())
			{
				txt = txt + "-" + parentName;
			}
			else if (this.isProcedure())
			{
				txt = txt + "-" + parentName;
			}
		}
		else if (connInfo.postgres)
		{
			// On PostgreSQL the qualified name is rebuilt from parentName in place of name, so for
			// routines the name part is discarded, and an argument list carried in parentName
			// feeds the character rewriting below.
			if (isFunction() || isProcedure())
			{
				txt = ObjectNameInfo.buildQualifiedName(connInfo, true, "", "", schema, parentName);
			}
		}
		else if (connInfo.isInformix() && !connInfo.isLegacyInformix())
		{
			// Non-legacy Informix follows the same rule as PostgreSQL; legacy Informix keeps the
			// plain schema and name.
			if (this.isFunction() || this.isProcedure())
			{
				txt = ObjectNameInfo.buildQualifiedName(connInfo, true, "", "", schema, parentName);
			}
		}

		// Each replacement is a single character, so the result always has the same length as txt.
		StringBuffer sb = new StringBuffer();
		char ch;
		for (int i = 0;i < txt.length();i ++)
		{
			switch (ch = txt.charAt(i))
			{
				case '(':
				case ')':
					sb.append("_");
					break;

				case ',':
					sb.append("-");
					break;

				case '<':
				case '>':
					sb.append("_");
					break;

				case ' ':
					sb.append("_");
					break;

				default:
					sb.append(ch);
					break;
			}
		}
		return sb.toString();
	}

	/**
	 * Object.clone gives a shallow copy: definition and the string fields are shared with this
	 * node, so changes made to the definition object show through both. The class implements
	 * Cloneable, so clone is not expected to throw; if it did, the trace is printed and null is
	 * returned.
	 */
	public final SchemaObjectEntry copy()
	{
		SchemaObjectEntry node = null;

		try
		{
			node = (SchemaObjectEntry)clone();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return node;
	}

	/**
	 * Each type test compares type case-sensitively with one keyword and gives false for a null
	 * type; only isTable and isView are public.
	 */
	public final boolean isTable()
	{
		if ((type != null) && type.equals("TABLE"))
    {
    return true;
		}

    return false;
	}

	public final boolean isView()
	{
		if ((type != null) && type.equals("VIEW"))
    {
    return true;
		}

    return false;
	}

	private boolean isSequence()
	{
		if ((type != null) && type.equals("SEQUENCE"))
    {
    return true;
		}

    return false;
	}

	private boolean isProcedure()
	{
		if ((type != null) && type.equals("PROCEDURE"))
		{
			return true;
		}

		return false;
	}

	private boolean isFunction()
	{
		if ((type != null) && type.equals("FUNCTION"))
		{
			return true;
		}

		return false;
	}

	private boolean isDatatype()
	{
		if ((type != null) && type.equals("DATATYPE"))
    {
    return true;
		}

    return false;
	}

	private boolean isPackage()
	{
		if ((type != null) && type.equals("PACKAGE"))
    {
    return true;
		}

    return false;
	}

	private boolean isPackageBody()
	{
		if ((type != null) && type.equals("PACKAGE_BODY"))
    {
    return true;
		}

    return false;
	}

	private boolean isSynonym()
	{
		if ((type != null) && type.equals("SYNONYM"))
    {
    return true;
		}

    return false;
	}

	private boolean isDefaultType()
	{
		if ((type != null) && type.equals("DEFAULT"))
    {
    return true;
    }

    return false;
	}

	private boolean isRule()
	{
		if ((type != null) && type.equals("RULE"))
    {
    return true;
    }

    return false;
	}

	private boolean isObjectType()
	{
		if ((type != null) && type.equals("OBJECT_TYPE"))
    {
    return true;
    }

    return false;
	}

	private boolean isArrayType()
	{
		if ((type != null) && type.equals("ARRAY_TYPE"))
    {
    return true;
    }

    return false;
	}

	private boolean isTableType()
	{
		if ((type != null) && type.equals("TABLE_TYPE"))
    {
    return true;
    }

    return false;
	}

	private boolean isCluster()
	{
		if ((type != null) && type.equals("CLUSTER"))
    {
    return true;
    }

    return false;
	}

	/**
	 * Maps type to a tree icon using the same keywords, including INDEX and TRIGGER, which have no
	 * type test; a null or unrecognised type returns null.
	 */
	public final Icon getIcon()
	{
		Icon icn = null;

		if (type != null)
		{
			if (type.equals("TABLE"))
			{
				icn = IconLoader.getIcon("TREE_CONN_TABLES");
			}
			else if (type.equals("VIEW"))
			{
				icn = IconLoader.getIcon("TREE_CONN_VIEWS");
			}
			else if (type.equals("SEQUENCE"))
			{
				icn = IconLoader.getIcon("TREE_CONN_SEQUENCES");
			}
			else if (type.equals("INDEX"))
			{
				icn = IconLoader.getIcon("TREE_CONN_INDEXES");
			}
			else if (type.equals("PROCEDURE"))
			{
				icn = IconLoader.getIcon("TREE_CONN_STOREDPROCEDURES");
			}
			else if (type.equals("TRIGGER"))
			{
				icn = IconLoader.getIcon("TREE_CONN_TRIGGERS");
			}
			else if (type.equals("FUNCTION"))
			{
				icn = IconLoader.getIcon("TREE_CONN_UDFS");
			}
			else if (type.equals("DATATYPE"))
			{
				icn = IconLoader.getIcon("TREE_CONN_UDDTS");
			}
			else if (type.equals("PACKAGE"))
			{
				icn = IconLoader.getIcon("TREE_CONN_PACKAGE");
			}
			else if (type.equals("PACKAGE_BODY"))
			{
				icn = IconLoader.getIcon("TREE_CONN_PACKAGEBODY");
			}
			else if (type.equals("SYNONYM"))
			{
				icn = IconLoader.getIcon("TREE_CONN_SYNONYM");
			}
			else if (type.equals("DEFAULT"))
			{
				icn = IconLoader.getIcon("TREE_CONN_DEFAULTS");
			}
			else if (type.equals("RULE"))
			{
				icn = IconLoader.getIcon("TREE_CONN_RULES");
			}
			else if (type.equals("OBJECT_TYPE"))
			{
				icn = IconLoader.getIcon("TREE_CONN_OBJECTTYPE");
			}
			else if (type.equals("ARRAY_TYPE"))
			{
				icn = IconLoader.getIcon("TREE_CONN_ARRAYTYPE");
			}
			else if (type.equals("TABLE_TYPE"))
			{
				icn = IconLoader.getIcon("TREE_CONN_TABLETYPE");
			}
			else if (type.equals("CLUSTER"))
			{
				icn = IconLoader.getIcon("TREE_CONN_CLUSTER");
			}
		}

		return icn;
	}

	/**
	 * Builds one INSERT statement for the current row of rs, so the caller must have positioned rs
	 * on a row, and definition must be a TableMetadata. A ruleLine of exactly ; is appended
	 * directly after the statement, while any other text goes on its own line, and a newline ends
	 * the text. With newLine \n and ruleLine GO the text ends in \nGO\n. Unlike appendTerminator,
	 * no extra blank line is added.
	 */
	public final String generateScript(ServerProfile connInfo, Connection con, ResultSet rs, ResultSetMetaData rsmd, String newLine, String ruleLine, boolean fetchData, String headerStatement, String trailerStatement) throws Exception
	{
		TableMetadata tbl = (TableMetadata)definition;
		ObjectBuffer rws = SqlQuoting.readRow(connInfo, con, rs, rsmd);
		StringBuffer sb = new StringBuffer();
		sb.append(SqlQuoting.buildInsertSql(connInfo, tbl, rws, fetchData, headerStatement, trailerStatement, newLine));
		if ((ruleLine != null) && ruleLine.equals(";"))
		{
			sb.append(ruleLine);
		}
		else
		{
			sb.append(newLine);
			sb.append(ruleLine);
		}
		sb.append(newLine);
		return sb.toString();
	}

	/**
	 * Reloads this node's definition in full, then builds create and drop text for it as the
	 * create and drop flags ask. Tables take the longest path: columns, optional dependencies,
	 * constraints by group, and, with triggersIndexes, also triggers and indexes. Any exception in
	 * any branch makes the method return null, so the caller gets no partial result. A type
	 * without a branch, such as INDEX or TRIGGER, returns a result with only node set.
	 */
	public final ScriptResult generateScripts(boolean create, boolean drop, boolean triggersIndexes, ServerProfile connInfo, Connection con, String newLine, String ruleLine, String headerStmt, String trailerStmt, String moduleName, boolean schemaQualify, boolean generateDependencies, boolean dblLine) throws Exception
	{
		ScriptResult result = new ScriptResult();
		try
		{
			// node is set first so that every returned result, even one with no scripts, points
			// back at this entry.
			result.node = this;
			if (isTable())
			{
				TableMetadata tbl = (TableMetadata)definition;
				// The listed definition is replaced by one re-read through ColumnMetadataReader,
				// and every later step, including the constraint and index loaders, works on this
				// reloaded object.
				tbl = ColumnMetadataReader.readColumnsDetailed(connInfo, con, tbl.catalog, tbl.schema, tbl.name, false, false, true);
				if (generateDependencies)
				{
					// Each branch passes a different final integer to DependencyFinder: 0 for
					// tables, 1 views, 2 synonyms, 3 procedures, 4 functions, 5 packages and 6
					// package bodies.
					tbl.dependencies = DependencyFinder.listDependencies(connInfo, con, tbl.catalog, tbl.schema, tbl.name, 0);
				}

				// Main create and drop text for the table itself; constraint groups, indexes and
				// triggers are kept in separate buffers, each copied to its own result field.
				StringBuffer sbDrop = new StringBuffer();
				StringBuffer sbCreate = new StringBuffer();

				// one pair of buffers per constraint type (0 to 3)
				StringBuffer sbDropGroup1 = new StringBuffer();
				StringBuffer sbCreateGroup1 = new StringBuffer();

				StringBuffer sbDropGroup2 = new StringBuffer();
				StringBuffer sbCreateGroup2 = new StringBuffer();

				StringBuffer sbDropGroup3 = new StringBuffer();
				StringBuffer sbCreateGroup3 = new StringBuffer();

				StringBuffer sbDropGroup0 = new StringBuffer();
				StringBuffer sbCreateGroup0 = new StringBuffer();
				StringBuffer sbDropIndexes = new StringBuffer();
				StringBuffer sbCreateIndexes = new StringBuffer();

				StringBuffer sbDropTriggers = new StringBuffer();
				StringBuffer sbCreateTriggers = new StringBuffer();

				// MySQL's primary key (named PRIMARY, and needed by an AUTO_INCREMENT column from
				// the start) goes into CREATE TABLE, with the unique keys after it, so its
				// constraints load first.
				boolean keyInline = connInfo.isMySql();
				if (keyInline)
				{
					tbl = ConstraintLoader.loadConstraints(connInfo, con, tbl);
				}
				if (create)
				{
					sbCreate.append(SqlScriptBuilder.createTable(connInfo, tbl, ruleLine, headerStmt, trailerStmt, moduleName, schemaQualify));
				}

				// Elsewhere constraints load after the CREATE TABLE text is built, so that text is
				// produced before any constraint data is loaded.
				if (!keyInline)
				{
					tbl = ConstraintLoader.loadConstraints(connInfo, con, tbl);
				}

				// Constraints are processed primary key first, then unique, check and foreign keys,
				// and each group buffer keeps that order. Unique keys whose valid flag is set are
				// left out, and on MySQL the key and unique keys that CREATE TABLE wrote above.
				ArrayList cons = new ArrayList();
				TableConstraint pricon = tbl.getPrimaryKey();
				ArrayList unicons = tbl.getUniqueKeys();
				ArrayList chkcons = tbl.getCheckKeys();
				ArrayList fkcons = tbl.getForeignKeys();
				if (pricon != null && !keyInline)
				{
					cons.add(pricon);
				}
				for (int i = 0;i < unicons.size();i ++)
				{
					TableConstraint con2 = (TableConstraint)unicons.get(i);
					if (con2.valid || keyInline)
					{
						continue;
					}
					cons.add(con2);
				}
				// Check and foreign-key lists are added whole, without the valid or keyInline
				// filter used for unique keys.
				cons.addAll(chkcons);
				cons.addAll(fkcons);
				Iterator iter = cons.iterator();
				while (iter.hasNext())
				{
					TableConstraint constraint = (TableConstraint)iter.next();
					// nullcon starts true and only the Oracle test below can clear it; a cleared
					// flag drops the constraint from both the create and the drop text.
					boolean nullcon = true;

					// On Oracle, a type 3 constraint whose comment reads as column IS NOT NULL is
					// skipped when that column is already not nullable: for the comment shown
					// below, tk1 ends up as COL4, and if COL4's nullable value parses as false the
					// constraint is not scripted. Any parsing error is swallowed and the
					// constraint is kept.
					if (connInfo.isOracle() && (constraint.type == 3) && (constraint.comment != null) && (constraint.comment.length() > 0))
					{
						try
						{
							String tmp = constraint.comment;
							//("COL4" IS NOT NULL) --> COL4 IS NOT NULL
							if (tmp.startsWith("("))
							{
								tmp = tmp.substring(1);
							}
							if (tmp.endsWith(")"))
							{
								tmp = tmp.substring(0, tmp.length() - 1);
							}

							// The split must yield exactly four tokens, so a condition with any
							// other number of words is left alone and the constraint is kept.
							String tks[] = DelimitedSplitter.split(tmp, ' ', true);
							if (tks.length == 4)
							{
								String tk1 = tks[0];
								String tk2 = tks[1];
								String tk3 = tks[2];
								String tk4 = tks[3];

								if (tk2.equalsIgnoreCase("IS") && tk3.equalsIgnoreCase("NOT") && tk4.equalsIgnoreCase("NULL"))
								{
									// is not null check
									if (tk1.startsWith("\""))
									{
										tk1 = tk1.substring(1);
									}
									if (tk1.endsWith("\""))
									{
										tk1 = tk1.substring(0, tk1.length() - 1);
									}

									// Column names are compared exactly, case included, against
									// the unquoted token; the loop continues past a match, so each
									// column with that name is checked.
									for (int i = 0;i < tbl.columns.size();i ++)
									{
										ColumnInfo col = (ColumnInfo)tbl.columns.get(i);
										if (col.name.equals(tk1))
										{
											boolean _nullable = ColumnInfo.parseBoolean(col.nullable);
											if (!_nullable)
											{
												nullcon = false;
											}
										}
									}
								}
							}
						}
						catch (Exception ignore)
						{
						}
					}
					if (!nullcon)
					{
						continue;
					}

					if (create)
					{
						StringBuffer buf = null;

						// The constraint type picks the create buffer; a type outside 0 to 3
						// leaves buf null, and the resulting exception ends the whole call with
						// null.
						if (constraint.type == 0)
						{
							buf = sbCreateGroup0;
						}
						else
						if (constraint.type == 2)
						{
							buf = sbCreateGroup2;
						}
						else
						if (constraint.type == 3)
						{
							buf = sbCreateGroup3;
						}
						else
						if (constraint.type == 1)
						{
							buf = sbCreateGroup1;
						}

						// A terminator is added only before the second and later statements, so
						// each buffer holds statements separated by terminators with none after
						// the last; the trigger and index buffers follow the same pattern.
						if (buf.length() > 0)
						{
							appendTerminator(buf, ruleLine, newLine, dblLine);
						}
						buf.append(ColumnScriptWriter.addStatement(connInfo, constraint, tbl, headerStmt, trailerStmt, moduleName, schemaQualify));
					}

					if (drop)
					{
						StringBuffer buf = null;

						if (constraint.type == 0)
						{
							buf = sbDropGroup0;
						}
						else
						if (constraint.type == 2)
						{
							buf = sbDropGroup2;
						}
						else
						if (constraint.type == 3)
						{
							buf = sbDropGroup3;
						}
						else
						if (constraint.type == 1)
						{
							buf = sbDropGroup1;
						}

						if (buf.length() > 0)
						{
							appendTerminator(buf, ruleLine, newLine, dblLine);
						}
						buf.append(ColumnScriptWriter.dropStatement(connInfo, constraint, tbl, headerStmt, trailerStmt, moduleName, schemaQualify));
					}
				}

				// Triggers and indexes are gathered only when triggersIndexes is set; otherwise
				// their result fields stay empty strings.
				if (triggersIndexes)
				{
					ArrayList objects = TriggerLoader.getTriggers(connInfo, con, tbl.catalog, null, tbl.schema, tbl.name);
					if (objects != null)
					{
						iter = objects.iterator();
						while (iter.hasNext())
						{
							ScriptTarget trg = (ScriptTarget)iter.next();
							// Each listed trigger is reloaded by name, owner and object before
							// scripting, and the reloaded one replaces the local reference.
							trg = TriggerLoader.getTrigger(connInfo, con, trg.name, trg.ownerName, trg.objectName, tbl.schema, tbl.name);

							if (create)
							{
								if (sbCreateTriggers.length() > 0)
								{
									appendTerminator(sbCreateTriggers, ruleLine, newLine, dblLine);
								}
								sbCreateTriggers.append(ScriptFormatter.buildCreateTrigger(connInfo, trg, trailerStmt, moduleName, schemaQualify));
							}

							if (drop)
							{
								if (sbDropTriggers.length() > 0)
								{
									appendTerminator(sbDropTriggers, ruleLine, newLine, dblLine);
								}
								sbDropTriggers.append(ScriptFormatter.buildDropTrigger(connInfo, trg, trailerStmt, moduleName, schemaQualify));
							}
						}
					}

					// Indexes are read into the table object and come back in its constraints list
					// as DatafileSpec entries; tbl is reassigned so that the later dropTable call
					// and the stored definition see them.
					tbl = IndexReader.loadIndexes(connInfo, con, tbl);
					objects = tbl.constraints;
					if (objects != null)
					{
						String tmpDropIndexStmt = null;
						String tmpCreateIndexStmt = null;
						Iterator iter2 = objects.iterator();
						while (iter2.hasNext())
						{
							DatafileSpec ind = (DatafileSpec)iter2.next();
							boolean indexit = true;
							// Indexes flagged autoExtend are never scripted. On Db2 and Oracle
							// only user-defined indexes are scripted.
							if (ind.autoExtend)
							{
								indexit = false;
							}
							else
							if ((connInfo.isDb2() || connInfo.isOracle()) && !ind.required)
							{
							  // We cannot indexit it
							  indexit = false;
							}
							if (indexit)
							{
								if (create)
								{
									if (sbCreateIndexes.length() > 0)
									{
										appendTerminator(sbCreateIndexes, ruleLine, newLine, dblLine);
									}
									tmpCreateIndexStmt = IndexScriptWriter.createIndexSql(connInfo, ind, tbl, headerStmt, trailerStmt, moduleName, schemaQualify);
									sbCreateIndexes.append(tmpCreateIndexStmt);
								}

								if (drop)
								{
									if (sbDropIndexes.length() > 0)
									{
										appendTerminator(sbDropIndexes, ruleLine, newLine, dblLine);
									}
									tmpDropIndexStmt = IndexScriptWriter.dropIndexSql(connInfo, ind, tbl, trailerStmt, moduleName, schemaQualify);
									sbDropIndexes.append(tmpDropIndexStmt);
								}
							}
						}
					}
				}

				// The DROP TABLE text is built last, from the table as reloaded with constraints
				// and indexes.
				if (drop)
				{
					sbDrop.append(SqlScriptBuilder.dropTable(connInfo, tbl, trailerStmt, moduleName, schemaQualify));
				}

				// Every buffer is converted even if it was never written, so for a table each
				// script field is a string, possibly empty, never null.
				result.createScript = sbCreate.toString();
				result.dropScript = sbDrop.toString();

				result.createGroup0  = sbCreateGroup0.toString();
				result.dropGroup0    = sbDropGroup0.toString();

				result.createGroup2  = sbCreateGroup2.toString();
				result.dropGroup2    = sbDropGroup2.toString();

				result.createGroup3  = sbCreateGroup3.toString();
				result.dropGroup3    = sbDropGroup3.toString();

				result.createGroup1  = sbCreateGroup1.toString();
				result.dropGroup1    = sbDropGroup1.toString();

				result.createIndexes = sbCreateIndexes.toString();
				result.dropIndexes   = sbDropIndexes.toString();

				result.createTriggers = sbCreateTriggers.toString();
				result.dropTriggers  = sbDropTriggers.toString();

				// Storing the reloaded table means a later call starts from the full object rather
				// than the one that listChildren produced.
				definition = tbl;
			}
			else
			if (isView())
			{
				// Views follow the common pattern: reload by catalog, schema and name, add
				// dependencies on request, build the texts, and store the object back.
				ObjectStatus view = (ObjectStatus)definition;
				view = ViewLoader.loadViewDefinition(connInfo, con, view.catalog, view.schema, view.name);

				if (generateDependencies)
				{
					view.dependencies = DependencyFinder.listDependencies(connInfo, con, view.catalog, view.schema, view.name, 1);
				}

				if (create)
				{
					result.createScript = ViewScriptGenerator.createViewScript(connInfo, view, ruleLine, trailerStmt, moduleName, schemaQualify);
				}
				if (drop)
				{
					result.dropScript = ViewScriptGenerator.dropViewScript(connInfo, view, trailerStmt, moduleName, schemaQualify);
				}
				definition = view;
			}
			else
			if (isDatatype())
			{
				UserDataTypeInfo defType = (UserDataTypeInfo)definition;
				// Datatypes and defaults get no dependency listing.
				defType = TypeLookup.findType(connInfo, con, defType.catalog, defType.schema, defType.name);
				if (create)
				{
					result.createScript = TypeDdlBuilder.buildCreateType(connInfo, defType, headerStmt, trailerStmt, moduleName, schemaQualify);
				}
				if (drop)
				{
					result.dropScript = TypeDdlBuilder.buildDropType(connInfo, defType, trailerStmt, moduleName, schemaQualify);
				}
				definition = defType;
			}
			else
			if (isDefaultType())
			{
				DefaultInfo defValue = (DefaultInfo)definition;
				// The default is reloaded by owner, name and type.
				defValue = ObjectQueries.getObject(connInfo, con, defValue.owner, defValue.name, defValue.type);
				if (create)
				{
					result.createScript = DefaultScriptWriter.createDefaultScript(connInfo, defValue, trailerStmt, moduleName, schemaQualify);
				}
				if (drop)
				{
					result.dropScript = DefaultScriptWriter.dropDefaultScript(connInfo, defValue, trailerStmt, moduleName, schemaQualify);
				}
				definition = defValue;
			}
			else
			if (isProcedure())
			{
				RoutineDef proc = (RoutineDef)definition;
				// Outside Db2 the procedure is reloaded by owner, name, specificName and
				// createdBy; on Db2, comment takes the place of createdBy, the same field that
				// wrapObject copied into parentName.
				if (!connInfo.isDb2())
				{
					proc = ObjectLister.getProcedure(connInfo, con, proc.owner, proc.name, proc.specificName, proc.createdBy);
				}
				else
				{
					proc = ObjectLister.getProcedure(connInfo, con, proc.owner, proc.name, proc.specificName, proc.comment);
				}

				// Parameters are loaded in a second step on the reloaded object, before dependency
				// listing and script building use it.
				proc = OverloadResolver.loadParams(connInfo, con, proc);

				if (generateDependencies)
				{
					proc.dependencies = DependencyFinder.listDependencies(connInfo, con, proc.owner, proc.name, proc.specificName, 3);
				}

				if (create)
				{
					result.createScript = RoutineSqlBuilder.createProcedureStatement(connInfo, proc, trailerStmt, moduleName, schemaQualify);
				}
				if (drop)
				{
					result.dropScript = RoutineSqlBuilder.dropProcedureStatement(connInfo, proc, trailerStmt, moduleName, schemaQualify);
				}
				definition = proc;
			}
			else
			if (isFunction())
			{
				FunctionInfo udf = (FunctionInfo)definition;
				if (!connInfo.isDb2())
				{
					udf = RoutineCatalog.loadRoutine(connInfo, con, udf.owner, udf.name, udf.specificName, udf.createdBy);
				}
				else
				{
					udf = RoutineCatalog.loadRoutine(connInfo, con, udf.owner, udf.name, udf.specificName, udf.comment);
				}

				// OverloadResolver takes a RoutineDef, so the function is cast to it and the
				// returned object is cast back; if that object is not a FunctionInfo the cast
				// throws and the method returns null.
				udf = (FunctionInfo)OverloadResolver.loadParams(connInfo, con, (RoutineDef)udf);

				if (generateDependencies)
				{
					udf.dependencies = DependencyFinder.listDependencies(connInfo, con, udf.owner, udf.name, udf.specificName, 4);
				}

				if (create)
				{
					result.createScript = FunctionSqlBuilder.buildCreateFunctionSql(connInfo, udf, trailerStmt, moduleName, schemaQualify);
				}
				if (drop)
				{
					result.dropScript = FunctionSqlBuilder.buildDropFunctionSql(connInfo, udf, trailerStmt, moduleName, schemaQualify);
				}
				definition = udf;
			}
			else
			if (isPackage())
			{
				// The package is reloaded by host, user and password, and its dependency list goes
				// into children rather than into dependencies.
				ConnectionInfo pkg = (ConnectionInfo)definition;
				pkg = DbPackageLoader.findPackage(connInfo, con, pkg.host, pkg.user, pkg.password);

				if (generateDependencies)
				{
					pkg.children = DependencyFinder.listDependencies(connInfo, con, pkg.host, pkg.user, pkg.password, 5);
				}

				if (create)
				{
					result.createScript = PackageScriptWriter.createScript(connInfo, pkg, trailerStmt, moduleName, schemaQualify);
				}
				if (drop)
				{
					result.dropScript = PackageScriptWriter.dropScript(connInfo, pkg, trailerStmt, moduleName, schemaQualify);
				}
				definition = pkg;
			}
			else
			if (isPackageBody())
			{
				PackageBodyInfo bodyInfo = (PackageBodyInfo)definition;
				bodyInfo = PackageBodyQueries.loadPackageBody(connInfo, con, bodyInfo.database, bodyInfo.schema, bodyInfo.name);

				if (generateDependencies)
				{
					bodyInfo.dependencies = DependencyFinder.listDependencies(connInfo, con, bodyInfo.database, bodyInfo.schema, bodyInfo.name, 6);
				}

				if (create)
				{
					result.createScript = PackageBodyScriptWriter.createPackage(connInfo, bodyInfo, trailerStmt, moduleName, schemaQualify);
				}
				if (drop)
				{
					result.dropScript = PackageBodyScriptWriter.dropPackageBody(connInfo, bodyInfo, trailerStmt, moduleName, schemaQualify);
				}

				definition = bodyInfo;
			}
			else
			if (isRule())
			{
				RuleInfo rule = (RuleInfo)definition;
				// Rules get no dependency listing.
				rule = SqlObjectLoader.loadFirstObject(connInfo, con, rule.database, rule.schema, rule.name);

				if (create)
				{
					result.createScript = RuleScriptWriter.createRuleScript(connInfo, rule, trailerStmt, moduleName, schemaQualify);
				}
				if (drop)
				{
					result.dropScript = RuleScriptWriter.dropRuleScript(connInfo, rule, trailerStmt, moduleName, schemaQualify);
				}

				definition = rule;
			}
			else
			if (isSequence())
			{
				SequenceInfo seq = (SequenceInfo)definition;
				// Sequences get no dependency listing and pass headerStmt to the create builder.
				seq = SequenceLoader.findSequence(connInfo, con, seq.catalog, seq.schema, seq.name);

				if (create)
				{
					result.createScript = SequenceScriptWriter.createSequenceSql(connInfo, seq, headerStmt, trailerStmt, moduleName, schemaQualify);
				}
				if (drop)
				{
					result.dropScript = SequenceScriptWriter.dropSequenceSql(connInfo, seq, trailerStmt, moduleName, schemaQualify);
				}

				definition = seq;
			}
			else
			if (isSynonym())
			{
				SynonymDef syn = (SynonymDef)definition;
				syn = SynonymCatalog.findSynonym(connInfo, con, syn.catalog, syn.schema, syn.name);

				if (generateDependencies)
				{
					syn.dependencies = DependencyFinder.listDependencies(connInfo, con, syn.catalog, syn.schema, syn.name, 2);
				}

				if (create)
				{
					result.createScript = SynonymSql.buildCreateSynonym(connInfo, syn, headerStmt, trailerStmt, moduleName, schemaQualify);
				}
				if (drop)
				{
					result.dropScript = SynonymSql.buildDropSynonym(connInfo, syn, trailerStmt, moduleName, schemaQualify);
				}

				definition = syn;
			}
			else
			if (isArrayType())
			{
				ArrayTypeInfo info = (ArrayTypeInfo)definition;
				// Array, object and table types and clusters pass connInfo.currentOwner(con) as an
				// extra lookup argument, so each reload calls currentOwner on the connection
				// first.
				info = CollectionTypeLoader.findCollectionType(connInfo, con, connInfo.currentOwner(con), info.schema, info.name);

				if (create)
				{
					result.createScript = VarrayTypeSql.createTypeSql(connInfo, info, trailerStmt, moduleName, schemaQualify);
				}
				if (drop)
				{
					result.dropScript = VarrayTypeSql.dropTypeSql(connInfo, info, trailerStmt, moduleName, schemaQualify);
				}

				definition = info;
			}
			else
			if (isObjectType())
			{
				ObjectTypeInfo info = (ObjectTypeInfo)definition;
				// The object type is looked up by objectName and ownerName, the fields wrapObject
				// stored as schema and name.
				info = DbTypeLoader.findType(connInfo, con, connInfo.currentOwner(con), info.objectName, info.ownerName);
				if (create)
				{
					result.createScript = TypeScriptBuilder.createTypeScript(connInfo, info, ruleLine, trailerStmt, moduleName, schemaQualify);
				}
				if (drop)
				{
					result.dropScript = TypeScriptBuilder.dropTypeScript(connInfo, info, trailerStmt, moduleName, schemaQualify);
				}

				definition = info;
			}
			else
			if (isTableType())
			{
				TableTypeInfo info = (TableTypeInfo)definition;
				info = TableTypeLoader.findCollectionType(connInfo, con, connInfo.currentOwner(con), info.schema, info.name);

				if (create)
				{
					result.createScript = TypeSqlBuilder.createTypeSql(connInfo, info, trailerStmt, moduleName, schemaQualify);
				}
				if (drop)
				{
					result.dropScript = TypeSqlBuilder.dropTypeSql(connInfo, info, trailerStmt, moduleName, schemaQualify);
				}

				definition = info;
			}
			else
			if (isCluster())
			{
				ClusterDef def = (ClusterDef)definition;
				def = OracleMetadataLoader.findCluster(connInfo, con, connInfo.currentOwner(con), def.owner, def.name);

				if (create)
				{
					result.createScript = ClusterSql.createClusterSql(connInfo, def, trailerStmt, moduleName, schemaQualify);
				}
				if (drop)
				{
					result.dropScript = ClusterSql.dropClusterSql(connInfo, def, trailerStmt, moduleName, schemaQualify);
				}

				definition = def;
			}
		}
		catch (Exception ex)
		{
			// The exception is dropped without logging; callers see only the null result.
			return null;
		}

		return result;
	}

	/**
	 * Builds a node for one loaded object, taking schema and name from fields that depend on
	 * nodeType. For functions and procedures the schema comes from name, the name from
	 * specificName and parentName from comment, which toSafeName relies on. Returns null when
	 * nodeType is null or not listed. The cast throws if defn is of another class.
	 */
	private static SchemaObjectEntry wrapObject(boolean isDefault, String nodeType, Object defn)
	{
		SchemaObjectEntry newNode = null;

		if (nodeType != null)
		{
			if (nodeType.equals("DATATYPE"))
			{
				UserDataTypeInfo casted = (UserDataTypeInfo)defn;
				newNode = new SchemaObjectEntry(isDefault, casted.schema, casted.name, "", "DATATYPE", defn);
			}
			else
			if (nodeType.equals("DEFAULT"))
			{
				DefaultInfo casted = (DefaultInfo)defn;
				// For defaults the node's schema comes from name and its name from type.
				newNode = new SchemaObjectEntry(isDefault, casted.name, casted.type, "", "DEFAULT", defn);
			}
			else
			if (nodeType.equals("FUNCTION"))
			{
				FunctionInfo casted = (FunctionInfo)defn;
				newNode = new SchemaObjectEntry(isDefault, casted.name, casted.specificName, casted.comment != null ? casted.comment : casted.displayName, "FUNCTION", defn);
			}
			else
			if (nodeType.equals("INDEX"))
			{
				DatafileSpec casted = (DatafileSpec)defn;
				// Indexes take their schema from tablespace and their name from fileName.
				newNode = new SchemaObjectEntry(isDefault, casted.tablespace, casted.fileName, "", "INDEX", defn);
			}
			else
			if (nodeType.equals("PACKAGE"))
			{
				ConnectionInfo casted = (ConnectionInfo)defn;
				// Packages take their schema from user and their name from password.
				newNode = new SchemaObjectEntry(isDefault, casted.user, casted.password, "", "PACKAGE", defn);
			}
			else
			if (nodeType.equals("PACKAGE_BODY"))
			{
				PackageBodyInfo casted = (PackageBodyInfo)defn;
				newNode = new SchemaObjectEntry(isDefault, casted.schema, casted.name, "", "PACKAGE_BODY", defn);
			}
			else
			if (nodeType.equals("PROCEDURE"))
			{
				RoutineDef casted = (RoutineDef)defn;
				newNode = new SchemaObjectEntry(isDefault, casted.name, casted.specificName, casted.comment, "PROCEDURE", defn);
			}
			else
			if (nodeType.equals("RULE"))
			{
				RuleInfo casted = (RuleInfo)defn;
				newNode = new SchemaObjectEntry(isDefault, casted.schema, casted.name, "", "RULE", defn);
			}
			else
			if (nodeType.equals("SEQUENCE"))
			{
				SequenceInfo casted = (SequenceInfo)defn;
				newNode = new SchemaObjectEntry(isDefault, casted.schema, casted.name, "", "SEQUENCE", defn);
			}
			else
			if (nodeType.equals("SYNONYM"))
			{
				SynonymDef casted = (SynonymDef)defn;
				newNode = new SchemaObjectEntry(isDefault, casted.schema, casted.name, "", "SYNONYM", defn);
			}
			else
			if (nodeType.equals("TABLE"))
			{
				TableMetadata casted = (TableMetadata)defn;
				newNode = new SchemaObjectEntry(isDefault, casted.schema, casted.name, "", "TABLE", defn);
			}
			else
			if (nodeType.equals("TRIGGER"))
			{
				ScriptTarget casted = (ScriptTarget)defn;
				// Triggers take their schema from ownerName and their name from objectName.
				newNode = new SchemaObjectEntry(isDefault, casted.ownerName, casted.objectName, "", "TRIGGER", defn);
			}
			else
			if (nodeType.equals("VIEW"))
			{
				ObjectStatus casted = (ObjectStatus)defn;
				newNode = new SchemaObjectEntry(isDefault, casted.schema, casted.name, "", "VIEW", defn);
			}
			else
			if (nodeType.equals("ARRAY_TYPE"))
			{
				ArrayTypeInfo casted = (ArrayTypeInfo)defn;
				newNode = new SchemaObjectEntry(isDefault, casted.schema, casted.name, "", "ARRAY_TYPE", defn);
			}
			else
			if (nodeType.equals("OBJECT_TYPE"))
			{
				ObjectTypeInfo casted = (ObjectTypeInfo)defn;
				// Object types store objectName as schema and ownerName as name.
				newNode = new SchemaObjectEntry(isDefault, casted.objectName, casted.ownerName, "", "OBJECT_TYPE", defn);
			}
			else
			if (nodeType.equals("TABLE_TYPE"))
			{
				TableTypeInfo casted = (TableTypeInfo)defn;
				newNode = new SchemaObjectEntry(isDefault, casted.schema, casted.name, "", "TABLE_TYPE", defn);
			}
			else
			if (nodeType.equals("CLUSTER"))
			{
				ClusterDef casted = (ClusterDef)defn;
				newNode = new SchemaObjectEntry(isDefault, casted.owner, casted.name, "", "CLUSTER", defn);
			}

		}
		return newNode;
	}

	/**
	 * Lists the objects of one kind in a catalog and schema and wraps each as a node. A null
	 * nodeType, a null or empty catalog, an unknown type or an empty listing returns null rather
	 * than an empty list, so callers must check for null.
	 */
	public static ArrayList listChildren(boolean listDefaultChildren, String nodeType, String catalog, String schema, ServerProfile connInfo, Connection con, boolean exportIt)
	{
		Collection objInfos = null;
		ArrayList nodes = null;

		if ((nodeType != null) && (catalog != null) && (catalog.length() > 0))
		{
			if (nodeType.equals("DATATYPE"))
			{
				objInfos = TypeLookup.listTypes(connInfo, con, catalog, schema);
			}
			else
			if (nodeType.equals("DEFAULT"))
			{
				objInfos = ObjectQueries.listObjects(connInfo, con, catalog, schema);
			}
			else
			if (nodeType.equals("FUNCTION"))
			{
				objInfos = RoutineCatalog.listRoutines(connInfo, con, catalog, schema);
			}
			else
			if (nodeType.equals("INDEX"))
			{
				objInfos = IndexReader.listIndexes(connInfo, con, catalog, schema);
			}
			else
			if (nodeType.equals("PACKAGE"))
			{
				objInfos = DbPackageLoader.listPackages(connInfo, con, catalog, schema);
			}
			else
			if (nodeType.equals("PACKAGE_BODY"))
			{
				objInfos = PackageBodyQueries.listPackageBodies(connInfo, con, catalog, schema);
			}
			else
			if (nodeType.equals("PROCEDURE"))
			{
				objInfos = ObjectLister.listProcedures(connInfo, con, catalog, schema);
			}
			else
			if (nodeType.equals("RULE"))
			{
				objInfos = SqlObjectLoader.loadObjects(connInfo, con, catalog, schema);
			}
			else
			if (nodeType.equals("SEQUENCE"))
			{
				objInfos = SequenceLoader.listSequences(connInfo, con, catalog, schema);
			}
			else
			if (nodeType.equals("SYNONYM"))
			{
				LoadResult ti = null;

				// Synonyms come from getIndexes, and tables and views from getColumns, on the
				// LoadResult; a null result or list leaves objInfos null.
				ti = SynonymCatalog.loadSynonyms(null, connInfo, con, catalog, schema, true);
				if ((ti != null) && (ti.getIndexes() != null))
				{
					objInfos = ti.getIndexes();
				}
			}
			else
			if (nodeType.equals("TABLE"))
			{
				LoadResult ti = null;

				// The arguments true, exportIt and 1 are passed unchanged to CatalogLister; views
				// use the same values.
				ti = CatalogLister.listTablesOfKind(connInfo, con, catalog, schema, true, exportIt, 1);
				if ((ti != null) && (ti.getColumns() != null))
				{
					objInfos = ti.getColumns();
				}
			}
			else
			if (nodeType.equals("TRIGGER"))
			{
				// Triggers are listed for the whole schema, with both table arguments null, unlike
				// the per-table call in generateScripts.
				objInfos = TriggerLoader.getTriggers(connInfo, con, catalog, schema, null, null);
			}
			else
			if (nodeType.equals("VIEW"))
			{
				LoadResult ti = null;

				ti = CatalogLister.listViewsOfKind(connInfo, con, catalog, schema, true, exportIt, 1);
				if ((ti != null) && (ti.getColumns() != null))
				{
					objInfos = ti.getColumns();
				}
			}
			else
			if (nodeType.equals("ARRAY_TYPE"))
			{
				objInfos = CollectionTypeLoader.listCollectionTypes(connInfo, con, catalog, schema);
			}
			else
			if (nodeType.equals("OBJECT_TYPE"))
			{
				objInfos = DbTypeLoader.listTypes(connInfo, con, catalog, schema);
			}
			else
			if (nodeType.equals("TABLE_TYPE"))
			{
				objInfos = TableTypeLoader.listCollectionTypes(connInfo, con, catalog, schema);
			}
			else
			if (nodeType.equals("CLUSTER"))
			{
				objInfos = OracleMetadataLoader.listClusters(connInfo, con, catalog, schema);
			}
		}

		if ((objInfos != null) && (objInfos.size() > 0))
		{
			nodes = new ArrayList();
			Iterator iter = objInfos.iterator();

			// Both flags are read once before the loop; when either holds, every node's schema
			// becomes <DEFAULT>, which toSafeName then qualifies in place of the real schema.
			boolean tablesOnly = connInfo.tablesOnly;
			boolean anywhere = connInfo.postgres && !connInfo.supportsSchemas();

			Object obj = null;

			while (iter.hasNext())
			{
				obj = iter.next();
				// wrapObject returns null only for a type it does not list, and every type
				// accepted above is listed, so newNode is non-null here; a definition of the wrong
				// class throws from its cast instead.
				SchemaObjectEntry newNode = wrapObject(listDefaultChildren, nodeType, obj);
				if (tablesOnly || anywhere)
				{
					newNode.schema = "<DEFAULT>";
				}
				nodes.add(newNode);
			}
		}

		return nodes;
	}

	/**
	 * Builds the category nodes for a profile. The branches are tested in order and only the first
	 * match adds nodes, so a profile with several flags set gets the first matching list, and a
	 * profile matching none gets an empty list. Labels are display text; the type keyword is what
	 * listChildren later receives.
	 */
	public static ArrayList defaultNodes(ServerProfile connInfo)
	{
		ArrayList al = new ArrayList();
		if (connInfo.isDb2())
		{
			al.add(new SchemaObjectEntry("Tables", "TABLE"));
			al.add(new SchemaObjectEntry("Views", "VIEW"));
			al.add(new SchemaObjectEntry("Aliases", "SYNONYM"));
			al.add(new SchemaObjectEntry("Sequences", "SEQUENCE"));
			al.add(new SchemaObjectEntry("Stored Procedures", "PROCEDURE"));
			al.add(new SchemaObjectEntry("User Defined Functions", "FUNCTION"));
			al.add(new SchemaObjectEntry("User Defined Datatypes", "DATATYPE"));
		}
		else
		if (connInfo.isSqlServer())
		{
			al.add(new SchemaObjectEntry("User Defined Datatypes", "DATATYPE"));
			al.add(new SchemaObjectEntry("Defaults", "DEFAULT"));
			al.add(new SchemaObjectEntry("Rules", "RULE"));
			al.add(new SchemaObjectEntry("Tables", "TABLE"));
			al.add(new SchemaObjectEntry("Views", "VIEW"));
			al.add(new SchemaObjectEntry("Stored Procedures", "PROCEDURE"));
			// Legacy SQL Server gets no functions node.
			if (!connInfo.isLegacySqlServer())
			{
				al.add(new SchemaObjectEntry("User Defined Functions", "FUNCTION"));
			}
		}
		else
		if (connInfo.isSybase())
		{
			al.add(new SchemaObjectEntry("User Defined Datatypes", "DATATYPE"));
			al.add(new SchemaObjectEntry("Defaults", "DEFAULT"));
			al.add(new SchemaObjectEntry("Rules", "RULE"));
			al.add(new SchemaObjectEntry("Tables", "TABLE"));
			al.add(new SchemaObjectEntry("Views", "VIEW"));
			al.add(new SchemaObjectEntry("Stored Procedures", "PROCEDURE"));
		}
		else
		if (connInfo.interbase)
		{
			al.add(new SchemaObjectEntry("Tables", "TABLE"));
			al.add(new SchemaObjectEntry("Views", "VIEW"));
			al.add(new SchemaObjectEntry("Stored Procedures", "PROCEDURE"));
			al.add(new SchemaObjectEntry("Domains", "DATATYPE"));
		}
		else
		if (connInfo.isInformix())
		{
			al.add(new SchemaObjectEntry("Tables", "TABLE"));
			al.add(new SchemaObjectEntry("Views", "VIEW"));
			al.add(new SchemaObjectEntry("Synonyms", "SYNONYM"));
			al.add(new SchemaObjectEntry("Procedures", "PROCEDURE"));
			// Legacy Informix gets neither a functions nor a datatypes node.
			if (!connInfo.isLegacyInformix())
			{
				al.add(new SchemaObjectEntry("Functions", "FUNCTION"));
				al.add(new SchemaObjectEntry("Datatypes", "DATATYPE"));
			}
		}
		else
		if (connInfo.postgres)
		{
			al.add(new SchemaObjectEntry("Tables", "TABLE"));
			al.add(new SchemaObjectEntry("Views", "VIEW"));
			al.add(new SchemaObjectEntry("Sequences", "SEQUENCE"));
			al.add(new SchemaObjectEntry("Functions", "FUNCTION"));
			al.add(new SchemaObjectEntry("Rules", "RULE"));
		}
		else
		if (connInfo.isMySql)
		{
			al.add(new SchemaObjectEntry("Tables", "TABLE"));
			// Without extended objects, MySQL shows only tables.
			if (connInfo.showsExtendedObjects())
			{
				al.add(new SchemaObjectEntry("Views", "VIEW"));
				al.add(new SchemaObjectEntry("Procedures", "PROCEDURE"));
				al.add(new SchemaObjectEntry("Functions", "FUNCTION"));
			}
		}
		else
		if (connInfo.tablesOnly)
		{
			al.add(new SchemaObjectEntry("Tables", "TABLE"));
			if (connInfo.supportsRoutines())
			{
				al.add(new SchemaObjectEntry("Views", "VIEW"));
				al.add(new SchemaObjectEntry("Procedures", "PROCEDURE"));
				al.add(new SchemaObjectEntry("Functions", "FUNCTION"));
			}
		}
		else
		if (connInfo.isOracle())
		{
			al.add(new SchemaObjectEntry("Tables", "TABLE"));
			al.add(new SchemaObjectEntry("Views", "VIEW"));
			al.add(new SchemaObjectEntry("Synonyms", "SYNONYM"));
			al.add(new SchemaObjectEntry("Sequences", "SEQUENCE"));
			al.add(new SchemaObjectEntry("Packages", "PACKAGE"));
			al.add(new SchemaObjectEntry("Package Bodies", "PACKAGE_BODY"));
			al.add(new SchemaObjectEntry("Procedures", "PROCEDURE"));
			al.add(new SchemaObjectEntry("Functions", "FUNCTION"));
			al.add(new SchemaObjectEntry("Object Types", "OBJECT_TYPE"));
			al.add(new SchemaObjectEntry("Table Types", "TABLE_TYPE"));
			al.add(new SchemaObjectEntry("Array Types", "ARRAY_TYPE"));
			al.add(new SchemaObjectEntry("Clusters", "CLUSTER"));
		}

		return al;
	}

	/**
	 * Appends the separator between two scripts: a ruleLine of exactly ; gives ; then newLine, and
	 * any other ruleLine gives newLine, ruleLine, newLine, so GO lands on a line of its own;
	 * dblLine adds one more newLine as a blank line. With newLine \n, ruleLine GO and dblLine
	 * true, the text added is \nGO\n\n.
	 */
	public static void appendTerminator(StringBuffer sb, String ruleLine, String newLine, boolean dblLine)
	{
		if ((ruleLine != null) && ruleLine.equals(";"))
		{
			sb.append(ruleLine);
			sb.append(newLine);
		}
		else
		{
			sb.append(newLine);
			sb.append(ruleLine);
			sb.append(newLine);
		}
		if (dblLine)
		{
			sb.append(newLine);
		}
	}

	/**
	 * Writes the same text as appendTerminator to a Writer, deciding the leading newLine by the
	 * inverse test.
	 */
	public static void writeTerminator(Writer out, String ruleLine, String newLine, boolean dblLine) throws IOException
	{
		if ((ruleLine == null) || !ruleLine.equals(";"))
		{
			out.write(newLine);
		}
		out.write(ruleLine);
		out.write(newLine);
		if (dblLine)
		{
			out.write(newLine);
		}
	}
}
