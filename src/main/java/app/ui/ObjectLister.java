/*
 * Reads stored-procedure listings, procedure source text, Oracle compile errors, materialized
 * views and snapshot logs from database system catalogs over JDBC, with one SQL dialect per
 * backend chosen from flags on ServerProfile. Each public method tests the backend predicates in a
 * fixed order and runs only the first branch that matches. Listing methods return a list, and
 * lookup methods return one RoutineDef or null. Queries are built by string concatenation, with
 * values passed through escapeLiteral or escapeMySqlLiteral, or through inline quote doubling in
 * the Oracle view and log queries. SQLExceptions are caught inside each branch, so a failed query
 * gives the caller an empty list or a null result instead of an exception. Many branches call
 * setCurrentDatabase or useCatalog, or issue USE or DATABASE, before querying, which changes the
 * connection's current database for whoever uses it next.
 */
package app.ui;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * All members are static and the class declares no fields, so each call depends only on the
 * profile, the connection and the arguments it is given.
 */
public final class ObjectLister {

	/**
	 * Loads the full definition of a single procedure by running the appropriate
	 * SELECT query against the system catalog.
	 *
	 * @param connInfo     connection metadata used to determine the database backend
	 * @param conn         open JDBC connection
	 * @param catalog      catalog / database name (may be null for some backends)
	 * @param schema       schema (owner) name
	 * @param packageName  package holding the procedure (Oracle), or null
	 * @param name         simple procedure name
	 * @param specificName specific name (e.g. DB2 specific name, Informix parameter types)
	 * @return RoutineDef populated with the procedure detail, or null if not found
	 */
	public static RoutineDef findProcedure(ServerProfile connInfo, Connection conn, String catalog, String schema, String packageName,
			String name, String specificName) {

		// Only Oracle with a non-null package name takes the package path; standalone Oracle
		// procedures and every other backend fall through to getProcedure.
		if (connInfo.isOracle()) {

			if (packageName != null) {
				// Oracle: procedure lives in a package.
				ArrayList parmList = DbPackageLoader.listProcedureArguments(connInfo, conn, catalog, schema,
						packageName, name, true);

				// A null list and an empty list are both treated as "procedure not found".
				if (parmList == null) {
					return null;
				}

				if (parmList.size() == 0) {
					return null;
				}

				// Match the entry whose errorText equals specificName.
				for (int i = 0; i < parmList.size(); i++) {
					RoutineDef routine = (RoutineDef) parmList.get(i);

					// Entries are matched by errorText against specificName. When both are null,
					// the first entry is returned. When exactly one of them is null, the else
					// branch returns null at once, so later entries are never examined. Example:
					// with specificName "2" and a first entry whose errorText is null, the result
					// is null even if the second entry's errorText is "2".
					if (routine.errorText == null && specificName == null) {
						return routine;
					} else if (routine.errorText != null && specificName != null) {
						if (routine.errorText.equals(specificName)) {
							return routine;
						}
					} else {
						return null;
					}
				}

				// Reached only when every entry has a non-null errorText and none of them equals
				// specificName.
				return null;
			}
		}

		// getProcedure picks its own branch from the same profile, so package-less Oracle lookups
		// land in its Oracle branch.
		return getProcedure(connInfo, conn, catalog, schema, name, specificName);
	}

