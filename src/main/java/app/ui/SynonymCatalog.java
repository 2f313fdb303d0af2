/*
 * Reads synonym and alias definitions from a database's system catalog with plain JDBC Statements,
 * choosing the SQL by the ServerProfile's database-kind checks. findSynonym looks up one synonym
 * and returns a single SynonymDef. The load methods instead add every match to a LoadResult;
 * loadSynonyms and loadSynonymsFiltered both delegate to loadSynonymsByName. Filter values are
 * spliced into the SQL text after escapeLiteral. Each query path catches SQLException, prints it,
 * and closes its ResultSet and Statement in a finally block, so callers get null or a partly
 * filled result instead of an exception.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

public final class SynonymCatalog {

	// Doubles single quotes so a value can be embedded in a SQL string literal.
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	// find synonyms

	public static SynonymDef findSynonym(ServerProfile ci, Connection conn,
			String owner, String tableOwner, String synonymName) {
		
		// Stays null unless a querying branch reads a row, and a profile matching no branch also
		// ends with null. In each querying branch every row replaces the previous value, so the
		// last row read is returned.
		SynonymDef refTable = null;
		if (ci.isDb2()) {
			// Find DB2 alias

			Statement st = null;
			ResultSet rs = null;

			try {
				st = conn.createStatement();
				// Both filters compare exactly, so case must match the catalog; a value AB'C is
				// sent as 'AB''C'.
				rs = st
						.executeQuery("select TABNAME, TABSCHEMA, TYPE, BASE_TABNAME, BASE_TABSCHEMA from syscat.tables where type = 'A' and tabschema = '"
								+ escapeLiteral(tableOwner) + "' AND TABNAME = '" + escapeLiteral(synonymName) + "'");

				while (rs.next()) {
					// Catalog values are trimmed here, while the isOracle() branch uses its
					// columns unchanged.
					String iname = rs.getString(1).trim();
					String iowner = rs.getString(2).trim();
					String rtable = rs.getString(4).trim();
					String gowner = rs.getString(5).trim();

					// The first argument is the caller's owner, with the catalog schema second;
					// the database slot is null and the last argument 0.
					refTable = new SynonymDef(owner, iowner, iname, null,
							gowner, rtable, 0);
				} // while
			} catch (SQLException ex) {
				// The failure is printed and swallowed; refTable keeps whatever earlier rows set.
				ex.printStackTrace();
			} finally {
				// Be sure that statements and resultsets are closed
				try {
					if (rs != null) {
						rs.close();
					}
					if (st != null) {
						st.close();
					}
				} catch (SQLException ex1) {
				}
			} // finally

		} else if (ci.isPostgreSql()) {
			// Returns null at once: no catalog lookup is made for this kind of server.
			return null;

		} else if (ci.isOracle()) {
			// Find Oracle synonym

			Statement st = null;
			ResultSet rs = null;

			try {
				st = conn.createStatement();
				// Matches OWNER and SYNONYM_NAME exactly; unlike the isInformix() branch, nothing
				// is upper-cased.
				rs = st
						.executeQuery("SELECT OWNER, SYNONYM_NAME, TABLE_OWNER, TABLE_NAME FROM ALL_SYNONYMS "
								+ "WHERE OWNER = '"
								+ escapeLiteral(tableOwner)
								+ "'"
								+ " AND SYNONYM_NAME = '" + escapeLiteral(synonymName) + "'");

				while (rs.next()) {
					String iowner = rs.getString(1);
					String iname = rs.getString(2);
					String gowner = rs.getString(3);
					String rtable = rs.getString(4);

					refTable = new SynonymDef(owner, iowner, iname, null,
							gowner, rtable, 0);
				} // while
			} catch (SQLException ex) {
				ex.printStackTrace();
			} finally {
				// Be sure that statements and resultsets are closed
				try {
					if (rs != null) {
						rs.close();
					}
					if (st != null) {
						st.close();
					}
				} catch (SQLException ex1) {
				}
			} // finally

		} else if (ci.isMySql()) {
			return null;

		} else if (ci.msAccess) {
			return null;
			
		} else if (ci.isInformix()) {
			// Informix Dynamic Server
			String selectStmt;
			// Find synonym

			Statement st = null;
			ResultSet rs = null;

			String dbName = null;

			try {
				st = conn.createStatement();

				String localSynonymQuery = "";
				localSynonymQuery += "";
				// First half of the union: synonyms whose SYSSYNTABLE row has a btabid joining a
				// local SYSTABLES row, which supplies the target's owner and name, with DB_NAME
				// set to an empty literal.
				localSynonymQuery += "SELECT SYN.OWNER, SYN.TABNAME, '' DB_NAME, REFTAB.owner TABLE_OWNER, "
						+ "REFTAB.tabname TABLE_NAME, SYN.TABTYPE ";
				localSynonymQuery += "FROM informix.SYSTABLES SYN, informix.SYSSYNTABLE SYNMAP, informix.SYSTABLES REFTAB ";
				localSynonymQuery += "WHERE SYN.tabid = SYNMAP.tabid ";
				localSynonymQuery += "AND SYNMAP.btabid = REFTAB.tabid ";
				localSynonymQuery += "AND (SYN.TABTYPE = 'S' OR SYN.TABTYPE = 'P') ";
				// Both sides are upper-cased, so case is ignored: tableOwner abc becomes 'ABC' and
				// matches an OWNER stored as Abc.
				localSynonymQuery += "AND UPPER(SYN.OWNER) = '" + escapeLiteral(tableOwner.toUpperCase()) + "' ";
				localSynonymQuery += "AND UPPER(SYN.TABNAME) = '" + escapeLiteral(synonymName.toUpperCase()) + "' ";

				selectStmt = "";
				selectStmt += localSynonymQuery;
				selectStmt += "union ";
				// Second half: rows with no local btabid, where the target's database, owner and
				// name come from SYSSYNTABLE itself.
				selectStmt += "SELECT SYN.OWNER, SYN.TABNAME, SYNMAP.dbname DB_NAME, "
						+ "SYNMAP.OWNER TABLE_OWNER, SYNMAP.TABNAME TABLE_NAME, SYN.TABTYPE ";
				selectStmt += "FROM informix.SYSTABLES SYN, informix.SYSSYNTABLE SYNMAP ";
				selectStmt += "WHERE SYN.tabid = SYNMAP.tabid ";
				selectStmt += "AND SYNMAP.btabid IS NULL ";
				selectStmt += "AND (SYN.TABTYPE = 'S' OR SYN.TABTYPE = 'P') ";
				selectStmt += "AND UPPER(SYN.OWNER) = '" + escapeLiteral(tableOwner.toUpperCase()) + "' ";
				selectStmt += "AND UPPER(SYN.TABNAME) = '" + escapeLiteral(synonymName.toUpperCase()) + "' ";
				// Sorts on the synonym name; since the loop keeps only the last row, the row
				// sorting last is returned.
				selectStmt += "ORDER BY 2 ";
				// Switches the connection to the database named by owner so the informix catalog
				// tables read are that database's; nothing here switches back afterwards.
				st.execute("DATABASE " + ci.quoteName(owner));
				rs = st.executeQuery(selectStmt);

				while (rs.next()) {
					String iowner = rs.getString(1).trim();
					String iname = rs.getString(2).trim();
					String idbName = rs.getString(3);

					dbName = idbName;

					String gowner = rs.getString(4).trim();
					String rtable = rs.getString(5).trim();
					String ttype = rs.getString(6).trim();

					if (dbName != null)
						dbName = dbName.trim();

					// TABTYPE S gives last argument 0; anything else, which the WHERE clause
					// limits to P, gives 1.
					boolean isTable = ttype.equals("S");

					if (isTable) {
						refTable = new SynonymDef(owner, iowner, iname, dbName,
								gowner, rtable, 0);
					} else {
						refTable = new SynonymDef(owner, iowner, iname, dbName,
								gowner, rtable, 1);
					}
				} // while
			} catch (SQLException ex) {
				ex.printStackTrace();
			} finally {
				// Be sure that statements and resultsets are closed
				try {
					if (rs != null) {
						rs.close();
					}
					if (st != null) {
						st.close();
					}
				} catch (SQLException ex1) {
				}
			} // finally
			
		} // so ci.isInformix()

		return refTable;

	} // findSynonym

	/**
	 * Loads every synonym of ownerName, with no name filter and exact-case matching.
	 */
	public static LoadResult loadSynonyms(LoadResult owner, ServerProfile ci,
			Connection conn, String sourceId, String ownerName,
			boolean switchDatabase) {
		
		return loadSynonymsByName(owner, ci, conn, sourceId, ownerName, null,
				switchDatabase, true);
	}

	/**
	 * Like loadSynonyms, but the caller picks exactCase, which only the isDb2() and isOracle()
	 * branches read.
	 */
	public static LoadResult loadSynonymsFiltered(LoadResult owner,
			ServerProfile ci, Connection conn, String sourceId,
			String ownerName, boolean switchDatabase, boolean exactCase) {
		
		return loadSynonymsByName(owner, ci, conn, sourceId, ownerName, null,
				switchDatabase, exactCase);
	}

	/**
	 * Appends one SynonymDef per synonym to owner, creating owner when it is null. Returns owner
	 * even when nothing was found or a query failed. A null synonymName means no name filter.
	 */
	public static LoadResult loadSynonymsByName(LoadResult owner,
			ServerProfile ci, Connection conn, String sourceId,
			String ownerName, String synonymName, boolean switchDatabase,
			boolean exactCase) {

		// Rows are added to a passed-in result without clearing it; a new one is keyed by sourceId
		// and ownerName.
		if (owner == null)
			owner = new LoadResult(sourceId, ownerName);

		String selectStmt;
		// isDb2() is tested first, so synonymsDisabled, checked only in the next branch, does not
		// stop the DB2 query.
		if (ci.isDb2()) {
			// DB2 - Create list of aliases
			Statement st = null;
			ResultSet rs = null;

			try {
				st = conn.createStatement();

				selectStmt = "";
				selectStmt += "select TABNAME, TABSCHEMA, TYPE, BASE_TABNAME, BASE_TABSCHEMA, CREATE_TIME ";
				selectStmt += "from syscat.tables where type = 'A' ";

				// A null ownerName drops the schema filter and lists aliases of every schema. With
				// exactCase false both sides are upper-cased, so sales matches SALES.
				if (ownerName != null) {
					if (exactCase)
						selectStmt += "AND TABSCHEMA = '" + escapeLiteral(ownerName) + "' ";
					else
						selectStmt += "AND UPPER(TABSCHEMA) = '"
							+ escapeLiteral(ownerName.toUpperCase()) + "' ";
				}

				if (synonymName != null) {
					if (exactCase)
						selectStmt += "AND TABNAME = '" + escapeLiteral(synonymName) + "' ";
					else
						selectStmt += "AND UPPER(TABNAME) = '"
							+ escapeLiteral(synonymName.toUpperCase()) + "' ";
				}

				selectStmt += "ORDER BY TABNAME";

				rs = st.executeQuery(selectStmt);

				// Column 3 is skipped; each SynonymDef gets sourceId, alias schema and name, no
				// database, base schema and table, 0, and the CREATE_TIME value.
				while (rs.next()) {
					String name = rs.getString(1);
					String schema = rs.getString(2);
					String refTbName = rs.getString(4);
					String refTbSchema = rs.getString(5);
					Timestamp t = rs.getTimestamp(6);
					SynonymDef synInfo = new SynonymDef(sourceId, schema, name,
							null, refTbSchema, refTbName, 0);
					synInfo.createdTime = t;
					owner.addIndex(synInfo);
				}

			} catch (SQLException ex) {
				ex.printStackTrace();
			} finally {
				// Be sure that statements and resultsets are closed
				try {
					if (rs != null) {
						rs.close();
					}
					if (st != null) {
						st.close();
					}
				} catch (SQLException ex1) {
				}
			} // finally

		} else if (ci.isPostgreSql() || ci.synonymsDisabled) {
			// nothing to load
		} else if (ci.isOracle()) {
			// Find synonyms

			Statement st = null;
			ResultSet rs = null;

			try {
				st = conn.createStatement();

				selectStmt = "";
				// The inner join with ALL_OBJECTS supplies CREATED and leaves out synonyms without
				// a matching object row. ownerName is always filtered here, so it must be non-null
				// when exactCase is false, as toUpperCase is called on it.
				if (synonymName != null) {
					selectStmt += "SELECT S.OWNER, S.SYNONYM_NAME, S.TABLE_OWNER, S.TABLE_NAME, O.CREATED FROM ALL_SYNONYMS S, ALL_OBJECTS O ";
					selectStmt += "WHERE S.OWNER = O.OWNER and S.SYNONYM_NAME = O.OBJECT_NAME ";
					if (exactCase)
						selectStmt += "AND S.OWNER = '" + escapeLiteral(ownerName) + "'"
							+ " AND S.SYNONYM_NAME = '" + escapeLiteral(synonymName) + "'";					
					else
						selectStmt += "AND UPPER(S.OWNER) = '" + escapeLiteral(ownerName.toUpperCase()) + "'"
							+ " AND UPPER(S.SYNONYM_NAME) = '" + escapeLiteral(synonymName.toUpperCase()) + "'";

				} else {
					selectStmt += "SELECT S.OWNER, S.SYNONYM_NAME, S.TABLE_OWNER, S.TABLE_NAME, O.CREATED FROM ALL_SYNONYMS S, ALL_OBJECTS O ";
					selectStmt += "WHERE S.OWNER = O.OWNER and S.SYNONYM_NAME = O.OBJECT_NAME ";
					if (exactCase)
						selectStmt += "AND S.OWNER = '" + escapeLiteral(ownerName) + "'";
					else
						selectStmt += "AND UPPER(S.OWNER) = '" + escapeLiteral(ownerName.toUpperCase()) + "'";
				}

				rs = st.executeQuery(selectStmt);

				while (rs.next()) {
					String tableSchema = rs.getString(1);
					String synName = rs.getString(2);
					String tbSchema = rs.getString(3);
					String tbName = rs.getString(4);
					Timestamp t = rs.getTimestamp(5);
					SynonymDef synInfo = new SynonymDef(sourceId, tableSchema,
							synName, null, tbSchema, tbName, 0);
					synInfo.createdTime = t;
					owner.addIndex(synInfo);
				}

			} catch (SQLException ex) {
				ex.printStackTrace();
			} finally {
				// Be sure that statements and resultsets are closed
				try {
					if (rs != null) {
						rs.close();
					}
					if (st != null) {
						st.close();
					}
				} catch (SQLException ex1) {
				}
			} // finally

		} else if (ci.msExcel) {
			// nothing to load
		} else if (ci.isMySql()) {
			// nothing to load
		} else if (ci.msAccess) {
			// nothing to load
		} else if (ci.isInformix()) {
			// Informix Dynamic Server
			// Find synonyms

			String dbName = null;
			Statement st = null;
			ResultSet rs = null;

			try {
				st = conn.createStatement();

				selectStmt = "";
				selectStmt += "";
				// Same two-part union as in findSynonym, but each filter is optional: ownerName is
				// always compared upper-cased whatever exactCase says, and synonymName is always
				// compared exactly.
				selectStmt += "SELECT SYN.OWNER, SYN.TABNAME, '' DB_NAME, REFTAB.owner TABLE_OWNER, "
						+ "REFTAB.tabname TABLE_NAME, SYN.TABTYPE ";
				selectStmt += "FROM informix.SYSTABLES SYN, informix.SYSSYNTABLE SYNMAP, informix.SYSTABLES REFTAB ";
				selectStmt += "WHERE SYN.tabid = SYNMAP.tabid ";
				selectStmt += "AND SYNMAP.btabid = REFTAB.tabid ";
				selectStmt += "AND (SYN.TABTYPE = 'S' OR SYN.TABTYPE = 'P') ";
				if (ownerName != null)
					selectStmt += "AND UPPER(SYN.OWNER) = '" + escapeLiteral(ownerName.toUpperCase()) + "' ";
				if (synonymName != null)
					selectStmt += "AND SYN.TABNAME = '" + escapeLiteral(synonymName) + "' ";
				selectStmt += "union ";
				selectStmt += "SELECT SYN.OWNER, SYN.TABNAME, SYNMAP.dbname DB_NAME, "
						+ "SYNMAP.OWNER TABLE_OWNER, SYNMAP.TABNAME TABLE_NAME, SYN.TABTYPE ";
				selectStmt += "FROM informix.SYSTABLES SYN, informix.SYSSYNTABLE SYNMAP ";
				selectStmt += "WHERE SYN.tabid = SYNMAP.tabid ";
				selectStmt += "AND SYNMAP.btabid IS NULL ";
				selectStmt += "AND (SYN.TABTYPE = 'S' OR SYN.TABTYPE = 'P') ";
				// The filters are repeated in the second half, or that half would return synonyms
				// of every owner.
				if (ownerName != null)
					selectStmt += "AND UPPER(SYN.OWNER) = '" + escapeLiteral(ownerName.toUpperCase()) + "' ";
				if (synonymName != null)
					selectStmt += "AND SYN.TABNAME = '" + escapeLiteral(synonymName) + "' ";

				selectStmt += "ORDER BY 2 ";
				// Without switchDatabase, the query reads the catalog of whichever database the
				// connection is currently on.
				if (switchDatabase) {
					// The switch uses sourceId as the database name, where findSynonym uses its
					// owner argument.
					st.execute("DATABASE " + ci.quoteName(sourceId));
				}

				rs = st.executeQuery(selectStmt);

				while (rs.next()) {
					String tableSchema = rs.getString(1).trim();
					String synName = rs.getString(2).trim();
					String idbName = rs.getString(3);

					dbName = idbName;

					String tbSchema = rs.getString(4).trim();
					String tbName = rs.getString(5).trim();
					String ttype = rs.getString(6).trim();

					if (dbName != null)
						dbName = dbName.trim();

					// As in findSynonym, S maps to 0 and P to 1; one entry is added per row, and
					// only UNION removes duplicates.
					boolean isTable = ttype.equals("S");

					if (isTable) {
						SynonymDef synInfo = new SynonymDef(sourceId,
								tableSchema, synName, dbName, tbSchema, tbName,
								0);
						owner.addIndex(synInfo);
					} else {
						SynonymDef synInfo = new SynonymDef(sourceId,
								tableSchema, synName, dbName, tbSchema, tbName,
								1);
						owner.addIndex(synInfo);
					}
				}

			} catch (SQLException ex) {
				ex.printStackTrace();
			} finally {
				// Be sure that statements and resultsets are closed
				try {
					if (rs != null) {
						rs.close();
					}
					if (st != null) {
						st.close();
					}
				} catch (SQLException ex1) {
				}
			} // finally
		}

		return owner;

	} // loadsynonyms

	public static LoadResult loadPublicSynonyms(LoadResult owner,
			ServerProfile ci, Connection conn, String sourceId) {

		// A new result is given the owner name PUBLIC.
		if (owner == null)
			owner = new LoadResult(sourceId, "PUBLIC");

		// The query runs only for an Oracle profile that is neither DB2 nor PostgreSQL and has
		// synonymsDisabled false; any other profile gets owner back unchanged.
		if (!ci.isDb2() && !ci.isPostgreSql() && !ci.synonymsDisabled && ci.isOracle()) {
			// Find public synonyms

			String selectStmt;
			Statement st = null;
			ResultSet rs = null;

			try {
				st = conn.createStatement();

				selectStmt = "";
				selectStmt += "";
				selectStmt += "select S.OWNER, S.SYNONYM_NAME, S.TABLE_OWNER, S.TABLE_NAME, O.CREATED ";
				selectStmt += "FROM ALL_SYNONYMS S, ALL_OBJECTS O, ALL_OBJECTS ST ";
				selectStmt += "WHERE S.OWNER = O.OWNER and S.SYNONYM_NAME = O.OBJECT_NAME ";
				// A second ALL_OBJECTS alias, ST, joins the synonym's target so the final
				// OBJECT_TYPE test keeps only synonyms pointing at a TABLE or VIEW; O supplies the
				// synonym's CREATED time.
				selectStmt += "and S.TABLE_OWNER = ST.OWNER and S.TABLE_NAME = ST.OBJECT_NAME ";
				selectStmt += "and S.OWNER = 'PUBLIC' ";
				// Synonyms whose target belongs to any of the listed schemas are excluded.
				selectStmt += "and S.TABLE_OWNER != 'SYS'  ";
				selectStmt += "and S.TABLE_OWNER != 'CTXSYS' ";
				selectStmt += "and S.TABLE_OWNER != 'OLAPSYS' ";
				selectStmt += "and S.TABLE_OWNER != 'MDSYS' ";
				selectStmt += "and S.TABLE_OWNER != 'SYSTEM' ";
				selectStmt += "and S.TABLE_OWNER != 'WKSYS' ";
				selectStmt += "and S.TABLE_OWNER != 'WMSYS' ";
				selectStmt += "and S.TABLE_OWNER != 'XDB' ";
				selectStmt += "and S.TABLE_OWNER != 'ORDSYS' ";
				selectStmt += "and S.TABLE_OWNER != 'EXFSYS' ";
				selectStmt += "and S.TABLE_OWNER != 'DMSYS' ";
				selectStmt += "and S.TABLE_OWNER != 'SYSMAN' ";
				// Names starting with a slash or one of these prefixes are dropped. SUBSTR is
				// 1-based, so SUBSTR(SYNONYM_NAME,1,4) on com/x/Y yields com/ and the row is
				// excluded. Prefixes are compared exactly as written.
				selectStmt += "and SUBSTR(SYNONYM_NAME,1,1) != '/' ";
				selectStmt += "and SUBSTR(SYNONYM_NAME,1,4) != 'md5/' ";
				selectStmt += "and SUBSTR(SYNONYM_NAME,1,4) != 'com/' ";
				selectStmt += "and SUBSTR(SYNONYM_NAME,1,4) != 'org/' ";
				selectStmt += "and SUBSTR(SYNONYM_NAME,1,5) != 'java/' ";
				selectStmt += "and SUBSTR(SYNONYM_NAME,1,6) != 'javax/' ";
				selectStmt += "and SUBSTR(SYNONYM_NAME,1,4) != 'sun/' ";
				selectStmt += "and SUBSTR(SYNONYM_NAME,1,5) != 'sqlj/' ";
				selectStmt += "and SUBSTR(SYNONYM_NAME,1,7) != 'oracle/' ";
				selectStmt += "and SUBSTR(SYNONYM_NAME,1,11) != 'HTTPClient/' ";
				selectStmt += "and ST.OBJECT_TYPE in ('TABLE', 'VIEW') ";

				rs = st.executeQuery(selectStmt);

				while (rs.next()) {
					String tableSchema = rs.getString(1);
					String synName = rs.getString(2);
					String tbSchema = rs.getString(3);
					String tbName = rs.getString(4);
					Timestamp t = rs.getTimestamp(5);
					// Each row becomes a SynonymDef with no database name and last argument 0,
					// stamped with the synonym's CREATED time.
					SynonymDef synInfo = new SynonymDef(sourceId, tableSchema,
							synName, null, tbSchema, tbName, 0);
					synInfo.createdTime = t;
					owner.addIndex(synInfo);
				}

			} catch (SQLException ex) {
				ex.printStackTrace();
			} finally {
				// Be sure that statements and resultsets are closed
				try {
					if (rs != null) {
						rs.close();
					}
					if (st != null) {
						st.close();
					}
				} catch (SQLException ex1) {
				}
			} // finally

		}

		return owner;

	} // loadPublicSynonyms

} // class SynonymCatalog
