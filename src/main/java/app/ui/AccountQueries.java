/*
 * Reads user accounts from the system catalog of whichever database type the ServerProfile
 * reports, turning each row into a UserAccountInfo. Both listAccounts and findAccount go through
 * queryAccounts. It builds a SQL string for the matching type, binds the optional account name as
 * a parameter and copies each row's columns into the account's fields. A null name lists every
 * account, while a non-null name adds an equality filter. The caller's Connection is used but
 * never closed here, and each statement and result set opened is closed before returning.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Static lookups of user accounts. Each supported database type has its own catalog query, and
 * every result is an ArrayList of UserAccountInfo.
 */
public final class AccountQueries {

	/**
	 * Passing null as the name leaves out every name filter, so each branch returns all the
	 * accounts it can read, sorted by name.
	 */
	public static ArrayList listAccounts(ServerProfile dbType, Connection con) {
		return queryAccounts(dbType, con, null);
	}

	/**
	 * Returns the first row of the filtered lookup, or null when nothing matched or no row was
	 * read before a failure. Under MySQL the caption is compared with User@Host, for example
	 * "bob@localhost", not with the bare user name.
	 */
	public static UserAccountInfo findAccount(ServerProfile dbType, Connection con, String caption) {
		ArrayList res = queryAccounts(dbType, con, caption);
		if (res == null || res.size() == 0) {
			return null;
		} else {
			return (UserAccountInfo) res.get(0);
		}
	}