	/**
	 * Lists every procedure available in the given catalog/schema for the
	 * connected backend.
	 */
	public static ArrayList listProcedures(ServerProfile connInfo, Connection conn, String catalog, String schema) {
		// The list stays empty when catalogUnavailable is set, when the backend matches no branch,
		// or when the query throws before any row is added.
		ArrayList procedures = new ArrayList();
		String query = null;

		// The predicates are tested in this order, so a profile that satisfies more than one of
		// them takes only the first matching branch.
		if (connInfo.isDb2()) {
			Statement statement = null;
			ResultSet rs = null;
			RoutineDef routine = null;
			String procSchema = "";
			String procName = "";
			String text = "";
			String specificName = "";
			Timestamp createTime = null;
			String parmCount = "";

			try {
				statement = conn.createStatement();

				query = "SELECT PROCSCHEMA, PROCNAME, TEXT, SPECIFICNAME, CREATE_TIME, PARM_COUNT ";
				query += "FROM SYSCAT.PROCEDURES ";

				if (schema != null) {
					// The schema is upper-cased before it is compared, so a mixed-case argument
					// such as "dbAdmin" matches the stored value "DBADMIN".
					query += "WHERE PROCSCHEMA = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}

				query += "ORDER BY PROCNAME ";

				rs = statement.executeQuery(query);

				if (rs != null) {
					while (rs.next() == true) {
						procSchema = rs.getString(1);
						// Catalog name columns can be blank-padded, so owner and name are trimmed
						// before they are stored.
						procSchema = procSchema.trim();
						procName = rs.getString(2);
						procName = procName.trim();
						text = rs.getString(3);
						specificName = rs.getString(4);
						createTime = rs.getTimestamp(5);
						parmCount = rs.getString(6);

						// PARM_COUNT is passed as the fourth constructor argument. comment carries
						// SPECIFICNAME, which is the key the DB2 branch of getProcedure filters
						// on, and createdBy carries the creation timestamp as text.
						routine = new RoutineDef(catalog, procSchema, procName, parmCount, "", "", text, "");
						routine.createdBy = (createTime != null) ? createTime.toString() : null;
						routine.comment = specificName;
						procedures.add(routine);
					}
				}
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}
		} else if (connInfo.isSqlServer()) {
			// Microsoft SQL Server / Sybase.
			Statement statement = null;
			ResultSet rs = null;
			RoutineDef routine = null;
			String owner = "";
			String procName = "";
			Timestamp createTime = null;
			// user_name(uid) is used unless the profile reports usesSchemaName, in which case
			// schema_name(uid) resolves the owner instead.
			String userName = "user_name";

			if (connInfo.usesSchemaName()) {
				userName = "schema_name";
			}

			try {
				statement = conn.createStatement();

				// The join with syscomments returns one row per stored text chunk, so DISTINCT
				// collapses the result to one row per owner and procedure.
				query = "SELECT distinct ";
				query += "owner = " + userName + "(uid), ";
				query += "name, ";
				query += "so.crdate ";
				query += "FROM dbo.sysobjects so, dbo.syscomments sc ";
				query += "WHERE so.id = sc.id ";
				query += "and type = N'P' ";

				if (schema != null) {
					query += "and " + userName + "(uid) = '" + escapeLiteral(schema) + "' ";
				}

				query += "ORDER BY name, owner ";

				// sysobjects is read from the current database, so the catalog must be selected
				// before the query runs.
				connInfo.setCurrentDatabase(conn, catalog);

				rs = statement.executeQuery(query);

				// Collecting items from recordset ...
				if (rs != null) {
					while (rs.next() == true) {
						owner = rs.getString(1);
						procName = rs.getString(2);
						createTime = rs.getTimestamp(3);

						// Only the catalog, owner and name are known here; the source text is
						// loaded later through getProcedure.
						routine = new RoutineDef(catalog, owner, procName, "", "", "", "", "");
						routine.comment = procName;
						routine.createdBy = (createTime != null) ? createTime.toString() : null;
						procedures.add(routine);
					}
				}
			} catch (SQLException sqlException) {
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}
		} else if (connInfo.isMySql) {
			// MySQL servers whose profile does not support procedures return the empty list.
			if (connInfo.supportsProcedures()) {
				Statement statement = null;
				ResultSet rs = null;
				RoutineDef routine = null;
				String procName = "";

				try {
					statement = conn.createStatement();
					// mysql.proc is filtered on db, which receives the catalog argument; the
					// schema argument plays no part on MySQL.
					query = "select db, name from mysql.proc ";
					query += "where db = '" + escapeMySqlLiteral(catalog) + "' ";
					query += "and type = 'PROCEDURE'";

					connInfo.setCurrentDatabase(conn, catalog);

					rs = statement.executeQuery(query);

					while (rs.next() == true) {
						procName = rs.getString(2);

						routine = new RoutineDef(catalog, "", procName, "", "", "", "", "");
						routine.comment = procName;
						procedures.add(routine);
					}
				} catch (SQLException sqlException) {
					sqlException.printStackTrace();
				} finally {
					try {
						if (rs != null) {
							rs.close();
						}

						if (statement != null) {
							statement.close();
						}
					} catch (SQLException sqlException) {
					}
				}
			}
		} else if (connInfo.isOracle()) {
			Statement statement = null;
			ResultSet rs = null;
			RoutineDef routine = null;
			String owner = "";
			String name = "";
			String status = "";
			Timestamp createTime = null;
			Timestamp modifiedTime = null;

			try {
				statement = conn.createStatement();

				// all_source holds one row per source line, so DISTINCT reduces the join to one
				// row per owner, name and status.
				query = "select distinct alls.OWNER, alls.NAME, allo.STATUS, allo.CREATED, allo.LAST_DDL_TIME ";
				query += "from all_source alls, ALL_OBJECTS allo ";
				query += "where alls.OWNER = allo.OWNER and alls.NAME = allo.OBJECT_NAME ";

				if (schema != null) {
					query += "and alls.owner = '" + escapeLiteral(schema) + "' ";
				}

				query += "and alls.type = 'PROCEDURE' ";
				query += "and allo.object_type = 'PROCEDURE' ";
				query += "order by alls.name, alls.owner, allo.status ";

				// Getting a recordset from the Oracle engine ....
				rs = statement.executeQuery(query);

				// Collecting items from recordset ...
				if (rs != null) {
					while (rs.next() == true) {
						owner = rs.getString(1);
						name = rs.getString(2);
						status = rs.getString(3);
						createTime = rs.getTimestamp(4);
						modifiedTime = rs.getTimestamp(5);

						routine = new RoutineDef(catalog, owner, name, "", "", "", "", "");
						routine.comment = name;
						// STATUS comes from ALL_OBJECTS and is kept so callers can show the
						// compile state of each procedure.
						routine.status = status;
						routine.createdBy = (createTime != null) ? createTime.toString() : null;
						routine.modifiedDate = (modifiedTime != null) ? modifiedTime.toString() : null;
						procedures.add(routine);
					}
				}
			} catch (SQLException sqlException) {
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}
		} else if (connInfo.catalogUnavailable == true) {
		} else if (connInfo.isSybase()) {
			// Sybase
			Statement statement = null;
			// Reached only when none of the earlier backends matched and catalogUnavailable is
			// false; when catalogUnavailable is true, the empty branch above returns an empty
			// list.
			ResultSet rs = null;
			RoutineDef routine = null;
			String owner = "";
			String name = "";
			Timestamp modifiedTime = null;
			int number = 1;

			try {
				statement = conn.createStatement();

				// sc.number separates the numbered text groups of one procedure name, and it is
				// selected so that the loop below can keep only group 1.
				query = "SELECT distinct su.name, so.name, sc.number, so.crdate ";
				query += "FROM sysobjects so, syscomments sc, sysusers su ";
				query += "WHERE so.id = sc.id ";
				query += "and so.uid = su.uid ";
				query += "and type = N'P' ";

				if (schema != null) {
					query += "and su.name = '" + escapeLiteral(schema) + "' ";
				}

				query += "ORDER BY so.name, su.name, sc.number ";

				connInfo.setCurrentDatabase(conn, catalog);

				rs = statement.executeQuery(query);

				// Collecting items from recordset ...
				if (rs != null) {
					while (rs.next() == true) {
						owner = rs.getString(1);
						name = rs.getString(2);
						number = rs.getInt(3);
						modifiedTime = rs.getTimestamp(4);

						// Only the first text block of each procedure produces an entry.
						if (number == 1) {
							routine = new RoutineDef(catalog, owner, name, "", "", "", "", "");
							routine.comment = name;
							// crdate is stored in createdBy, the same field the other branches
							// fill with their creation time.
							routine.createdBy = (modifiedTime != null) ? modifiedTime.toString() : null;
							procedures.add(routine);
						}
					}
				}
			} catch (SQLException sqlException) {
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}
		} else if (connInfo.isSqlAnywhere == true) {
			Statement statement = null;
			ResultSet rs = null;
			RoutineDef routine = null;
			String owner = "";
			String name = "";
			String source = "";

			String text = "";

			try {
				statement = conn.createStatement();

				// sysprocedure is queried without ORDER BY, so the list keeps whatever row order
				// the server returns.
				query = "select users.name, proc_name, source, proc_defn ";
				query += "from sysprocedure procs, sysusers users ";
				query += "where procs.creator = users.uid ";

				if (schema != null) {
					query += "and UPPER(users.name) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}

				// Getting a recordset from the iAnywhere engine ....
				rs = statement.executeQuery(query);

				// Collecting items from recordset ...
				if (rs != null) {
					while (rs.next() == true) {

						owner = rs.getString(1);
						name = rs.getString(2);
						source = rs.getString(3);
						text = rs.getString(4);

						if (source == null) {
							// When the source column is null, the stored definition from proc_defn
							// is used as the text.
							source = text;
						}

						// Both the ALTER form, derived by SqlStatements.toAlterStatement, and the
						// raw source are stored, so listing on this backend already yields the
						// full text.
						routine = new RoutineDef(catalog, owner, name, "", "", SqlStatements.toAlterStatement(source),
								source, "");
						routine.comment = name;
						procedures.add(routine);
					}
				}
			} catch (SQLException sqlException) {
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}
		} else if (connInfo.isInformix()) {
			Statement statement = null;
			ResultSet rs = null;
			RoutineDef routine = null;
			String owner = "";
			String name = "";
			String paramTypes = "";
			// From major version 9, ifx_param_types supplies each procedure's signature and isproc
			// = 't' excludes functions. Older servers get an empty param_types column and no
			// isproc filter.
			int version = connInfo.majorVersion;

			try {
				statement = conn.createStatement();

				if (version >= 9) {
					query = "SELECT DISTINCT OWNER, PROCNAME, ifx_param_types(sp.procid) param_types ";
					query += "from informix.sysprocedures sp, informix.sysprocbody sb ";
					query += "where sp.procid = sb.procid and datakey = 'T' ";
					query += "and isproc = 't' ";
				} else {
					query = "SELECT DISTINCT OWNER, PROCNAME, '' param_types ";
					query += "from informix.sysprocedures sp, informix.sysprocbody sb ";
					query += "where sp.procid = sb.procid and datakey = 'T' ";
				}

				if (schema != null) {
					query += "and UPPER(owner) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}

				query += "order by PROCNAME, OWNER ";

				connInfo.setCurrentDatabase(conn, catalog);

				rs = statement.executeQuery(query);

				if (rs != null) {
					while (rs.next() == true) {
						owner = rs.getString(1);
						name = rs.getString(2);
						paramTypes = rs.getString(3);

						routine = new RoutineDef(catalog, owner.trim(), name.trim(), paramTypes, "", "", "", "");
						// comment combines the untrimmed name and the parameter types. Example:
						// name "p1" with types "INTEGER" gives "p1-INTEGER".
						routine.comment = name + "-" + paramTypes;
						procedures.add(routine);
					}
				}
			} catch (SQLException sqlException) {
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}
		} else if (connInfo.isGenericJdbc()) {
			ResultSet rs = null;
			RoutineDef routine = null;
			String name = "";
			String procedureSchema = "";
			DatabaseMetaData dbMetadata = null;

			try {
				dbMetadata = conn.getMetaData();

				String catalogPattern = catalog;

				// "<DEFAULT>" is a placeholder value. It is mapped to null, which JDBC metadata
				// calls treat as "do not narrow the search" by catalog or schema.
				if (catalog != null && catalogPattern.equals("<DEFAULT>") == true) {
					catalogPattern = null;
				}

				if (schema != null && schema.equals("<DEFAULT>") == true) {
					schema = null;
				}

				// "%" is the JDBC wildcard, so every procedure visible under the catalog and
				// schema filters is returned.
				rs = dbMetadata.getProcedures(catalogPattern, schema, "%");
			} catch (SQLException sqlException) {
				rs = null;
			}

			if (rs != null) {
				try {
					while (rs.next() == true) {
						// Column 2 is PROCEDURE_SCHEM and column 3 is PROCEDURE_NAME in the
						// standard getProcedures result set.
						procedureSchema = rs.getString(2);
						name = rs.getString(3);
						routine = new RoutineDef(catalog, procedureSchema, name, "", "", "", "", "");
						routine.comment = name;
						procedures.add(routine);
					}
				} catch (SQLException sqlException) {
				} finally {
					try {
						rs.close();
					} catch (SQLException sqlException) {
					}
				}
			}
		}

		return procedures;
	}

	/**
	 * Returns compile errors for the given object type, defaulting to PROCEDURE.
	 *
	 * @param connInfo connection metadata
	 * @param conn     open JDBC connection
	 * @param catalog  catalog / database name
	 * @param schema   owner / schema name
	 * @param name     object name
	 * @return list of {@link DbItem} error entries, empty if none
	 */
	public static ArrayList listErrors(ServerProfile connInfo, Connection conn, String catalog, String schema,
			String name) {
		// Defaults the object type so that callers asking about a procedure need not pass it.
		return listErrors(connInfo, conn, catalog, schema, name, "PROCEDURE");
	}

	/**
	 * Returns compile errors for the given object type.
	 * Only relevant for Oracle; returns empty list for other backends.
	 *
	 * @param type object type to filter on, such as "PROCEDURE"
	 * @return list of {@link DbItem} error entries, empty if none
	 */
	public static ArrayList listErrors(ServerProfile connInfo, Connection conn, String catalog, String schema,
			String name, String type) {
		ArrayList errors = new ArrayList();
		String query = null;

		// The combined test passes only for Oracle profiles that are neither DB2 nor SQL Server;
		// every other backend returns the empty list.
		if (!connInfo.isDb2() && !connInfo.isSqlServer() && connInfo.isOracle()) {
			Statement statement = null;
			ResultSet rs = null;

			String owner_ = "";
			String name_ = "";
			String line = "";
			String position = "";
			String text = "";

			try {
				statement = conn.createStatement();

				query = "select OWNER, NAME, TYPE, SEQUENCE, LINE, POSITION, TEXT FROM SYS.ALL_ERRORS ";

				if (name != null && schema != null) {
					query += "WHERE OWNER = '" + escapeLiteral(schema) + "' AND NAME = '" + escapeLiteral(name) + "' ";
				} else if (schema != null) {
					query += "WHERE OWNER = '" + escapeLiteral(schema) + "' ";
				} else if (name != null) {
					query += "WHERE NAME = '" + escapeLiteral(name) + "' ";
				} else {
					// "1 = 1" keeps a WHERE clause in place, so the AND TYPE condition appended
					// next is always valid SQL.
					query += "WHERE 1 = 1 ";
				}

				query += "AND TYPE= '" + escapeLiteral(type) + "' ";
				// SEQUENCE orders the errors as ALL_ERRORS numbers them for the object.
				query += "ORDER BY SEQUENCE ";

				connInfo.setCurrentDatabase(conn, catalog);

				// Getting a recordset from the Oracle engine ....
				rs = statement.executeQuery(query);

				while (rs.next() == true) {
					owner_ = rs.getString(1);
					name_ = rs.getString(2);
					rs.getString(3);
					rs.getString(4);
					line = rs.getString(5);
					position = rs.getString(6);
					text = rs.getString(7);

					// After construction, name is set to LINE and ownerName to POSITION, so
					// consumers read the error location from those two fields and the message from
					// text.
					DbItem errorItem = new DbItem(owner_, name_);
					errorItem.name = line;
					errorItem.ownerName = position;
					errorItem.text = text;
					errors.add(errorItem);
				}
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}
		}

		return errors;
	}

	/**
	 * Finds a procedure matching both the name and parameter signature.
	 * Used for overloaded procedure resolution.
	 *
	 * @param params expected parameters to match against
	 * @return matching RoutineDef, or null if no match is found
	 */
	public static RoutineDef findMatchingProcedure(ServerProfile connInfo, Connection conn, String catalog,
			String schema, String name, ArrayList params) {
		ArrayList candidates = new ArrayList();
		RoutineDef matchingRoutine = null;
		String query = "";

		// Only DB2 and Informix are resolved here; any other backend returns null.
		if (connInfo.isDb2()) {
			Statement statement = null;
			ResultSet rs = null;
			RoutineDef routine = null;
			String procSchema = "";
			String procName = "";
			String text = "";
			String specificName = "";
			String deterministic = "";
			String fenced = "";
			String nullCall = "";
			String containsSql = "";
			String dbInfo = "";
			String language = "";
			String implementation = "";
			String parmStyle = "";
			String parmCount = "";

			try {
				statement = conn.createStatement();

				query = "SELECT PROCSCHEMA, PROCNAME, TEXT, SPECIFICNAME, ";
				query += "DETERMINISTIC, FENCED, NULLCALL, CONTAINS_SQL, DBINFO, LANGUAGE, IMPLEMENTATION, PARM_STYLE, PARM_COUNT ";
				query += "FROM SYSCAT.PROCEDURES ";
				query += "WHERE PROCSCHEMA = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				// PARM_COUNT must equal the number of expected parameters, so candidates with a
				// different arity are excluded before any type comparison.
				query += "AND PARM_COUNT = " + params.size() + " ";
				query += "AND PROCNAME = '" + escapeLiteral(name.toUpperCase()) + "' ";

				rs = statement.executeQuery(query);

				if (rs != null) {
					while (rs.next() == true) {
						procSchema = rs.getString(1);
						procSchema = procSchema.trim();
						procName = rs.getString(2);
						procName = procName.trim();
						text = rs.getString(3);
						specificName = rs.getString(4);
						deterministic = rs.getString(5);
						fenced = rs.getString(6);
						nullCall = rs.getString(7);
						containsSql = rs.getString(8);
						dbInfo = rs.getString(9);
						language = rs.getString(10);
						implementation = rs.getString(11);
						parmStyle = rs.getString(12);
						parmCount = rs.getString(13);

						// The character attributes can be blank-padded and nullable, so each one
						// is trimmed only when it is present.
						if (deterministic != null) {
							deterministic = deterministic.trim();
						}

						if (fenced != null) {
							fenced = fenced.trim();
						}

						if (nullCall != null) {
							nullCall = nullCall.trim();
						}

						if (containsSql != null) {
							containsSql = containsSql.trim();
						}

						if (dbInfo != null) {
							dbInfo = dbInfo.trim();
						}

						if (language != null) {
							language = language.trim();
						}

						if (implementation != null) {
							implementation = implementation.trim();
						}

						if (parmStyle != null) {
							parmStyle = parmStyle.trim();
						}

						if (parmCount != null) {
							parmCount = parmCount.trim();
						}

						routine = new RoutineDef(catalog, procSchema, procName, parmCount, "", "", text, "");
						routine.comment = specificName;
						routine.deterministic = deterministic;
						routine.fenced = fenced;
						routine.nullCall = nullCall;
						routine.containsSql = containsSql;
						routine.dbInfo = dbInfo;
						routine.languageName = language;
						routine.implementation = implementation;
						routine.parmStyle = parmStyle;
						candidates.add(routine);
					}
				}
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}

			// With no candidate the method returns null. A single candidate is returned without
			// comparing parameter types at all.
			if (candidates.size() == 0) {
				return null;
			}

			if (candidates.size() == 1) {
				matchingRoutine = (RoutineDef) candidates.get(0);
				return matchingRoutine;
			}

			// The candidates are replaced by the list returned from
			// OverloadResolver.loadParamsBatch, and the loop below reads the arguments of each
			// routine in that list.
			candidates = OverloadResolver.loadParamsBatch(connInfo, conn, candidates, catalog);

			for (int i = 0; i < candidates.size(); i++) {
				boolean isEqual = true;
				RoutineDef currentRoutine = (RoutineDef) candidates.get(i);

				// Types are compared position by position, ignoring case, and the first candidate
				// whose types all match wins. Example: expected [INTEGER, VARCHAR] matches
				// candidate arguments [integer, varchar] but not [INTEGER, CHAR]. A candidate with
				// no arguments keeps isEqual true.
				for (int j = 0; j < currentRoutine.arguments.size(); j++) {
					RoutineParameter arg1 = currentRoutine.arguments.get(j);
					RoutineParameter arg2 = (RoutineParameter) params.get(j);

					if (arg1.dataType.equalsIgnoreCase(arg2.dataType) == false) {
						isEqual = false;
					}
				}

				if (isEqual == true) {
					matchingRoutine = currentRoutine;
					break;
				}
			}
		} else if (connInfo.catalogUnavailable == false && connInfo.isInformix()) {
			Statement statement = null;
			ResultSet rs = null;
			String paramTypes = "";
			int version = connInfo.majorVersion;

			try {
				statement = conn.createStatement();

				// Builds a comma-separated signature and maps INT to INTEGER. Example: types [INT,
				// CHAR] give "INTEGER,CHAR", which is compared upper-cased against
				// ifx_param_types.
				for (int i = 0; i < params.size(); i++) {
					RoutineParameter param = (RoutineParameter) params.get(i);

					if (i > 0) {
						paramTypes += ",";
					}

					if (param.dataType.equalsIgnoreCase("INT")) {
						paramTypes += "INTEGER";
					} else {
						paramTypes += param.dataType;
					}
				}

				if (version >= 9) {
					query = "SELECT OWNER, PROCNAME, DATA, SP.PROCID, ifx_param_types(sp.procid) param_types, seqno ";
					query += "from informix.sysprocedures sp, informix.sysprocbody sb ";
					query += "where sp.procid = sb.procid and datakey = 'T' ";
					query += "and UPPER(procname) = '" + escapeLiteral(name.toUpperCase()) + "' ";
					query += "and UPPER(owner) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
					query += "and UPPER(ifx_param_types(sp.procid)) = '" + escapeLiteral(paramTypes.toUpperCase()) + "' ";
					query += "and isproc = 't' ";
				} else {
					// Servers before version 9 have no ifx_param_types, so the match here uses
					// owner and name only and ignores the expected parameters.
					query = "SELECT OWNER, PROCNAME, DATA, SP.PROCID, '' param_types, seqno ";
					query += "from informix.sysprocedures sp, informix.sysprocbody sb ";
					query += "where sp.procid = sb.procid and datakey = 'T' ";
					query += "and UPPER(procname) = '" + escapeLiteral(name.toUpperCase()) + "' ";
					query += "and UPPER(owner) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}

				// Body chunks are ordered by seqno, so concatenating them in row order rebuilds
				// the source text.
				query += "order by sb.seqno ";

				connInfo.setCurrentDatabase(conn, catalog);

				rs = statement.executeQuery(query);

				if (rs != null) {
					String text = "";
					String source = "";

					while (rs.next() == true) {
						// The schema and name parameters are overwritten with the row values. The
						// RoutineDef is rebuilt on every row, so the final object holds all the
						// text accumulated so far.
						schema = rs.getString(1);
						name = rs.getString(2);
						text = rs.getString(3);
						paramTypes = rs.getString(5);

						source += text;

						matchingRoutine = new RoutineDef(catalog, schema.trim(), name.trim(), paramTypes, "", "",
								source.trim(), "");
						matchingRoutine.comment = name.trim() + "-" + paramTypes;
					}
				}
			} catch (SQLException sqlException) {
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}
		}

		return matchingRoutine;
	}

	/**
	 * Loads the definition of a single procedure by name (and, where the backend
	 * needs it, its specific name) from the system catalog.
	 */
	public static RoutineDef getProcedure(ServerProfile connInfo, Connection conn, String catalog, String schema,
			String name, String specificName) {
		RoutineDef routine = null;
		String query = null;

		// Every DB2 lookup calls toUpperCase on schema, specificName and name, so all three must
		// be non-null here.
		if (connInfo.isDb2()) {
			Statement statement = null;
			ResultSet rs = null;
			String procSchema = "";
			String procName = "";
			String text = "";
			String specName = "";
			String deterministic = "";
			String fenced = "";
			String nullCall = "";
			String containsSql = "";
			String dbInfo = "";
			String language = "";
			String implementation = "";
			String parmStyle = "";
			String parmCount = "";

			try {
				statement = conn.createStatement();

				query = "SELECT PROCSCHEMA, PROCNAME, TEXT, SPECIFICNAME, ";
				query += "DETERMINISTIC, FENCED, NULLCALL, CONTAINS_SQL, DBINFO, LANGUAGE, IMPLEMENTATION, PARM_STYLE, PARM_COUNT ";
				query += "FROM SYSCAT.PROCEDURES ";
				query += "WHERE PROCSCHEMA = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				query += "AND SPECIFICNAME = '" + escapeLiteral(specificName.toUpperCase()) + "' ";
				query += "AND PROCNAME = '" + escapeLiteral(name.toUpperCase()) + "' ";

				rs = statement.executeQuery(query);

				if (rs != null) {
					// When several rows match, the RoutineDef from the last row is the one
					// returned.
					while (rs.next() == true) {
						procSchema = rs.getString(1);
						procSchema = procSchema.trim();
						procName = rs.getString(2);
						procName = procName.trim();
						text = rs.getString(3);
						specName = rs.getString(4);
						deterministic = rs.getString(5);
						fenced = rs.getString(6);
						nullCall = rs.getString(7);
						containsSql = rs.getString(8);
						dbInfo = rs.getString(9);
						language = rs.getString(10);
						implementation = rs.getString(11);
						parmStyle = rs.getString(12);
						parmCount = rs.getString(13);

						if (deterministic != null) {
							deterministic = deterministic.trim();
						}

						if (fenced != null) {
							fenced = fenced.trim();
						}

						if (nullCall != null) {
							nullCall = nullCall.trim();
						}

						if (containsSql != null) {
							containsSql = containsSql.trim();
						}

						if (dbInfo != null) {
							dbInfo = dbInfo.trim();
						}

						if (language != null) {
							language = language.trim();
						}

						if (implementation != null) {
							implementation = implementation.trim();
						}

						if (parmStyle != null) {
							parmStyle = parmStyle.trim();
						}

						if (parmCount != null) {
							parmCount = parmCount.trim();
						}

						routine = new RoutineDef(catalog, procSchema, procName, parmCount, "", "", text, "");
						routine.comment = specName;
						routine.deterministic = deterministic;
						routine.fenced = fenced;
						routine.nullCall = nullCall;
						routine.containsSql = containsSql;
						routine.dbInfo = dbInfo;
						routine.languageName = language;
						routine.implementation = implementation;
						routine.parmStyle = parmStyle;
					}
				}
			} catch (SQLException sqlException) {
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}
		} else if (connInfo.isSqlServer()) {
			Statement statement = null;
			ResultSet rs = null;
			String owner = "";
			String procName = "";
			String text = "";
			String textBlock = "";
			Timestamp createTime = null;
			String userName = "user_name";

			if (connInfo.usesSchemaName()) {
				userName = "schema_name";
			}

			try {
				// Creating a statement object that we can use for running various
				// SQL statements commands against the database.
				statement = conn.createStatement();

				// OWNER and name are selected as empty constants; the owner and name stored on the
				// routine come from the arguments instead.
				query = "SELECT OWNER = '', name = '', text, type, colid, so.crdate ";
				query += "FROM dbo.sysobjects so, dbo.syscomments sc ";
				query += "WHERE so.id = sc.id ";
				query += "and type = N'P' ";
				query += "and " + userName + "(uid) = '" + escapeLiteral(schema) + "' ";
				query += "and name = '" + escapeLiteral(name) + "' ";
				query += "ORDER BY colid ";

				// Setting the current database ...
				statement.execute("USE " + connInfo.quoteIdentifier(catalog));

				// Getting a recordset from the SQL-Server engine ....
				rs = statement.executeQuery(query);

				// Collecting items from recordset ...
				if (rs != null) {
					while (rs.next() == true) {
						owner = schema;
						procName = name;
						text = rs.getString(3);
						createTime = rs.getTimestamp(6);

						// The text chunks arrive in colid order and are appended to textBlock. The
						// RoutineDef is rebuilt on each row, so the last one holds the whole text
						// together with the ALTER form derived from it.
						textBlock += text;

						routine = new RoutineDef(catalog, owner, procName, "", "",
								SqlStatements.toAlterStatement(textBlock), textBlock, "");
						routine.comment = procName;
						routine.createdBy = (createTime != null) ? createTime.toString() : null;
					}
				}
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}
		} else if (connInfo.isMySql == true) {
			// MySQL servers without procedure support return null.
			if (connInfo.supportsProcedures()) {
				Statement statement = null;
				ResultSet rs = null;
				String procedureOwner = "";
				String procName = "";
				String bodyText = "";
				String paramList = "";
				String language = "";

				try {
					statement = conn.createStatement();

					query = "select db, name, body, param_list from mysql.proc ";
					query += "where db = '" + escapeMySqlLiteral(catalog) + "' ";
					query += "and type = 'PROCEDURE' ";
					query += "and name = '" + escapeMySqlLiteral(name) + "'";

					connInfo.setCurrentDatabase(conn, catalog);

					rs = statement.executeQuery(query);

					if (rs != null) {
						// If several rows match, the loop keeps only the values from the last row.
						while (rs.next() == true) {
							procedureOwner = rs.getString(1);
							procName = rs.getString(2);
							bodyText = rs.getString(3);
							paramList = rs.getString(4);
						}

						// Prepends a CREATE header built from the name argument and param_list.
						// Example: name "p" with param_list "IN x INT" gives "CREATE PROCEDURE p
						// (IN x INT)" followed by a newline and the body.
						bodyText = "CREATE PROCEDURE " + name + " (" + paramList + ")" + "\n" + bodyText;

						// procName stays empty when no row matched, so the routine stays null and
						// the caller sees "not found".
						if (procName.length() > 0) {
							routine = new RoutineDef(catalog, procedureOwner, procName, "", "", "", bodyText, "");
							routine.comment = procName;
							routine.status = language;
						}
					}
				} catch (SQLException sqlException) {
				} finally {
					try {
						if (rs != null) {
							rs.close();
						}

						if (statement != null) {
							statement.close();
						}
					} catch (SQLException sqlException) {
					}
				}
			}
		} else if (connInfo.isOracle()) {
			Statement statement = null;
			ResultSet rs = null;
			String procedureOwner = "";
			String procName = "";
			String bodyText = "";
			String status = "";

			try {
				statement = conn.createStatement();

				query = "select alls.OWNER, alls.NAME, alls.TEXT, alls.LINE, allo.STATUS, allo.CREATED, allo.LAST_DDL_TIME ";
				query += "from all_source alls, ALL_OBJECTS allo ";
				query += "where alls.OWNER = allo.OWNER and alls.NAME = allo.OBJECT_NAME ";
				query += "and alls.owner = '" + escapeLiteral(schema) + "' ";
				query += "and alls.name = '" + escapeLiteral(name) + "' ";
				query += "and alls.type = 'PROCEDURE' ";
				query += "and allo.object_type = 'PROCEDURE' ";
				// all_source stores one row per source line, so ordering by line and appending
				// each TEXT value rebuilds the procedure text.
				query += "order by line ";

				// Getting a recordset from the Oracle engine ....
				rs = statement.executeQuery(query);

				// Collecting items from recordset ...
				if (rs != null) {
					while (rs.next() == true) {
						procedureOwner = rs.getString(1);
						procName = rs.getString(2);
						bodyText += rs.getString(3);
						status = rs.getString(5);
					}

					// An empty owner means no rows were returned, and the result then stays null.
					if (procedureOwner.length() > 0) {
						// The stored text is prefixed twice, giving a CREATE statement and a
						// CREATE OR REPLACE statement that are passed to the RoutineDef as
						// separate arguments.
						routine = new RoutineDef(catalog, procedureOwner, procName, "", "", "", "CREATE " + bodyText,
								"CREATE OR REPLACE " + bodyText);
						routine.comment = procName;
						routine.status = status;
					}
				}
			} catch (SQLException sqlException) {
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}
		} else if (connInfo.catalogUnavailable == true) {
		} else if (connInfo.isSybase()) {
			// Sybase
			Statement statement = null;
			// Reached only when catalogUnavailable is false, because the empty branch above it
			// captures profiles that have no catalog access.
			ResultSet rs = null;
			String procedureOwner = "";
			String procName = "";
			String bodyText = "";

			int number = 1;
			String newLine = "";
			int length = 0;
			Timestamp createTime = null;
			int blockNumber = 1;

			try {
				statement = conn.createStatement();

				// datalength(sc.text) returns the true stored length of each chunk, which the
				// padding step below restores.
				query = "SELECT su.name, so.name, sc.text, sc.colid, sc.number, so.crdate, datalength(sc.text) ";
				query += "FROM sysobjects so, syscomments sc, sysusers su ";
				query += "WHERE so.id = sc.id ";
				query += "and so.uid = su.uid ";
				query += "and type = N'P' ";
				query += "and so.name = '" + escapeLiteral(name) + "' ";
				query += "and su.name = '" + escapeLiteral(schema) + "' ";
				// Rows are ordered by group number and then by colid, so chunks come out group by
				// group and in sequence within each group.
				query += "ORDER BY sc.number, colid ";

				// Setting the current database ...
				statement.execute("USE " + connInfo.quoteIdentifier(catalog));

				rs = statement.executeQuery(query);

				if (rs != null) {
					while (rs.next() == true) {
						procedureOwner = rs.getString(1);
						procName = rs.getString(2);
						newLine = rs.getString(3);
						number = rs.getInt(5);
						createTime = rs.getTimestamp(6);
						length = rs.getInt(7);

						// Restore trailing blanks that the driver trimmed from the text block.
						if (newLine != null && newLine.length() < length) {
							newLine = ScriptEngine.padRight(newLine, " ", length);
						}

						// blockNumber starts at 1, and a "GO" separator is inserted each time the
						// group number changes. Example: chunks numbered 1, 1, 2 give chunk1 +
						// chunk2 + GO + chunk3.
						if (number != blockNumber) {
							blockNumber = number;
							bodyText += "\nGO\n\n";
						}

						bodyText += newLine;
					}

					// An empty owner means no rows matched, so null is returned.
					if (procedureOwner.length() > 0) {
						routine = new RoutineDef(catalog, procedureOwner, procName, "", "", "", bodyText, "");
						routine.comment = procName;
						routine.createdBy = (createTime != null) ? createTime.toString() : null;
					}
				}
			} catch (SQLException sqlException) {
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}
		} else if (connInfo.isSqlAnywhere == true) {
			Statement statement = null;
			ResultSet rs = null;
			String procedureOwner = "";
			String procName = "";

			String source = "";
			String text = "";

			try {
				statement = conn.createStatement();

				query = "select users.name, proc_name, source, proc_defn ";
				query += "from sysprocedure procs, sysusers users ";
				query += "where procs.creator = users.uid ";
				// Owner and name are both compared upper-cased, so this match ignores case.
				query += "and UPPER(users.name) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				query += "and UPPER(proc_name) = '" + escapeLiteral(name.toUpperCase()) + "' ";

				// Getting a recordset from the iAnywhere engine ....
				rs = statement.executeQuery(query);

				// Collecting items from recordset ...
				if (rs != null) {
					while (rs.next() == true) {

						procedureOwner = rs.getString(1);
						procName = rs.getString(2);
						source = rs.getString(3);
						text = rs.getString(4);

						if (source == null) {
							source = text;
						}

						routine = new RoutineDef(catalog, procedureOwner, procName, "", "",
								SqlStatements.toAlterStatement(source), source, "");
						// comment receives the name argument, not the proc_name value read from
						// the row.
						routine.comment = name;
					}
				}
			} catch (SQLException sqlException) {
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}
		} else if (connInfo.isInformix()) {
			Statement statement = null;
			ResultSet rs = null;
			String procedureOwner = "";
			String paramTypes = "";
			String source = "";
			int version = connInfo.majorVersion;

			try {
				statement = conn.createStatement();

				// specificName must equal the ifx_param_types string exactly, since this
				// comparison, unlike the one in findMatchingProcedure, applies no upper-casing.
				if (version >= 9) {
					query = "SELECT OWNER, PROCNAME, DATA, SP.PROCID, ifx_param_types(sp.procid) param_types, seqno ";
					query += "from informix.sysprocedures sp, informix.sysprocbody sb ";
					query += "where sp.procid = sb.procid and datakey = 'T' ";
					query += "and UPPER(procname) = UPPER('" + escapeLiteral(name) + "') ";
					query += "and UPPER(owner) = UPPER('" + escapeLiteral(schema) + "') ";
					query += "and ifx_param_types(sp.procid) = '" + escapeLiteral(specificName) + "' ";
					query += "and isproc = 't' ";
				} else {
					query = "SELECT OWNER, PROCNAME, DATA, SP.PROCID, '' param_types, seqno ";
					query += "from informix.sysprocedures sp, informix.sysprocbody sb ";
					query += "where sp.procid = sb.procid and datakey = 'T' ";
					query += "and UPPER(procname) = UPPER('" + escapeLiteral(name) + "') ";
					query += "and UPPER(owner) = UPPER('" + escapeLiteral(schema) + "') ";
				}

				query += "order by sb.seqno ";

				// Setting the current database ...
				statement.execute("DATABASE " + connInfo.quoteIdentifier(catalog));

				rs = statement.executeQuery(query);

				if (rs != null) {
					String text = "";

					while (rs.next() == true) {
						procedureOwner = rs.getString(1);
						name = rs.getString(2);
						text = rs.getString(3);
						paramTypes = rs.getString(5);

						// Chunks arrive in seqno order and are appended to source. The routine is
						// rebuilt on each row, so the last one carries the full trimmed text.
						source += text;

						routine = new RoutineDef(catalog, procedureOwner.trim(), name.trim(), paramTypes, "", "",
								source.trim(), "");
						routine.comment = name.trim() + "-" + paramTypes;
					}
				}
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}

					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
				}
			}
		} else if (connInfo.isGenericJdbc()) {
			ResultSet rs = null;
			DatabaseMetaData dbMetadata = null;

			try {
				dbMetadata = conn.getMetaData();

				String catalogPattern = catalog;

				if (catalog != null && catalogPattern.equals("<DEFAULT>") == true) {
					catalogPattern = null;
				}

				if (schema != null && schema.equals("<DEFAULT>") == true) {
					schema = null;
				}

				// name is passed as a JDBC pattern, so "%" or "_" in it act as wildcards. When
				// several procedures match, the last row wins.
				rs = dbMetadata.getProcedures(catalogPattern, schema, name);
			} catch (SQLException sqlException) {
				rs = null;
			}

			if (rs != null) {
				try {
					while (rs.next() == true) {
						name = rs.getString(3);
						// The routine stores schema after the "<DEFAULT>" mapping, so the
						// placeholder appears as null on the result.
						routine = new RoutineDef(catalog, schema, name, "", "", "", "", "");
						routine.comment = name;
					}
				} catch (SQLException sqlException) {
				} finally {
					try {
						rs.close();
					} catch (SQLException sqlException) {
					}
				}
			}
		}

		return routine;
	}

	/**
	 * Doubles single quotes so that a value can be embedded in an SQL string literal.
	 */
	private static String escapeLiteral(String value) {
		// Example: "it's" becomes "it''s", which reads back as it's inside a quoted SQL literal. A
		// null value is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Like {@link #escapeLiteral(String)}, but also escapes backslashes as MySQL requires.
	 */
	private static String escapeMySqlLiteral(String value) {
		// Backslashes are doubled first and single quotes after. Example: a\b'c becomes a\\b''c.
		return value == null ? null : escapeLiteral(value.replace("\\", "\\\\"));
	}

    public static ArrayList listMaterializedViews(ServerProfile connInfo, 
                                                  Connection connection, 
                                                  String catalog, 
                                                  String owner)
    {
        // A null name means the query filters by owner alone, or not at all when owner is null
        // too.
        return (ObjectLister.queryMaterializedViews(connInfo, connection, catalog, owner, (String) null));
    }
    
    
    private static ArrayList queryMaterializedViews(ServerProfile connInfo, 
                                                    Connection connection, 
                                                    String catalog, 
                                                    String owner, 
                                                    String name)
    {
        ArrayList<MaterializedViewNameInfo> result = new ArrayList();
        Statement s = null;
        ResultSet rset = null;
        
        // Only Oracle profiles get past these checks; unsupported, SQL Server and every other
        // backend receive the empty list.
        if(connInfo.isUnsupported()) {
            return (result);
        }
        
        if(connInfo.isSqlServer()) {
            return (result);
        }
        
        if(! connInfo.isOracle()) {
            return (result);
        }
        
        try {
            
            s = connection.createStatement();
            String sql = "SELECT OWNER, MVIEW_NAME FROM SYS.ALL_MVIEWS ";
            
            // With both owner and name null, no WHERE clause is added and every materialized view
            // visible to the session is listed.
            if((name != null) && (owner != null)) {
                sql += ("WHERE OWNER = '" + owner.replace("'", "''") + "' AND MVIEW_NAME = '" + name.replace("'", "''") + "' ");
            }
            else if(owner != null) {
                sql += ("WHERE OWNER = '" + owner.replace("'", "''") + "' ");
            }
            else if(name != null) {
                sql += ("WHERE MVIEW_NAME = '" + name.replace("'", "''") + "' ");
            }
            
            sql += "ORDER BY MVIEW_NAME ";
            // The catalog is applied through useCatalog before the query executes.
            connInfo.useCatalog(connection, catalog);
            
            rset = s.executeQuery(sql);
            
            while(rset.next()) {
                String viewOwner = rset.getString(1);
                String viewName = rset.getString(2);
                // Each entry carries the catalog argument together with the owner and view name
                // read from the row.
                MaterializedViewNameInfo  pair = new MaterializedViewNameInfo(catalog, viewOwner, viewName);
                result.add(pair);
            }
            
        } catch(SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                if(rset != null) {
                    rset.close();
                }
                
                if(s!= null) {
                    s.close();
                }
            } catch(SQLException e) {
            }
        }
        return (result);
    }
    
    
    public static ArrayList listSnapshotLogs(ServerProfile connInfo, 
                                             Connection connection, 
                                             String catalog, 
                                             String owner)
    {
        // Passes a null log-table name so that only the owner narrows the result.
        return (ObjectLister.querySnapshotLogs(connInfo, connection, catalog, owner, (String) null));
    }
    
    
    private static ArrayList querySnapshotLogs(ServerProfile connInfo, 
                                               Connection connection, 
                                               String catalog, 
                                               String owner, 
                                               String name)
    {
        ArrayList<MaterializedViewNameInfo> result = new ArrayList();
        Statement s = null;
        ResultSet rset = null;
        
        // The same guards as for materialized views apply, so only Oracle reaches the query below.
        if(connInfo.isUnsupported()) {
            return (result);
        }
        
        if(connInfo.isSqlServer()) {
            return (result);
        }
        
        if(! connInfo.isOracle()) {
            return (result);
        }
        
        try {
            
            s = connection.createStatement();
            String sql = "SELECT LOG_OWNER, LOG_TABLE, MASTER " + "FROM SYS.ALL_SNAPSHOT_LOGS ";
            
            // The filters mirror the materialized-view query, but on LOG_OWNER and LOG_TABLE; with
            // both values null, every snapshot log visible to the session is listed.
            if((name != null) && (owner != null)) {
                sql += ("WHERE LOG_OWNER = '" + owner.replace("'", "''") + "' AND LOG_TABLE = '" + name.replace("'", "''") + "' ");
            }
            else if(owner != null) {
                sql += ("WHERE LOG_OWNER = '" + owner.replace("'", "''") + "' ");
            }
            else if(name != null) {
                sql += ("WHERE LOG_TABLE = '" + name.replace("'", "''") + "' ");
            }
            sql += "ORDER BY LOG_TABLE ";
            connInfo.useCatalog(connection, catalog);
            
            rset = s.executeQuery(sql);
            
            while(rset.next()) {
                String logOwner = rset.getString(1);
                String logTable = rset.getString(2);
                // Each log is stored as a MaterializedViewNameInfo holding the catalog argument,
                // the log owner and the log table name.
                MaterializedViewNameInfo  pair = new MaterializedViewNameInfo(catalog, logOwner, logTable);
                result.add(pair);
            }
            
        } catch(SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                if(rset != null) {
                    rset.close();
                }
                
                if(s!= null) {
                    s.close();
                }
            } catch(SQLException e) {
            }
        }
        return (result);
    }
}
