/*
 * Reads tablespace definitions and their data files or containers from a database's system catalog
 * over JDBC, choosing the SQL by the connection kind that ServerProfile reports. listTablespaces
 * and findTablespace share one query builder that can filter on a bound name, while
 * listTablespaceNames runs fixed, unfiltered plain statements. loadContainers fills one
 * tablespace's files list. attachContainers calls it once with a null-named placeholder and
 * spreads the resulting files over an already loaded list by name, so a caller lists tablespaces
 * first and attaches files second. SQLExceptions are printed and swallowed, so callers get
 * whatever rows were read instead of an exception.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Holds only static methods and no state; each query opens and closes its own statement and result
 * set on the caller's connection, and no method here closes that connection.
 */
public final class TablespaceReader {
	/**
	 * A null name drops the filter, so this returns every tablespace the matching branch finds, as
	 * TablespaceInfo objects in a raw list that is empty for kinds with no query.
	 */
	public static java.util.ArrayList listTablespaces(ServerProfile connInfo, Connection connection) {
		return queryTablespaces(connInfo, connection, null);
	}

	/**
	 * Returns null when no row matches, when the connection kind has no query, or when the query
	 * failed, because queryTablespaces reports errors only by printing them.
	 */
	public static TablespaceInfo findTablespace(ServerProfile connInfo, Connection connection, String tablespaceName)
	{
		java.util.ArrayList tablespaces = queryTablespaces(connInfo, connection, tablespaceName);
		
		if (null == tablespaces || tablespaces.size() == 0) {
			return null;
		}
		else {
			// Only the first row is used; on Oracle and Postgres rows are ordered by name, while
			// on DB2 and Informix the database's row order decides.
			return (TablespaceInfo) tablespaces.get(0);
		}
	}

