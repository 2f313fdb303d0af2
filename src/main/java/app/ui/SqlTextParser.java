/*
 * Parses the start of a DDL statement to extract the target object's name, and supplies per-server
 * identifier quote marks and quoting options. buildStatementParts strips the leading keywords
 * (CREATE, ALTER or CREATE OR REPLACE, then the object-type words) with stripKeyword. It hands the
 * rest to splitQualifiedName, which breaks a dotted name into parts. quoteMarkers and
 * quoteIdentOption choose by server type, testing types in a fixed order so the first match wins.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;

public final class SqlTextParser {
    private static final char[] quoteChars;
    private static final String quoteString;

    static {
        // A backtick, which quoteMarkers returns for MySQL connections.
        quoteChars = new char[] { '`' };
        quoteString = new String(SqlTextParser.quoteChars);
    }

    /**
     * Returns a one-element array holding an error message on failure, or the four-element array
     * from splitQualifiedName on success. cmd 0 requires CREATE, 1 requires ALTER and 2 requires
     * CREATE OR REPLACE; any other value strips no leading keyword.
     */
    public static String[] buildStatementParts(final int cmd, final String[] objectTokens, final String sql) {
        final String[] err = { "" };
        // parts[0] is carried through as names[3] of the result; parts[1] is the text parsed
        // below.
        final String[] parts = SqlStatements.splitCommentsAndBody(stripLeadingWhitespace(sql));
        final String verb = parts[0];
        String stmt;
        stmt = parts[1];

        if (cmd == 1) {
            stmt = stripKeyword("ALTER", stmt);
            if (stmt == null) {
                err[0] = "ALTER SQL command required";
                return err;
            }
        } else if (cmd == 0) {
            stmt = stripKeyword("CREATE", stmt);
            if (stmt == null) {
                err[0] = "CREATE SQL command required";
                return err;
            }
        } else if (cmd == 2) {
            stmt = stripKeyword("CREATE", stmt);
            // stripKeyword returns null for null input, so one missing word makes the whole chain
            // null, and the single check below catches it.
            stmt = stripKeyword("OR", stmt);
            stmt = stripKeyword("REPLACE", stmt);
            if (stmt == null) {
                err[0] = "CREATE OR REPLACE SQL command required";
                return err;
            }
        }
        String objToken = "";
        for (int i = 0; i < objectTokens.length; ++i) {
            final String token = objectTokens[i];
            objToken = objToken + token + " ";
            // The object-type words must follow in order. For example, tokens {"TABLE"} applied to
            // " TABLE dbo.t1 (a int)" leave " dbo.t1 (a int)".
            stmt = stripKeyword(token, stmt);
        }
        // Checked only after the loop; a null from an earlier token passes unchanged through the
        // later calls.
        if (stmt == null) {
            err[0] = "Database object (" + objToken.trim() + ") in \n\tSQL command required";
            return err;
        }
        stmt = stripLeadingWhitespace(stmt);
        return splitQualifiedName(stmt, verb);
    }

    /**
     * Returns [first part, second part, remainder, verb]. Scanning moves from stage 0 (before any
     * dot) to stage 1 (after one dot) to stage 2 (rest copied verbatim). For example, "dbo.t1 (a
     * int)" gives "dbo", "t1", " (a int)", and "t1(a int)" leaves names[0] null and gives "t1",
     * "(a int)". Quote and bracket characters are dropped, so "[my.tab]" yields the single part
     * my.tab.
     */
    private static String[] splitQualifiedName(final String input, final String verb) {
        final String[] names = new String[4];
        if (input == null) {
            // Null input yields all four entries null, the verb included.
            return names;
        }
        names[3] = verb;

        int stage = 0;
        StringBuffer token = new StringBuffer();
        boolean quoteMode = false;

        for (int pos = 0; pos < input.length(); ++pos) {
            final char c = input.charAt(pos);
            if (stage == 2) {
                token.append(c);
            } else {
                switch (c) {
                    case '`':
                    case '"': {
                        // Backtick and double quote both toggle quoting, so either one can close a
                        // part opened by the other.
                        if (quoteMode) {
                            quoteMode = false;
                            break;
                        }
                        quoteMode = true;
                        break;
                    }
                    case '[': {
                        quoteMode = true;
                        break;
                    }
                    case ']': {
                        if (quoteMode) {
                            quoteMode = false;
                            break;
                        }
                        // A ']' outside quotes is dropped without effect.
                        break;
                    }
                    case '.': {
                        if (quoteMode) {
                            token.append(c);
                            break;
                        }
                        if (stage == 0) {
                            names[0] = token.toString();
                            token.setLength(0);
                            stage = 1;
                            break;
                        }
                        // On the second unquoted dot, everything after it, including any further
                        // dots, lands in the remainder; for example "a.b.c x" gives "a", "b", "c
                        // x".
                        names[1] = token.toString();
                        token.setLength(0);
                        stage = 2;
                        break;
                    }
                    case ' ':
                    case '\n':
                    case '\t':
                    case '\r':
                    case '(': {
                        if (quoteMode) {
                            token.append(c);
                            break;
                        }
                        // Whitespace or '(' ends the name. It writes names[1] even in stage 0, and
                        // the delimiter itself starts the remainder.
                        names[1] = token.toString();
                        token.setLength(0);
                        stage = 2;
                        token.append(c);
                        break;
                    }
                    default: {
                        token.append(c);
                        break;
                    }
                }
            }
        }
        // Input that ends with no delimiter puts its last token in names[1]; "dbo.t1" gives "dbo",
        // "t1" and a null remainder, and with no dot names[0] stays null.
        if (stage == 2) {
            names[2] = token.toString();
        } else if (stage == 0 || stage == 1) {
            names[1] = token.toString();
        }
        token.setLength(0);
        return names;
    }

    /**
     * Does a case-insensitive prefix match after leading whitespace. Returns the text after the
     * keyword, keeping its original case and any following spaces, or null when text is null or
     * does not start with the keyword. Only a prefix is checked, so "CREATEX" loses "CREATE" and
     * leaves "X". For example, "  create table t" with "CREATE" gives " table t".
     */
    public static String stripKeyword(final String keyword, final String text) {
        if (text == null) {
            return null;
        }
        final String key = keyword.toUpperCase();
        String result = null;
        final String trimmed = stripLeadingWhitespace(text).toUpperCase();
        final String upper = text.toUpperCase();
        if (trimmed.startsWith(key)) {
            // Only whitespace precedes the match, so the first occurrence in the untrimmed text is
            // the leading one.
            final int start = upper.indexOf(key);
            result = text.substring(start + key.length());
        }
        return result;
    }

    /**
     * Drops only leading spaces, newlines, tabs and carriage returns; all-whitespace input gives
     * an empty string and null gives null.
     */
    public static String stripLeadingWhitespace(final String text) {
        if (text == null) {
            return null;
        }
        final StringBuffer sb;
        sb = new StringBuffer();

        boolean isLeading = true;

        for (int idx = 0; idx < text.length(); ++idx) {
            if (isLeading) {
                final char ch = text.charAt(idx);
                if (ch != ' ' && ch != '\n' && ch != '\t' && ch != '\r') {
                    isLeading = false;
                    sb.append(text.charAt(idx));
                }
            } else {
                sb.append(text.charAt(idx));
            }
        }
        return sb.toString();
    }

    /**
     * Returns four strings, with entries 0 and 1 forming one pair and entries 2 and 3 another.
     * Informix sets only the first pair to double quotes. Sybase, generic JDBC and unmatched
     * servers get empty strings throughout.
     */
    public static String[] quoteMarkers(final ServerProfile connInfo) {
        final String[] chars = new String[4];
        if (connInfo.isDb2()) {
            chars[0] = "\"";
            chars[1] = "\"";
            chars[2] = "\"";
            chars[3] = "\"";
        } else if (connInfo.isSqlServer7()) {
            chars[0] = "\"";
            chars[1] = "\"";
            chars[2] = "\"";
            chars[3] = "\"";
        } else if (connInfo.isMsSql() && !connInfo.isSqlServer7()) {
            chars[0] = "[";
            chars[1] = "]";
            chars[2] = "[";
            chars[3] = "]";
        } else if (connInfo.isOracle9i()) {
            chars[0] = "\"";
            chars[1] = "\"";
            chars[2] = "\"";
            chars[3] = "\"";
        } else if (connInfo.isSybase12() || connInfo.sybaseAnywhere) {
            chars[0] = "";
            chars[1] = "";
            chars[2] = "";
            chars[3] = "";
        } else if (connInfo.isInformix()) {
            chars[0] = "\"";
            chars[1] = "\"";
            chars[2] = "";
            chars[3] = "";
        } else if (connInfo.mysql) {
            chars[0] = SqlTextParser.quoteString;
            chars[1] = SqlTextParser.quoteString;
            chars[2] = SqlTextParser.quoteString;
            chars[3] = SqlTextParser.quoteString;
        } else if (connInfo.postgres) {
            chars[0] = "\"";
            chars[1] = "\"";
            chars[2] = "\"";
            chars[3] = "\"";
        } else if (connInfo.isGenericJdbc()) {
            chars[0] = "";
            chars[1] = "";
            chars[2] = "";
            chars[3] = "";
        } else {
            chars[0] = "";
            chars[1] = "";
            chars[2] = "";
            chars[3] = "";
        }
        return chars;
    }

    /**
     * Maps the server type to a settings key and reads that key as a boolean through
     * OptionSettings, passing true as the second argument. A server matching none of the tests
     * returns true without reading settings.
     */
    public static boolean quoteIdentOption(final ServerProfile connInfo) {
        final boolean none = true;
        String option = null;
        // db2Legacy is tested before isDb2, so a legacy connection reads its own key.
        if (connInfo.db2Legacy) {
            option = "db2_72.visualeditquoteident";
        } else if (connInfo.isDb2()) {
            option = "db2_81.visualeditquoteident";
        } else if (connInfo.isSqlServer7()) {
            option = "sql7.visualeditquoteident";
        } else if (connInfo.isMsSql() && !connInfo.isSqlServer7()) {
            option = "sql2000.visualeditquoteident";
        } else if (connInfo.isOracle8i()) {
            option = "oracle8i.visualeditquoteident";
        } else if (connInfo.isOracle9i()) {
            option = "oracle9i.visualeditquoteident";
        } else if (connInfo.isSybase12()) {
            option = "sybase12_5.visualeditquoteident";
        } else if (connInfo.sybaseAnywhere) {
            option = "sybaseanywhere8.visualeditquoteident";
        } else if (connInfo.isInformix()) {
            option = "ids93.visualeditquoteident";
        } else if (connInfo.mysql) {
            option = "mysql.visualeditquoteident";
        } else if (connInfo.postgres) {
            option = "postgres.visualeditquoteident";
        } else if (connInfo.isGenericJdbc()) {
            option = "genericjdbc.visualeditquoteident";
        } else {
            return none;
        }
        return OptionSettings.getPropertyBool(option, true);
    }
}
