/*
 * Lists the server roles or groups that a given login or user belongs to and returns them as
 * RoleMembership objects. The connection profile decides which branch runs: SQL Server, Oracle,
 * Sybase, SQL Anywhere or PostgreSQL, each with its own catalog query. Every branch switches to
 * dbName, runs a prepared statement with the name bound as its only parameter, adds one object per
 * result row, prints any SQLException, and closes the result set and statement in finally.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class RoleMembersFetcher
{
	/**
	 * Returns an empty list when the profile has no server roles, when no branch applies or when
	 * the query returns no rows. After an SQLException the list holds only the rows read before
	 * the failure. The roleName argument is matched against the member or login name, not against
	 * a role name.
	 */
	public static ArrayList fetchRoleMembers(ServerProfile conInfo, Connection con,
											String dbName, String roleName)
	{
		ArrayList list = new ArrayList();
		if (conInfo.hasNoServerRoles())
			return list;

		// MSSQL server roles
		if (conInfo.isSqlServer())
		{
			PreparedStatement st = null;
			ResultSet rs = null;
			try
			{
				// get role details
				String sql = "";
				
				if (conInfo.usesSysCatalog())
				{
					sql += "SELECT 'MemberName' = p.name, 'ServerRole' = r.name ";
					sql += "FROM master.sys.server_principals r ";
					sql += "INNER JOIN master.sys.server_role_members m ON r.principal_id = m.role_principal_id ";
					sql += "INNER JOIN master.sys.server_principals p ON p.principal_id = m.member_principal_id ";
					// Filters to role principals (type R) and drops the public role, so every
					// login does not report it.
					sql += "WHERE ( r.type ='R' and r.name != N'public' ) and (p.name=?) ";
				}
				else
				{
					sql += "select 'MemberName' = lgn.name, 'ServerRole' = spv.name ";
					sql += "from master.dbo.spt_values spv, master.dbo.sysxlogins lgn ";
					sql += "where lgn.name = ? and ";
					sql += "spv.low = 0 and ";
					sql += "spv.type = 'SRV' and ";
					sql += "lgn.srvid IS NULL and ";
					// Keeps each server role whose bit is fully set in the login's status. For
					// example, number 16 and xstatus 18 gives 16 & 18 = 16, so the row matches.
					sql += "spv.number & lgn.xstatus = spv.number ";
				}
				// run the sql
				conInfo.useDatabase(con, dbName);
				st = con.prepareStatement(sql);
				// The name is bound as a parameter instead of being joined into the SQL text.
				st.setString(1, roleName);
				rs = st.executeQuery();

				while (rs.next())
				{
					String userName =rs.getString(1);
					String role = rs.getString(2);
					// The constant arguments 1, false, false and 0 fill the remaining
					// RoleMembership fields for this dialect.
					RoleMembership rolePriv = new RoleMembership(userName, role, 1, false, false, 0);
					list.add(rolePriv);
				}
			}
			catch(SQLException ee)
			{
				// The exception is printed and swallowed, so the method still returns the list.
				ee.printStackTrace();
			}
			finally
			{
				try
				{
					// The result set closes before its statement. Errors during close are ignored.
					if (rs != null) rs.close();
					if (st != null) st.close();
				}
				catch(SQLException ee) { }
			}
		}
		// Oracle database roles
		else if (conInfo.isOracle())
		{
			PreparedStatement st = null;
			ResultSet rs = null;
			try
			{
				// Reads from dba_role_privs, matching the GRANTEE column.
				String sql = "select GRANTEE, GRANTED_ROLE, ADMIN_OPTION, DEFAULT_ROLE ";
				sql += "from dba_role_privs ";
				sql += "where GRANTEE = ?";
				// run the sql
				conInfo.useDatabase(con, dbName);
				st = con.prepareStatement(sql);
				st.setString(1, roleName);
				rs = st.executeQuery();

				while (rs.next())
				{
					String userName =rs.getString(1);
					String role = rs.getString(2);
					String yesno = rs.getString(3);
					String def = rs.getString(4);
					boolean isDefault = false;
					
					int admin = 1;
					// An ADMIN_OPTION of "YES" raises the admin value from 1 to 2, and a
					// DEFAULT_ROLE of "YES" sets isDefault.
					if (yesno.equals("YES"))
						admin = 2;
					if (def.equals("YES"))
						isDefault = true;

					RoleMembership op = new RoleMembership(userName, role, admin, false, isDefault, 0);
					list.add(op);
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null) rs.close();
					if (st != null) st.close();
				}
				catch(SQLException ee) { }
			}
		}
		// Sybase
		else if (conInfo.isSybase())
		{
			PreparedStatement st = null;
			ResultSet rs = null;
			try
			{
				// get role details
				String sql = "select sl.name, sr.name ";
				// Joins login to role through sysloginroles on suid and srid.
				sql += "from master.dbo.sysloginroles slr, master.dbo.syslogins sl, master.dbo.syssrvroles sr ";
				sql += "where slr.suid = sl.suid and slr.srid = sr.srid ";
				sql += "and sl.name = ?";

				// run the sql
				conInfo.useDatabase(con, dbName);
				st = con.prepareStatement(sql);
				st.setString(1, roleName);
				rs = st.executeQuery();

				while (rs.next())
				{
					String userName =rs.getString(1);
					String role = rs.getString(2);
					RoleMembership op = new RoleMembership(userName, role, 1, false, false, 0);
					list.add(op);
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null) rs.close();
					if (st != null) st.close();
				}
				catch(SQLException ee) { }
			}
		}
		// SQL Anywhere
		else if (conInfo.isSqlAnywhere)
		{
			PreparedStatement st = null;
			ResultSet rs = null;
			try
			{
				// get group details
				String sql = "select member_name, group_name ";
				sql += "from sysgroups ";
				sql += "where member_name = ?";

				// run the sql
				conInfo.useDatabase(con, dbName);
				st = con.prepareStatement(sql);
				st.setString(1, roleName);
				rs = st.executeQuery();

				while (rs.next())
				{
					String name = rs.getString(1);
					String role = rs.getString(2);
					RoleMembership op = new RoleMembership(name, role, 1, false, false, 0);
					list.add(op);
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null) rs.close();
					if (st != null) st.close();
				}
				catch(SQLException ee) { }
			}
		}
		// PostgreSQL
		else if (!conInfo.isGenericDialect())
		{
            if (conInfo.isPostgres && (conInfo.isPostgresServer()||conInfo.isPostgresDerivative()))
			{
				PreparedStatement st = null;
				ResultSet rs = null;
				try
				{
					// get group details
                    String namefield = "u.usename";
					String sql = "SELECT "+namefield+" AS user_name, g.groname AS role_name ";
					sql += "FROM pg_catalog.pg_group g, pg_catalog.pg_user u ";
                    sql += "WHERE (u.usesysid = ANY (g.grolist)) ";
                    sql += "AND "+namefield+" = ? ";
                    // On major version 9 or later, sql is replaced entirely, and the pg_user query
                    // built above is discarded.
                    if (conInfo.majorVersion >= 9) {
                        // Groups are roles that can be members too, and pg_user lists only the
                        // login roles: members are read from pg_roles
                        sql = "SELECT u.rolname AS user_name, g.groname AS role_name FROM pg_catalog.pg_group g, pg_catalog.pg_roles u "
                            + "WHERE (u.oid = ANY (g.grolist)) AND u.rolname = ? ";
                    }

					// run the sql
					conInfo.useDatabase(con, dbName);
					st = con.prepareStatement(sql);
					st.setString(1, roleName);
					rs = st.executeQuery();

					while (rs.next())
					{
						String name = rs.getString(1);
						String role = rs.getString(2);
						RoleMembership op = new RoleMembership(name, role, 1, false, false, 0);
						list.add(op);
					}
				}
				catch(SQLException ee)
				{
					ee.printStackTrace();
				}
				finally
				{
					try
					{
						if (rs != null) rs.close();
						if (st != null) st.close();
					}
					catch(SQLException ee) { }
				}
			}
		}
		
		// The list is never null.
		return list;
	}
}
