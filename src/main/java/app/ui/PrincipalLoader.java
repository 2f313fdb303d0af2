/*
 * Loads group and role principals from the connected database's catalog into RoleInfo objects,
 * picking one query by the database type that ServerProfile reports. listPrincipals asks for every
 * principal, and findPrincipal asks for one by name and keeps the first row. Both go through
 * queryPrincipals. Each branch builds its SQL, binds the name to the only placeholder when one is
 * given, maps the rows and then closes the result set and statement. SQL errors are printed, and
 * the rows read so far are returned.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class PrincipalLoader {
	/**
	 * A null name drops the name filter, so every principal the matching branch selects is
	 * returned. The rows are ordered wherever the query has an order clause, which the SQL Server
	 * procedure call lacks.
	 */
	public static ArrayList listPrincipals(ServerProfile ci, Connection con) {
		return queryPrincipals(ci, con, (String) null);
	}

	/**
	 * Returns null both when no row matches and when the query failed before reading any row,
	 * because queryPrincipals hands back an empty list in either case.
	 */
	public static RoleInfo findPrincipal(ServerProfile ci, Connection con, String name) {
		ArrayList roles = queryPrincipals(ci, con, name);
		if (roles != null && roles.size() != 0) {
			return (RoleInfo) roles.get(0);
		} else {
			return null;
		}
	}

	/**
	 * The type checks run in order and only the first true branch runs. Only the statement and
	 * result set are closed here, so the caller keeps ownership of con.
	 */
	private static ArrayList queryPrincipals(ServerProfile ci, Connection con, String name) {
		ArrayList roles = new ArrayList();
		if (ci.isDb2()) {
			PreparedStatement st = null;
			ResultSet r = null;

			try {
				String qy = "";
				// The legacy catalog query selects empty-string literals under the two newer
				// column names, so the row mapping below can read the same column names for both
				// catalogs.
				if (ci.db2LegacyCatalog) {
					qy = qy + "select GRANTEE, GRANTEETYPE, DBADMAUTH, CREATETABAUTH, BINDADDAUTH, CONNECTAUTH, NOFENCEAUTH, IMPLSCHEMAAUTH, LOADAUTH, \'\' EXTERNALROUTINEAUTH, \'\' QUIESCECONNECTAUTH ";
				} else {
					qy = qy + "select GRANTEE, GRANTEETYPE, DBADMAUTH, CREATETABAUTH, BINDADDAUTH, CONNECTAUTH, NOFENCEAUTH, IMPLSCHEMAAUTH, LOADAUTH, EXTERNALROUTINEAUTH, QUIESCECONNECTAUTH ";
				}

				qy = qy + "from syscat.dbauth ";
				// Only grantees of type 'G' are selected.
				qy = qy + "where granteetype = \'G\' ";
				if (name != null) {
					qy = qy + "and GRANTEE = ? ";
				}

				qy = qy + "ORDER BY GRANTEE ";
				st = con.prepareStatement(qy);
				// Index 1 matches the single placeholder, which is appended only when name is
				// non-null. Binding it without the placeholder would fail.
				if (name != null) {
					st.setString(1, name);
				}
				r = st.executeQuery();

				while (r.next()) {
					RoleInfo role = new RoleInfo("");
					role.name = r.getString("GRANTEE");
					role.dbadm = r.getString("DBADMAUTH");
					role.createTab = r.getString("CREATETABAUTH");
					role.bindAdd = r.getString("BINDADDAUTH");
					role.connect = r.getString("CONNECTAUTH");
					role.createNotFenced = r.getString("NOFENCEAUTH");
					role.implicitSchema = r.getString("IMPLSCHEMAAUTH");
					role.load = r.getString("LOADAUTH");
					role.createExternalRoutine = r.getString("EXTERNALROUTINEAUTH");
					role.quiesceConnect = r.getString("QUIESCECONNECTAUTH");
					// Empty strings become null, so an absent authority reads as null whichever
					// catalog query ran.
					if (role.createExternalRoutine != null && role.createExternalRoutine.length() == 0) {
						role.createExternalRoutine = null;
					}

					if (role.quiesceConnect != null && role.quiesceConnect.length() == 0) {
						role.quiesceConnect = null;
					}

					roles.add(role);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (r != null) {
						r.close();
					}

					if (st != null) {
						st.close();
					}
				} catch (SQLException ignored) {
				}

			}
		} else if (ci.isSqlServer()) {
			PreparedStatement st = null;
			ResultSet r = null;

			try {
				String qy = "";
				if (name != null) {
					// The stored procedure runs through a prepared statement, and the name is
					// bound to its @srvrolename parameter. Its result columns are read by
					// position: first the role name, then the description.
					qy = qy + "exec sp_helpsrvrole @srvrolename = ?";
				} else {
					qy = qy + "exec sp_helpsrvrole";
				}

				st = con.prepareStatement(qy);
				if (name != null) {
					st.setString(1, name);
				}
				r = st.executeQuery();

				while (r.next()) {
					String nm = r.getString(1);
					String description = r.getString(2);
					RoleInfo role = new RoleInfo(nm);
					role.description = description;
					roles.add(role);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (r != null) {
						r.close();
					}

					if (st != null) {
						st.close();
					}
				} catch (SQLException ignored) {
				}

			}
		} else if (ci.isOracle()) {
			PreparedStatement st = null;
			ResultSet r = null;

			try {
				String qy = "";
				qy = qy + "SELECT ROLE, PASSWORD_REQUIRED FROM SYS.DBA_ROLES ";
				if (name != null) {
					qy = qy + "WHERE ROLE = ? ";
				}

				qy = qy + "ORDER BY ROLE";
				st = con.prepareStatement(qy);
				if (name != null) {
					st.setString(1, name);
				}
				r = st.executeQuery();

				while (r.next()) {
					RoleInfo role = new RoleInfo("");
					role.name = r.getString(1);
					role.passwordRequired = r.getString(2);
					// unknown values leave authentication and password unset
					if (role.passwordRequired == null) {
						role.authType = "NONE";
						role.password = "";
					} else if (role.passwordRequired.equals("NO")) {
						role.authType = "NONE";
						role.password = "";
					} else if (role.passwordRequired.equals("YES")) {
						role.authType = "PASSWORD";
						role.password = "AqUa~`!@#^><";
					} else if (role.passwordRequired.equals("GLOBAL")) {
						role.authType = "GLOBAL";
						role.password = "";
					} else if (role.passwordRequired.equals("EXTERNAL")) {
						role.authType = "EXTERNAL";
						role.password = "";
					}

					roles.add(role);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (r != null) {
						r.close();
					}

					if (st != null) {
						st.close();
					}
				} catch (SQLException ignored) {
				}

			}
		} else if (ci.isSybase()) {
			PreparedStatement st = null;
			ResultSet r = null;

			try {
				String qy = "";
				// Only the name is read, so the other RoleInfo fields keep whatever the
				// constructor sets.
				qy = qy + "select name from master.dbo.syssrvroles ";
				if (name != null) {
					qy = qy + "where name = ? ";
				}

				qy = qy + "order by name";
				st = con.prepareStatement(qy);
				if (name != null) {
					st.setString(1, name);
				}
				r = st.executeQuery();

				while (r.next()) {
					String nm = r.getString(1);
					RoleInfo role = new RoleInfo(nm);
					roles.add(role);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (r != null) {
						r.close();
					}

					if (st != null) {
						st.close();
					}
				} catch (SQLException ignored) {
				}

			}
		} else if (ci.usesSysUserList) {
			PreparedStatement st = null;
			ResultSet r = null;

			try {
				String qy = "";
				qy = qy + "select name, resourceauth, dbaauth, scheduleauth, user_group ";
				// Only rows whose user_group is 'Y' are selected. The password is set below to the
				// same fixed literal as in the Oracle "YES" case.
				qy = qy + "from sysuserlist where user_group = \'Y\' ";
				if (name != null) {
					qy = qy + "and name = ? ";
				}

				qy = qy + "order by name ";
				st = con.prepareStatement(qy);
				if (name != null) {
					st.setString(1, name);
				}
				r = st.executeQuery();

				while (r.next()) {
					RoleInfo role = new RoleInfo("");
					role.name = r.getString(1);
					role.password = "AqUa~`!@#^><";
					role.resource = r.getString(2);
					role.dba = r.getString(3);
					r.getString(4);
					r.getString(5);
					roles.add(role);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (r != null) {
						r.close();
					}

					if (st != null) {
						st.close();
					}
				} catch (SQLException ignored) {
				}

			}
		} else if (!ci.isPostgresVariant() && !ci.postgresFork && ci.postgresFamily) {
			PreparedStatement st = null;
			ResultSet r = null;

			try {
				String qy = "";
				// hasPgCatalog only chooses the schema-qualified table name. The filter and
				// ordering are identical in both forms.
				if (ci.hasPgCatalog()) {
					qy = qy + "SELECT grosysid, groname FROM pg_catalog.PG_GROUP ";
					if (name != null) {
						qy = qy + "where groname = ? ";
					}
				} else {
					qy = qy + "SELECT grosysid, groname FROM PG_GROUP ";
					if (name != null) {
						qy = qy + "where groname = ? ";
					}
				}

				qy = qy + "order by groname ";
				st = con.prepareStatement(qy);
				if (name != null) {
					st.setString(1, name);
				}
				r = st.executeQuery();

				while (r.next()) {
					// The first column is grosysid, which is stored as sysId. The role name comes
					// from the second column.
					String nm = r.getString(1);
					String rnm = r.getString(2);
					RoleInfo role = new RoleInfo(rnm);
					role.sysId = nm;
					roles.add(role);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					if (r != null) {
						r.close();
					}

					if (st != null) {
						st.close();
					}
				} catch (SQLException ignored) {
				}

			}
		}

		// The list is empty when no branch matched the database type or when no rows were read.
		return roles;
	}
}
