/*
 * Reads Oracle package bodies from ALL_SOURCE joined to ALL_OBJECTS. loadPackageBody rebuilds one
 * body's full source text, listPackageBodies returns one summary entry per package body, and
 * listPackageBodyObjects passes the work to ObjectLister. Each query method closes its own
 * ResultSet and statement. On SQLException it prints the stack trace and returns whatever it built
 * before the failure. Profiles that fail the Oracle check get null or an empty list back without a
 * query.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

public final class PackageBodyQueries {
	public static PackageBodyInfo loadPackageBody(final ServerProfile connInfo, final Connection conn, final String connName, final String database, final String packageName) {
		PackageBodyInfo packageInfo = null;
		// Queries only when the profile reports Oracle and neither Db2 nor SQL Server; otherwise
		// the method returns null.
		if (!connInfo.isDb2() && !connInfo.isSqlServer() && connInfo.isOracle()) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				String sql = "";
				// ALL_SOURCE holds one row per source line, so the query filters on owner, name
				// and type and orders by LINE to read the body in order.
				sql += "SELECT alls.OWNER, alls.NAME, alls.TYPE, alls.LINE, alls.TEXT, allo.STATUS ";
				sql += "FROM ALL_SOURCE alls, ALL_OBJECTS allo ";
				sql += "WHERE alls.OWNER = allo.OWNER and alls.NAME = allo.OBJECT_NAME ";
				sql = String.valueOf(sql) + "AND alls.OWNER = ? ";
				sql = String.valueOf(sql) + "AND alls.NAME = ? ";
				sql = String.valueOf(sql) + "AND alls.TYPE = 'PACKAGE BODY' ";
				sql = String.valueOf(sql) + "and allo.object_type = 'PACKAGE BODY' ";
				sql = String.valueOf(sql) + "ORDER BY LINE ";
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, database);
				stmt.setString(2, packageName);
				rs = stmt.executeQuery();
				// Lines are appended with no separator in LINE order. Status ends up as the value
				// from the last row read, or the empty string if no row matched.
				final StringBuffer srcBuff = new StringBuffer();
				String status = "";
				while (rs.next()) {
					final String owner = rs.getString(1);
					final String objName = rs.getString(2);
					final String objType = rs.getString(3);
					final String line = rs.getString(4);
					final String colValue = rs.getString(5);
					status = rs.getString(6);
					srcBuff.append(colValue);
				}
				// Built even when no rows matched, giving an info object with empty source and
				// empty status.
				packageInfo = new PackageBodyInfo(connName, database, packageName, srcBuff.toString());
				final String srcStr = srcBuff.toString();
				packageInfo.status = status;
			} catch (SQLException sqlExc) {
				sqlExc.printStackTrace();
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				} catch (SQLException ex) {
				}
			}
		}
		return packageInfo;
	}

	public static ArrayList listPackageBodies(final ServerProfile connInfo, final Connection conn, final String connName,
			final String database) {
		// The list is returned even on failure, holding only the entries added before the
		// exception.
		final ArrayList packageBodies = new ArrayList();
		if (!connInfo.isDb2() && !connInfo.isSqlServer() && connInfo.isOracle()) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				// DISTINCT folds the per-line ALL_SOURCE rows into one row per owner and package.
				String sql = new StringBuilder(String.valueOf(""))
						.append("SELECT distinct alls.OWNER, alls.NAME, alls.TYPE, allo.STATUS, allo.CREATED, allo.LAST_DDL_TIME ")
						.toString();
				sql += "FROM ALL_SOURCE alls, ALL_OBJECTS allo ";
				sql += "WHERE alls.OWNER = allo.OWNER and alls.NAME = allo.OBJECT_NAME ";
				sql = String.valueOf(sql) + "AND alls.TYPE = 'PACKAGE BODY' ";
				sql = String.valueOf(sql) + "and allo.object_type = 'PACKAGE BODY' ";
				// A null database lists package bodies for every owner. The placeholder is
				// appended only when a value will be bound, so bind index 1 always matches.
				if (database != null) {
					sql = String.valueOf(sql) + "and alls.owner = ?";
				}
				stmt = conn.prepareStatement(sql);
				if (database != null) {
					stmt.setString(1, database);
				}
				rs = stmt.executeQuery();
				String status = "";
				while (rs.next()) {
					final String owner = rs.getString(1);
					final String objName = rs.getString(2);
					final String objType = rs.getString(3);
					status = rs.getString(4);
					final Timestamp createdDate = rs.getTimestamp(5);
					final Timestamp modifiedDate = rs.getTimestamp(6);
					// Source is left empty here, and each entry carries its own owner rather than
					// the database argument.
					final PackageBodyInfo packageInfo = new PackageBodyInfo(connName, owner, objName, "");
					packageInfo.status = status;
					packageInfo.createdTime = createdDate;
					packageInfo.modifiedTime = modifiedDate;
					packageBodies.add(packageInfo);
				}
			} catch (SQLException sqlExc) {
				sqlExc.printStackTrace();
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				} catch (SQLException ex) {
				}
			}
		}
		return packageBodies;
	}

	public static ArrayList listPackageBodyObjects(final ServerProfile connInfo, final Connection conn, final String connName,
			final String owner, final String objectName) {
		// Passes straight to ObjectLister.listErrors with the object type fixed to PACKAGE BODY.
		return ObjectLister.listErrors(connInfo, conn, connName, owner, objectName, "PACKAGE BODY");
	}
}
