/*
 * Builds SQL text that adds a user to, or removes one from, a role or group, choosing the syntax
 * by the server type in the connection profile. grantSql and revokeSql each emit one statement: a
 * stored-procedure call for SQL Server and Sybase, otherwise a quoted GRANT or REVOKE produced
 * only when the profile allows grants. changeGrantSql compares the old and new position of a user
 * record and composes those two builders, and no state is kept between calls.
 */
package app.ui;

public final class DatabaseRoleMemberSqlBuilder {

    /**
     * The result is an empty string on the generic path when skipGrants is set or the profile does
     * not support grants.
     */
    public static String grantSql(ServerProfile connectionInfo, UserRecord ref, String quoteOpen, String quoteClose) {
        StringBuffer sql = new StringBuffer();
        if (connectionInfo.isDb2()) {

        }
        else if (connectionInfo.isMssql()) {
            // SQL Server: the record's owner is passed as the role argument of sp_addrolemember
            // and its name as the member, each in single quotes.
            sql.append("EXEC sp_addrolemember '" + ref.owner + "', '" + ref.name + "'");
        }
        else if (connectionInfo.isOracle()) {

        }
        else if (connectionInfo.isSybase()) {
            // Sybase: sp_changegroup takes the group first and the user second, both as N-prefixed
            // literals, with a trailing space kept in the text.
            sql.append("sp_changegroup ");
            sql.append("N'" + ref.owner + "', ");
            sql.append("N'" + ref.name + "' ");
        }
        else {
            // The caller's quote strings wrap both identifiers; with double quotes, owner r and
            // name u give GRANT "r" TO "u".
            if (!connectionInfo.skipGrants && connectionInfo.supportsGrant()) {
                sql.append("GRANT ");
                sql.append(quoteOpen + ref.owner + quoteClose + " ");
                sql.append("TO ");
                sql.append(quoteOpen + ref.name + quoteClose);
                // Only position 2 appends WITH GRANT OPTION; position 1 and any other value give
                // the plain grant.
                if (ref.position == 2) {
                    sql.append(" WITH GRANT OPTION");
                }
            }
        }
        return sql.toString();

    }

    /**
     * Mirror of grantSql for removal; on the generic path it yields REVOKE owner FROM name, with
     * no grant-option clause for any position.
     */
    public static String revokeSql(ServerProfile connectionInfo, UserRecord ref, String quoteOpen, String quoteClose) {
        StringBuffer sql = new StringBuffer();
        if (connectionInfo.isDb2()) {

        }
        else if (connectionInfo.isMssql()) {
            sql.append("EXEC sp_droprolemember '" + ref.owner + "', '" + ref.name + "'");
        }
        else if (connectionInfo.isOracle()) {

        }
        else if (connectionInfo.isSybase()) {
            // Removal on Sybase moves the user into the public group through the same
            // sp_changegroup call, so ref.owner is not used here.
            sql.append("sp_changegroup ");
            sql.append("N'" + "public" + "', ");
            sql.append("N'" + ref.name + "' ");
        }
        else {
            if (!connectionInfo.skipGrants && connectionInfo.supportsGrant()) {
                sql.append("REVOKE ");
                sql.append(quoteOpen + ref.owner + quoteClose + " ");
                sql.append("FROM ");
                sql.append(quoteOpen + ref.name + quoteClose);
            }
        }

        return sql.toString();
    }

