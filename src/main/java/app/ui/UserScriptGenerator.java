/*
 * Produces SQL text for creating, dropping and altering a user. The dialect is chosen by asking
 * the server profile a fixed series of questions, and the first match wins. Two branches write
 * stored-procedure calls and two write nothing. The granted-roles branch turns three boolean
 * fields of the user into CONNECT, RESOURCE and DBA grants or revokes. Statements are joined by
 * the given separator on its own line. A profile without users, or one that matches no branch,
 * gives an empty string.
 */
package app.ui;

import java.util.ArrayList;

public final class UserScriptGenerator {

    public static String createUserScript(ServerProfile connInfo, SchemaObject user, String statementSeparator, String quoteStart, String quoteEnd) {
        StringBuffer sb = new StringBuffer();
        // Create
        if (!connInfo.isWithoutUsers()) {
            if (connInfo.usesAddUserWithRoles()) {
                sb.append("sp_adduser N'");
                // A null schema is written as N'', so the first argument is still present.
                if (user.schema == null) {
                    sb.append("");
                } else {
                    sb.append(user.schema);
                }
                sb.append("', ");
                sb.append("N'");
                sb.append(user.name);
                sb.append("'");
                // A null type drops the third argument entirely. For example, schema null, name u
                // and type null give sp_adduser N'', N'u'.
                if (user.type != null) {
                    sb.append(", ");
                    sb.append("N'");
                    sb.append(user.type);
                    sb.append("'");
                }
                // Permissions
                if (user.children != null) {
                    // Each permission becomes its own statement. Because sp_adduser text always
                    // comes first here, every grant is preceded by the separator.
                    ArrayList permissions = user.children;
                    for (int cnt = 0; cnt < permissions.size(); cnt++) {
                        UserRecord permission = (UserRecord) permissions.get(cnt);
                        if (sb.length() > 0) {
                            sb.append("\n" + statementSeparator + "\n");
                        }
                        sb.append(DatabaseRoleMemberSqlBuilder.grantSql(connInfo, permission, quoteStart, quoteEnd));
                    }
                }
            } else if (connInfo.isWithoutUserScripts()) {
            } else if (connInfo.usesAddUserWithGroup()) {
                // Always writes all three arguments, and no permission statements follow.
                sb.append("sp_adduser N'");
                sb.append(user.schema);
                sb.append("', ");
                sb.append("N'");
                sb.append(user.name);
                sb.append("', ");
                sb.append("N'");
                sb.append(user.type);
                sb.append("'");
            } else if (connInfo.userRolesDisabled) {
            } else if (connInfo.usesGrantedUserRoles()) {

                // Connect
                if (user.visible) {
                    // In this branch visible gives CONNECT, selected gives RESOURCE and dirty
                    // gives DBA; create, drop and alter all use this mapping.
                    sb.append("GRANT CONNECT TO ");
                    sb.append(quoteStart);
                    sb.append(user.name);
                    sb.append(quoteEnd);
                }
                // Resource
                if (user.selected) {
                    // The separator is added only when earlier text exists, so a user with only
                    // dirty set gets a bare GRANT DBA statement.
                    if (sb.length() > 0) {
                        sb.append("\n" + statementSeparator + "\n");
                    }
                    sb.append("GRANT RESOURCE TO ");
                    sb.append(quoteStart);
                    sb.append(user.name);
                    sb.append(quoteEnd);
                }
                // DBA
                if (user.dirty) {
                    if (sb.length() > 0) {
                        sb.append("\n" + statementSeparator + "\n");
                    }
                    sb.append("GRANT DBA TO ");
                    sb.append(quoteStart);
                    sb.append(user.name);
                    sb.append(quoteEnd);
                }

                // Permissions
                if (user.children != null) {
                    // Permission grants follow the role grants. When no role flag is set, the
                    // first grant has no leading separator.
                    ArrayList permissions = user.children;
                    for (int cnt = 0; cnt < permissions.size(); cnt++) {
                        UserRecord permission = (UserRecord) permissions.get(cnt);
                        if (sb.length() > 0) {
                            sb.append("\n" + statementSeparator + "\n");
                        }
                        sb.append(DatabaseRoleMemberSqlBuilder.grantSql(connInfo, permission, quoteStart, quoteEnd));
                    }
                }
            }
        }
        return sb.toString();
    }