	/**
	 * Never returns null, because the list is created first. On a SQLException the trace is
	 * printed and the rows collected so far are returned. The branches are tested in order and
	 * only the first match runs, so a profile passing two checks takes the earlier one. A type
	 * that matches none gives an empty list.
	 */
	private static ArrayList queryAccounts(ServerProfile dbType, Connection con, String caption) {
		ArrayList logins = new ArrayList();

		if (dbType.isDb2()) {
			PreparedStatement statement = null;
			ResultSet resultSet = null;

			try {

				String query = "";
				// The legacy query selects empty-string literals under the EXTERNALROUTINEAUTH and
				// QUIESCECONNECTAUTH labels, so the column-name reads below work for both query
				// forms.
				if (dbType.legacyDb2) {
					query += "select GRANTEE, GRANTEETYPE, DBADMAUTH, CREATETABAUTH, BINDADDAUTH, CONNECTAUTH, NOFENCEAUTH, IMPLSCHEMAAUTH, LOADAUTH, '' EXTERNALROUTINEAUTH, '' QUIESCECONNECTAUTH ";
				} else {
					query += "select GRANTEE, GRANTEETYPE, DBADMAUTH, CREATETABAUTH, BINDADDAUTH, CONNECTAUTH, NOFENCEAUTH, IMPLSCHEMAAUTH, LOADAUTH, EXTERNALROUTINEAUTH, QUIESCECONNECTAUTH ";
				}
				query += "from syscat.dbauth ";
				query += "where granteetype = 'U' ";
				if (caption != null) {
					// This text has no trailing space. The leading space of the ORDER BY text
					// keeps the SQL valid, giving "GRANTEE = ? ORDER BY".
					query += "and GRANTEE = ?";
				}
				query += " ORDER BY GRANTEE ";
				statement = con.prepareStatement(query);
				if (caption != null) {
					statement.setString(1, caption);
				}
				resultSet = statement.executeQuery();

				while (resultSet.next()) {
					UserAccountInfo login = new UserAccountInfo("");
					login.name = resultSet.getString("GRANTEE");
					login.dbadm = resultSet.getString("DBADMAUTH");
					login.createTab = resultSet.getString("CREATETABAUTH");
					login.bindAdd = resultSet.getString("BINDADDAUTH");
					login.connect = resultSet.getString("CONNECTAUTH");
					login.createNotFenced = resultSet.getString("NOFENCEAUTH");
					login.implicitSchema = resultSet.getString("IMPLSCHEMAAUTH");
					login.load = resultSet.getString("LOADAUTH");
					login.createExternalRoutine = resultSet.getString("EXTERNALROUTINEAUTH");
					login.quiesceConnect = resultSet.getString("QUIESCECONNECTAUTH");
					// Empty strings, which the legacy query always yields for these two columns,
					// become null so both query forms report them the same way.
					if (login.createExternalRoutine != null && login.createExternalRoutine.length() == 0) {
						login.createExternalRoutine = null;
					}
					if (login.quiesceConnect != null && login.quiesceConnect.length() == 0) {
						login.quiesceConnect = null;
					}
					logins.add(login);
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			} finally {
				// The result set is closed before its statement. Close failures are ignored so
				// they cannot replace the list being returned.
				try {
					if (resultSet != null) {
						resultSet.close();
					}
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException ignore) {
				}
			}

		} else if (dbType.isSqlServer()) {
			PreparedStatement statement = null;
			ResultSet resultSet = null;

			try {
				String query = "";
				// Two selects are joined by union. The first takes logins whose language matches a
				// syslanguages alias or name. The second takes logins with no language, pairs them
				// with the server default language and leaves out names beginning with ##. Both
				// yield the same twelve columns; column 2 is the login's own language in the first
				// and the default language's name in the second.
				query += "select o.loginname, o.language, o.dbname, "; // 3
				query += "N'sa' = convert(int, suser_sid(o.name)), "; // 4
				query += "o.sid, o.denylogin, o.isntname, o.isntgroup, l.alias, o.hasaccess, "; // 5 6 7 8 9 10
				query += "o.sysadmin, o.createdate "; // 11 12
				query += "from master.dbo.syslogins o, master.dbo.syslanguages l ";
				query += "where (o.language like l.alias or o.language like l.name) ";
				// The name filter goes into each half of the union, so the statement has two
				// placeholders.
				if (caption != null) {
					query += "and o.loginname = ? ";
				}

				query += "union ";

				query += "select o.loginname, l.name, o.dbname, "; // 3
				query += "N'sa' = convert(int, suser_sid(o.name)), "; // 4
				query += "o.sid, o.denylogin, o.isntname, o.isntgroup, l.alias, o.hasaccess, "; // 5 6 7 8 9 10
				query += "o.sysadmin, o.createdate ";
				query += "from master.dbo.syslogins o, master.dbo.syslanguages l ";
				query += "where o.language is NULL and l.langid = @@default_langid and o.loginname not like '##%' ";
				if (caption != null) {
					query += "and o.loginname = ? ";
				}

				query += "order by o.loginname, o.isntgroup ";

				statement = con.prepareStatement(query);
				if (caption != null) {
					// Both placeholders get the same name: parameter 1 for the first select and 2
					// for the second.
					statement.setString(1, caption);
					statement.setString(2, caption);
				}
				resultSet = statement.executeQuery();

				while (resultSet.next()) {
					UserAccountInfo login = new UserAccountInfo("");
					login.name = resultSet.getString(1);
					login.defaultLanguage = resultSet.getString(2);
					login.defaultDatabase = resultSet.getString(3);
					// Columns are read by position, so these indices depend on the order of the
					// select list above.
					short denylogin = resultSet.getShort(6);
					short isntname = resultSet.getShort(7);
					login.created = resultSet.getTimestamp(12);
					// A login with isntname 1 is WINDOWS_DENY when denylogin is 1 and
					// WINDOWS_GRANT otherwise. Any other login is SQLSERVER and gets the fixed
					// password text, so isntname 0 with denylogin 1 still gives SQLSERVER.
					if (isntname == 1) {
						if (denylogin == 1) {
							login.authType = "WINDOWS_DENY";
						} else {
							login.authType = "WINDOWS_GRANT";
						}
					} else {
						login.authType = "SQLSERVER";
						login.password = "AqUa~`!@#^><";
					}
					logins.add(login);
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (resultSet != null) {
						resultSet.close();
					}
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException ignore) {
				}
			}

		} else if (dbType.isOracle()) {

			PreparedStatement statement = null;
			ResultSet resultSet = null;

			try {

				String query = "";
				query += "SELECT ";
				query += "USERNAME, USER_ID, ACCOUNT_STATUS, LOCK_DATE, EXPIRY_DATE, DEFAULT_TABLESPACE, ";
				query += "TEMPORARY_TABLESPACE, CREATED, PROFILE, INITIAL_RSRC_CONSUMER_GROUP, EXTERNAL_NAME, PASSWORD ";
				query += "FROM SYS.DBA_USERS ";
				if (caption != null) {
					query += "WHERE USERNAME = ? ";
				}
				query += "ORDER BY USERNAME ";

				statement = con.prepareStatement(query);
				if (caption != null) {
					statement.setString(1, caption);
				}
				resultSet = statement.executeQuery();

				while (resultSet.next()) {

					UserAccountInfo login = new UserAccountInfo("");
					login.name = resultSet.getString("USERNAME");
					resultSet.getString("USER_ID");
					login.status = resultSet.getString("ACCOUNT_STATUS");
					login.accountLocked = resultSet.getTimestamp("LOCK_DATE");
					login.passwordExpire = resultSet.getTimestamp("EXPIRY_DATE");
					login.defaultTablespace = resultSet.getString("DEFAULT_TABLESPACE");
					login.temporaryTablespace = resultSet.getString("TEMPORARY_TABLESPACE");
					login.created = resultSet.getTimestamp("CREATED");
					login.profile = resultSet.getString("PROFILE");
					resultSet.getString("INITIAL_RSRC_CONSUMER_GROUP");
					login.globalName = resultSet.getString("EXTERNAL_NAME");
					String pass = resultSet.getString("PASSWORD");
					// EXTERNAL, GLOBAL and ANONYMOUS map to the auth type of the same name with an
					// empty password. Any other value, null included, gives PASSWORD with the
					// fixed password text.
					if (pass != null) {
						if (pass.equals("EXTERNAL")) {
							login.authType = "EXTERNAL";
							login.password = "";
						} else if (pass.equals("GLOBAL")) {
							login.authType = "GLOBAL";
							login.password = "";
						} else if (pass.equals("ANONYMOUS")) {
							login.authType = "ANONYMOUS";
							login.password = "";
						} else {
							login.authType = "PASSWORD";
							login.password = "AqUa~`!@#^><";
						}
					} else {
						login.authType = "PASSWORD";
						login.password = "AqUa~`!@#^><";
					}

					logins.add(login);
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (resultSet != null) {
						resultSet.close();
					}
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException ignore) {
				}
			}

		} else if (dbType.isSybase()) {

			PreparedStatement statement = null;
			ResultSet resultSet = null;

			try {
				String query = "";
				// status & 0x02 keeps only bit 1, so column 5 is 0 or 2. For example, status 3
				// gives 2 and marks the login locked, while status 1 gives 0.
				query += "select name, dbname, language, fullname, status & 0x02 ";
				query += "from master.dbo.syslogins ";
				if (caption != null) {
					query += "where name = ? ";
				}
				query += "order by name";
				statement = con.prepareStatement(query);
				if (caption != null) {
					statement.setString(1, caption);
				}
				resultSet = statement.executeQuery();
				while (resultSet.next()) {
					UserAccountInfo login = new UserAccountInfo(resultSet.getString(1));
					login.name = resultSet.getString(1);
					login.password = "AqUa~`!@#^><";
					login.defaultDatabase = resultSet.getString(2);
					login.defaultLanguage = resultSet.getString(3);
					resultSet.getString(4);
					boolean disabled = (resultSet.getInt(5) == 2);
					login.locked = disabled;
					logins.add(login);
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (resultSet != null) {
						resultSet.close();
					}
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException ignore) {
				}
			}

		} else if (dbType.sqlAnywhere) {
			PreparedStatement statement = null;
			ResultSet resultSet = null;

			try {

				String query = "";
				query += "select name, resourceauth, dbaauth, scheduleauth, user_group ";
				query += "from sysuserlist ";
				query += "where user_group = 'N' ";
				if (caption != null) {
					query += "and name = ? ";
				}
				query += "order by name ";
				statement = con.prepareStatement(query);
				if (caption != null) {
					statement.setString(1, caption);
				}
				resultSet = statement.executeQuery();

				while (resultSet.next()) {
					UserAccountInfo login = new UserAccountInfo("");
					login.name = resultSet.getString(1);
					login.password = "AqUa~`!@#^><";
					login.resource = resultSet.getString(2);
					login.dba = resultSet.getString(3);
					resultSet.getString(4);
					resultSet.getString(5);
					logins.add(login);
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (resultSet != null) {
						resultSet.close();
					}
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException ignore) {
				}
			}

		} else if (dbType.hasNoUserCatalog()) {
			// no account listing for this database type
		} else if (dbType.mysql) {

			PreparedStatement statement = null;
			ResultSet resultSet = null;

			try {

				String query = "SELECT Host, User, Select_priv, Insert_priv, Update_priv, Delete_priv, Create_priv, ";
				query += "Drop_priv, Reload_priv, Shutdown_priv, Process_priv, File_priv, ";
				query += "Grant_priv, References_priv, Index_priv, Alter_priv ";
				// Rows with an empty User are left out, so an entry such as "@localhost" is never
				// listed or found.
				query += "FROM mysql.user where length(USER) > 0 ";
				if (caption != null) {
					// The caption must take the form User@Host, which the two CONCAT calls build
					// from each row.
					query += " AND CONCAT(CONCAT(User, '@'),Host ) = ? ";
				}
				query += "order by User ";
				statement = con.prepareStatement(query);
				if (caption != null) {
					statement.setString(1, caption);
				}
				dbType.useDatabase(con, "mysql");
				resultSet = statement.executeQuery();

				while (resultSet.next()) {
					// The constructor receives the Host value from column 1, while name is set
					// from User just after.
					UserAccountInfo login = new UserAccountInfo(resultSet.getString(1));
					login.password = "AqUa~`!@#^><";
					login.name = resultSet.getString("User");
					login.host = resultSet.getString("Host");
					resultSet.getString("File_priv");
					resultSet.getString("Reload_priv");
					resultSet.getString("Alter_priv");
					resultSet.getString("Index_priv");
					resultSet.getString("Grant_priv");
					resultSet.getString("Select_priv");
					resultSet.getString("Create_priv");
					resultSet.getString("Insert_priv");
					resultSet.getString("Shutdown_priv");
					resultSet.getString("Delete_priv");
					resultSet.getString("Process_priv");
					resultSet.getString("Update_priv");
					resultSet.getString("Drop_priv");
					resultSet.getString("References_priv");
					logins.add(login);
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (resultSet != null) {
						resultSet.close();
					}
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException ignore) {
				}
			}

		} else if (dbType.postgres) {

			PreparedStatement statement = null;
			ResultSet resultSet = null;

			try {

				String query = "";
				// Before version 9 the view is schema-qualified only when hasPgCatalog reports
				// pg_catalog.
				if (dbType.hasPgCatalog()) {
					query += "SELECT usesysid, usename, usecreatedb, usesuper, usecatupd FROM pg_catalog.PG_USER ";
					if (caption != null) {
						query += "where usename = ? ";
					}
				} else {
					query += "SELECT usesysid, usename, usecreatedb, usesuper, usecatupd FROM PG_USER ";
					if (caption != null) {
						query += "where usename = ? ";
					}
				}
				query += "order by usename ";
				// From version 9 on, the query built above is replaced in full, ORDER BY included,
				// by a pg_roles query limited to roles that can log in.
				if (dbType.majorVersion >= 9) {
					// pg_user.usecatupd is gone from 9.5 on, and from 9 on the create-users flag is
					// written as CREATEROLE: both flags are read from pg_roles there.
					query = "SELECT oid, rolname, rolcreatedb, rolcreaterole, rolcreaterole FROM pg_catalog.pg_roles WHERE rolcanlogin "
						+ (caption != null ? "AND rolname = ? " : "") + "ORDER BY rolname";
				}
				statement = con.prepareStatement(query);
				if (caption != null) {
					statement.setString(1, caption);
				}
				resultSet = statement.executeQuery();

				while (resultSet.next()) {
					// Columns are read by position because the two query forms name them
					// differently, for example usesysid against oid and usename against rolname.
					String usesysid = resultSet.getString(1);
					String name = resultSet.getString(2);
					String usecreatedb = resultSet.getString(3);
					String usesuper = resultSet.getString(4);
					String usecatupd = resultSet.getString(5);
					UserAccountInfo login = new UserAccountInfo(name);
					login.password = "AqUa~`!@#^><";
					login.sysId = usesysid;
					// startsWith("t") accepts both "t" and "true" as boolean text for true.
					login.createDb = usecreatedb.startsWith("t");
					// Before version 9, createUser needs both usesuper and usecatupd to be true.
					// From 9 on, columns 4 and 5 are both rolcreaterole, so createUser equals that
					// single flag: rolcreaterole true gives true.
					login.createUser = usesuper.startsWith("t") && usecatupd.startsWith("t");
					logins.add(login);
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (resultSet != null) {
						resultSet.close();
					}
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException ignore) {
				}
			}

		}
		// An empty list means no matching rows, no matching branch, or an error before the first
		// row.
		return logins;
	}

}
