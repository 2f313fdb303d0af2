/*
 * Builds SQL text to create, replace, alter, drop or compile a view from an ObjectStatus and a
 * ServerProfile. Create and replace either assemble the statement from the qualified name, an
 * Oracle-only column list and status.owner, or use status.definitionText. Create, replace and
 * alter then pass the text to SqlTextParser.buildStatementParts. On a four-part result they
 * rebuild it from part 3, a fresh header with the qualified name, and part 2. Create and replace
 * also append any comment DDL after a separator line.
 */
package app.ui;

public final class ViewScriptGenerator {


// Create View
//=============
        public static String createViewScript(ServerProfile connInfo, ObjectStatus status, String lineBreak, String leadQuote, String closeQuote, boolean quotesRegistered) {
                // For Oracle, or when generateViewDdl is set, the statement is assembled from the
                // qualified name, an optional column list, and status.owner as the query body.
                // Otherwise status.definitionText is used as the whole text.
                StringBuffer script = new StringBuffer();
                String queryText = "";

                // Example for Oracle with columns ID and NAME and a double quote for both quote
                // marks: CREATE VIEW, the qualified name, ( "ID", "NAME" ), then AS between
                // carriage returns, then the query body.
                if (connInfo.isOracle() || connInfo.generateViewDdl) {
                    queryText = status.owner;

                    script.append("CREATE VIEW ");
                    script.append(status.buildDefinition(connInfo, quotesRegistered, leadQuote, closeQuote));

                    // With generateViewDdl on a non-Oracle server, no column list is added and the
                    // name is followed directly by AS.
                    if (connInfo.isOracle() && status.columns.size() > 0) {
                        script.append(" ( ");
                        for (int ivx=0; ivx<status.columns.size(); ivx++) {
                             if (ivx > 0) {
                                 script.append(", ");
                                 }
                             ColumnInfo col_def = (ColumnInfo) status.columns.get(ivx);
                             script.append(leadQuote);
                             script.append(col_def.name);
                             script.append(closeQuote);
                             }
                        script.append(" )");
                        }
                    // Bare carriage returns, not lineBreak, surround AS.
                    script.append("\rAS\r");
                    script.append(queryText);
                    }
                else {
                    script.append(status.definitionText);
                    }

                String[] create = {"VIEW"};
                // Parser mode is 0 whichever branch built the text.
                String[] clauses = SqlTextParser.buildStatementParts(0, create, script.toString());
                // Any other part count keeps the text as built. With four parts, parts 0 and 1 are
                // dropped and the header is regenerated between parts 3 and 2.
                if (clauses.length == 4) {
                    script.setLength(0);
                    script.append(clauses[3]);
                    script.append("CREATE VIEW ");
                    script.append(status.buildDefinition(connInfo, quotesRegistered, leadQuote, closeQuote));
                    script.append(clauses[2]);
                    }

                String comments;
                // Comment DDL is appended only when non-empty, after lineBreak placed between two
                // newlines; for example, ";" gives a line holding just ";".
                if ((comments = CommentDdl.buildCommentScript(connInfo, status, lineBreak, leadQuote, closeQuote)) != null && comments.length() > 0) {
                    script.append("\n" + lineBreak + "\n");
                    script.append(comments);
                  }

                return script.toString();
                }


// CREATE OR REPLACE VIEW
//========================
        public static String createOrReplaceViewScript(ServerProfile connInfo, ObjectStatus status, String lineBreak, String leadQuote, String closeQuote, boolean completeName) {
                // Same steps as createViewScript, but the header is CREATE OR REPLACE. The parser
                // mode is 2 for the statement built here and 0 for the stored CREATE VIEW text.
                // completeName goes to qualifiedName in the same position as quotesRegistered.
                StringBuffer script = new StringBuffer();
                String queryText = "";
                // Starts at 2 for text assembled here and is set to 0 when definitionText is used
                // instead.
                int parseMode = 2;

                if (connInfo.isOracle() || connInfo.generateViewDdl) {
                    queryText = status.owner;

                    script.append("CREATE OR REPLACE VIEW ");
                    script.append(status.buildDefinition(connInfo, completeName, leadQuote, closeQuote));

                    if (connInfo.isOracle() && status.columns.size() > 0) {
                        script.append(" ( ");
                        for (int ivx=0; ivx<status.columns.size(); ivx++) {
                                if (ivx > 0) {
                                    script.append(", ");
                                    }
                                ColumnInfo col_def = (ColumnInfo) status.columns.get(ivx);
                                script.append(leadQuote);
                                script.append(col_def.name);
                                script.append(closeQuote);
                                }
                        script.append(" )");
                        }
                    script.append("\rAS\r");
                    script.append(queryText);
                    }
                else {
                    script.append(status.definitionText);
                    parseMode = 0;
                    }

                String[] create = {"VIEW"};
                String[] clauses = SqlTextParser.buildStatementParts(parseMode, create, script.toString());
                // Same four-part rebuild as in createViewScript, with a CREATE OR REPLACE header.
                if (clauses.length == 4) {
                    script.setLength(0);
                    script.append(clauses[3]);
                    script.append("CREATE OR REPLACE VIEW ");
                    script.append(status.buildDefinition(connInfo, completeName, leadQuote, closeQuote));
                    script.append(clauses[2]);
                    }

                String comments;
                if ((comments = CommentDdl.buildCommentScript(connInfo, status, lineBreak, leadQuote, closeQuote)) != null && comments.length() > 0) {
                    script.append("\n" + lineBreak + "\n");
                    script.append(comments);
                    }

                return script.toString();
                }


// ALTER VIEW
//============
        public static String alterViewScript(ServerProfile connInfo, ObjectStatus status, String lineBreak, String leadQuote, boolean completeName) {
                StringBuffer script = new StringBuffer();

                // Always starts from definitionText converted by SqlStatements.toAlterStatement,
                // with no assembled branch. The text is parsed in mode 1, and no comment DDL is
                // added.
                script.append(SqlStatements.toAlterStatement(status.definitionText));

                String[] create = {"VIEW"};
                String[] clauses = SqlTextParser.buildStatementParts(1, create, script.toString());
                if (clauses.length == 4) {
                    script.setLength(0);
                    script.append(clauses[3]);
                    script.append("ALTER VIEW ");
                    script.append(status.buildDefinition(connInfo, completeName, lineBreak, leadQuote));
                    script.append(clauses[2]);
                    }

                return script.toString();
                }


// DROP VIEW
//===========
        public static String dropViewScript(ServerProfile connInfo, ObjectStatus status, String lineBreak, String leadQuote, boolean completeName) {
                // Returns only the header and qualified name, with no terminator.
                StringBuffer script = new StringBuffer();

                script.append("DROP VIEW ");
                script.append(status.buildDefinition(connInfo, completeName, lineBreak, leadQuote));

                return script.toString();
                }


// Compile View
//==============
        public static String compileViewScript(ServerProfile connInfo, ObjectStatus status, String lineBreak, String leadQuote, boolean completeName) {
                StringBuffer script = new StringBuffer();

                // Only Oracle profiles get text; for any other server the method returns an empty
                // string.
                if (connInfo.isOracle()) {
                    script.append("ALTER VIEW ");
                    script.append(status.buildDefinition(connInfo, completeName, lineBreak, leadQuote));
                    script.append(" COMPILE");
                 }

                return script.toString();
                }
        }
