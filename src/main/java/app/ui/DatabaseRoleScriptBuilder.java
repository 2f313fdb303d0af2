package app.ui;

import java.util.ArrayList;

/**
 * Create and drop scripts for a database role (SQL Server role or application role, Sybase group,
 * or a role elsewhere). The role's name is in owner; for a SQL Server application role enabled is
 * set and name holds the password. members, when loaded, holds the members as UserRecord entries
 * (owner the role, name the member). Statements are joined by the separator on its own line.
 */
public final class DatabaseRoleScriptBuilder {

    /** The password marker the catalog readers put in place of a password they cannot read. */
    private static final String HIDDEN_PASSWORD = "AqUa~`!@#^><";

    /**
     * The statement for the role itself, followed by one grant per member in members.
     */
    public static String buildCreateScript(ServerProfile connInfo, DatabaseObject role, String separator,
            String quoteOpen, String quoteClose) {
        StringBuffer sb = new StringBuffer();
        if (connInfo.isSqlServer()) {
            if (role.enabled) {
                sb.append("EXEC sp_addapprole N'" + literal(role.owner) + "', ");
                // An unknown or hidden password gives a placeholder to fill in.
                if (role.name == null || role.name.length() == 0 || role.name.equals(HIDDEN_PASSWORD))
                    sb.append("N'<PASSWORD>'");
                else
                    sb.append("N'" + literal(role.name) + "'");
            }
            else {
                sb.append("EXEC sp_addrole N'" + literal(role.owner) + "'");
            }
        }
        else if (connInfo.isSybase()) {
            sb.append("sp_addgroup '" + literal(role.owner) + "'");
        }
        else {
            sb.append("CREATE ROLE " + quoteOpen + role.owner + quoteClose);
        }

        ArrayList members = role.members;
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                String grant = DatabaseRoleMemberSqlBuilder.grantSql(connInfo, (UserRecord) members.get(i), quoteOpen, quoteClose);
                if (grant.length() > 0)
                    sb.append("\n" + separator + "\n" + grant);
            }
        }
        return sb.toString();
    }

    /**
     * The start of an alter script: altering a role changes only its members, whose statements
     * the caller appends.
     */
    public static String emptyScript() {
        return "";
    }

    /**
     * One revoke per member in members, then the statement that drops the role.
     */
    public static String buildDropScript(ServerProfile connInfo, DatabaseObject role, String separator,
            String quoteOpen, String quoteClose) {
        StringBuffer sb = new StringBuffer();
        ArrayList members = role.members;
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                String revoke = DatabaseRoleMemberSqlBuilder.revokeSql(connInfo, (UserRecord) members.get(i), quoteOpen, quoteClose);
                if (revoke.length() == 0)
                    continue;
                if (sb.length() > 0)
                    sb.append("\n" + separator + "\n");
                sb.append(revoke);
            }
        }

        if (sb.length() > 0)
            sb.append("\n" + separator + "\n");
        if (connInfo.isSqlServer()) {
            if (role.enabled)
                sb.append("EXEC sp_dropapprole N'" + literal(role.owner) + "'");
            else
                sb.append("EXEC sp_droprole N'" + literal(role.owner) + "'");
        }
        else if (connInfo.isSybase()) {
            sb.append("sp_dropgroup '" + literal(role.owner) + "'");
        }
        else {
            sb.append("DROP ROLE " + quoteOpen + role.owner + quoteClose);
        }
        return sb.toString();
    }

    /** Doubles single quotes so the text stays one string literal. */
    private static String literal(String text) {
        return SqlQuoting.escape(text, '\'');
    }
}
