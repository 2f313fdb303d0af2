package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public final class ProfileQueries {
	public ProfileQueries() {}
	public static final ArrayList listProfiles(final ServerProfile ci, final Connection conn) {
		return queryProfiles(ci, conn, null);
	}
	/**
	 * Returns null when the named profile has no rows, the server kind is not Oracle, or the query
	 * fails.
	 */
	public static final OraProfileInfo getProfile(final ServerProfile ci, final Connection conn, final String pname) {
		final ArrayList profiles;
		OraProfileInfo def;

		profiles = queryProfiles(ci, conn, pname);
		if (profiles == null || profiles.size() == 0) {
			def = null;
		} else {
			def = (OraProfileInfo) profiles.get(0);
		}

		return def;
	}
	// Doubles single quotes so the value can be embedded in a SQL string literal
	private static String escapeLiteral(final String value) {
		return (value != null) ? value.replace("'", "''") : null;
	}
	private static final ArrayList queryProfiles(final ServerProfile ci, final Connection conn, final String profileConstraint) {
		final ArrayList profiles;

		profiles = new ArrayList();

		if (ci.isUnsupported()) {

		} else if (ci.isSqlServer()) {

		} else if (ci.isOracle()) {
			String query;
			Statement stmt;
			ResultSet rs;
			final TreeMap map;
			// Keyed by profile name, this map gathers the many resource rows of one profile into a
			// single object and keeps the profiles sorted.
			map = new TreeMap();

			rs = null;
			stmt = null;
			try {
				stmt = conn.createStatement();

				// Get resource limits of each profile
				query = "";
				query += "SELECT PROFILE, RESOURCE_NAME, RESOURCE_TYPE, LIMIT ";
				query += "FROM SYS.DBA_PROFILES ";
					// Without a name, every profile's rows are read.
					if (profileConstraint != null) {
						query += "WHERE PROFILE = '" + escapeLiteral(profileConstraint) + "' ";
					}
				query += "ORDER BY PROFILE";

				rs = stmt.executeQuery(query);
				while (rs.next()) {
					OraProfileInfo profile;
					String res, prof;

					// A profile's rows can arrive in any resource order, and each row fills at
					// most one field.
					res = rs.getString("RESOURCE_NAME");
					prof = rs.getString("PROFILE");

					// The first row seen for a profile creates its record; later rows update that
					// same record.
					profile = (OraProfileInfo) map.get(prof);
					if (profile == null) {
						profile = new OraProfileInfo();
						map.put(prof, profile);
					}

					// Rewritten on every row with the same profile name, so the label never
					// depends on row order.
					profile.label = rs.getString("PROFILE");
					// Each resource limit is stored in the OraProfileInfo field of its name.
					// Resources not listed here are dropped.
					if (res.equals("COMPOSITE_LIMIT")) {
						profile.compositeLimit = rs.getString("LIMIT");
					}
					if (res.equals("SESSIONS_PER_USER")) {
						profile.sessionsPerUser = rs.getString("LIMIT");
					}
					if (res.equals("CPU_PER_SESSION")) {
						profile.cpuPerSession = rs.getString("LIMIT");
					}
					if (res.equals("CPU_PER_CALL")) {
						profile.cpuPerCall = rs.getString("LIMIT");
					}
					if (res.equals("LOGICAL_READS_PER_SESSION")) {
						profile.logicalReadsPerSession = rs.getString("LIMIT");
					}
					if (res.equals("LOGICAL_READS_PER_CALL")) {
						profile.logicalReadsPerCall = rs.getString("LIMIT");
					}
					if (res.equals("IDLE_TIME")) {
						profile.idleTime = rs.getString("LIMIT");
					}
					if (res.equals("CONNECT_TIME")) {
						profile.connectTime = rs.getString("LIMIT");
					}
					if (res.equals("PRIVATE_SGA")) {
						profile.privateSga = rs.getString("LIMIT");
					}
					if (res.equals("FAILED_LOGIN_ATTEMPTS")) {
						profile.failedLoginAttempts = rs.getString("LIMIT");
					}
					if (res.equals("PASSWORD_LIFE_TIME")) {
						profile.passwordLifeTime = rs.getString("LIMIT");
					}
					if (res.equals("PASSWORD_REUSE_TIME")) {
						profile.passwordReuseTime = rs.getString("LIMIT");
					}
					if (res.equals("PASSWORD_REUSE_MAX")) {
						profile.passwordReuseMax = rs.getString("LIMIT");
					}
					if (res.equals("PASSWORD_VERIFY_FUNCTION")) {
						profile.passwordVerifyFunction = rs.getString("LIMIT");
					}
					if (res.equals("PASSWORD_LOCK_TIME")) {
						profile.passwordLockTime = rs.getString("LIMIT");
					}
					if (res.equals("PASSWORD_GRACE_TIME")) {
						profile.passwordGraceTime = rs.getString("LIMIT");
					}
				}
				// Copying the map values gives ascending name order. Because this copy sits inside
				// the try, an error in the row loop skips it, and the caller gets an empty list
				// rather than partial profiles.
				final Iterator iter;
				iter = map.values().iterator();
				while (iter.hasNext()) {
					final OraProfileInfo profile;
					profile = (OraProfileInfo) iter.next();
					profiles.add(profile);
				}
			} catch (final SQLException ex) {
				ex.printStackTrace();
			} finally {
				try {
					// The result set is closed before its statement, and close failures are
					// ignored.
					if (rs != null) rs.close();
					if (stmt != null) stmt.close();
				} catch (final SQLException ex) {}
			}
		} else if (ci.isSybase()) {

		}
		return profiles;
	}
}
