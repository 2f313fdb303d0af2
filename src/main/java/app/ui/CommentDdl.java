/*
 * Builds an Oracle script of COMMENT ON statements for one table and its columns; for any other
 * server it returns an empty string. The table comment, if any, comes first. It is followed by one
 * COMMENT ON COLUMN for each column whose collation value is non-null. Statements are joined by
 * statementEnd on its own line, with none after the last.
 */
package app.ui;

public final class CommentDdl {
    public static String buildCommentScript(ServerProfile connInfo, TableMetadata table, String statementEnd, String quoteChar, String quoteCharAlt) {
        StringBuffer result = new StringBuffer();

        if (connInfo.isOracle()) {
            if (table.comment != null) {
                result.append("COMMENT ON TABLE ");
                // quoteChar opens and quoteCharAlt closes every identifier, so with both set to a
                // double quote, schema HR and table EMP give "HR"."EMP".
                result.append(quoteChar);
                result.append(table.schema);
                result.append(quoteCharAlt);
                result.append(".");
                result.append(quoteChar);
                result.append(table.name);
                result.append(quoteCharAlt);
                result.append(" IS ");
                result.append("'");
                result.append(SqlQuoting.escape(table.comment, '\''));
                result.append("'");
            }
            for (int i = 0; i < table.columns.size(); i++) {
                ColumnInfo col = (ColumnInfo)table.columns.get(i);
                if (col.collation != null) {
                    // The separator is written only once something precedes it: with a null table
                    // comment, the first column statement starts the buffer unseparated.
                    if (result.length() > 0) {
                        result.append("\n" + statementEnd + "\n");
                    }
                    result.append("COMMENT ON COLUMN ");
                    result.append(quoteChar);
                    result.append(table.schema);
                    result.append(quoteCharAlt);
                    result.append(".");
                    result.append(quoteChar);
                    result.append(table.name);
                    result.append(quoteCharAlt);
                    result.append(".");
                    result.append(quoteChar);
                    result.append(col.name);
                    result.append(quoteCharAlt);
                    result.append(" IS ");
                    result.append("'");
                    result.append(SqlQuoting.escape(col.collation, '\''));
                    result.append("'");
                }
            }
        }

        return result.toString();
    }
}
