/*
 * Fetches size and status details for one storage file, chosen by its full name, and packs them
 * into a DatabaseFileInfo. DB2 connections read the container snapshot. Oracle connections read
 * the temp and data file views joined with summed free space. Every other connection type returns
 * null. When several rows match, each overwrites the previous one, so the last row wins, and no
 * match also gives null.
 */
package app.ui;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Looks up storage details of a DB2 container or an Oracle data or temp file by its name.
 */
public final class StorageInfoQuery {

	/**
	 * pageInfo is read only on DB2, where its pageSize in kilobytes turns page counts into bytes.
	 * SQL errors are printed, and whatever was built so far, possibly null, is returned.
	 */
	public static DatabaseFileInfo queryStorageInfo(ServerProfile connection, Connection con, TablespaceInfo pageInfo,
			String fileName) {

		String sql = null;
		Statement stmt = null;
		ResultSet rs = null;

		DatabaseFileInfo fileInfo = null;

		// single quotes are doubled so the name stays inside its SQL string literal
		String quotedFileName = fileName == null ? null : fileName.replace("'", "''");

		if (connection.isDb2()) {

			try {

				stmt = con.createStatement();
				sql = "SELECT ";
				sql += "SNAPSHOT_TIMESTAMP, TABLESPACE_ID, TABLESPACE_NAME, CONTAINER_ID, CONTAINER_NAME, ";
				sql += "CONTAINER_TYPE, TOTAL_PAGES, USABLE_PAGES, ACCESSIBLE, STRIPE_SET ";
				sql += "FROM TABLE(SNAPSHOT_CONTAINER( ' ', -2 )) as SNAPSHOT_CONTAINER ";
				sql += "WHERE CONTAINER_NAME = '" + quotedFileName + "' ";
				rs = stmt.executeQuery(sql);
				while (rs.next()) {
					fileInfo = new DatabaseFileInfo();
					rs.getString("SNAPSHOT_TIMESTAMP");
					String tablespaceId = rs.getString("TABLESPACE_ID");
					fileInfo.owner = rs.getString("TABLESPACE_NAME");
					String containerId = rs.getString("CONTAINER_ID");
					fileInfo.file = rs.getString("CONTAINER_NAME");
					// The fields are reused across database types: here owner holds the tablespace
					// name, tablespace the container type and status the total page count.
					fileInfo.tablespace = rs.getString("CONTAINER_TYPE");
					fileInfo.status = rs.getString("TOTAL_PAGES");
					String usablePages = rs.getString("USABLE_PAGES");
					String accessible = rs.getString("ACCESSIBLE");
					String stripeSet = rs.getString("STRIPE_SET");
					if (fileInfo.tablespace == null)
						fileInfo.tablespace = "";
					// Container type 0 becomes DIR and 6 becomes FILE; any other value, including
					// a missing one, becomes DEVICE.
					if (fileInfo.tablespace.equals("0"))
						fileInfo.tablespace = "DIR";
					else if (fileInfo.tablespace.equals("6"))
						fileInfo.tablespace = "FILE";
					else
						fileInfo.tablespace = "DEVICE";
					try {
						// Example: 1000 total pages at a pageSize of 4 give 4096 bytes per page,
						// so type is 4096000 bytes and name is 4000 K. Any non-numeric input sets
						// both to 0.
						BigInteger pages = new BigInteger(fileInfo.status);
						BigInteger pageSizeKb = new BigInteger(pageInfo.pageSize);
						BigInteger pageSizeBytes = pageSizeKb.multiply(new BigInteger("1024"));
						BigInteger sizeInBytes = pages.multiply(pageSizeBytes);
						fileInfo.type = sizeInBytes.toString();
						BigInteger sizeInKb = sizeInBytes.divide(new BigInteger("1024"));
						fileInfo.name = sizeInKb.toString();
						fileInfo.unit = "K Bytes";
					} catch (Exception ex) {
						fileInfo.type = "0";
						fileInfo.name = "0";
						fileInfo.unit = "K Bytes";
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (rs != null)
						rs.close();
					if (stmt != null)
						stmt.close();
				} catch (SQLException ex) {
				}
			}

			return fileInfo;
		} else if (connection.isMsSql()) {
		} else if (connection.isOracle()) {
			try {
				
				stmt = con.createStatement();
				String columns = "";
				columns += "f.FILE_NAME, f.FILE_ID, f.TABLESPACE_NAME, f.BYTES, f.BLOCKS, f.STATUS, f.RELATIVE_FNO, f.AUTOEXTENSIBLE, ";
				columns += "f.MAXBYTES, f.MAXBLOCKS, f.INCREMENT_BY, f.USER_BYTES, f.USER_BLOCKS, ";
				columns += "(select value from v$parameter where name = 'db_block_size') DB_BLOCK_SIZE ";
				String fileFilter = "AND FILE_NAME = '" + quotedFileName + "'";
				// Both halves outer-join per-file free space, so a file with no free extents still
				// appears with a null free_bytes. The name filter is appended to each half.
				sql = "" + "select " + columns + ", 'TEMPORARY' as fileContext, ff.free_bytes from dba_temp_files f ";
				sql += ", ( SELECT file_id, NVL(SUM(bytes),0) free_bytes FROM sys.dba_free_space GROUP BY file_id ) ff ";
				sql += "where ff.file_id (+) = f.file_id ";
				sql += fileFilter;
				sql += "union ";
				sql += "select " + columns + ", 'DATA' as fileContext, ff.free_bytes from dba_data_files f ";
				sql += ", ( SELECT file_id, NVL(SUM(bytes),0) free_bytes FROM sys.dba_free_space GROUP BY file_id ) ff ";
				sql += "where ff.file_id (+) = f.file_id ";
				sql += fileFilter;
				rs = stmt.executeQuery(sql);
				while (rs.next()) {
					fileInfo = new DatabaseFileInfo();
					String fileNamePath = rs.getString("FILE_NAME");
					// The full file name is split into its last path part and its parent
					// directory.
					fileInfo.path = PathAndSqlUtil.fileNameOf(fileNamePath);
					fileInfo.directory = PathAndSqlUtil.parentDirOf(fileNamePath);
					String fileId = rs.getString("FILE_ID");
					fileInfo.label = rs.getString("TABLESPACE_NAME");
					fileInfo.sizeValue = (BigDecimal) rs.getObject("BYTES");
					Object blocks = rs.getObject("BLOCKS");
					fileInfo.state = rs.getString("STATUS");
					String relativeFno = rs.getString("RELATIVE_FNO");
					fileInfo.extension = rs.getString("AUTOEXTENSIBLE");
					fileInfo.usedSize = (BigDecimal) rs.getObject("MAXBYTES");
					Object maxblocks = rs.getObject("MAXBLOCKS");
					try {
						String incrementBy = rs.getString("INCREMENT_BY");
						// freeSize first holds INCREMENT_BY in blocks and is turned into bytes
						// below. If INCREMENT_BY is missing, freeSize keeps the value the new
						// object had.
						fileInfo.freeSize = new BigDecimal(incrementBy);
					} catch (Exception ex) {
					}
					fileInfo.maxSize = (BigDecimal) rs.getObject("USER_BYTES");
					Object userblocks = rs.getObject("USER_BLOCKS");
					try {
						String dbBlockSize = rs.getString("DB_BLOCK_SIZE");
						// increment holds the database block size from the v$parameter subquery.
						fileInfo.increment = new BigDecimal(dbBlockSize);
					} catch (Exception ex) {
					}
					fileInfo.totalSize = (BigDecimal) rs.getObject("FREE_BYTES");
					try {
						// Example: an INCREMENT_BY of 1280 blocks with an 8192-byte block size
						// gives 10485760 bytes. If either value is missing, the product is
						// skipped.
						fileInfo.freeSize = fileInfo.freeSize.multiply(fileInfo.increment);
					} catch (Exception ex) {
					}
					// name gets the file size converted from bytes to kilobytes, or 0 when BYTES
					// is null.
					if (fileInfo.sizeValue != null) {
						fileInfo.name = ByteSizeField.convert("Bytes", fileInfo.sizeValue.toBigInteger().toString(),
								"K Bytes");
					} else
						fileInfo.name = "0";
					fileInfo.unit = "K Bytes";
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (rs != null)
						rs.close();
					if (stmt != null)
						stmt.close();
				} catch (SQLException ex) {
				}
			}

			return fileInfo;
		}

		return fileInfo;
	}
}