    public static String dropUserScript(ServerProfile connInfo, SchemaObject user, String statementSeparator, String quoteStart, String quoteEnd) {
        StringBuffer sb = new StringBuffer();

        // Drop tests the profile in the same order as create, so a profile gets matching create
        // and drop styles.
        if (!connInfo.isWithoutUsers()) {
            if (connInfo.usesAddUserWithRoles()) {
                // Both procedure-based dialects drop the user by name alone, without schema or
                // type.
                sb.append("sp_dropuser N'");
                sb.append(user.name);
                sb.append("'");
            } else if (connInfo.isWithoutUserScripts()) {
            } else if (connInfo.usesAddUserWithGroup()) {
                sb.append("sp_dropuser N'");
                sb.append(user.name);
                sb.append("'");
            } else if (connInfo.userRolesDisabled) {
            } else if (connInfo.usesGrantedUserRoles()) {

                // Revoke permissions
                if (user.children != null) {
                    // Revokes run in the reverse order of creation: permissions first, then DBA,
                    // RESOURCE and CONNECT.
                    ArrayList permissions = user.children;
                    for (int cnt = 0; cnt < permissions.size(); cnt++) {
                        UserRecord permission = (UserRecord) permissions.get(cnt);
                        if (sb.length() > 0) {
                            sb.append("\n" + statementSeparator + "\n");
                        }
                        sb.append(DatabaseRoleMemberSqlBuilder.revokeSql(connInfo, permission, quoteStart, quoteEnd));
                    }
                }

                // DBA
                if (user.dirty) {
                    if (sb.length() > 0) {
                        sb.append("\n" + statementSeparator + "\n");
                    }
                    sb.append("REVOKE DBA FROM ");
                    sb.append(quoteStart);
                    sb.append(user.name);
                    sb.append(quoteEnd);
                }
                // Resource
                if (user.selected) {
                    if (sb.length() > 0) {
                        sb.append("\n" + statementSeparator + "\n");
                    }
                    sb.append("REVOKE RESOURCE FROM ");
                    sb.append(quoteStart);
                    sb.append(user.name);
                    sb.append(quoteEnd);
                }
                // Connect
                if (user.visible) {
                    if (sb.length() > 0) {
                        sb.append("\n" + statementSeparator + "\n");
                    }
                    sb.append("REVOKE CONNECT FROM ");
                    sb.append(quoteStart);
                    sb.append(user.name);
                    sb.append(quoteEnd);
                }
            }
        }
        return sb.toString();

    }

    public static String alterUserScript(ServerProfile connInfo, SchemaObject fromUser, SchemaObject toUser, String statementSeparator, String quoteStart, String quoteEnd) {
        StringBuffer sb = new StringBuffer();
        // Alter
        if (!connInfo.isWithoutUsers()) {
            // Profiles matching the roles test or the no-script test get no alter text; only the
            // group branch and the granted-roles branch write anything.
            if (connInfo.usesAddUserWithRoles()) {
            } else if (connInfo.isWithoutUserScripts()) {
            } else if (connInfo.usesAddUserWithGroup()) {
                // toUser.type goes first and toUser.name second; the text ends with a space after
                // the closing quote.
                sb.append("sp_changegroup ");
                sb.append("N'");
                sb.append(toUser.type);
                sb.append("', ");
                sb.append("N'");
                sb.append(toUser.name);
                sb.append("' ");
            } else if (connInfo.userRolesDisabled) {
            } else if (connInfo.usesGrantedUserRoles()) {

                // Connect
                if (toUser.visible && (fromUser.visible == false)) {
                    // Only changed flags matter. A grant is written when a flag is set on toUser
                    // and clear on fromUser, and the revokes below handle the reverse case.
                    // Unchanged flags produce nothing.
                    sb.append("GRANT CONNECT TO ");
                    sb.append(quoteStart);
                    sb.append(toUser.name);
                    sb.append(quoteEnd);
                }
                // Resource
                if (toUser.selected && (fromUser.selected == false)) {
                    if (sb.length() > 0) {
                        sb.append("\n" + statementSeparator + "\n");
                    }
                    sb.append("GRANT RESOURCE TO ");
                    sb.append(quoteStart);
                    sb.append(toUser.name);
                    sb.append(quoteEnd);
                }
                // DBA
                if (toUser.dirty && (fromUser.dirty == false)) {
                    if (sb.length() > 0) {
                        sb.append("\n" + statementSeparator + "\n");
                    }
                    sb.append("GRANT DBA TO ");
                    sb.append(quoteStart);
                    sb.append(toUser.name);
                    sb.append(quoteEnd);
                }

                // If any grant was written, the separator follows it here whether or not a revoke
                // comes after.
                if (sb.length() > 0) {
                    sb.append("\n" + statementSeparator + "\n");
                }
                // revokeStart marks where revoke text begins, so the separator tests below look
                // only at revokes. For example, going from (visible, selected, dirty) = (t, f, t)
                // to (t, t, f) gives GRANT RESOURCE, then the separator, then REVOKE DBA with no
                // separator before it.
                int revokeStart = sb.length();

                // Connect
                if (toUser.visible == false && fromUser.visible) {
                    sb.append("REVOKE CONNECT FROM ");
                    sb.append(quoteStart);
                    sb.append(toUser.name);
                    sb.append(quoteEnd);
                }
                // Resource
                if (toUser.selected == false && fromUser.selected) {
                    if (sb.length() > revokeStart) {
                        sb.append("\n" + statementSeparator + "\n");
                    }
                    sb.append("REVOKE RESOURCE FROM ");
                    sb.append(quoteStart);
                    sb.append(toUser.name);
                    sb.append(quoteEnd);
                }
                // DBA
                if (toUser.dirty == false && fromUser.dirty) {
                    if (sb.length() > revokeStart) {
                        sb.append("\n" + statementSeparator + "\n");
                    }
                    sb.append("REVOKE DBA FROM ");
                    sb.append(quoteStart);
                    sb.append(toUser.name);
                    sb.append(quoteEnd);
                }
            }
        }
        return sb.toString();
    }

}