	/**
	 * Loads the tablespaces; when a name is given, only the tablespace with that name.
	 */
	private static java.util.ArrayList queryTablespaces(ServerProfile connInfo, Connection connection, String tablespaceName) {
		// Rows are appended as they are read, so an SQLException part way through the loop leaves
		// the rows read so far in the returned list.
		java.util.ArrayList tablespaces = new java.util.ArrayList();
		PreparedStatement stmt = null;
		ResultSet rSet = null;
		TablespaceInfo tablespace = null;
	
		// The first connection kind that matches decides which query runs and which fields are
		// filled: the DB2 settings here, the Oracle settings for isOracle(), name and owner for
		// isInformix(), and name, location and owner for isPostgres with hasPgStorage(). Kinds with
		// an empty branch return an empty list.
		if (connInfo.isDb2()) {
			try {
				String query = "";
				query += "SELECT ";
				query += "TABS.TBSPACE, TABS.DEFINER, TABS.CREATE_TIME, TABS.TBSPACEID, TABS.TBSPACETYPE, TABS.DATATYPE, TABS.EXTENTSIZE, TABS.PREFETCHSIZE, ";
				query += "TABS.OVERHEAD, TABS.TRANSFERRATE, TABS.REMARKS, TABS.NGNAME, BUFS.BPNAME, TABS.PAGESIZE, TABS.DROP_RECOVERY ";
				query += "FROM SYSCAT.TABLESPACES TABS, SYSCAT.BUFFERPOOLS BUFS WHERE TABS.BUFFERPOOLID = BUFS.BUFFERPOOLID ";
				// The optional filter is added as the last clause and bound as parameter 1, so the
				// name text never becomes part of the SQL string.
				if (tablespaceName != null) {
					query += "AND TABS.TBSPACE = ?";
				}
				stmt = connection.prepareStatement(query);
				if (tablespaceName != null) {
					stmt.setString(1, tablespaceName);
				}
				rSet = stmt.executeQuery();
				while (rSet.next()) {
					tablespace = new TablespaceInfo();
					
					// Columns are read by position in SELECT order, and columns 2, 3, 4, 11 and 12
					// are fetched but not stored, so adding or removing a select column shifts
					// every later index.
					tablespace.name = rSet.getString(1);
					rSet.getString(2);
					rSet.getString(3);
					rSet.getString(4);
					tablespace.spaceManagement = rSet.getString(5);
					tablespace.extentType = rSet.getString(6);
					tablespace.extentSize = rSet.getString(7);
					tablespace.prefetchSize = rSet.getString(8);
					tablespace.overhead = rSet.getString(9);
					tablespace.transferRate = rSet.getString(10);
					rSet.getString(11);
					rSet.getString(12);
					tablespace.bufferPool = rSet.getString(13);
					tablespace.pageSize = rSet.getString(14);
					tablespace.droppedRecovery = rSet.getString(15);
					
					// page size is kept in K
					if (tablespace.pageSize != null && tablespace.pageSize.length() > 0) {
						// For example, a PAGESIZE of 4096 becomes "4"; the integer division
						// truncates, so 6000 would become "5", and a non-numeric value keeps its
						// original text because the exception is ignored.
						try {
							java.math.BigInteger pageSizeBytes;
							pageSizeBytes = new java.math.BigInteger(tablespace.pageSize);
							tablespace.pageSize = "" + pageSizeBytes.divide( new java.math.BigInteger("1024" ) ).toString();
						} catch (Exception logErr) {
						}
					}
					
					tablespaces.add(tablespace);
				}
			} catch (SQLException e) {
				// The error is only printed; the finally block still closes the result set and
				// statement, and the method goes on to return the partial list.
				e.printStackTrace();
			} finally {
				// The result set is closed before its statement; a failure closing either one is
				// ignored, and if rSet.close throws, stmt.close is skipped because both calls
				// share one try.
				try {
					if (rSet != null) {
						rSet.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				}
				catch (SQLException e) {
				}
			}
		} else {
			if (connInfo.isSqlServer()) {
			}
			else if (connInfo.isOracle()) {
				try {
					String query = "";
					query += "SELECT ";
					// Oracle 8 selects empty-string literals under the BLOCK_SIZE, FORCE_LOGGING
					// and SEGMENT_SPACE_MANAGEMENT aliases, so both variants expose the same
					// labels that the loop below reads by name.
					if (connInfo.isOracle8()) {
						query += "DT.TABLESPACE_NAME, '' BLOCK_SIZE, DT.INITIAL_EXTENT, DT.NEXT_EXTENT, DT.MIN_EXTENTS, DT.MAX_EXTENTS, ";
						query += "DT.PCT_INCREASE, DT.MIN_EXTLEN, DT.STATUS, DT.CONTENTS, DT.LOGGING, '' FORCE_LOGGING, DT.EXTENT_MANAGEMENT, ";
						query += "DT.ALLOCATION_TYPE, DT.PLUGGED_IN, '' SEGMENT_SPACE_MANAGEMENT, DF.PERCENT_BLOCKS_COALESCED ";
					} else {
						query += "DT.TABLESPACE_NAME, DT.BLOCK_SIZE, DT.INITIAL_EXTENT, DT.NEXT_EXTENT, DT.MIN_EXTENTS, DT.MAX_EXTENTS, ";
						query += "DT.PCT_INCREASE, DT.MIN_EXTLEN, DT.STATUS, DT.CONTENTS, DT.LOGGING, DT.FORCE_LOGGING, DT.EXTENT_MANAGEMENT, ";
						query += "DT.ALLOCATION_TYPE, DT.PLUGGED_IN, DT.SEGMENT_SPACE_MANAGEMENT, DF.PERCENT_BLOCKS_COALESCED ";
					}
					query += "FROM SYS.DBA_TABLESPACES DT, SYS.DBA_FREE_SPACE_COALESCED DF ";
					// The (+) makes the free-space view the outer side of the join, so a
					// tablespace with no row there is still listed, with a null
					// PERCENT_BLOCKS_COALESCED.
					query += "WHERE DT.TABLESPACE_NAME = DF.TABLESPACE_NAME (+) ";
					if (tablespaceName != null) {
						query += "AND DT.TABLESPACE_NAME = ? ";
					}
					// ORDER BY must come after the optional filter, so the filter clause has to be
					// appended before this line for the SQL to stay valid.
					query += "ORDER BY DT.TABLESPACE_NAME";
					stmt = connection.prepareStatement(query);
					if (tablespaceName != null) {
						stmt.setString(1, tablespaceName);
					}
					rSet = stmt.executeQuery();
					while (rSet.next()) {
						tablespace = new TablespaceInfo();
						
						tablespace.name = rSet.getString("TABLESPACE_NAME");
						// blockSize and percentCoalesced are ints, and getInt yields 0 for SQL
						// NULL, so a missing value cannot be told apart from zero; MIN_EXTLEN,
						// FORCE_LOGGING and PLUGGED_IN are read but not kept.
						tablespace.blockSize = rSet.getInt("BLOCK_SIZE");
						tablespace.initialExtent = rSet.getString("INITIAL_EXTENT");
						tablespace.nextExtent = rSet.getString("NEXT_EXTENT");
						tablespace.minExtents = rSet.getString("MIN_EXTENTS");
						tablespace.maxExtents = rSet.getString("MAX_EXTENTS");
						tablespace.pctIncrease = rSet.getString("PCT_INCREASE");
						rSet.getString("MIN_EXTLEN");
						tablespace.status = rSet.getString("STATUS");
						tablespace.contentType = rSet.getString("CONTENTS");
						tablespace.logging = rSet.getString("LOGGING");
						rSet.getString("FORCE_LOGGING");
						tablespace.extentManagement = rSet.getString("EXTENT_MANAGEMENT");
						tablespace.allocationType = rSet.getString("ALLOCATION_TYPE");
						rSet.getString("PLUGGED_IN");
						tablespace.segmentManagement = rSet.getString("SEGMENT_SPACE_MANAGEMENT");
						tablespace.percentCoalesced = rSet.getInt("PERCENT_BLOCKS_COALESCED");
						
						tablespaces.add(tablespace);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					try {
						if (rSet != null) {
							rSet.close();
						}
						if (stmt != null) {
							stmt.close();
						}
					}
					catch (SQLException e) {
					}
				}
			}
			else if (connInfo.isSybase()) {
			}
			else if (connInfo.isSqlAnywhere) {
			}
			else if (connInfo.isInformix()) {
				try {
					String query = "";
					query += "select name, owner from sysmaster:sysdbspaces ";
					if (tablespaceName != null) {
						query += "where name = ?";
					}
					stmt = connection.prepareStatement(query);
					if (tablespaceName != null) {
						stmt.setString(1, tablespaceName);
					}
					rSet = stmt.executeQuery();
					while (rSet.next()) {
						tablespace = new TablespaceInfo();
						
						// The name is trimmed to drop padding the column may carry, while the
						// owner is kept exactly as read.
						tablespace.name = rSet.getString(1).trim();
						tablespace.owner = rSet.getString(2);
						
						tablespaces.add(tablespace);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					try {
						if (rSet != null) {
							rSet.close();
						}
						if (stmt != null) {
							stmt.close();
						}
					}
					catch (SQLException e) {
					}
				}
			}
			else if (connInfo.isMySql) {
				
			}
			else if (connInfo.isPostgres) {
				
				if (connInfo.hasPgStorage()) {
					try {
						String query = "";
						query += "select pt.spcname, pt.spclocation, pg.usename ";
						query += "from pg_catalog.pg_tablespace pt, pg_catalog.pg_user pg ";
						query += "where pt.spcowner = pg.usesysid ";
						if (tablespaceName != null) {
							query += "and pt.spcname = ? ";
						}
						query += "order by pt.spcname ";
						// && binds tighter than ||, so this reads major > 9, or major == 9 with
						// minor >= 2: version 9.1 keeps the older query, while 9.2 and 10.0 take
						// the replacement.
						if (connInfo.majorVersion > 9 || connInfo.majorVersion == 9 && connInfo.minorVersion >= 2) {
							// spclocation is gone from 9.2 on: pg_tablespace_location gives it there
							query = "select pt.spcname, pg_catalog.pg_tablespace_location(pt.oid), pg_catalog.pg_get_userbyid(pt.spcowner) from pg_catalog.pg_tablespace pt "
								+ (tablespaceName != null ? "where pt.spcname = ? " : "") + "order by pt.spcname";
						}
						// The replacement drops the join on pg_user, takes the owner from
						// pg_get_userbyid, and keeps the filter before ORDER BY, so parameter 1 is
						// bound the same way for both queries.
						stmt = connection.prepareStatement(query);
						if (tablespaceName != null) {
							stmt.setString(1, tablespaceName);
						}
						rSet = stmt.executeQuery();
						while (rSet.next()) {
							tablespace = new TablespaceInfo();
							
							tablespace.name = rSet.getString(1).trim();
							tablespace.location = rSet.getString(2);
							tablespace.owner = rSet.getString(3);
							
							tablespaces.add(tablespace);
						}
					} catch (SQLException e) {
						e.printStackTrace();
					} finally {
						try {
							if (rSet != null) {
								rSet.close();
							}
							if (stmt != null) {
								stmt.close();
							}
						}
						catch (SQLException e) {
						}
					}
				}
			}
		}

		// The result is never null; kinds without a query, Postgres without hasPgStorage, and
		// failed queries all give an empty or partial list.
		return tablespaces;
	}

	/**
	 * Adds the containers or data files of the given tablespace to its list.
	 */
	public static TablespaceInfo loadContainers(ServerProfile connInfo, Connection connection, TablespaceInfo tablespace)
	{
		// The tablespace must come from the same connection kind: this branch reads name and
		// pageSize, and the isOracle() branch reads name. Other kinds return the object unchanged.
		if (connInfo.isDb2()) {
			
			PreparedStatement stmt = null;
			ResultSet rSet = null;
			DatabaseFileInfo fileInfo;
			// The DB2 containers come from the SNAPSHOT_CONTAINER table function, whose arguments
			// are passed as written, filtered to one tablespace by the bound name.
			try {
				String query = "";
				
				query += "SELECT SNAPSHOT_TIMESTAMP, TABLESPACE_ID, TABLESPACE_NAME, CONTAINER_ID, CONTAINER_NAME, ";
				query += "CONTAINER_TYPE, TOTAL_PAGES, USABLE_PAGES, ACCESSIBLE, STRIPE_SET ";
				query += "FROM TABLE(SNAPSHOT_CONTAINER( ' ', -2 )) as SNAPSHOT_CONTAINER ";
				query += "WHERE TABLESPACE_NAME = ? ";
				stmt = connection.prepareStatement(query);
				// Containers are matched on the tablespace name.
				stmt.setString(1, String.valueOf(tablespace.name));
				rSet = stmt.executeQuery();
				while (rSet.next()) {
					
					fileInfo = new DatabaseFileInfo();
					
					// Values go into reused field names: owner gets the tablespace name, file the
					// container name, tablespace the container type code, and status the total
					// page count, which the size step below parses.
					rSet.getString("SNAPSHOT_TIMESTAMP");
					rSet.getString("TABLESPACE_ID");
					fileInfo.owner = rSet.getString("TABLESPACE_NAME");
					rSet.getString("CONTAINER_ID");
					fileInfo.file = rSet.getString("CONTAINER_NAME");
					fileInfo.tablespace = rSet.getString("CONTAINER_TYPE");
					fileInfo.status = rSet.getString("TOTAL_PAGES");
					rSet.getString("USABLE_PAGES");
					rSet.getString("ACCESSIBLE");
					rSet.getString("STRIPE_SET");
					
					// A null type is made empty so equals cannot throw; "0" becomes DIR, "6"
					// becomes FILE, and any other value, including the empty string, becomes
					// DEVICE.
					if (fileInfo.tablespace == null) {
						fileInfo.tablespace = "";
					}
					if (fileInfo.tablespace.equals("0")) {
						fileInfo.tablespace = "DIR";
					}
					else if (fileInfo.tablespace.equals("6")) {
						fileInfo.tablespace = "FILE";
					}
					else {
						fileInfo.tablespace = "DEVICE";
					}
					
					// pages times page size (kept in K) gives the size in bytes
					try {
						// This relies on tablespace.pageSize already being divided by 1024, as the
						// queries in this class do. For example, 1000 pages at page size 4 gives
						// 4,096,000 bytes in type and 4000 in name.
						java.math.BigInteger pages = new java.math.BigInteger(fileInfo.status);
						// A null or non-numeric page count or pageSize makes a BigInteger
						// constructor throw, which the catch below turns into a zero size.
						java.math.BigInteger pageSizeKb = new java.math.BigInteger(tablespace.pageSize);
						java.math.BigInteger sizeInBytes = null;
						java.math.BigInteger pageSizeBytes = pageSizeKb.multiply(new java.math.BigInteger("1024"));
						sizeInBytes = pages.multiply(pageSizeBytes);
						
						fileInfo.type = sizeInBytes.toString();
						
						fileInfo.name = "" + sizeInBytes.divide(new java.math.BigInteger("1024")).toString();
						fileInfo.unit = "K Bytes";
						
					}
					catch (Exception e) {
						// A parse failure reports zero in both size fields instead of skipping the
						// container, so the container is still added below.
						fileInfo.type = "0";
						fileInfo.name = "0";
						fileInfo.unit = "K Bytes";
					}
					
					// Containers are appended to the passed object's own list, so a second call
					// adds them again; the same object is returned.
					tablespace.files.add(fileInfo);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (rSet != null) {
						rSet.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				}
				catch (SQLException e) {
				}
			}
			
		} else {
		if (connInfo.isSqlServer()) {
		
		} 
		else if (connInfo.isOracle()) {
			
			PreparedStatement stmt = null;
			ResultSet rSet = null;
			DatabaseFileInfo fileInfo;
			try {
				String query = "";
				
				String where = "";

				// db_block_size is fetched as a scalar subquery on every row, so each file row
				// carries the block size used below to turn INCREMENT_BY into bytes.
				String dbBlockSize = "(select value from v$parameter where name = 'db_block_size') DB_BLOCK_SIZE";
				String columns =
				"f.FILE_NAME, f.FILE_ID, f.TABLESPACE_NAME, f.BYTES, f.BLOCKS, f.STATUS, f.RELATIVE_FNO, f.AUTOEXTENSIBLE, " +
				"f.MAXBYTES, f.MAXBLOCKS, f.INCREMENT_BY, f.USER_BYTES, f.USER_BLOCKS, " + dbBlockSize + " ";
				
				// With a null name the filter is left out of both halves and no parameters are
				// bound, which is how attachContainers gets every file in one query.
				if (tablespace.name != null) {
					where = "AND TABLESPACE_NAME = ? ";
				}
				
				// Temp files and data files are combined with UNION, which also drops duplicate
				// rows; each half joins its own per-file free-space sum with (+), so files with no
				// free-space rows still appear, with a null free_bytes.
				query += "select " + columns + ", 'TEMPORARY' as fileContext, ff.free_bytes from sys.dba_temp_files f ";
				query += ", ( SELECT file_id, NVL(SUM(bytes_free),0) free_bytes FROM SYS.V_$TEMP_SPACE_HEADER GROUP BY file_id ) ff ";
				query += "where ff.file_id (+) = f.file_id ";
				query += where;

				query += "union ";
				
				query += "select " + columns + ", 'DATA' as fileContext, ff.free_bytes from sys.dba_data_files f ";
				query += ", ( SELECT file_id, NVL(SUM(bytes),0) free_bytes FROM sys.dba_free_space GROUP BY file_id ) ff ";
				query += "where ff.file_id (+) = f.file_id ";
				
				query += where;
				
				stmt = connection.prepareStatement(query);
				if (tablespace.name != null) {
					// The same filter text is appended to both halves, so there are two
					// placeholders: 1 belongs to the temp-file half and 2 to the data-file half.
					stmt.setString(1, tablespace.name);
					stmt.setString(2, tablespace.name);
				}
				rSet = stmt.executeQuery();
				while (rSet.next()) {
					
					fileInfo = new DatabaseFileInfo();
					
					String fullName = rSet.getString("FILE_NAME");
					
					fileInfo.path = app.ui.PathAndSqlUtil.fileNameOf(fullName);
					fileInfo.directory = app.ui.PathAndSqlUtil.parentDirOf(fullName);
					
					rSet.getString("FILE_ID");
					// Fields are reused under other names: label holds the tablespace name,
					// extension AUTOEXTENSIBLE, usedSize MAXBYTES, maxSize USER_BYTES and
					// totalSize FREE_BYTES, while sizeValue holds BYTES.
					fileInfo.label = rSet.getString("TABLESPACE_NAME");
					// The casts rely on the driver returning BigDecimal for these NUMBER columns,
					// as Oracle's JDBC drivers do; a null column stays null.
					fileInfo.sizeValue = (java.math.BigDecimal) rSet.getObject("BYTES");
					rSet.getObject("BLOCKS");
					fileInfo.state = rSet.getString("STATUS");
					rSet.getString("RELATIVE_FNO");
					fileInfo.extension = rSet.getString("AUTOEXTENSIBLE");
					fileInfo.usedSize = (java.math.BigDecimal) rSet.getObject("MAXBYTES");
					rSet.getObject("MAXBLOCKS");
					try {
						fileInfo.freeSize = new java.math.BigDecimal(rSet.getString("INCREMENT_BY"));
					}
					catch (Exception e) {
					}
					fileInfo.maxSize = (java.math.BigDecimal) rSet.getObject("USER_BYTES");
					rSet.getObject("USER_BLOCKS");
					
					try {
						fileInfo.increment = new java.math.BigDecimal(rSet.getString("DB_BLOCK_SIZE"));
					}
					catch (Exception e) {
					}
					
					fileInfo.totalSize = (java.math.BigDecimal) rSet.getObject("FREE_BYTES");
					
					// increment is given in blocks
					try {
						// For example, an increment of 128 blocks at a block size of 8192 gives
						// 1,048,576 bytes. If INCREMENT_BY failed to parse, freeSize stays null; if
						// DB_BLOCK_SIZE failed, freeSize stays in blocks.
						fileInfo.freeSize = fileInfo.freeSize.multiply(fileInfo.increment);
					}
					catch (Exception e) {
					}
					
					// name holds the size converted to K, and unit is its unit label. Without BYTES
					// the size shown is 0.
					fileInfo.name = (fileInfo.sizeValue != null) 
						? ByteSizeField.convert("Bytes", fileInfo.sizeValue.toBigInteger().toString(), "K Bytes") 
								: "0";
					fileInfo.unit = "K Bytes";
					
					// The query has no ORDER BY, so files are added in whatever order the database
					// returns the UNION rows.
					tablespace.files.add(fileInfo);
				}
			}
			catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (rSet != null) {
						rSet.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				}
				catch (SQLException e) {
				}
			}
		}
		
		}
		
		return tablespace;
	}

	

	/**
	 * loads all containers once and attaches each to the tablespace of the list with the same name
	 */
	public static java.util.ArrayList attachContainers(ServerProfile connInfo, Connection connection, java.util.ArrayList tablespaces) {
		
		// A raw map from tablespace name to the TablespaceInfo in the list, so each file can be
		// placed with a single lookup.
		java.util.HashMap tablespacesByName = new java.util.HashMap();
		
		// This throwaway tablespace has its name set to null, so on the isOracle() path
		// loadContainers fetches files for every tablespace in one query. Only its files list is
		// used.
		TablespaceInfo allTablespaces = new TablespaceInfo();
		allTablespaces.name = null;
		
		// The returned object's files hold every file found; the list passed in is only read
		// through its names.
		java.util.ArrayList<DatabaseFileInfo> files = loadContainers(connInfo, connection, allTablespaces).files;

		TablespaceInfo tablespace;
		// The list is indexed by name. If two entries share a name, the later one replaces the
		// earlier one and receives all files of that name.
		for (int i = 0; i < tablespaces.size(); i++) {
			tablespace = (TablespaceInfo) tablespaces.get(i);
			tablespacesByName.put(tablespace.name, tablespace);
		}
		
		if (files != null) {
			DatabaseFileInfo file;
			for (int i = 0; i < files.size(); i++) {
				// Null entries in the file list are skipped instead of being looked up.
				file = files.get(i);
				if (file != null) {
					TablespaceInfo fileTablespace;

					// Files are matched on their label, the tablespace name. Files whose tablespace
					// is not in the list are dropped, and all entries with a null name share one map
					// key.
					if ((fileTablespace = (TablespaceInfo) tablespacesByName.get(file.label)) != null) {
						fileTablespace.files.add(file);
					}
				}
			}
		}
		
		// The same list is returned, with files appended in place to each entry's files. Calling this
		// again appends them a second time.
		return tablespaces;
	}

	/**
	 * Loads all tablespaces; the Oracle and Informix entries contain only their names.
	 */
	public static java.util.ArrayList listTablespaceNames(ServerProfile connInfo, Connection connection) {
		// Unlike queryTablespaces, this uses plain Statements with fixed SQL and never filters by
		// name.
		java.util.ArrayList tablespaces = new java.util.ArrayList();
		Statement stmt = null;
		ResultSet rSet = null;
		TablespaceInfo tablespace = null;
		
		if (connInfo.isDb2()) {
			try {
				stmt = connection.createStatement();
				
				String query = "";
				// DB2 rows are read exactly as in queryTablespaces, with the same positional
				// indexes and page-size division, so DB2 entries are complete rather than
				// name-only.
				query += "SELECT ";
				query += "TABS.TBSPACE, TABS.DEFINER, TABS.CREATE_TIME, TABS.TBSPACEID, TABS.TBSPACETYPE, TABS.DATATYPE, TABS.EXTENTSIZE, TABS.PREFETCHSIZE, ";
				query += "TABS.OVERHEAD, TABS.TRANSFERRATE, TABS.REMARKS, TABS.NGNAME, BUFS.BPNAME, TABS.PAGESIZE, TABS.DROP_RECOVERY ";
				query += "FROM SYSCAT.TABLESPACES TABS, SYSCAT.BUFFERPOOLS BUFS WHERE TABS.BUFFERPOOLID = BUFS.BUFFERPOOLID ";
				rSet = stmt.executeQuery(query);
				while (rSet.next()) {
					tablespace = new TablespaceInfo();
					
					tablespace.name = rSet.getString(1);
					rSet.getString(2);
					rSet.getString(3);
					rSet.getString(4);
					tablespace.spaceManagement = rSet.getString(5);
					tablespace.extentType = rSet.getString(6);
					tablespace.extentSize = rSet.getString(7);
					tablespace.prefetchSize = rSet.getString(8);
					tablespace.overhead = rSet.getString(9);
					tablespace.transferRate = rSet.getString(10);
					rSet.getString(11);
					rSet.getString(12);
					tablespace.bufferPool = rSet.getString(13);
					tablespace.pageSize = rSet.getString(14);
					tablespace.droppedRecovery = rSet.getString(15);
					
					// page size is kept in K
					if (tablespace.pageSize != null && tablespace.pageSize.length() > 0) {
						try {
							java.math.BigInteger pageSizeBytes;
							pageSizeBytes = new java.math.BigInteger(tablespace.pageSize);
							tablespace.pageSize = "" + pageSizeBytes.divide( new java.math.BigInteger("1024" ) ).toString();
						} catch (Exception logErr) {
						}
					}
					
					tablespaces.add(tablespace);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (rSet != null) {
						rSet.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				}
				catch (SQLException e) {
				}
			}
			
		} else {
		if (connInfo.isSqlServer()) {
		
		} 
		else if (connInfo.isOracle()) {
			
			TablespaceInfo tablespaceEntry = null;
			
			try {
				stmt = connection.createStatement(); 
				String query = "";
				// This query does not join the free-space view, so each tablespace appears once,
				// in name order.
				query += "SELECT DT.TABLESPACE_NAME ";
				query += "FROM SYS.DBA_TABLESPACES DT ";
				query += "ORDER BY DT.TABLESPACE_NAME";
				rSet = stmt.executeQuery(query);
				while (rSet.next()) {
					tablespaceEntry = new TablespaceInfo();
					
					// Only the name is set, which is all attachContainers needs to match files to
					// these entries.
					tablespaceEntry.name = rSet.getString("TABLESPACE_NAME");
					
					tablespaces.add(tablespaceEntry);
				}
			}
			catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (rSet != null) {
						rSet.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				}
				catch (SQLException e) {
				}
			}
		}
		else if (connInfo.isSybase()) {
			
		}
		else if (connInfo.isSqlAnywhere) {
			
		}
		else if (connInfo.isInformix()) {
			
			TablespaceInfo tablespaceEntry = null;
			
			try {
				stmt = connection.createStatement(); 
				String query = "";
				// The owner column is selected, but only the trimmed name is kept.
				query += "select name, owner from sysmaster:sysdbspaces ";
				rSet = stmt.executeQuery(query);
				while (rSet.next()) {
					tablespaceEntry = new TablespaceInfo();
					
					tablespaceEntry.name = rSet.getString(1).trim();
					
					tablespaces.add(tablespaceEntry);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (rSet != null) {
						rSet.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				}
				catch (SQLException e) {
				}
			}
		}
		else if (connInfo.isMySql) {
			
		}
		else if (connInfo.isPostgres) {
			
			// Postgres entries also get location and owner, so only the Oracle and Informix
			// entries carry just a name.
			if (connInfo.hasPgStorage()) {
				
				TablespaceInfo tablespaceEntry = null;
				try {
					stmt = connection.createStatement();
					
					String query = "";
					query += "select pt.spcname, pt.spclocation, pg.usename ";
					query += "from pg_catalog.pg_tablespace pt, pg_catalog.pg_user pg ";
					query += "where pt.spcowner = pg.usesysid ";
					query += "order by pt.spcname ";
					// This is the same version test as in queryTablespaces, with no filter to
					// place before ORDER BY in either query.
					if (connInfo.majorVersion > 9 || connInfo.majorVersion == 9 && connInfo.minorVersion >= 2) {
						// spclocation is gone from 9.2 on: pg_tablespace_location gives it there
						query = "select pt.spcname, pg_catalog.pg_tablespace_location(pt.oid), pg_catalog.pg_get_userbyid(pt.spcowner) from pg_catalog.pg_tablespace pt order by pt.spcname";
					}
					rSet = stmt.executeQuery(query);
					while (rSet.next()) {
						tablespaceEntry = new TablespaceInfo();
						
						tablespaceEntry.name = rSet.getString(1).trim();
						tablespaceEntry.location = rSet.getString(2);
						tablespaceEntry.owner = rSet.getString(3);
						
						tablespaces.add(tablespaceEntry);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					try {
						if (rSet != null) {
							rSet.close();
						}
						if (stmt != null) {
							stmt.close();
						}
					}
					catch (SQLException e) {
					}
				}
			}
		}
		
		}
		
		// Returns the list with whatever rows were read; it is empty for kinds with no query or
		// when the query failed at once.
		return tablespaces;
	}
	
}
