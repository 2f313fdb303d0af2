/*
 * Turns a CREATE statement into ALTER or CREATE OR REPLACE text by swapping the leading keyword
 * and keeping the rest as written. Each converter first tests the trimmed text directly. If the
 * text does not open with the keyword, it uses splitCommentsAndBody to peel off leading comments
 * and whitespace, tests the body, and puts the comment prefix back in front. The class holds no
 * state.
 */
package app.ui;

/**
 * Rewrites a CREATE statement into ALTER or CREATE OR REPLACE form, keeping any leading comments.
 */
public final class CreateStatementRewriter {

    /**
     * Returns an empty string when the trimmed input is shorter than six characters, or when it
     * does not start with CREATE after its leading comments. The new keyword is lower case only if
     * the source wrote "create" all in lower case. Example: "create view v as select 1" gives
     * "alter view v as select 1".
     */
    public static String toAlterStatement(String sourceSql) {
        String alterSql = "";
        sourceSql = sourceSql.trim();
        if (sourceSql.length() >= 6) {
            // Only these six characters are compared; what follows them is not checked.
            String leadingWord = sourceSql.substring(0, 6);
            if (leadingWord.equalsIgnoreCase("CREATE")) {
                // Exactly "create" gives a lower-case keyword. Any other casing, such as "Create",
                // gives upper case.
                if (leadingWord.equals("create")) {
                    // substring(7) drops CREATE and the single character after it.
                    alterSql = "alter " + sourceSql.substring(7);
                } else {
                    alterSql = "ALTER " + sourceSql.substring(7);
                }
            } else {
                // Reached when the text opens with a comment or another word. Example: "--
                // note\nCREATE TABLE t (x int)" splits into "-- note\n" and "CREATE TABLE t (x
                // int)", giving "-- note\nALTER TABLE t (x int)".
                String[] parts = splitCommentsAndBody(sourceSql);
                String comments = parts[0];
                String body = parts[1];
                // A body under six characters, including the empty body of an all-comment text,
                // gives an empty key, so the result stays "".
                String bodyLeadingWord = body.length() >= 6 ? body.substring(0, 6) : "";
                if (bodyLeadingWord.equalsIgnoreCase("CREATE")) {
                    if (bodyLeadingWord.equals("create")) {
                        alterSql = comments + "alter " + body.substring(7);
                    } else {
                        alterSql = comments + "ALTER " + body.substring(7);
                    }
                }
            }
        }
        return alterSql;
    }

    /**
     * Same rules as toAlterStatement, with CREATE OR REPLACE as the replacement keyword.
     */
    public static String toCreateOrReplaceStatement(String sourceSql) {
        String cAlterSql = "";
        sourceSql = sourceSql.trim();
        if (sourceSql.length() >= 6) {
            String leadingWord = sourceSql.substring(0, 6);
            if (leadingWord.equalsIgnoreCase("CREATE")) {
                if (leadingWord.equals("create")) {
                    cAlterSql = "create or replace " + sourceSql.substring(7);
                } else {
                    cAlterSql = "CREATE OR REPLACE " + sourceSql.substring(7);
                }
            } else {
                String[] parts = splitCommentsAndBody(sourceSql);
                String comments = parts[0];
                String body = parts[1];
                String bodyLeadingWord = body.length() >= 6 ? body.substring(0, 6) : "";
                if (bodyLeadingWord.equalsIgnoreCase("CREATE")) {
                    if (bodyLeadingWord.equals("create")) {
                        cAlterSql = comments + "create or replace " + body.substring(7);
                    } else {
                        cAlterSql = comments + "CREATE OR REPLACE " + body.substring(7);
                    }
                }
            }
        }
        return cAlterSql;
    }

    /**
     * Splits the text at the first character that is neither whitespace nor inside a leading
     * comment. Element 0 holds everything before that point and element 1 holds the rest, so
     * joining the two gives back the input. Element 1 is empty when the whole text is comments and
     * whitespace.
     */
    public static String[] splitCommentsAndBody(String sourceSql) {
        StringBuffer commentBuf = new StringBuffer();
        StringBuffer bodyBuf = new StringBuffer();
        boolean commentDone = false;
        boolean commentBlock = false;
        boolean commentLine = false;
        char prevChar = ' ';
        int ipos = 0;

        while (ipos < sourceSql.length()) {
            char bodyChar = sourceSql.charAt(ipos);
            switch (bodyChar) {
                case '/':
                    if (commentLine == true) {
                        commentBuf.append(bodyChar);
                    } else if (commentBlock == true) {
                        commentBuf.append(bodyChar);
                        // A slash right after an asterisk closes the block comment.
                        if (prevChar == '*') {
                            commentBlock = false;
                        }
                    } else if (ipos + 1 < sourceSql.length()) {
                        // Outside a comment, a slash opens one only if the next character is * or
                        // /. The second character of the opener is appended on the next pass by
                        // the comment branches.
                        char nextChar = sourceSql.charAt(ipos + 1);
                        if (nextChar == '*') {
                            commentBlock = true;
                            commentBuf.append(bodyChar);
                        } else if (nextChar == '/') {
                            commentLine = true;
                            commentBuf.append(bodyChar);
                        } else {
                            // A lone slash, or a slash as the last character, starts the body.
                            commentDone = true;
                        }
                    } else {
                        commentDone = true;
                    }
                    break;

                case '\n':
                case '\r':
                    commentBuf.append(bodyChar);
                    // A line break ends a -- comment; block comments continue across lines.
                    commentLine = false;
                    break;

                case '\t':
                case ' ':
                    commentBuf.append(bodyChar);
                    break;

                case '-':
                    if (commentLine == true) {
                        commentBuf.append(bodyChar);
                    } else {
                        if (commentBlock == true) {
                            commentBuf.append(bodyChar);
                        } else if (ipos + 1 < sourceSql.length()) {
                            // Only a second dash opens a line comment. A single dash, as in "-1",
                            // starts the body.
                            char nextChar = sourceSql.charAt(ipos + 1);
                            if (nextChar == '-') {
                                commentLine = true;
                                commentBuf.append(bodyChar);
                            } else {
                                commentDone = true;
                            }
                        } else {
                            commentDone = true;
                        }
                    }
                    break;

                // Inside a comment this is comment text. Outside one it is the first body
                // character, such as the C of CREATE.
                default:
                    if (commentLine == true) {
                        commentBuf.append(bodyChar);
                    } else if (commentBlock == true) {
                        commentBuf.append(bodyChar);
                    } else {
                        commentDone = true;
                    }
                    break;
            }
            if (commentDone == true) {
                // The rest of the text, from the current character on, becomes the body in one
                // step.
                bodyBuf.append(sourceSql.substring(ipos));
                break;
            }
            prevChar = bodyChar;
            ipos = ipos + 1;
        }

        return new String[]{commentBuf.toString(), bodyBuf.toString()};
    }
}