    /**
     * Turns a change of position between fromRef and toRef into SQL: from 0 to 1 or 2 it grants,
     * from 1 or 2 to 0 it revokes, and between 1 and 2 it revokes, puts commentLine on its own
     * line, then grants. Equal positions or values outside 0 to 2 give an empty string. Both
     * builders receive toRef, so names and the target position come from the new record. Example:
     * 1 to 2 on the generic path gives REVOKE, newline, comment, newline, then GRANT with WITH
     * GRANT OPTION.
     */
    public static String changeGrantSql(ServerProfile connectionInfo, UserRecord fromRef, UserRecord toRef, int dbType,
            String commentLine, String quoteOpen, String quoteClose, boolean includeGrantee) {

        StringBuffer sql = new StringBuffer();
        if (connectionInfo.isDb2()) {

        }
        else if (connectionInfo.isMssql()) {
            if (fromRef.position == 0) {
                if (toRef.position == 1) {
                    sql.append(grantSql(connectionInfo, toRef, quoteOpen, quoteClose));
                }
                else if (toRef.position == 2) {
                    sql.append(grantSql(connectionInfo, toRef, quoteOpen, quoteClose));
                }
            }
            else if (fromRef.position == 1) {
                if (toRef.position == 0) {
                    sql.append(revokeSql(connectionInfo, toRef, quoteOpen, quoteClose));
                }
                else if (toRef.position == 2) {
                    // Revoke comes before grant so the last statement in the script reflects the
                    // toRef position.
                    sql.append(revokeSql(connectionInfo, toRef, quoteOpen, quoteClose));
                    sql.append("\n" + commentLine + "\n");
                    sql.append(grantSql(connectionInfo, toRef, quoteOpen, quoteClose));
                }
            }
            else if (fromRef.position == 2) {
                if (toRef.position == 0) {
                    sql.append(revokeSql(connectionInfo, toRef, quoteOpen, quoteClose));
                }
                else if (toRef.position == 1) {
                    sql.append(revokeSql(connectionInfo, toRef, quoteOpen, quoteClose));
                    sql.append("\n" + commentLine + "\n");
                    sql.append(grantSql(connectionInfo, toRef, quoteOpen, quoteClose));
                }
            }
        }
        else if (connectionInfo.isOracle()) {

        }
        else if (connectionInfo.isSybase()) {
            if (fromRef.position == 0) {
                if (toRef.position == 1) {
                    sql.append(grantSql(connectionInfo, toRef, quoteOpen, quoteClose));
                }
                else if (toRef.position == 2) {
                    sql.append(grantSql(connectionInfo, toRef, quoteOpen, quoteClose));
                }
            }
            else if (fromRef.position == 1) {
                if (toRef.position == 0) {
                    sql.append(revokeSql(connectionInfo, toRef, quoteOpen, quoteClose));
                }
                else if (toRef.position == 2) {
                    sql.append(revokeSql(connectionInfo, toRef, quoteOpen, quoteClose));
                    sql.append("\n" + commentLine + "\n");
                    sql.append(grantSql(connectionInfo, toRef, quoteOpen, quoteClose));
                }
            }
            else if (fromRef.position == 2) {
                if (toRef.position == 0) {
                    sql.append(revokeSql(connectionInfo, toRef, quoteOpen, quoteClose));
                }
                else if (toRef.position == 1) {
                    sql.append(revokeSql(connectionInfo, toRef, quoteOpen, quoteClose));
                    sql.append("\n" + commentLine + "\n");
                    sql.append(grantSql(connectionInfo, toRef, quoteOpen, quoteClose));
                }
            }
        }
        else {
            // Checked once here and again inside each builder, so both checks must pass for any
            // text to be produced.
            if (!connectionInfo.skipGrants && connectionInfo.supportsGrant()) {
                if (fromRef.position == 0) {
                    if (toRef.position == 1) {
                        sql.append(grantSql(connectionInfo, toRef, quoteOpen, quoteClose));
                    }
                    else if (toRef.position == 2) {
                        sql.append(grantSql(connectionInfo, toRef, quoteOpen, quoteClose));
                    }
                }
                else if (fromRef.position == 1) {
                    if (toRef.position == 0) {
                        sql.append(revokeSql(connectionInfo, toRef, quoteOpen, quoteClose));
                    }
                    else if (toRef.position == 2) {
                        sql.append(revokeSql(connectionInfo, toRef, quoteOpen, quoteClose));
                        sql.append("\n" + commentLine + "\n");
                        sql.append(grantSql(connectionInfo, toRef, quoteOpen, quoteClose));
                    }
                }
                else if (fromRef.position == 2) {
                    if (toRef.position == 0) {
                        sql.append(revokeSql(connectionInfo, toRef, quoteOpen, quoteClose));
                    }
                    else if (toRef.position == 1) {
                        sql.append(revokeSql(connectionInfo, toRef, quoteOpen, quoteClose));
                        sql.append("\n" + commentLine + "\n");
                        sql.append(grantSql(connectionInfo, toRef, quoteOpen, quoteClose));
                    }
                }
            }
        }

        return sql.toString();
    }
}
