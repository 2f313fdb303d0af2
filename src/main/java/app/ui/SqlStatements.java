package app.ui;

/**
 * Text helpers for stored SQL statements.
 */
public final class SqlStatements {

    /**
     * Splits off the comments (line comments from "--", block comments from "/*") and white
     * space that stand before a statement. Returns { leading comments, statement }; the first is "" when
     * the statement starts at once. Null gives { "", null }.
     */
    public static String[] splitCommentsAndBody(String sql) {
        if (sql == null)
            return new String[] { "", null };
        int pos = 0;
        int len = sql.length();
        while (pos < len) {
            char c = sql.charAt(pos);
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
                pos++;
            } else if (sql.startsWith("--", pos)) {
                int end = sql.indexOf('\n', pos);
                pos = (end < 0) ? len : end + 1;
            } else if (sql.startsWith("/*", pos)) {
                int end = sql.indexOf("*/", pos + 2);
                pos = (end < 0) ? len : end + 2;
            } else {
                break;
            }
        }
        return new String[] { sql.substring(0, pos), sql.substring(pos) };
    }

    /**
     * Turns the stored text of a CREATE statement into the matching ALTER statement: the leading
     * CREATE keyword becomes ALTER, and the comments before it and the rest of the text are kept.
     * Text that does not start with CREATE is returned as it is.
     */
    public static String toAlterStatement(String source) {
        if (source == null)
            return null;
        String[] parts = splitCommentsAndBody(source);
        String body = parts[1];
        if (body.length() > 6 && body.substring(0, 6).equalsIgnoreCase("CREATE")
                && Character.isWhitespace(body.charAt(6)))
            return parts[0] + "ALTER" + body.substring(6);
        return source;
    }
}
