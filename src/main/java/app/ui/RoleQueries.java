/*
 * Lists the members of a role as UserRecord entries, choosing the query by server kind. SQL Server
 * reads sysusers or sysmembers, Sybase joins users with logins, and other kinds that support role
 * authorization read sysroleauth. Each branch switches to the catalog with useDatabase before
 * running its query. Only the sysroleauth branch reads a grantable flag; the other two always
 * record level 1.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class RoleQueries {
	public RoleQueries() {}

	// Doubles single quotes so the value can be embedded in a SQL string literal
	private static String escapeLiteral(final String value) {
		// A null value stays null; for example it's becomes it''s.
		return (value != null) ? value.replace("'", "''") : null;
	}

	/**
	 * Returns one UserRecord per member of roleName. The list is empty for unsupported, Oracle,
	 * read-only or non-role-auth connections, and after a SQL error.
	 */
	public static final ArrayList listRoleMembers(final ServerProfile ci, final Connection conn, final String catalog, final String roleName) {
		final ArrayList roleAuths = new ArrayList();

		if (ci.isUnsupported()) {
			// Ignore
		} else if (ci.isSqlServer()) {
			String query;
			Statement stmt;
			ResultSet rs;

			stmt = null;
			rs = null;
			try {
				stmt = conn.createStatement();
				// For public, every user with issqlrole 0 and a nonzero sid is listed instead of
				// reading sysmembers. The role name itself fills the second column.
				if (roleName.equals("public")) {
					query = "select 'UserName' = name, '" + roleName + "' as RoleName ";
					query += "from sysusers ";
					query += "where issqlrole = 0 and sid != 0 ";
				} else {
					query = "select user_name(memberuid), user_name(groupuid) ";
					query += "from sysmembers ";
					query += "where user_name(groupuid) = '" + escapeLiteral(roleName) + "'";
				}
				// The tables are unqualified, so the switch must come before executeQuery.
				ci.useDatabase(conn, catalog);
				rs = stmt.executeQuery(query);
				while (rs.next()) {
					final UserRecord or;
					final String roleMember;
					final String role;

					roleMember = rs.getString(1);
					role = rs.getString(2);
					// SQL Server members always get level 1, the non-grantable level that the
					// sysroleauth branch also uses.
					or = new UserRecord(
						roleMember, 
						role, 
						1, 
						false, 
						false
					);
					roleAuths.add(or);
				}
			} catch (final SQLException ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (rs != null) rs.close();
					if (stmt != null) stmt.close();
				} catch (final SQLException ex) {}
			}
		} else if (ci.isOracle()) {
			// Ignore
		} else if (ci.isSybase()) {
			String query;
			Statement stmt;
			ResultSet results;

			stmt = null;
			results = null;
			try {
				stmt = conn.createStatement();
				// Members are users whose group id is the role. The rows where uid equals gid are
				// excluded, and so are users whose suid is not above zero.
				query = "select u.name username, l.name loginname, u.uid, g.name ";
				query += "from dbo.sysusers u, master.dbo.syslogins l, dbo.sysusers g ";
				query += "where u.suid = l.suid ";
				query += "and u.gid = g.uid ";
				query += "and u.uid != u.gid ";
				query += "and u.suid > 0 ";
				query += "and g.name = '" + escapeLiteral(roleName) + "' ";
				ci.useDatabase(conn, catalog);
				results = stmt.executeQuery(query);
				while (results.next()) {
					final String oracleUser, role;
					UserRecord sro;

					// The record takes the user name from column 1 and the group name from column
					// 4.
					oracleUser = results.getString(1);
					role = results.getString(4);
					sro = new UserRecord(
						oracleUser, 
						role, 
						1,
						false,
						false
					);
					roleAuths.add(sro);
				}
			} catch (final SQLException ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (results != null) results.close();
					if (stmt != null) stmt.close();
				} catch (final SQLException ex) {}
			}
		} else if (ci.readOnly) {
			// Ignore
		} else if (!ci.supportsRoleAuth()) {
			// Ignore
		} else {
			// This branch is reached only for kinds other than the four tested first, when the
			// profile is writable and supports role authorization.
			String query;
			Statement stmt;
			ResultSet results;

			stmt = null;
			results = null;
			try {
				stmt = conn.createStatement();
				query = "select grantee, rolename, is_grantable ";
				query += "from sysroleauth ";
				query += "where rolename = '" + escapeLiteral(roleName) + "'";
				ci.useDatabase(conn, catalog);
				results = stmt.executeQuery(query);
				while (results.next()) {
					final String granteeName;
					final String role;
					final String grantableStatus;
					UserRecord sro;
					int grantLevel;

					// The grantee and role names are trimmed before they are stored.
					granteeName = results.getString(1).trim();
					role = results.getString(2).trim();
					grantableStatus = results.getString(3);
					grantLevel = 1;
					// Only an exact lower-case y raises the level to 2; null, Y or any other value
					// keeps 1.
					if (grantableStatus != null && grantableStatus.equals("y")) {
						grantLevel = 2;
					}
					sro = new UserRecord(
						granteeName, 
						role, 
						grantLevel,
						false,
						false
					);
					roleAuths.add(sro);
				}
			} catch (final SQLException ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (results != null) results.close();
					if (stmt != null) stmt.close();
				} catch (final SQLException ex) {}
			}
		}

		return roleAuths;
	}
}
