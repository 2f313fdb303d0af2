package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class TablespaceReader {
	public static java.util.ArrayList listTablespaces(ConnectionInfo2 listTablespaces_with_connInfo, Connection listTablespaces_con) {
		// A null name adds no filter, so every tablespace of the supported kinds is returned.
		return queryTablespaces(listTablespaces_with_connInfo, listTablespaces_con, null);
	}

	public static TablespaceInfo findTablespace(ConnectionInfo2 getTablespace_with_connInfo, Connection getTablespace_con, String getTablespace_tspName)
	{
		// The name is compared exactly, through a bound parameter, against the name column of the
		// matching connection kind.
		java.util.ArrayList getTablespace_tspList = queryTablespaces(getTablespace_with_connInfo, getTablespace_con, getTablespace_tspName);
		
		// Null when no row matches, the connection kind has no query, or the query failed. With
		// several rows only the first is returned.
		if (null == getTablespace_tspList || getTablespace_tspList.size() == 0) {
			return null;
		}
		else {
			TablespaceInfo getTablespace_tspInfo = (TablespaceInfo) getTablespace_tspList.get(0);
			return getTablespace_tspInfo;
		}
	}

	/**
	 * Loads the tablespaces; when a name is given, only the tablespace with that name.
	 */
	private static java.util.ArrayList queryTablespaces(ConnectionInfo2 tsp_getTablespaces_with_connInfo, Connection tsp_getTablespaces_con, String tsp_getTablespaces_tspName) {
		java.util.ArrayList tsp_getTablespaces_tlist = new java.util.ArrayList();
		PreparedStatement tsp_getTablespaces_stmt = null;
		ResultSet tsp_getTablespaces_rSet = null;
		TablespaceInfo tsp_getTablespaces_tinfo = null;
	
		// The first connection kind that matches decides which query runs and which fields are
		// filled: the DB2 settings here, the Oracle settings for J(), the name for v(), and name,
		// location and owner for e with B(). Kinds with an empty branch return an empty list.
		if (tsp_getTablespaces_with_connInfo.k()) {
			try {
				String tsp_getTablespaces_qry = "";
				tsp_getTablespaces_qry += "SELECT ";
				tsp_getTablespaces_qry += "TABS.TBSPACE, TABS.DEFINER, TABS.CREATE_TIME, TABS.TBSPACEID, TABS.TBSPACETYPE, TABS.DATATYPE, TABS.EXTENTSIZE, TABS.PREFETCHSIZE, ";
				tsp_getTablespaces_qry += "TABS.OVERHEAD, TABS.TRANSFERRATE, TABS.REMARKS, TABS.NGNAME, BUFS.BPNAME, TABS.PAGESIZE, TABS.DROP_RECOVERY ";
				tsp_getTablespaces_qry += "FROM SYSCAT.TABLESPACES TABS, SYSCAT.BUFFERPOOLS BUFS WHERE TABS.BUFFERPOOLID = BUFS.BUFFERPOOLID ";
				if (tsp_getTablespaces_tspName != null) {
					tsp_getTablespaces_qry += "AND TABS.TBSPACE = ?";
				}
				tsp_getTablespaces_stmt = tsp_getTablespaces_con.prepareStatement(tsp_getTablespaces_qry);
				if (tsp_getTablespaces_tspName != null) {
					tsp_getTablespaces_stmt.setString(1, tsp_getTablespaces_tspName);
				}
				tsp_getTablespaces_rSet = tsp_getTablespaces_stmt.executeQuery();
				while (tsp_getTablespaces_rSet.next()) {
					tsp_getTablespaces_tinfo = new TablespaceInfo();
					
					tsp_getTablespaces_tinfo.name = tsp_getTablespaces_rSet.getString(1);
					tsp_getTablespaces_rSet.getString(2);
					tsp_getTablespaces_rSet.getString(3);
					tsp_getTablespaces_rSet.getString(4);
					tsp_getTablespaces_tinfo.spaceManagement = tsp_getTablespaces_rSet.getString(5);
					tsp_getTablespaces_tinfo.extentType = tsp_getTablespaces_rSet.getString(6);
					tsp_getTablespaces_tinfo.extentSize = tsp_getTablespaces_rSet.getString(7);
					tsp_getTablespaces_tinfo.prefetchSize = tsp_getTablespaces_rSet.getString(8);
					tsp_getTablespaces_tinfo.overhead = tsp_getTablespaces_rSet.getString(9);
					tsp_getTablespaces_tinfo.transferRate = tsp_getTablespaces_rSet.getString(10);
					tsp_getTablespaces_rSet.getString(11);
					tsp_getTablespaces_rSet.getString(12);
					tsp_getTablespaces_tinfo.bufferPool = tsp_getTablespaces_rSet.getString(13);
					tsp_getTablespaces_tinfo.pageSize = tsp_getTablespaces_rSet.getString(14);
					tsp_getTablespaces_tinfo.droppedRecovery = tsp_getTablespaces_rSet.getString(15);
					
					// page size is kept in K
					if (tsp_getTablespaces_tinfo.pageSize != null && tsp_getTablespaces_tinfo.pageSize.length() > 0) {
						try {
							java.math.BigInteger tsp_getTablespaces_bSize;
							tsp_getTablespaces_bSize = new java.math.BigInteger(tsp_getTablespaces_tinfo.pageSize);
							// Integer division: 4096 becomes 4, and any remainder is dropped. A
							// non-numeric value is kept as read.
							tsp_getTablespaces_tinfo.pageSize = "" + tsp_getTablespaces_bSize.divide( new java.math.BigInteger("1024" ) ).toString();
						} catch (Exception logErr) {
						}
					}
					
					tsp_getTablespaces_tlist.add(tsp_getTablespaces_tinfo);
				}
			} catch (SQLException e) {
				// A failed query is only printed; the rows read before the failure are still
				// returned.
				e.printStackTrace();
			} finally {
				// The result set is closed before its statement, and errors while closing are
				// ignored.
				try {
					if (tsp_getTablespaces_rSet != null) {
						tsp_getTablespaces_rSet.close();
					}
					if (tsp_getTablespaces_stmt != null) {
						tsp_getTablespaces_stmt.close();
					}
				}
				catch (SQLException e) {
				}
			}
		} else {
			if (tsp_getTablespaces_with_connInfo.p()) {
			}
			else if (tsp_getTablespaces_with_connInfo.J()) {
				try {
					String tsp_getTablespaces_qry = "";
					tsp_getTablespaces_qry += "SELECT ";
					// In this query shape the columns not selected become empty literals under the
					// same aliases, so the name-based reads below work for both shapes.
					if (tsp_getTablespaces_with_connInfo.G()) {
						tsp_getTablespaces_qry += "DT.TABLESPACE_NAME, '' BLOCK_SIZE, DT.INITIAL_EXTENT, DT.NEXT_EXTENT, DT.MIN_EXTENTS, DT.MAX_EXTENTS, ";
						tsp_getTablespaces_qry += "DT.PCT_INCREASE, DT.MIN_EXTLEN, DT.STATUS, DT.CONTENTS, DT.LOGGING, '' FORCE_LOGGING, DT.EXTENT_MANAGEMENT, ";
						tsp_getTablespaces_qry += "DT.ALLOCATION_TYPE, DT.PLUGGED_IN, '' SEGMENT_SPACE_MANAGEMENT, DF.PERCENT_BLOCKS_COALESCED ";
					} else {
						tsp_getTablespaces_qry += "DT.TABLESPACE_NAME, DT.BLOCK_SIZE, DT.INITIAL_EXTENT, DT.NEXT_EXTENT, DT.MIN_EXTENTS, DT.MAX_EXTENTS, ";
						tsp_getTablespaces_qry += "DT.PCT_INCREASE, DT.MIN_EXTLEN, DT.STATUS, DT.CONTENTS, DT.LOGGING, DT.FORCE_LOGGING, DT.EXTENT_MANAGEMENT, ";
						tsp_getTablespaces_qry += "DT.ALLOCATION_TYPE, DT.PLUGGED_IN, DT.SEGMENT_SPACE_MANAGEMENT, DF.PERCENT_BLOCKS_COALESCED ";
					}
					tsp_getTablespaces_qry += "FROM SYS.DBA_TABLESPACES DT, SYS.DBA_FREE_SPACE_COALESCED DF ";
					tsp_getTablespaces_qry += "WHERE DT.TABLESPACE_NAME = DF.TABLESPACE_NAME (+) ";
					if (tsp_getTablespaces_tspName != null) {
						tsp_getTablespaces_qry += "AND DT.TABLESPACE_NAME = ? ";
					}
					tsp_getTablespaces_qry += "ORDER BY DT.TABLESPACE_NAME";
					tsp_getTablespaces_stmt = tsp_getTablespaces_con.prepareStatement(tsp_getTablespaces_qry);
					if (tsp_getTablespaces_tspName != null) {
						tsp_getTablespaces_stmt.setString(1, tsp_getTablespaces_tspName);
					}
					tsp_getTablespaces_rSet = tsp_getTablespaces_stmt.executeQuery();
					while (tsp_getTablespaces_rSet.next()) {
						tsp_getTablespaces_tinfo = new TablespaceInfo();
						
						tsp_getTablespaces_tinfo.name = tsp_getTablespaces_rSet.getString("TABLESPACE_NAME");
						tsp_getTablespaces_tinfo.blockSize = tsp_getTablespaces_rSet.getInt("BLOCK_SIZE");
						tsp_getTablespaces_tinfo.initialExtent = tsp_getTablespaces_rSet.getString("INITIAL_EXTENT");
						tsp_getTablespaces_tinfo.nextExtent = tsp_getTablespaces_rSet.getString("NEXT_EXTENT");
						tsp_getTablespaces_tinfo.minExtents = tsp_getTablespaces_rSet.getString("MIN_EXTENTS");
						tsp_getTablespaces_tinfo.maxExtents = tsp_getTablespaces_rSet.getString("MAX_EXTENTS");
						tsp_getTablespaces_tinfo.pctIncrease = tsp_getTablespaces_rSet.getString("PCT_INCREASE");
						tsp_getTablespaces_rSet.getString("MIN_EXTLEN");
						tsp_getTablespaces_tinfo.status = tsp_getTablespaces_rSet.getString("STATUS");
						tsp_getTablespaces_tinfo.contentType = tsp_getTablespaces_rSet.getString("CONTENTS");
						tsp_getTablespaces_tinfo.logging = tsp_getTablespaces_rSet.getString("LOGGING");
						tsp_getTablespaces_rSet.getString("FORCE_LOGGING");
						tsp_getTablespaces_tinfo.extentManagement = tsp_getTablespaces_rSet.getString("EXTENT_MANAGEMENT");
						tsp_getTablespaces_tinfo.allocationType = tsp_getTablespaces_rSet.getString("ALLOCATION_TYPE");
						tsp_getTablespaces_rSet.getString("PLUGGED_IN");
						tsp_getTablespaces_tinfo.segmentManagement = tsp_getTablespaces_rSet.getString("SEGMENT_SPACE_MANAGEMENT");
						// getInt returns 0 for SQL NULL, so a tablespace without a row in
						// DBA_FREE_SPACE_COALESCED, which the outer join keeps, reads as 0.
						tsp_getTablespaces_tinfo.percentCoalesced = tsp_getTablespaces_rSet.getInt("PERCENT_BLOCKS_COALESCED");
						
						tsp_getTablespaces_tlist.add(tsp_getTablespaces_tinfo);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					try {
						if (tsp_getTablespaces_rSet != null) {
							tsp_getTablespaces_rSet.close();
						}
						if (tsp_getTablespaces_stmt != null) {
							tsp_getTablespaces_stmt.close();
						}
					}
					catch (SQLException e) {
					}
				}
			}
			else if (tsp_getTablespaces_with_connInfo.q()) {
			}
			else if (tsp_getTablespaces_with_connInfo.a) {
			}
			else if (tsp_getTablespaces_with_connInfo.v()) {
				try {
					String tsp_getTablespaces_qry = "";
					tsp_getTablespaces_qry += "select name, owner from sysmaster:sysdbspaces ";
					if (tsp_getTablespaces_tspName != null) {
						tsp_getTablespaces_qry += "where name = ?";
					}
					tsp_getTablespaces_stmt = tsp_getTablespaces_con.prepareStatement(tsp_getTablespaces_qry);
					if (tsp_getTablespaces_tspName != null) {
						tsp_getTablespaces_stmt.setString(1, tsp_getTablespaces_tspName);
					}
					tsp_getTablespaces_rSet = tsp_getTablespaces_stmt.executeQuery();
					while (tsp_getTablespaces_rSet.next()) {
						tsp_getTablespaces_tinfo = new TablespaceInfo();
						
						// The name is stored with surrounding blanks trimmed.
						tsp_getTablespaces_tinfo.name = tsp_getTablespaces_rSet.getString(1).trim();
						
						tsp_getTablespaces_tlist.add(tsp_getTablespaces_tinfo);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					try {
						if (tsp_getTablespaces_rSet != null) {
							tsp_getTablespaces_rSet.close();
						}
						if (tsp_getTablespaces_stmt != null) {
							tsp_getTablespaces_stmt.close();
						}
					}
					catch (SQLException e) {
					}
				}
			}
			else if (tsp_getTablespaces_with_connInfo.d) {
				
			}
			else if (tsp_getTablespaces_with_connInfo.e) {
				
				if (tsp_getTablespaces_with_connInfo.B()) {
					try {
						String tsp_getTablespaces_qry = "";
						tsp_getTablespaces_qry += "select pt.spcname, pt.spclocation, pg.usename ";
						tsp_getTablespaces_qry += "from pg_catalog.pg_tablespace pt, pg_catalog.pg_user pg ";
						tsp_getTablespaces_qry += "where pt.spcowner = pg.usesysid ";
						if (tsp_getTablespaces_tspName != null) {
							tsp_getTablespaces_qry += "and pt.spcname = ? ";
						}
						tsp_getTablespaces_qry += "order by pt.spcname ";
						if (tsp_getTablespaces_with_connInfo.majorVersion > 9 || tsp_getTablespaces_with_connInfo.majorVersion == 9 && tsp_getTablespaces_with_connInfo.minorVersion >= 2) {
							// spclocation is gone from 9.2 on: pg_tablespace_location gives it there
							tsp_getTablespaces_qry = "select pt.spcname, pg_catalog.pg_tablespace_location(pt.oid), pg_catalog.pg_get_userbyid(pt.spcowner) from pg_catalog.pg_tablespace pt "
								+ (tsp_getTablespaces_tspName != null ? "where pt.spcname = ? " : "") + "order by pt.spcname";
						}
						tsp_getTablespaces_stmt = tsp_getTablespaces_con.prepareStatement(tsp_getTablespaces_qry);
						if (tsp_getTablespaces_tspName != null) {
							tsp_getTablespaces_stmt.setString(1, tsp_getTablespaces_tspName);
						}
						tsp_getTablespaces_rSet = tsp_getTablespaces_stmt.executeQuery();
						while (tsp_getTablespaces_rSet.next()) {
							tsp_getTablespaces_tinfo = new TablespaceInfo();
							
							tsp_getTablespaces_tinfo.name = tsp_getTablespaces_rSet.getString(1).trim();
							tsp_getTablespaces_tinfo.location = tsp_getTablespaces_rSet.getString(2);
							tsp_getTablespaces_tinfo.owner = tsp_getTablespaces_rSet.getString(3);
							
							tsp_getTablespaces_tlist.add(tsp_getTablespaces_tinfo);
						}
					} catch (SQLException e) {
						e.printStackTrace();
					} finally {
						try {
							if (tsp_getTablespaces_rSet != null) {
								tsp_getTablespaces_rSet.close();
							}
							if (tsp_getTablespaces_stmt != null) {
								tsp_getTablespaces_stmt.close();
							}
						}
						catch (SQLException e) {
						}
					}
				}
			}
		}

		return tsp_getTablespaces_tlist;
	}

	/**
	 * Adds the containers or data files of the given tablespace to its list.
	 */
	public static TablespaceInfo loadContainers(ConnectionInfo2 tsp_getData_with_connInfo, Connection tsp_getData_con, TablespaceInfo edit_tspInfo)
	{
		// The tablespace must come from the same connection kind: this branch reads name and
		// pageSize, and the J() branch reads name. Other kinds return the object unchanged.
		if (tsp_getData_with_connInfo.k()) {
			
			PreparedStatement tsp_getData_stmt = null;
			ResultSet tsp_getData_rSet = null;
			DatabaseFileInfo tsp_getData_fInfo;
			try {
				String tsp_getData_qry = "";
				
				tsp_getData_qry += "SELECT SNAPSHOT_TIMESTAMP, TABLESPACE_ID, TABLESPACE_NAME, CONTAINER_ID, CONTAINER_NAME, ";
				tsp_getData_qry += "CONTAINER_TYPE, TOTAL_PAGES, USABLE_PAGES, ACCESSIBLE, STRIPE_SET ";
				tsp_getData_qry += "FROM TABLE(SNAPSHOT_CONTAINER( ' ', -2 )) as SNAPSHOT_CONTAINER ";
				tsp_getData_qry += "WHERE TABLESPACE_NAME = ? ";
				tsp_getData_stmt = tsp_getData_con.prepareStatement(tsp_getData_qry);
				// Containers are matched on the tablespace name.
				tsp_getData_stmt.setString(1, String.valueOf(edit_tspInfo.name));
				tsp_getData_rSet = tsp_getData_stmt.executeQuery();
				while (tsp_getData_rSet.next()) {
					
					tsp_getData_fInfo = new DatabaseFileInfo();
					
					tsp_getData_rSet.getString("SNAPSHOT_TIMESTAMP");
					tsp_getData_rSet.getString("TABLESPACE_ID");
					tsp_getData_fInfo.owner = tsp_getData_rSet.getString("TABLESPACE_NAME");
					tsp_getData_rSet.getString("CONTAINER_ID");
					tsp_getData_fInfo.file = tsp_getData_rSet.getString("CONTAINER_NAME");
					tsp_getData_fInfo.tablespace = tsp_getData_rSet.getString("CONTAINER_TYPE");
					tsp_getData_fInfo.status = tsp_getData_rSet.getString("TOTAL_PAGES");
					tsp_getData_rSet.getString("USABLE_PAGES");
					tsp_getData_rSet.getString("ACCESSIBLE");
					tsp_getData_rSet.getString("STRIPE_SET");
					
					// A null type becomes empty so the equals checks below cannot throw, and it
					// then ends up as DEVICE.
					if (tsp_getData_fInfo.tablespace == null) {
						tsp_getData_fInfo.tablespace = "";
					}
					// Only the codes 0 and 6 get their own label; every other value is reported as
					// DEVICE.
					if (tsp_getData_fInfo.tablespace.equals("0")) {
						tsp_getData_fInfo.tablespace = "DIR";
					}
					else if (tsp_getData_fInfo.tablespace.equals("6")) {
						tsp_getData_fInfo.tablespace = "FILE";
					}
					else {
						tsp_getData_fInfo.tablespace = "DEVICE";
					}
					
					// pages times page size (kept in K) gives the size in bytes
					try {
						// This relies on edit_tspInfo.pageSize already being divided by 1024, as the
						// queries in this class do. For example, 1000 pages at page size 4 gives
						// 4,096,000 bytes in type and 4000 in name.
						java.math.BigInteger tsp_getData_pages = new java.math.BigInteger(tsp_getData_fInfo.status);
						java.math.BigInteger tsp_getData_pSize = new java.math.BigInteger(edit_tspInfo.pageSize);
						java.math.BigInteger tsp_getData_sizeInMB = null;
						tsp_getData_pSize = tsp_getData_pSize.multiply(new java.math.BigInteger("1024"));
						tsp_getData_sizeInMB = tsp_getData_pages.multiply(tsp_getData_pSize);
						
						tsp_getData_fInfo.type = tsp_getData_sizeInMB.toString();
						
						tsp_getData_fInfo.name = "" + tsp_getData_sizeInMB.divide(new java.math.BigInteger("1024")).toString();
						tsp_getData_fInfo.unit = "K Bytes";
						
					}
					catch (Exception e) {
						// A null or non-numeric page count or page size gives a size of zero; the
						// container is still added.
						tsp_getData_fInfo.type = "0";
						tsp_getData_fInfo.name = "0";
						tsp_getData_fInfo.unit = "K Bytes";
					}
					
					edit_tspInfo.files.add(tsp_getData_fInfo);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (tsp_getData_rSet != null) {
						tsp_getData_rSet.close();
					}
					if (tsp_getData_stmt != null) {
						tsp_getData_stmt.close();
					}
				}
				catch (SQLException e) {
				}
			}
			
		} else {
		if (tsp_getData_with_connInfo.p()) {
		
		} 
		else if (tsp_getData_with_connInfo.J()) {
			
			PreparedStatement tsp_getData_stmt = null;
			ResultSet tsp_getData_rSet = null;
			DatabaseFileInfo tsp_getData_fInfo;
			try {
				String tsp_getData_qry = "";
				
				String where = "";

				String dbBlockSize = "(select value from v$parameter where name = 'db_block_size') DB_BLOCK_SIZE";
				String columns =
				"f.FILE_NAME, f.FILE_ID, f.TABLESPACE_NAME, f.BYTES, f.BLOCKS, f.STATUS, f.RELATIVE_FNO, f.AUTOEXTENSIBLE, " +
				"f.MAXBYTES, f.MAXBLOCKS, f.INCREMENT_BY, f.USER_BYTES, f.USER_BLOCKS, " + dbBlockSize + " ";
				
				if (edit_tspInfo.name != null) {
					where = "AND TABLESPACE_NAME = ? ";
				}
				
				tsp_getData_qry += "select " + columns + ", 'TEMPORARY' as fileContext, ff.free_bytes from sys.dba_temp_files f ";
				tsp_getData_qry += ", ( SELECT file_id, NVL(SUM(bytes_free),0) free_bytes FROM SYS.V_$TEMP_SPACE_HEADER GROUP BY file_id ) ff ";
				tsp_getData_qry += "where ff.file_id (+) = f.file_id ";
				tsp_getData_qry += where;

				tsp_getData_qry += "union ";
				
				tsp_getData_qry += "select " + columns + ", 'DATA' as fileContext, ff.free_bytes from sys.dba_data_files f ";
				tsp_getData_qry += ", ( SELECT file_id, NVL(SUM(bytes),0) free_bytes FROM sys.dba_free_space GROUP BY file_id ) ff ";
				tsp_getData_qry += "where ff.file_id (+) = f.file_id ";
				
				tsp_getData_qry += where;
				
				// Each half of the union gets the same name condition, so with a name there are
				// two placeholders; without a name neither half is filtered and every temporary
				// and data file is returned.
				tsp_getData_stmt = tsp_getData_con.prepareStatement(tsp_getData_qry);
				if (edit_tspInfo.name != null) {
					// Both placeholders take the same name, one for the temporary-file half and
					// one for the data-file half.
					tsp_getData_stmt.setString(1, edit_tspInfo.name);
					tsp_getData_stmt.setString(2, edit_tspInfo.name);
				}
				tsp_getData_rSet = tsp_getData_stmt.executeQuery();
				while (tsp_getData_rSet.next()) {
					
					tsp_getData_fInfo = new DatabaseFileInfo();
					
					String fullName = tsp_getData_rSet.getString("FILE_NAME");
					
					// The full path is split into file name and parent directory; the full path
					// itself is not kept.
					tsp_getData_fInfo.path = app.ui.PathAndSqlUtil.fileNameOf(fullName);
					tsp_getData_fInfo.directory = app.ui.PathAndSqlUtil.parentDirOf(fullName);
					
					tsp_getData_rSet.getString("FILE_ID");
					tsp_getData_fInfo.label = tsp_getData_rSet.getString("TABLESPACE_NAME");
					// These NUMBER columns are cast straight to BigDecimal. A ClassCastException
					// is not caught by the SQLException handler and ends the method.
					tsp_getData_fInfo.sizeValue = (java.math.BigDecimal) tsp_getData_rSet.getObject("BYTES");
					tsp_getData_rSet.getObject("BLOCKS");
					tsp_getData_fInfo.state = tsp_getData_rSet.getString("STATUS");
					tsp_getData_rSet.getString("RELATIVE_FNO");
					tsp_getData_fInfo.extension = tsp_getData_rSet.getString("AUTOEXTENSIBLE");
					tsp_getData_fInfo.usedSize = (java.math.BigDecimal) tsp_getData_rSet.getObject("MAXBYTES");
					tsp_getData_rSet.getObject("MAXBLOCKS");
					try {
						tsp_getData_fInfo.freeSize = new java.math.BigDecimal(tsp_getData_rSet.getString("INCREMENT_BY"));
					}
					catch (Exception e) {
					}
					tsp_getData_fInfo.maxSize = (java.math.BigDecimal) tsp_getData_rSet.getObject("USER_BYTES");
					tsp_getData_rSet.getObject("USER_BLOCKS");
					
					try {
						tsp_getData_fInfo.increment = new java.math.BigDecimal(tsp_getData_rSet.getString("DB_BLOCK_SIZE"));
					}
					catch (Exception e) {
					}
					
					// Null when the file has no row in the free-space subquery, because the outer
					// join keeps such files.
					tsp_getData_fInfo.totalSize = (java.math.BigDecimal) tsp_getData_rSet.getObject("FREE_BYTES");
					
					// increment is given in blocks
					try {
						// For example, an increment of 128 blocks at a block size of 8192 gives
						// 1,048,576 bytes. If INCREMENT_BY failed to parse, freeSize stays null; if
						// DB_BLOCK_SIZE failed, freeSize stays in blocks.
						tsp_getData_fInfo.freeSize = tsp_getData_fInfo.freeSize.multiply(tsp_getData_fInfo.increment);
					}
					catch (Exception e) {
					}
					
					// name holds the size converted to K, and unit is its unit label. Without BYTES
					// the size shown is 0.
					tsp_getData_fInfo.name = (tsp_getData_fInfo.sizeValue != null) 
						? ByteSizeField.convert("Bytes", tsp_getData_fInfo.sizeValue.toBigInteger().toString(), "K Bytes") 
								: "0";
					tsp_getData_fInfo.unit = "K Bytes";
					
					edit_tspInfo.files.add(tsp_getData_fInfo);
				}
			}
			catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (tsp_getData_rSet != null) {
						tsp_getData_rSet.close();
					}
					if (tsp_getData_stmt != null) {
						tsp_getData_stmt.close();
					}
				}
				catch (SQLException e) {
				}
			}
		}
		
		}
		
		return edit_tspInfo;
	}

	

	/**
	 * loads all containers once and attaches each to the tablespace of the list with the same name
	 */
	public static java.util.ArrayList attachContainers(ConnectionInfo2 tsp_loadAll_with_connInfo, Connection tsp_loadAll_con, java.util.ArrayList tsp_loadAll_tlist) {
		
		java.util.HashMap tsp_loadAll_tHash = new java.util.HashMap();
		
		// This throwaway tablespace has its name set to null, so on the J() path loadContainers
		// fetches files for every tablespace in one query. Only its files list is used.
		TablespaceInfo tsp_loadAll_tinfo = new TablespaceInfo();
		tsp_loadAll_tinfo.name = null;
		
		// The returned object's files hold every file found; the list passed in is only read
		// through its names.
		java.util.ArrayList<DatabaseFileInfo> tsp_loadAll_cList = loadContainers(tsp_loadAll_with_connInfo, tsp_loadAll_con, tsp_loadAll_tinfo).files;

		TablespaceInfo tsp_loadAll_curTInfo;
		// The list is indexed by name. If two entries share a name, the later one replaces the
		// earlier one and receives all files of that name.
		for (int i = 0; i < tsp_loadAll_tlist.size(); i++) {
			tsp_loadAll_curTInfo = (TablespaceInfo) tsp_loadAll_tlist.get(i);
			tsp_loadAll_tHash.put(tsp_loadAll_curTInfo.name, tsp_loadAll_curTInfo);
		}
		
		if (tsp_loadAll_cList != null) {
			DatabaseFileInfo tsp_loadAll_curFInfo;
			for (int i = 0; i < tsp_loadAll_cList.size(); i++) {
				tsp_loadAll_curFInfo = (DatabaseFileInfo) tsp_loadAll_cList.get(i);
				if (tsp_loadAll_curFInfo != null) {
					TablespaceInfo tsp_loadAll_curTInfo2;

					// Files are matched on their label, the tablespace name. Files whose tablespace
					// is not in the list are dropped, and all entries with a null name share one map
					// key.
					if ((tsp_loadAll_curTInfo2 = (TablespaceInfo) tsp_loadAll_tHash.get(tsp_loadAll_curFInfo.label)) != null) {
						tsp_loadAll_curTInfo2.files.add(tsp_loadAll_curFInfo);
					}
				}
			}
		}
		
		// The same list is returned, with files appended in place to each entry's files. Calling this
		// again appends them a second time.
		return tsp_loadAll_tlist;
	}

	/**
	 * Loads all tablespaces; the Oracle and Informix entries contain only their names.
	 */
	public static java.util.ArrayList listTablespaceNames(ConnectionInfo2 tsp_loadAll2_with_connInfo, Connection tsp_loadAll2_con) {
		java.util.ArrayList tsp_loadAll2_tlist = new java.util.ArrayList();
		Statement tsp_loadAll2_stmt = null;
		ResultSet tsp_loadAll2_rSet = null;
		TablespaceInfo tsp_loadAll2_tinfo = null;
		
		// Same query and fields as queryTablespaces without a name. A plain statement is used
		// because nothing is bound.
		if (tsp_loadAll2_with_connInfo.k()) {
			try {
				tsp_loadAll2_stmt = tsp_loadAll2_con.createStatement();
				
				String tsp_loadAll2_qry = "";
				tsp_loadAll2_qry += "SELECT ";
				tsp_loadAll2_qry += "TABS.TBSPACE, TABS.DEFINER, TABS.CREATE_TIME, TABS.TBSPACEID, TABS.TBSPACETYPE, TABS.DATATYPE, TABS.EXTENTSIZE, TABS.PREFETCHSIZE, ";
				tsp_loadAll2_qry += "TABS.OVERHEAD, TABS.TRANSFERRATE, TABS.REMARKS, TABS.NGNAME, BUFS.BPNAME, TABS.PAGESIZE, TABS.DROP_RECOVERY ";
				tsp_loadAll2_qry += "FROM SYSCAT.TABLESPACES TABS, SYSCAT.BUFFERPOOLS BUFS WHERE TABS.BUFFERPOOLID = BUFS.BUFFERPOOLID ";
				tsp_loadAll2_rSet = tsp_loadAll2_stmt.executeQuery(tsp_loadAll2_qry);
				while (tsp_loadAll2_rSet.next()) {
					tsp_loadAll2_tinfo = new TablespaceInfo();
					
					tsp_loadAll2_tinfo.name = tsp_loadAll2_rSet.getString(1);
					tsp_loadAll2_rSet.getString(2);
					tsp_loadAll2_rSet.getString(3);
					tsp_loadAll2_rSet.getString(4);
					tsp_loadAll2_tinfo.spaceManagement = tsp_loadAll2_rSet.getString(5);
					tsp_loadAll2_tinfo.extentType = tsp_loadAll2_rSet.getString(6);
					tsp_loadAll2_tinfo.extentSize = tsp_loadAll2_rSet.getString(7);
					tsp_loadAll2_tinfo.prefetchSize = tsp_loadAll2_rSet.getString(8);
					tsp_loadAll2_tinfo.overhead = tsp_loadAll2_rSet.getString(9);
					tsp_loadAll2_tinfo.transferRate = tsp_loadAll2_rSet.getString(10);
					tsp_loadAll2_rSet.getString(11);
					tsp_loadAll2_rSet.getString(12);
					tsp_loadAll2_tinfo.bufferPool = tsp_loadAll2_rSet.getString(13);
					tsp_loadAll2_tinfo.pageSize = tsp_loadAll2_rSet.getString(14);
					tsp_loadAll2_tinfo.droppedRecovery = tsp_loadAll2_rSet.getString(15);
					
					// page size is kept in K
					if (tsp_loadAll2_tinfo.pageSize != null && tsp_loadAll2_tinfo.pageSize.length() > 0) {
						try {
							java.math.BigInteger tsp_loadAll2_bSize;
							tsp_loadAll2_bSize = new java.math.BigInteger(tsp_loadAll2_tinfo.pageSize);
							// Same conversion as in queryTablespaces: 8192 becomes 8, and a value
							// that does not parse stays unchanged.
							tsp_loadAll2_tinfo.pageSize = "" + tsp_loadAll2_bSize.divide( new java.math.BigInteger("1024" ) ).toString();
						} catch (Exception logErr) {
						}
					}
					
					tsp_loadAll2_tlist.add(tsp_loadAll2_tinfo);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (tsp_loadAll2_rSet != null) {
						tsp_loadAll2_rSet.close();
					}
					if (tsp_loadAll2_stmt != null) {
						tsp_loadAll2_stmt.close();
					}
				}
				catch (SQLException e) {
				}
			}
			
		} else {
		if (tsp_loadAll2_with_connInfo.p()) {
		
		} 
		else if (tsp_loadAll2_with_connInfo.J()) {
			
			TablespaceInfo tsp_loadAll2_tspInfo = null;
			
			try {
				tsp_loadAll2_stmt = tsp_loadAll2_con.createStatement(); 
				String tsp_loadAll2_qry = "";
				tsp_loadAll2_qry += "SELECT DT.TABLESPACE_NAME ";
				tsp_loadAll2_qry += "FROM SYS.DBA_TABLESPACES DT ";
				tsp_loadAll2_qry += "ORDER BY DT.TABLESPACE_NAME";
				tsp_loadAll2_rSet = tsp_loadAll2_stmt.executeQuery(tsp_loadAll2_qry);
				while (tsp_loadAll2_rSet.next()) {
					tsp_loadAll2_tspInfo = new TablespaceInfo();
					
					// Only the name is set, which is all attachContainers needs to match files to
					// these entries.
					tsp_loadAll2_tspInfo.name = tsp_loadAll2_rSet.getString("TABLESPACE_NAME");
					
					tsp_loadAll2_tlist.add(tsp_loadAll2_tspInfo);
				}
			}
			catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (tsp_loadAll2_rSet != null) {
						tsp_loadAll2_rSet.close();
					}
					if (tsp_loadAll2_stmt != null) {
						tsp_loadAll2_stmt.close();
					}
				}
				catch (SQLException e) {
				}
			}
		}
		else if (tsp_loadAll2_with_connInfo.q()) {
			
		}
		else if (tsp_loadAll2_with_connInfo.a) {
			
		}
		else if (tsp_loadAll2_with_connInfo.v()) {
			
			TablespaceInfo tsp_loadAll2_tspInfo = null;
			
			try {
				tsp_loadAll2_stmt = tsp_loadAll2_con.createStatement(); 
				String tsp_loadAll2_qry = "";
				tsp_loadAll2_qry += "select name, owner from sysmaster:sysdbspaces ";
				tsp_loadAll2_rSet = tsp_loadAll2_stmt.executeQuery(tsp_loadAll2_qry);
				while (tsp_loadAll2_rSet.next()) {
					tsp_loadAll2_tspInfo = new TablespaceInfo();
					
					tsp_loadAll2_tspInfo.name = tsp_loadAll2_rSet.getString(1).trim();
					
					tsp_loadAll2_tlist.add(tsp_loadAll2_tspInfo);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (tsp_loadAll2_rSet != null) {
						tsp_loadAll2_rSet.close();
					}
					if (tsp_loadAll2_stmt != null) {
						tsp_loadAll2_stmt.close();
					}
				}
				catch (SQLException e) {
				}
			}
		}
		else if (tsp_loadAll2_with_connInfo.d) {
			
		}
		else if (tsp_loadAll2_with_connInfo.e) {
			
			if (tsp_loadAll2_with_connInfo.B()) {
				
				TablespaceInfo tsp_loadAll2_tspInfo = null;
				try {
					tsp_loadAll2_stmt = tsp_loadAll2_con.createStatement();
					
					String tsp_loadAll2_qry = "";
					tsp_loadAll2_qry += "select pt.spcname, pt.spclocation, pg.usename ";
					tsp_loadAll2_qry += "from pg_catalog.pg_tablespace pt, pg_catalog.pg_user pg ";
					tsp_loadAll2_qry += "where pt.spcowner = pg.usesysid ";
					tsp_loadAll2_qry += "order by pt.spcname ";
					if (tsp_loadAll2_with_connInfo.majorVersion > 9 || tsp_loadAll2_with_connInfo.majorVersion == 9 && tsp_loadAll2_with_connInfo.minorVersion >= 2) {
						// spclocation is gone from 9.2 on: pg_tablespace_location gives it there
						tsp_loadAll2_qry = "select pt.spcname, pg_catalog.pg_tablespace_location(pt.oid), pg_catalog.pg_get_userbyid(pt.spcowner) from pg_catalog.pg_tablespace pt order by pt.spcname";
					}
					tsp_loadAll2_rSet = tsp_loadAll2_stmt.executeQuery(tsp_loadAll2_qry);
					while (tsp_loadAll2_rSet.next()) {
						tsp_loadAll2_tspInfo = new TablespaceInfo();
						
						// The name is stored trimmed, while location and owner are kept as read.
						tsp_loadAll2_tspInfo.name = tsp_loadAll2_rSet.getString(1).trim();
						tsp_loadAll2_tspInfo.location = tsp_loadAll2_rSet.getString(2);
						tsp_loadAll2_tspInfo.owner = tsp_loadAll2_rSet.getString(3);
						
						tsp_loadAll2_tlist.add(tsp_loadAll2_tspInfo);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					try {
						if (tsp_loadAll2_rSet != null) {
							tsp_loadAll2_rSet.close();
						}
						if (tsp_loadAll2_stmt != null) {
							tsp_loadAll2_stmt.close();
						}
					}
					catch (SQLException e) {
					}
				}
			}
		}
		
		}
		
		return tsp_loadAll2_tlist;
	}
	
}
