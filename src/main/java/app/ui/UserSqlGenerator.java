/*
 * Builds SQL script text that creates, drops or alters a database login or user, and that sets an
 * Oracle user's default roles. The dialect comes from the flags on the ServerProfile. The create,
 * drop and alter methods each test those flags in the same order: DB2, SQL Server, Oracle, Sybase,
 * SQL Anywhere, MySQL, PostgreSQL. Each appends statements to a single StringBuffer, usually with
 * the caller's delimiter on its own line between statements, and returns an empty string when no
 * flag matches. Privilege, role, system-privilege and quota statements come from PrivilegeScripts,
 * RoleScriptBuilder, SystemPrivilegeSqlBuilder and QuotaScriptBuilder. Literals pass through
 * escapeLiteral and identifiers through wrapIdentifier. The class holds no state, so its methods
 * can be called in any order.
 */
package app.ui;

import java.util.ArrayList;

/**
 *
 * This is an utility class that generates the script to insert, delete and
 * update user (login) information.
 */
public final class UserSqlGenerator {
    /**
     * Generate the script for creating user with specified information.
     *
     * @param connInfo Database connection
     * @param info User information object.
     * @param delimiter Statement terminator
     * @param openQuote Open quote for delimited identifier
     * @param closeQuote Close quote for delimited identifier
     * @return SQL script for insert
     */
    public static String getCreateSql
        (ServerProfile connInfo, UserAccountInfo info, String delimiter,
         String openQuote, String closeQuote)
    {
        // sb collects the whole script. Most later steps test whether its length is above zero to
        // decide if a delimiter line must come before the next statement.
        StringBuffer sb;
        sb = new StringBuffer();

        // DB2 path: every flagged database authority goes into one comma-separated GRANT, followed
        // by one grant script per PrivilegeSet.
        if (connInfo.isDb2()) {
            // Authorities are gathered in their own buffer so the comma logic sees only authority
            // names. For example, connect and load set to "Y" with every other flag unset give
            // "CONNECT, LOAD".
            StringBuffer authorities = new StringBuffer();
            // bindAdd, connect, createTab, createNotFenced, implicitSchema, dbadm and load are
            // compared with equals directly, so these must be non-null. Only createExternalRoutine
            // and quiesceConnect are null-checked below.
            if (info.bindAdd.equals("Y")) {
                // A separator goes in only after an earlier name, so the list never starts with a
                // comma.
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("BINDADD");
            }
            if (info.connect.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("CONNECT");
            }
            if (info.createTab.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("CREATETAB");
            }
            if (info.createNotFenced.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                // The profile's useNotFencedKeyword flag picks which of the two keyword spellings
                // stands for the same createNotFenced flag.
                if (connInfo.useNotFencedKeyword) {
                    authorities.append("CREATE_NOT_FENCED");
                }
                else {
                    authorities.append("CREATE_NOT_FENCED_ROUTINE");
                }
            }
            if (info.implicitSchema.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("IMPLICIT_SCHEMA");
            }
            if (info.dbadm.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("DBADM");
            }
            if (info.load.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("LOAD");
            }
            // A null value here just means the authority is not granted, the same as any value
            // other than "Y".
            if (info.createExternalRoutine != null &&
                    info.createExternalRoutine.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("CREATE_EXTERNAL_ROUTINE");
            }
            if (info.quiesceConnect != null &&
                    info.quiesceConnect.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("QUIESCE_CONNECT");
            }
            // With no authority flagged, no GRANT is written at all. sb can then still be empty
            // when the first PrivilegeSet arrives, and that one gets no leading delimiter.
            if (authorities.length() > 0) {
                // The user name goes in without openQuote and closeQuote, while the privilege
                // scripts below do receive them.
                sb.append("GRANT " +  authorities.toString() + " ON DATABASE TO USER ");
                sb.append(info.name);
            }

            // privileges is a raw ArrayList whose items are cast one by one to PrivilegeSet. Any
            // other element type throws ClassCastException.
            ArrayList list = info.privileges;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    PrivilegeSet privilegeSet =
                        (PrivilegeSet) list.get(i);
                    if (sb.length() > 0) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    // The delimiter, both quote strings and the literals 0 and true are passed to
                    // PrivilegeScripts unchanged. Each set adds its own grant script after a
                    // delimiter line.
                    sb.append(PrivilegeScripts.grantScript(connInfo,
                        privilegeSet, 0, delimiter, openQuote, closeQuote,
                        true));
                }
            }
        }
        else if (connInfo.isSqlServer()) {
            // indent starts each extra sp_addlogin argument on its own tab-indented line, so the
            // call reads as one argument per line.
            String indent = "\n\t";
            // authType picks between a SQL login made with sp_addlogin and a Windows login that is
            // granted or denied. Any other value writes no login statement, but the role grants
            // further down still run.
            if (info.authType.equals("SQLSERVER")) {
                sb.append("sp_addlogin @loginame = '" +
                    escapeLiteral(info.name) + "'");
                // A null or empty password, or one equal to the fixed literal below, writes the
                // placeholder <password> instead of a value, so the script shows where a password
                // belongs.
                if (info.password == null || info.password.length() == 0 ||
                        info.password.equals("AqUa~`!@#^><")) {
                    sb.append(indent + " , @passwd = '<password>'");
                }
                else {
                    // The password is escaped for single quotes with SqlQuoting directly.
                    // escapeLiteral would do the same, apart from passing null through, and the
                    // password is known to be non-null here.
                    sb.append(indent + " , @passwd = '" +
                        SqlQuoting.escape(info.password, '\'') + "'");
                }
                // The default database is always written, whatever its value, as the @defdb
                // argument.
                sb.append(indent + " , @defdb = '" +
                    escapeLiteral(info.defaultDatabase) + "'");
                // The N prefix makes the language name a Unicode string literal in Transact-SQL.
                // An empty string is still written here, unlike in the Windows branches.
                if (info.defaultLanguage != null) {
                    sb.append(indent + " , @deflanguage = N'" +
                        escapeLiteral(info.defaultLanguage) + "'");
                }
            }
            else if (info.authType.equals("WINDOWS_GRANT")) {
                // The Windows branches write a separate stored procedure call for each setting:
                // the grant or deny, then the default database, each followed by a delimiter line.
                sb.append("sp_grantlogin '" + escapeLiteral(info.name) + "'");
                sb.append("\n" + delimiter + "\n");
                sb.append("sp_defaultdb '" + escapeLiteral(info.name) + "', '" +
                    escapeLiteral(info.defaultDatabase) + "'");
                sb.append("\n" + delimiter + "\n");
                // The default language call is skipped when the language is null or empty.
                if (info.defaultLanguage != null && info.defaultLanguage.length() > 0) {
                     sb.append("sp_defaultlanguage '" + escapeLiteral(info.name) + "', N'" +
                        escapeLiteral(info.defaultLanguage) + "'");
                }
            }
            else if (info.authType.equals("WINDOWS_DENY")) {
                sb.append("sp_denylogin '" + escapeLiteral(info.name) + "'");
                sb.append("\n" + delimiter + "\n");
                sb.append("sp_defaultdb '" + escapeLiteral(info.name) + "', '" +
                    escapeLiteral(info.defaultDatabase) + "'");
                sb.append("\n" + delimiter + "\n");
                if (info.defaultLanguage != null && info.defaultLanguage.length() > 0) {
                     sb.append("sp_defaultlanguage '" + escapeLiteral(info.name) + "', N'" +
                        escapeLiteral(info.defaultLanguage) + "'");
                }
            }
            // Each RoleMembership in objectPrivileges becomes one role grant from
            // RoleScriptBuilder, placed after a delimiter line whenever sb already holds text.
            if (info.objectPrivileges != null) {
                ArrayList list = info.objectPrivileges;
                for (int i = 0; i < list.size(); i++) {
                    RoleMembership obj = (RoleMembership) list.get(i);
                    if (sb.length() > 0) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append(RoleScriptBuilder.grantRoleScript(
                        connInfo, obj, openQuote, closeQuote));
                }
            }
        }
        else if (connInfo.isOracle()) {
            // Oracle path: one CREATE USER statement with its clauses on indented lines, followed
            // by role grants, system privilege grants and a quota script as separate statements.
            String indent = "\n\t";
            // wrapIdentifier places the name between the caller's quotes. For example, double
            // quotes around scott give "scott".
            sb.append("CREATE USER " + wrapIdentifier(openQuote,
                closeQuote, info.name) + " ");
            // The values GLOBAL and EXTERNAL select those identification clauses. Every other
            // authType value falls through to password identification.
            if (info.authType.equals("GLOBAL")) {
                sb.append("IDENTIFIED GLOBALLY AS '" +
                    escapeLiteral(info.globalName) + "'");
            }
            else if (info.authType.equals("EXTERNAL")) {
                sb.append("IDENTIFIED EXTERNALLY");
            }
            else { // PASSWORD
                sb.append("IDENTIFIED BY ");
                if (info.password == null || info.password.length() == 0 ||
                    info.password.equals("AqUa~`!@#^><")) {
                    // The Oracle placeholder is written in upper case and in single quotes, unlike
                    // the quoted real password below.
                    sb.append("'<PASSWORD>'");
                }
                else {
                    // A real password is wrapped in double quotes and escaped for double quotes,
                    // not single-quoted like the literals in the other dialects.
                    sb.append("\"" + SqlQuoting.escape(info.password, '"') + "\"");
                }
            }
            // Default tablespace, temporary tablespace and profile are always written, so all
            // three are expected to be set on info.
            sb.append(indent + "DEFAULT TABLESPACE " +
                wrapIdentifier(openQuote, closeQuote, info.defaultTablespace));
            sb.append(indent + "TEMPORARY TABLESPACE " +
                wrapIdentifier(openQuote, closeQuote, info.temporaryTablespace));
            sb.append(indent + "PROFILE " +
                wrapIdentifier(openQuote, closeQuote, info.profile));
            // Only whether passwordExpire and accountLocked are null matters. Any non-null value
            // adds the clause.
            if (info.passwordExpire != null) {
                sb.append(indent + "PASSWORD EXPIRE");
            }
            if (info.accountLocked != null) {
                sb.append(indent + "ACCOUNT LOCK");
            }
            // CREATE USER has already been written at this point, so every role grant is preceded
            // by a delimiter line.
            if (info.objectPrivileges != null) {
                ArrayList list = info.objectPrivileges;
                for (int i = 0; i < list.size(); i++) {
                    RoleMembership obj = (RoleMembership) list.get(i);
                    if (sb.length() > 0) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append(RoleScriptBuilder.grantRoleScript(
                        connInfo, obj, openQuote, closeQuote));
                }
            }
            // systemPrivileges holds ColumnInfo items. Each one becomes a separate grant built by
            // SystemPrivilegeSqlBuilder, which also receives the whole info object.
            if (info.systemPrivileges != null) {
                ArrayList list = info.systemPrivileges;
                for (int i = 0; i < list.size(); i++) {
                    ColumnInfo col = (ColumnInfo) list.get(i);
                    if (sb.length() > 0) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append(SystemPrivilegeSqlBuilder.grantStatement(
                        connInfo, info, col, openQuote, closeQuote));
                }
            }
            // The whole quota list goes to QuotaScriptBuilder in a single call after one
            // delimiter, and only when the list has at least one entry.
            if (info.quotas != null) {
                ArrayList quotaList = info.quotas;
                if (quotaList.size() > 0) {
                    if (sb.length() > 0) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append(QuotaScriptBuilder.buildAlterQuotaScript(
                        connInfo, quotaList, openQuote, closeQuote));
                }
            }
        }
        else if (connInfo.isSybase()) {
            // Sybase creates the login with the same sp_addlogin arguments as SQL Server, with
            // each comma written right after the line break.
            String indent = "\n\t";
            sb.append("sp_addlogin @loginame = '" +
                escapeLiteral(info.name) + "'");
            if (info.password == null || info.password.length() == 0 ||
                info.password.equals("AqUa~`!@#^><")) {
                sb.append(indent + ", @passwd = '<password>'");
            }
            else {
                sb.append(indent + ", @passwd = '" +
                    SqlQuoting.escape(info.password, '\'') + "'");
            }
            sb.append(indent + ", @defdb = '" +
                escapeLiteral(info.defaultDatabase) +  "'");
            if (info.defaultLanguage != null) {
                sb.append(indent + ", @deflanguage = " +
                    info.defaultLanguage + "");
            }
            // locked is a plain boolean here, unlike Oracle's nullable accountLocked. A locked
            // login gets an sp_locklogin call right after it is created.
            if (info.locked) {
                if (sb.length() > 0) {
                    sb.append("\n" + delimiter + "\n");
                }
                sb.append("sp_locklogin '" + escapeLiteral(info.name) + "', 'lock'");
            }
            if (info.objectPrivileges != null) {
                ArrayList list = info.objectPrivileges;
                for (int i = 0; i < list.size(); i++) {
                    RoleMembership obj = (RoleMembership) list.get(i);
                    if (sb.length() > 0) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append(RoleScriptBuilder.grantRoleScript(
                        connInfo, obj, openQuote, closeQuote));
                }
            }
        }
        else if (connInfo.isSqlAnywhere) {
            // SQL Anywhere creates the user by granting CONNECT with a password. The name is
            // written bare, without the identifier quotes.
            sb.append("GRANT CONNECT TO " + info.name +
                " IDENTIFIED BY ");

            if (info.password == null || info.password.length() == 0 ||
                info.password.equals("AqUa~`!@#^><")) {
                sb.append("'<password>'");
            }
            else {
                sb.append("'" +
                    SqlQuoting.escape(info.password, '\'') + "'");
            }
            // dba and resource are null-checked, so a null value simply means the authority is not
            // granted.
            if (info.dba != null && info.dba.equals("Y")) {
                sb.append("\n" + delimiter + "\n");
                sb.append("GRANT DBA TO " + info.name);
            }
            if (info.resource != null && info.resource.equals("Y")) {
                sb.append("\n" + delimiter + "\n");
                sb.append("GRANT RESOURCE TO " + info.name);
            }
            if (info.objectPrivileges != null) {
                ArrayList list = info.objectPrivileges;
                for (int i = 0; i < list.size(); i++) {
                    RoleMembership obj = (RoleMembership) list.get(i);
                    if (sb.length() > 0) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append(RoleScriptBuilder.grantRoleScript(
                        connInfo, obj, openQuote, closeQuote));
                }
            }
        }
        else if (connInfo.isMySql) {
            // MySQL: GRANT USAGE ON *.* names the account as name@host without granting any
            // privileges.
            sb.append("GRANT USAGE ON *.* TO ");
            sb.append(openQuote);
            sb.append(info.name);
            sb.append(closeQuote);
            sb.append("@");
            // A null or empty host becomes '%'. For example, name bob with backtick quotes and no
            // host gives `bob`@'%'.
            if (info.host == null || info.host.length() == 0) {
                sb.append("'%' ");
            }
            else {
                sb.append("'" + escapeLiteral(info.host) + "' ");
            }
            if (info.password == null || info.password.length() == 0 ||
                info.password.equals("AqUa~`!@#^><")) {
                // Both IDENTIFIED BY forms end with a space, which keeps the statement text evenly
                // spaced.
                sb.append("IDENTIFIED BY '<password>' ");
            }
            else {
                sb.append("IDENTIFIED BY '" +
                    SqlQuoting.escape(info.password, '\'') + "' ");
            }
            // Each system privilege is a separate grant statement, and it always follows a
            // delimiter line because the GRANT USAGE statement already filled sb.
            if (info.systemPrivileges != null) {
                ArrayList list = info.systemPrivileges;
                for (int i = 0; i < list.size(); i++) {
                    ColumnInfo col = (ColumnInfo) list.get(i);
                    if (sb.length() > 0) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append(SystemPrivilegeSqlBuilder.grantStatement(
                        connInfo, info, col, openQuote, closeQuote));
                }
            }
        }
        else if (connInfo.isPostgres) {
            // PostgreSQL: a single CREATE USER ... WITH statement carrying an optional SYSID, a
            // password and two role-capability options.
            sb.append("CREATE USER ");
            sb.append(openQuote);
            sb.append(info.name);
            sb.append(closeQuote);
            sb.append(" WITH ");
            // SYSID is written only when sysId is non-empty. Its value goes in unquoted, followed
            // by a space.
            if (info.sysId != null && info.sysId.length() > 0) {
                sb.append("SYSID ");
                sb.append(info.sysId);
                sb.append(" ");
            }
            sb.append("PASSWORD ");
            if (info.password == null || info.password.length() == 0 ||
                info.password.equals("AqUa~`!@#^><")) {
                sb.append("'<password>'");
            }
            else {
                sb.append("'" +
                    SqlQuoting.escape(info.password, '\'') + "'");
            }
            // Both flags are always stated explicitly, as CREATEDB or NOCREATEDB and CREATEUSER or
            // NOCREATEUSER (CREATEROLE or NOCREATEROLE from 9 on), rather than left to defaults.
            if (info.createDb) {
                // Each option starts with a space, a newline and a tab. For example, createDb
                // false, createUser true and majorVersion 10 end the statement with NOCREATEDB and
                // then CREATEROLE on two indented lines.
                sb.append(" \n\tCREATEDB");
            }
            else {
                sb.append(" \n\tNOCREATEDB");
            }
            if (connInfo.majorVersion >= 9) {
                sb.append(info.createUser ? " \n\tCREATEROLE" : " \n\tNOCREATEROLE");
            }
            else if (info.createUser) {
                sb.append(" \n\tCREATEUSER");
            }
            else {
                sb.append(" \n\tNOCREATEUSER");
            }
            // Privilege set grants come first, then role memberships, each after a delimiter line
            // because CREATE USER is already in sb.
            ArrayList list = info.privileges;
            if (list != null) {
                for (int j = 0; j < list.size(); j++) {
                    PrivilegeSet privilegeSet = (PrivilegeSet) list.get(j);
                    if (sb.length() > 0) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append(PrivilegeScripts.grantScript(connInfo, privilegeSet,
                        0, delimiter, openQuote, closeQuote, true));
                }
            }
            if (info.objectPrivileges != null) {
                ArrayList objectPrivileges = info.objectPrivileges;
                for (int i = 0; i < objectPrivileges.size(); i++) {
                    RoleMembership obj = (RoleMembership) objectPrivileges.get(i);
                    if (sb.length() > 0) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append(RoleScriptBuilder.grantRoleScript(
                        connInfo, obj, openQuote, closeQuote));
                }
            }
        }
        // Returns an empty string when the profile matched none of the database kinds above.
        return sb.toString();
    }

    /**
     * Generate the script for dropping user with specified information.
     *
     * @param connInfo Database connection
     * @param info User information object.
     * @param delimiter Statement terminator
     * @param openQuote Open quote for delimited identifier
     * @param closeQuote Close quote for delimited identifier
     * @return SQL script for delete
     */
    public static String getDropSql
        (ServerProfile connInfo, UserAccountInfo info, String delimiter,
        String openQuote, String closeQuote)
    {
        // Drop scripts undo what getCreateSql writes, mostly in reverse order: grants are revoked
        // first and the user itself is removed last.
        StringBuffer sb = new StringBuffer();
        // DB2 has no drop statement here. The script revokes each privilege set and then all
        // flagged database authorities in one REVOKE, listing DBADM first instead of in create
        // order.
        if (connInfo.isDb2()) {
            StringBuffer authorities = new StringBuffer();
            ArrayList list = info.privileges;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    PrivilegeSet privilegeSet = (PrivilegeSet) list.get(i);
                    if (sb.length() > 0) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    // Unlike grantScript, revokeScript receives no delimiter argument. The literal
                    // 0 and true are passed through unchanged.
                    sb.append(PrivilegeScripts.revokeScript(connInfo, privilegeSet,
                        0, openQuote, closeQuote, true));
                }
            }

            // The same flags as in getCreateSql are compared without a null check, so they must be
            // non-null.
            if (info.dbadm.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("DBADM");
            }
            if (info.bindAdd.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("BINDADD");
            }
            if (info.createTab.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("CREATETAB");
            }
            if (info.createNotFenced.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                if (connInfo.useNotFencedKeyword) {
                    authorities.append("CREATE_NOT_FENCED");
                }
                else {
                    authorities.append("CREATE_NOT_FENCED_ROUTINE");
                }
            }
            if (info.implicitSchema.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("IMPLICIT_SCHEMA");
            }
            if (info.load.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("LOAD");
            }
            if (info.connect.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("CONNECT");
            }
            if (info.createExternalRoutine != null &&
                    info.createExternalRoutine.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("CREATE_EXTERNAL_ROUTINE");
            }
            if (info.quiesceConnect != null &&
                    info.quiesceConnect.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("QUIESCE_CONNECT");
            }
            // This delimiter is added whenever any privilege revokes were written, so a user with
            // privileges but no flagged authorities gets a script ending in a delimiter line.
            if (sb.length() > 0) {
                sb.append("\n" + delimiter + "\n");
            }
            if (authorities.length() > 0) {
                // As in the grant, the user name is written without identifier quotes.
                sb.append("REVOKE " +  authorities.toString() + " ON DATABASE FROM USER ");
                sb.append(info.name);
            }
        }
        else if (connInfo.isSqlServer()) {
            // SQL Server drops the login with a single sp_droplogin call, whatever authType the
            // login has.
            sb.append("sp_droplogin @loginame = '" +
                escapeLiteral(info.name) + "'");
        }
        else if (connInfo.isOracle()) {
            // In Oracle, CASCADE also drops the objects the user owns along with the user.
            sb.append("DROP USER " + wrapIdentifier(openQuote, closeQuote,
                info.name) + " CASCADE");
        }
        else if (connInfo.isSybase()) {
            // Sybase takes the login name as a positional argument, where SQL Server names it with
            // @loginame.
            sb.append("sp_droplogin '" + escapeLiteral(info.name) + "'");
        }
        else if (connInfo.isSqlAnywhere) {
            // SQL Anywhere reverses the create steps: it revokes role memberships, then RESOURCE
            // and DBA, and revokes CONNECT last.
            if (info.objectPrivileges != null) {
                ArrayList list = info.objectPrivileges;
                for (int i = 0; i < list.size(); i++) {
                    RoleMembership obj = (RoleMembership) list.get(i);
                    if (sb.length() > 0) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append(RoleScriptBuilder.revokeRoleScript(
                        connInfo, obj, openQuote, closeQuote));
                }
            }
            // resource and dba are compared here without the null checks that getCreateSql
            // applies, so both must be non-null.
            if (info.resource.equals("Y")) {
                if (sb.length() > 0) {
                    sb.append("\n" + delimiter + "\n");
                }
                sb.append("REVOKE RESOURCE FROM " + info.name);
            }
            if (info.dba.equals("Y")) {
                if (sb.length() > 0) {
                    sb.append("\n" + delimiter + "\n");
                }
                sb.append("REVOKE DBA FROM " + info.name);
            }
            if (sb.length() > 0) {
                sb.append("\n" + delimiter + "\n");
            }
            // CONNECT is revoked in every case. When nothing before it was written, it is the only
            // statement.
            sb.append("REVOKE CONNECT FROM " + info.name);
        }
        else if (connInfo.isMySql) {
            // MySQL strips every privilege first, naming the account by info.host as given. The
            // empty-host default of '%' used in getCreateSql is not applied here.
            sb.append("REVOKE ALL PRIVILEGES ON *.* FROM ");
            sb.append(openQuote);
            sb.append(info.name);
            sb.append(closeQuote);
            sb.append("@'");
            sb.append(escapeLiteral(info.host) + "'");
            sb.append("\n" + delimiter + "\n");

            // When majorVersion is 5 or more, the script ends with DROP USER and returns early, so
            // the DELETE and FLUSH statements below are written only for older servers.
            if (connInfo.majorVersion >= 5) {
                // DROP USER removes the account with all its privileges from 5.0.2 on, and
                // mysql.user is a view from MariaDB 10.4 on.
                sb.append("DROP USER ");
                sb.append(openQuote);
                sb.append(info.name);
                sb.append(closeQuote);
                sb.append("@'" + escapeLiteral(info.host) + "'");
                return sb.toString();
            }
            // Older servers remove the account row from mysql.user directly. FLUSH PRIVILEGES then
            // makes the server reload its grant tables so the removal takes effect.
            sb.append("DELETE FROM mysql.user WHERE User='");
            sb.append(escapeLiteral(info.name));
            sb.append("' and Host='");
            sb.append(escapeLiteral(info.host) + "'");
            sb.append("\n" + delimiter + "\n");

            sb.append("FLUSH PRIVILEGES");
        }
        else if (connInfo.isPostgres) {
            // Revoke the user's privileges before dropping the user.
            ArrayList list = info.privileges;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    PrivilegeSet privilegeSet = (PrivilegeSet) list.get(i);
                    if (sb.length() > 0) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append(PrivilegeScripts.revokeScript(connInfo, privilegeSet,
                        0, openQuote, closeQuote, true));
                }
            }
            // A delimiter is added only when revokes were written, so a user without privileges
            // gets a script holding just DROP USER.
            if (sb.length() > 0) {
                sb.append("\n" + delimiter + "\n");
            }
            sb.append("DROP USER ");
            sb.append(openQuote);
            sb.append(info.name);
            sb.append(closeQuote);
        }
        // As with create, a profile that matches no database kind yields an empty string.
        return sb.toString();
    }

    /**
     * Generate the script for updating user with specified information.
     *
     * @param connInfo Database connection
     * @param oldUser Original user information
     * @param newUser New user information
     * @param delimiter Statement terminator
     * @param openQuote Open quote for delimited identifier
     * @param closeQuote Close quote for delimited identifier
     * @return SQL script for update
     */
    public static String getAlterSql
        (ServerProfile connInfo, UserAccountInfo oldUser,
         UserAccountInfo newUser, String delimiter, String openQuote,
         String closeQuote)
    {
        // Alter scripts compare oldUser with newUser field by field and write statements only for
        // the values that differ.
        StringBuffer sb = new StringBuffer();
        // DB2: flags that changed to "Y" go into one GRANT, and flags that changed away from "Y"
        // go into one REVOKE, both for newUser.name.
        if (connInfo.isDb2()) {
            StringBuffer authorities = new StringBuffer();
            // For example, old dbadm "N" and new "Y" adds DBADM to the GRANT, old "Y" and new "N"
            // adds it to the later REVOKE, and equal values add nothing.
            if (newUser.dbadm.equals("Y") && !oldUser.dbadm.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("DBADM");
            }
            if (newUser.bindAdd.equals("Y") && !oldUser.bindAdd.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("BINDADD");
            }
            if (newUser.createTab.equals("Y") && !oldUser.createTab.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("CREATETAB");
            }
            if (newUser.createNotFenced.equals("Y") && !oldUser.createNotFenced.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                if (connInfo.useNotFencedKeyword) {
                    authorities.append("CREATE_NOT_FENCED");
                }
                else {
                    authorities.append("CREATE_NOT_FENCED_ROUTINE");
                }
            }
            if (newUser.implicitSchema.equals("Y") && !oldUser.implicitSchema.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("IMPLICIT_SCHEMA");
            }
            if (newUser.load.equals("Y") && !oldUser.load.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("LOAD");
            }
            if (newUser.connect.equals("Y") && !oldUser.connect.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("CONNECT");
            }
            // newUser.createExternalRoutine must be non-null here. A null old value skips the
            // grant even when the new value is "Y".
            if (newUser.createExternalRoutine.equals("Y") &&
                    oldUser.createExternalRoutine != null &&
                    !oldUser.createExternalRoutine.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("CREATE_EXTERNAL_ROUTINE");
            }
            if (newUser.quiesceConnect.equals("Y") &&
                    oldUser.quiesceConnect != null &&
                    !oldUser.quiesceConnect.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("QUIESCE_CONNECT");
            }
            // The GRANT always ends with a delimiter line so a REVOKE can follow. When there is no
            // REVOKE, the script ends with that delimiter line.
            if (authorities.length() > 0) {
                sb.append("GRANT " +  authorities.toString() + " ON DATABASE TO USER ");
                sb.append(newUser.name);
                sb.append("\n" + delimiter + "\n");
            }

            // A fresh buffer collects the revoked authorities, so names from the GRANT list cannot
            // leak into the REVOKE list.
            authorities = new StringBuffer();
            if (!newUser.dbadm.equals("Y") && oldUser.dbadm.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("DBADM");
            }
            if (!newUser.bindAdd.equals("Y") && oldUser.bindAdd.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("BINDADD");
            }
            if (!newUser.createTab.equals("Y") && oldUser.createTab.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("CREATETAB");
            }
            if (!newUser.createNotFenced.equals("Y") && oldUser.createNotFenced.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                if (connInfo.useNotFencedKeyword) {
                    authorities.append("CREATE_NOT_FENCED");
                }
                else {
                    authorities.append("CREATE_NOT_FENCED_ROUTINE");
                }
            }
            if (!newUser.implicitSchema.equals("Y") && oldUser.implicitSchema.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("IMPLICIT_SCHEMA");
            }
            if (!newUser.load.equals("Y") && oldUser.load.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("LOAD");
            }
            if (!newUser.connect.equals("Y") && oldUser.connect.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("CONNECT");
            }
            // Both the old and the new value are read here too, so newUser.quiesceConnect and
            // newUser.createExternalRoutine must be non-null.
            if (!newUser.createExternalRoutine.equals("Y") &&
                    oldUser.createExternalRoutine != null &&
                    oldUser.createExternalRoutine.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("CREATE_EXTERNAL_ROUTINE");
            }
            if (!newUser.quiesceConnect.equals("Y") &&
                    oldUser.quiesceConnect != null &&
                    oldUser.quiesceConnect.equals("Y")) {
                if (authorities.length() > 0) {
                    authorities.append(", ");
                }
                authorities.append("QUIESCE_CONNECT");
            }
            if (authorities.length() > 0) {
                sb.append("REVOKE " +  authorities.toString() + " ON DATABASE FROM USER ");
                sb.append(newUser.name);
            }

        }
        else if (connInfo.isSqlServer()) {
            // SQL Server handles at most one of three login changes: deny to grant, grant to deny,
            // or a new password for a SQL login.
            if (oldUser.authType.equals("WINDOWS_DENY") &&
                    newUser.authType.equals("WINDOWS_GRANT")) {
                if (sb.length() > 0) {
                    sb.append("\n" + delimiter + "\n");
                }
                sb.append("sp_grantlogin '" + escapeLiteral(newUser.name) + "'");
            }
            else if (oldUser.authType.equals("WINDOWS_GRANT") &&
                    newUser.authType.equals("WINDOWS_DENY")) {
                if (sb.length() > 0) {
                    sb.append("\n" + delimiter + "\n");
                }
                sb.append("sp_denylogin '" + escapeLiteral(newUser.name) + "'");
            }
            else if (oldUser.authType.equals("SQLSERVER") &&
                !oldUser.password.equals(newUser.password)) {
                if (sb.length() > 0) {
                    sb.append("\n" + delimiter + "\n");
                }
                // Passing NULL as the old password lets sp_password set the new one without
                // supplying the current password.
                sb.append("sp_password NULL, '" +
                    SqlQuoting.escape(newUser.password, '\'') + "', '" +
                    escapeLiteral(newUser.name) + "'");
            }
            // The default database is compared with equals on oldUser, so oldUser.defaultDatabase
            // must be non-null.
            if (!oldUser.defaultDatabase.equals
                (newUser.defaultDatabase))
            {
                if (sb.length() > 0) {
                    sb.append("\n" + delimiter + "\n");
                }
                sb.append("sp_defaultdb '" + escapeLiteral(newUser.name) + "', '" +
                    escapeLiteral(newUser.defaultDatabase) + "'");
            }
            // Language has three cases: newly set, cleared (written as NULL), or changed. Equal
            // values, including both null, write nothing.
            if (oldUser.defaultLanguage == null &&
                    newUser.defaultLanguage != null) {
                if (sb.length() > 0) {
                     sb.append("\n" + delimiter + "\n");
                 }
                sb.append("sp_defaultlanguage '" + escapeLiteral(newUser.name) + "', N'" +
                    escapeLiteral(newUser.defaultLanguage) + "'");
            }
            else if (oldUser.defaultLanguage != null &&
                    newUser.defaultLanguage == null) {
                if (sb.length() > 0) {
                     sb.append("\n" + delimiter + "\n");
                 }
                sb.append("sp_defaultlanguage '" + escapeLiteral(newUser.name) + "', NULL");
            }
            else if (oldUser.defaultLanguage != null &&
                    newUser.defaultLanguage != null &&
                    !oldUser.defaultLanguage.equals(
                        newUser.defaultLanguage)) {
                if (sb.length() > 0) {
                    sb.append("\n" + delimiter + "\n");
                }
                sb.append("sp_defaultlanguage '" + escapeLiteral(newUser.name) + "', N'" +
                    escapeLiteral(newUser.defaultLanguage) + "'");
            }
        }
        else if (connInfo.isOracle()) {
            // needUpdate is set when any clause below would be written, so ALTER USER appears only
            // when something differs or a password expiry is requested.
            boolean needUpdate = false;
            String indent = "\n\t";

            if (!oldUser.defaultTablespace.equals(newUser.defaultTablespace))
            {
                needUpdate = true;
            }
            if (!oldUser.temporaryTablespace.equals(newUser.temporaryTablespace))
            {
                needUpdate = true;
            }
            if (!oldUser.profile.equals(newUser.profile)) {
                needUpdate = true;
            }
            // An update is needed when the auth type changes, or when it stays PASSWORD and the
            // password text differs.
            if (!oldUser.authType.equals(newUser.authType) ||
                (newUser.authType.equals("PASSWORD") &&
                    !oldUser.password.equals(newUser.password))) {
                needUpdate = true;
            }
            // A non-null passwordExpire under PASSWORD forces an update on every call, even when
            // nothing else changed.
            if (newUser.authType.equals("PASSWORD") &&
                    newUser.passwordExpire != null) {
                needUpdate = true;
            }

            // The lock state counts as changed only when exactly one of the two accountLocked
            // values is null.
            if (((oldUser.accountLocked == null &&
                newUser.accountLocked != null) ||
                (oldUser.accountLocked != null &&
                newUser.accountLocked == null)))
            {
                needUpdate = true;
            }

            if (needUpdate) {
                sb.append("ALTER USER " + wrapIdentifier(openQuote, closeQuote,
                    newUser.name) + " ");
                // With a changed auth type, the new identification clause is written in full.
                if (!oldUser.authType.equals(newUser.authType)) {
                    if (newUser.authType.equals("PASSWORD")) {
                        // PASSWORD EXPIRE takes precedence, so when expiry is requested the new
                        // password itself is not written.
                        if (newUser.passwordExpire != null) {
                            sb.append("PASSWORD EXPIRE ");
                        }
                        else {
                            sb.append("IDENTIFIED BY ");

                            // A null or empty new password writes the upper-case placeholder
                            // instead of a value.
                            if (newUser.password == null ||
                                newUser.password.length() == 0)
                            {
                                sb.append("'<PASSWORD>'");
                            }
                            else {
                                sb.append("\"" +
                                    SqlQuoting.escape(newUser.password, '"') + "\"");
                            }
                        }
                    }
                    else if (newUser.authType.equals("GLOBAL")) {
                        sb.append("IDENTIFIED GLOBALLY AS '" +
                            escapeLiteral(newUser.globalName) + "'");
                    }
                    else if (newUser.authType.equals("EXTERNAL")) {
                        sb.append("IDENTIFIED EXTERNALLY");
                    }
                }
                else {
                    // With an unchanged auth type, only PASSWORD can add a clause here: expiry
                    // first, else a changed password. GLOBAL and EXTERNAL add nothing.
                    if (newUser.authType.equals("PASSWORD")) {
                        if (newUser.passwordExpire != null) {
                            sb.append("PASSWORD EXPIRE ");
                        }
                        else if (!oldUser.password.equals(newUser.password)) {
                            sb.append("IDENTIFIED BY ");

                            if (newUser.password == null ||
                                newUser.password.length() == 0)
                            {
                                sb.append("'<PASSWORD>'");
                            }
                            else {
                                sb.append("\"" +
                                    SqlQuoting.escape(newUser.password, '"') + "\"");
                            }
                        }
                    }
                }
                // Each changed tablespace or profile adds its own indented clause to the same
                // ALTER USER statement.
                if (!oldUser.defaultTablespace.equals(
                    newUser.defaultTablespace))
                {
                    sb.append(indent + "DEFAULT TABLESPACE " +
                        wrapIdentifier(openQuote, closeQuote,
                            newUser.defaultTablespace));
                }
                if (!oldUser.temporaryTablespace.equals(
                    newUser.temporaryTablespace))
                {
                    sb.append(indent + "TEMPORARY TABLESPACE " +
                        wrapIdentifier(openQuote, closeQuote,
                            newUser.temporaryTablespace));
                }
                if (!oldUser.profile.equals(newUser.profile)) {
                    sb.append(indent + "PROFILE " +
                        wrapIdentifier(openQuote, closeQuote, newUser.profile));
                }
                if (((oldUser.accountLocked == null &&
                    newUser.accountLocked != null) ||
                    (oldUser.accountLocked != null &&
                    newUser.accountLocked == null)))
                {
                    // A non-null accountLocked on newUser means lock. Otherwise the account is
                    // unlocked.
                    if (newUser.accountLocked != null) {
                        sb.append(indent + "ACCOUNT LOCK");
                    }
                    else {
                        sb.append(indent + "ACCOUNT UNLOCK");
                    }
                }
            }
        }
        else if (connInfo.isSybase()) {
            // Each statement is preceded by a delimiter when sb is non-empty.
            if (!oldUser.defaultDatabase.equals(newUser.defaultDatabase)) {
                if (sb.length() > 0) {
                    sb.append("\n" + delimiter + "\n");
                }
                // sp_modifylogin takes the option name defdb followed by the new value. The call
                // ends with a trailing space.
                sb.append("sp_modifylogin '" + escapeLiteral(newUser.name) +
                    "', defdb, '" + escapeLiteral(newUser.defaultDatabase) + "' ");
            }
            // locked is a boolean, so this check covers both locking and unlocking.
            if (oldUser.locked != newUser.locked) {
                if (sb.length() > 0) {
                    sb.append("\n" + delimiter + "\n");
                }
                if (newUser.locked) {
                    sb.append("sp_locklogin '" + escapeLiteral(newUser.name) +
                        "', 'lock'");
                }
                else {
                    sb.append("sp_locklogin '" + escapeLiteral(newUser.name) +
                        "', 'unlock'");
                }
            }
            // oldUser.password must be non-null here. The new password is written as is, with no
            // placeholder handling.
            if (!oldUser.password.equals(newUser.password)) {
                if (sb.length() > 0) {
                    sb.append("\n" + delimiter + "\n");
                }
                // When the user supplied the current password in oldPassword, it is passed as the
                // first sp_password argument. Otherwise NULL goes in its place.
                if (newUser.oldPassword != null &&
                        newUser.oldPassword.length() != 0) {
                    sb.append("sp_password '" +
                        SqlQuoting.escape(newUser.oldPassword, '\'') + "', '" +
                        SqlQuoting.escape(newUser.password, '\'') + "', '" +
                        escapeLiteral(newUser.name) + "'");
                }
                else {
                    sb.append("sp_password NULL, '" +
                        SqlQuoting.escape(newUser.password, '\'') + "', '" +
                        escapeLiteral(newUser.name) + "'");
                }
            }
            // Same three-case language handling as SQL Server, but through sp_modifylogin with the
            // deflanguage option.
            if (oldUser.defaultLanguage == null &&
                    newUser.defaultLanguage != null) {
                if (sb.length() > 0) {
                    sb.append("\n" + delimiter + "\n");
                }
                sb.append("sp_modifylogin '" + escapeLiteral(newUser.name) + "', deflanguage, '" + escapeLiteral(newUser.defaultLanguage) + "' ");
            }
            else if (oldUser.defaultLanguage != null &&
                    newUser.defaultLanguage == null) {
                if (sb.length() > 0) {
                    sb.append("\n" + delimiter + "\n");
                }
                sb.append("sp_modifylogin '" + escapeLiteral(newUser.name) + "', deflanguage, NULL ");
            }
            else if (oldUser.defaultLanguage != null &&
                    newUser.defaultLanguage != null &&
                    !oldUser.defaultLanguage.equals(
                        newUser.defaultLanguage)) {
                if (sb.length() > 0) {
                    sb.append("\n" + delimiter + "\n");
                }
                sb.append("sp_modifylogin '" + escapeLiteral(newUser.name) + "', deflanguage, '" + escapeLiteral(newUser.defaultLanguage) + "' ");
            }
        }
        else if (connInfo.isSqlAnywhere) {
            // needDelimiter does the work that sb.length() > 0 does elsewhere: it records whether
            // a statement has been written yet.
            boolean needDelimiter = false;
            if (newUser.dba != null && newUser.dba.equals("Y")) {
                // The grant is written only when the old value is null or exactly "N". An old "Y"
                // means nothing changed.
                if ((oldUser.dba == null) || (oldUser.dba.equals("N"))) {
                    sb.append("GRANT DBA TO " +
                        oldUser.name);
                    needDelimiter = true;
                }
            }
            else {
                // dba is not null and 'Y'
                if (oldUser.dba != null && oldUser.dba.equals("Y")) {
                    // Reached when the new dba is not "Y", including null. The revoke is written
                    // only if the old value was "Y".
                    sb.append("REVOKE DBA FROM " +
                        oldUser.name);
                    needDelimiter = true;
                }
            }
            if (newUser.resource != null &&
                    newUser.resource.equals("Y")) {
                // RESOURCE follows the same pattern as DBA: grant when the old value is null or
                // "N", revoke when the new value is not "Y" and the old one is.
                if ((oldUser.resource == null) ||
                   (oldUser.resource.equals("N"))) {
                    if (needDelimiter) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append("GRANT RESOURCE TO " +
                        oldUser.name);
                    needDelimiter = true;
                }
            }
            else {
                // resource is not null and 'Y'
                if (oldUser.resource != null &&
                       oldUser.resource.equals("Y")) {
                    if (needDelimiter) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append("REVOKE RESOURCE FROM " +
                        oldUser.name);
                    needDelimiter = true;
                }
            }
            // oldUser.password must be non-null. The new password is written as given, with no
            // placeholder.
            if (!oldUser.password.equals(newUser.password)) {
                if (needDelimiter) {
                    sb.append("\n" + delimiter + "\n");
                }
                // Here the login name is taken from newUser, while the DBA and RESOURCE statements
                // above use oldUser.name.
                sb.append("GRANT CONNECT TO " + newUser.name +
                    " IDENTIFIED BY ");
                sb.append("'" +
                SqlQuoting.escape(newUser.password, '\'') + "'");
            }
        }
        else if (connInfo.isMySql) {
            // MySQL alters only the password, and names the account by oldUser.host.
            if (!oldUser.password.equals(newUser.password)) {
                sb.append("SET PASSWORD FOR ");
                sb.append(openQuote);
                sb.append(newUser.name);
                sb.append(closeQuote);
                sb.append("@'" + escapeLiteral(oldUser.host) + "'");
                // The text is wrapped in MySQL's PASSWORD() function inside SET PASSWORD. The
                // statement ends with a space.
                sb.append("=PASSWORD('" +
                    SqlQuoting.escape(newUser.password, '\'') + "') ");
            }
        }
        else if (connInfo.isPostgres) {
            // All statements use oldUser.name. Each CREATEDB and CREATEUSER flag is written
            // only when its value changed between the two users.
            boolean needDelimiter = false;
            // For example, old createDb true and new false writes ALTER USER ... WITH NOCREATEDB,
            // while equal values write nothing.
            if (newUser.createDb) {
                if (!oldUser.createDb) {
                    sb.append("ALTER USER ");
                    sb.append(openQuote);
                    sb.append(oldUser.name);
                    sb.append(closeQuote);
                    sb.append(" WITH CREATEDB");
                    needDelimiter = true;
                }
            }
            else {
                if (oldUser.createDb) {
                    sb.append("ALTER USER ");
                    sb.append(openQuote);
                    sb.append(oldUser.name);
                    sb.append(closeQuote);
                    sb.append(" WITH NOCREATEDB");
                    needDelimiter = true;
                }
            }
            if (newUser.createUser) {
                if (!oldUser.createUser) {
                    if (needDelimiter) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append("ALTER USER ");
                    sb.append(openQuote);
                    sb.append(oldUser.name);
                    sb.append(closeQuote);
                    // As in getCreateSql, majorVersion 9 or more uses the CREATEROLE keyword, and
                    // earlier versions use CREATEUSER.
                    sb.append(connInfo.majorVersion >= 9 ? " WITH CREATEROLE" : " WITH CREATEUSER");
                    needDelimiter = true;
                }
            }
            else {
                if (oldUser.createUser) {
                    if (needDelimiter) {
                        sb.append("\n" + delimiter + "\n");
                    }
                    sb.append("ALTER USER ");
                    sb.append(openQuote);
                    sb.append(oldUser.name);
                    sb.append(closeQuote);
                    sb.append(connInfo.majorVersion >= 9 ? " WITH NOCREATEROLE" : " WITH NOCREATEUSER");
                    needDelimiter = true;
                }
            }
            // oldUser.password must be non-null. A changed password becomes a separate ALTER USER
            // ... PASSWORD statement.
            if (!oldUser.password.equals(newUser.password)) {
                if (needDelimiter) {
                    sb.append("\n" + delimiter + "\n");
                }
                sb.append("ALTER USER ");
                sb.append(openQuote);
                sb.append(oldUser.name);
                sb.append(closeQuote);
                sb.append(" PASSWORD '" +
                    SqlQuoting.escape(newUser.password, '\'') + "'");
            }
        }
        // Returns an empty string when nothing differed or no database kind matched.
        return sb.toString();
    }

    /**
     * Generate the script for updating user's default role.
     *
     * @param connInfo Database connection
     * @param info User information
     * @param roles Roles excluded from the default roles
     * @param openQuote Open quote for delimited identifier
     * @param closeQuote Close quote for delimited identifier
     * @return SQL script for update default role
     */
    public static String getDefaultRoleSql
        (ServerProfile connInfo, UserAccountInfo info, ArrayList roles,
        String openQuote, String closeQuote)
    {
        // Only Oracle gets a script here. For every other profile the result is an empty string.
        StringBuffer sb = new StringBuffer();
        if (connInfo.isOracle()) {
            sb.append("ALTER USER " + wrapIdentifier(openQuote, closeQuote,
                info.name) + " DEFAULT ROLE ");
            // A null or empty list enables every role. For example, roles [A, B] give "DEFAULT
            // ROLE ALL EXCEPT A, B".
            if (roles == null || roles.size() == 0) {
                sb.append("ALL ");
            }
            else {
                sb.append("ALL EXCEPT ");
                for (int i = 0; i < roles.size(); i++) {
                    // Role names are cast to String and written as given, without identifier
                    // quotes or escaping.
                    String r = (String) roles.get(i);
                    if (i > 0) {
                        sb.append(", ");
                    }
                    sb.append(r);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Null passes through as null, which string concatenation then writes as the text null. Any
     * other value has its single quotes escaped by SqlQuoting.
     */
    private static String escapeLiteral(String value)
    {
        return value == null ? null : SqlQuoting.escape(value, '\'');
    }

    /**
     * Puts the name between the two quote strings as given, with no escaping inside. For example,
     * [ and ] around dbo give [dbo].
     */
    private static String wrapIdentifier
        (String openQuote, String closeQuote, String name)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(openQuote);
        sb.append(name);
        sb.append(closeQuote);
        return sb.toString();
    }
}
