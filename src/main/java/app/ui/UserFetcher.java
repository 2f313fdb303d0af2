/*
 * Lists a user's group or role links as UserRecord entries, choosing one system-catalog query from
 * what the server profile reports. Profiles without user groups get an empty list. Otherwise only
 * the first matching branch runs: sysmembers, then non-Oracle syslogins, then non-Oracle
 * sysroleauth unless role lookup is skipped. Each branch switches the connection to databaseName
 * before preparing a query bound to userName, so the name is never spliced into SQL. An
 * SQLException is printed, and the list holds whatever was added before it. When no branch
 * matches, the list is returned empty.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class UserFetcher {
    public static ArrayList fetchUsers(ServerProfile connInfo, Connection conn, String databaseName, String userName) {
        ArrayList result = new ArrayList();
        if (connInfo.lacksUserGroups()) {
            return result;
        }
        // Shared across branches; each branch assigns them before use.
        String name;
        String newQuery;
        String memberName;

        if (connInfo.usesSysmembers()) {
            // Select from sysmembers
            PreparedStatement sysusersStmt = null;
            ResultSet sysusersRs = null;
            try {
            	// The "public" record for the user is added before the database switch and query,
            	// so it is returned even when a later step fails with SQLException.
            	name = "public";
                UserRecord userRecord = new UserRecord(userName, name,
                                                       1,
                                                       false, false);
                result.add(userRecord);
                // Matches rows whose member user name equals userName; column 1 is that member
                // name and column 2 its group name.
                newQuery = "select user_name(memberuid), user_name(groupuid) " +
                           "from sysmembers ";
                newQuery += "where user_name(memberuid) = ?";
                // sysmembers is unqualified, so it is read in whatever database switchDatabase
                // selects; the switch must come before the query runs.
                connInfo.switchDatabase(conn, databaseName);
                sysusersStmt = conn.prepareStatement(newQuery);
                sysusersStmt.setString(1, userName);
            	sysusersRs = sysusersStmt.executeQuery();
                while (sysusersRs.next()) {
                    memberName = sysusersRs.getString(1);
                    name = sysusersRs.getString(2);
                    userRecord = new UserRecord(memberName, name,
                                                1,
                                                false, false);
                    result.add(userRecord);
                }

            } catch (SQLException ex) {
                ex.printStackTrace();

            } finally {
                try {if (sysusersRs != null) {sysusersRs.close();}} catch (SQLException ex2) {}
                try {if (sysusersStmt != null) {sysusersStmt.close();}} catch (SQLException ex2) {}
            }

        } else if (!connInfo.isOracle() && connInfo.usesSyslogins()) {
            // Select from sysusers and syslogins
            PreparedStatement sysusersStmt = null;
            ResultSet sysusersRs = null;
            try {
                // Joins the user to its login by suid and to its group row by gid. u.uid != u.gid
                // drops rows where the user row is its own group, and suid > 0 keeps only positive
                // suids.
                newQuery = "select u.name username, l.name loginname, u.uid, g.name " +
                           "from dbo.sysusers u, master.dbo.syslogins l, dbo.sysusers g ";
                newQuery += "where u.suid = l.suid ";
                newQuery += "and u.gid = g.uid ";
                newQuery += "and u.uid != u.gid ";
                newQuery += "and u.suid > 0 ";
                newQuery += "and u.name = ? ";
                connInfo.switchDatabase(conn, databaseName);
                sysusersStmt = conn.prepareStatement(newQuery);
                sysusersStmt.setString(1, userName);
                sysusersRs = sysusersStmt.executeQuery();
                // Each record pairs column 1, the user name, with column 2, the login name.
                while (sysusersRs.next()) {
                    memberName = sysusersRs.getString(1);
                    name = sysusersRs.getString(2);
                    UserRecord userRecord = new UserRecord(memberName, name,
                                                           1,
                                                           false, false);
                    result.add(userRecord);
                }

            } catch (SQLException ex) {
                ex.printStackTrace();

            } finally {
                try {if (sysusersRs != null) {sysusersRs.close();}} catch (SQLException ex2) {}
                try {if (sysusersStmt != null) {sysusersStmt.close();}} catch (SQLException ex2) {}
            }
        } else if (!connInfo.isOracle() && (!connInfo.skipRoleLookup) && (connInfo.usesSysroleauth())) {
            // Select role grants from sysroleauth
            PreparedStatement sysroleauthStmt = null;
            ResultSet sysroleauthRs = null;
            try {
                String grantee;
                String roleName;
                String isGrantable;
                int privilegeType;
                // One row per role granted to userName, with grantee and role name trimmed of
                // padding.
                newQuery = "select grantee, rolename, is_grantable " +
                           "from sysroleauth ";
                newQuery += "where grantee = ?";
                connInfo.switchDatabase(conn, databaseName);
                sysroleauthStmt = conn.prepareStatement(newQuery);
                sysroleauthStmt.setString(1, userName);
                sysroleauthRs = sysroleauthStmt.executeQuery();
                while (sysroleauthRs.next()) {
                    grantee = sysroleauthRs.getString(1).trim();
                    roleName = sysroleauthRs.getString(2).trim();
                    isGrantable = sysroleauthRs.getString(3);

                    // Privilege type is 1 unless is_grantable is exactly "y", which gives 2; null,
                    // "n" or an uppercase "Y" all stay 1.
                    privilegeType = 1;
                    if (isGrantable != null) {
                        if (isGrantable.equals("y")) {
                            privilegeType = 2;
                        }
                    }
                        UserRecord userRecord = new UserRecord(grantee, roleName,
                                                               privilegeType,
                                                               false, false);

                    result.add(userRecord);
                }

            } catch (SQLException ex) {
                ex.printStackTrace();

            } finally {
                try {if (sysroleauthRs != null) {sysroleauthRs.close();}} catch (SQLException ex2) {}
                try {if (sysroleauthStmt != null) {sysroleauthStmt.close();}} catch (SQLException ex2) {}
            }
        }

        // The list is filled by whichever branch ran.
        return result;
    }
}
