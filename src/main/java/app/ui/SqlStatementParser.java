/*
 * Turns a token stream of SQL into an ANTLR AST that records where each piece of text begins and
 * ends, without fully checking the grammar. statements() reads LA(1), hands each statement start
 * to its own rule, and gathers the results under one list root until EOF. Every rule reports its
 * tree through the inherited returnAST field, so each caller reads returnAST right after the call,
 * before any other rule overwrites it. Clause bodies are collected loosely by parseNodeSequence,
 * which stops at a caller-given follow set of token types. Several statement kinds keep only their
 * root node and skip every token up to EOF.
 */
package app.ui;

import antlr.ASTFactory;
import antlr.LLkParser;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.AST;
import antlr.collections.impl.BitSet;

/**
 * Recursive-descent SQL statement parser built on ANTLR's LLkParser.
 * Every statement becomes a FilterNode root whose children are
 * SqlTreeNode nodes that record where they start and end in the input.
 */
public final class SqlStatementParser extends LLkParser {

    /**
     * Indexed by token type: position 4 is "select", 54 IDENTIFIER, 60 COMMA, 63 OPEN_PAREN, 64
     * CLOSE_PAREN, 72 EQ. The numeric case labels and BitSet entries below depend on this order,
     * so inserting a name shifts every type after it.
     */
    public static final String[] tokenNames;
    /**
     * Token types 43 to 51, JOIN through OUTER. It is shared and static, so any code that needs a
     * larger set must clone it first.
     */
    public static final BitSet joinKeywords;
    /**
     * Token types that expression() folds into one operand: DOT, DOUBLEDOT, PLUS, MINUS, ASTERISK
     * and DIVIDE.
     */
    public static final BitSet operatorTokens;

    static {
        tokenNames = new String[] { "<0>", "EOF", "<2>", "NULL_TREE_LOOKAHEAD",
                "select", "insert", "update", "delete",
                "merge", "truncate", "use", "show",
                "replace", "create", "drop", "alter",
                "rename", "grant", "revoke", "table",
                "view", "into", "set", "values",
                "union", "all", "distinct", "from",
                "where", "order", "by", "group", "as",
                "in", "on", "using", "low_priority",
                "high_priority", "delayed", "ignore",
                "quick", "having", "exists", "join",
                "inner", "left", "right", "full", "cross",
                "straight", "natural", "outer",
                "ID_START_LETTER",
                "ID_LETTER",
                "IDENTIFIER",
                "QUOTED_STRING",
                "BRACKET_STRING",
                "SEMI",
                "COLON",
                "DOT",
                "COMMA",
                "ASTERISK",
                "AT_SIGN",
                "OPEN_PAREN",
                "CLOSE_PAREN",
                "OPEN_BRACKET",
                "CLOSE_BRACKET",
                "OPEN_CURLY",
                "CLOSE_CURLY",
                "PLUS",
                "MINUS",
                "DIVIDE",
                "EQ",
                "PERCENTAGE",
                "DOUBLEDOT",
                "LT",
                "GT",
                "NOT",
                "CARET",
                "AMPERSAND",
                "QUESTION",
                "BACK_SLASH",
                "VERTBAR",
                "NUMBER",
                "N",
                "DOUBLE_QUOTE",
                "WS",
                "SL_COMMENT",
                "ML_COMMENT" };
        // Static initialisers run in source order, so tokenNames is already set when the two sets
        // are built.
        joinKeywords = buildJoinKeywordSet();
        operatorTokens = buildOperatorSet();
    }

    private SqlStatementParser(TokenStream lexer, int lookahead) {
        super(lexer, lookahead);
        // Gives the inherited parser the names it uses to report token types in error messages.
        super.tokenNames = tokenNames;
        // Nearly every create call in this class names its node class explicitly, so the class of
        // a node is chosen by the rule that builds it.
        astFactory = new ASTFactory(getTokenTypeToASTClassMap());
    }

    public SqlStatementParser(TokenStream lexer) {
        // Four tokens of lookahead are buffered. The rules here look at most at LA(2).
        this(lexer, 4);
    }

    /**
     * Parses statements one after another. The token after the last recognised statement must be
     * EOF, or match(1) throws. For example, a stray ';' between two statements reaches the default
     * branch and fails there.
     */
    public final void statements() throws RecognitionException,
            TokenStreamException {
        // A node made without a token. It is the list root that receives each statement as a
        // child, in input order.
        AST statementList = astFactory.create();
        AST currentStatement = null;

        while (true) {
            switch (LA(1)) {
            case 4: // SELECT
            // A leading '(' starts a parenthesised query such as "(select 1) union (select 2)".
            case 63: // OPEN_PAREN
                queryExpression();
                currentStatement = returnAST;
                break;
            case 5: // INSERT
                insertStatement();
                currentStatement = returnAST;
                break;
            case 6: // UPDATE
                updateStatement();
                currentStatement = returnAST;
                break;
            case 7: // DELETE
                deleteStatement();
                currentStatement = returnAST;
                break;
            case 8: // MERGE
                mergeStatement();
                currentStatement = returnAST;
                break;
            case 9: // TRUNCATE
                truncateStatement();
                currentStatement = returnAST;
                break;
            case 10: // USE
                useStatement();
                currentStatement = returnAST;
                break;
            case 11: // SHOW
                showStatement();
                currentStatement = returnAST;
                break;
            case 12: // REPLACE
                replaceStatement();
                currentStatement = returnAST;
                break;
            case 13: // CREATE
                createStatement();
                currentStatement = returnAST;
                break;
            case 14: // DROP
                dropStatement();
                currentStatement = returnAST;
                break;
            case 15: // ALTER
                alterStatement();
                currentStatement = returnAST;
                break;
            case 16: // RENAME
                renameStatement();
                currentStatement = returnAST;
                break;
            case 17: // GRANT
                grantStatement();
                currentStatement = returnAST;
                break;
            case 18: // REVOKE
                revokeStatement();
                currentStatement = returnAST;
                break;
            default:
                // returnAST is set before match, so the statement list is the result once EOF is
                // consumed.
                returnAST = statementList;
                match(1); // EOF
                return;
            }
            // Skips a rule that left returnAST null, so the list never gets a null child.
            if (currentStatement != null) {
                statementList.addChild(currentStatement);
            }
        }
    }

    private void insertStatement() throws RecognitionException,
            TokenStreamException {

        FilterNode insertRoot;
        SqlTreeNode targetName;

        returnAST = null;
        String className = FilterNode.class.getName();
        // The root is created from LT(1) while it is still the INSERT token, so the node carries
        // that token's text and position. The same pattern starts every statement rule.
        insertRoot = (FilterNode) astFactory.create(LT(1), className);

        // Each statement rule passes its own first value to setLevels: 1 for select, 2 for insert,
        // and so on up to 15 for revoke. No two are the same.
        insertRoot.setLevels(2, 0);
        match(5); // INSERT
        // Skip INTO and the LOW_PRIORITY / HIGH_PRIORITY / DELAYED / IGNORE modifiers
        while (true) {
            // Token types 21, 36, 37, 38 and 39 are INTO, LOW_PRIORITY, HIGH_PRIORITY, DELAYED and
            // IGNORE. They may come in any order and may repeat, and none of them is kept in the
            // tree.
            if ((LA(1) == 21) || (LA(1) == 36) || (LA(1) == 37)
                    || (LA(1) == 38) || (LA(1) == 39)) {
                // Matching the current token's own type always succeeds. It only consumes the
                // token.
                match(LT(1).getType());
            } else {
                break;
            }
        }

        // The target table
        tableReferenceList();
        targetName = (SqlTreeNode) returnAST;
        // The target's span starts at the INSERT root, so it covers the keyword and modifiers too.
        targetName.setStartFrom(insertRoot);

        AST currentSubTree = targetName;
        FilterNode levelTwoArguments = insertRoot;

        // Each pass first attaches the subtree parsed on the previous pass, then parses the next
        // one. As a result, every parsed part becomes a child before the loop breaks. For "INSERT
        // INTO t (a,b) VALUES (1,2)", the children are t, the column list and the values list.
        while (true) {
            levelTwoArguments.addChild(currentSubTree);

            // Add a column list if there is one
            if ((LA(1) == 63) && (LA(2) != 4)) {
                columnList();
            } else if ((LA(1) == 23) && (LA(2) == 63)) {
                match(23); // VALUES
                columnList();
            } else if (LA(1) == 22) {
                // SET ... is skipped up to the end of input
                match(22);
                // Everything after SET is consumed up to EOF. The SET node has no start token, and
                // its end is the EOF token.
                consumeUntil(1);
                SqlTreeNode setTree = (SqlTreeNode) astFactory
                        .create(ModeSetting.class.getName());
                setTree.setEndToken(LT(1));
                currentSubTree = setTree;
                levelTwoArguments = insertRoot;
                // continue attaches the SET node at the top of the next pass. That pass then sees
                // EOF and breaks.
                continue;
            } else if ((LA(1) == 63) || (LA(1) == 4)) {
                // Add query element
                queryTerm();
            } else {
                break;
            }
            currentSubTree = returnAST;
            levelTwoArguments = insertRoot;
        }

        returnAST = insertRoot;
    }

    private void updateStatement() throws RecognitionException,
            TokenStreamException {
        SqlTreeNode refTableName;
        SqlTreeNode refColumnName;
        SqlTreeNode refValueName;

        returnAST = null;
        String factoryArg = FilterNode.class.getName();
        FilterNode updateNode = (FilterNode) astFactory.create(LT(1),
                factoryArg);
        updateNode.setLevels(3, 0);
        match(6); // UPDATE

        // The target table
        expression();
        // expression() always leaves a SqlTreeNode, even a placeholder when no name is present, so
        // this cast and setStartFrom hold.
        refTableName = (SqlTreeNode) returnAST;
        refTableName.setStartFrom(updateNode);
        updateNode.addChild(returnAST);

        // Add the new values
        if (LA(1) == 22) {

            // Built from the SET token before consume(), so the node keeps SET's text and
            // position.
            AST setTree = astFactory.create(LT(1));
            consume();
            switch (LA(1)) {
            case 54: // IDENTIFIER
            case 55: // QUOTED_STRING
            case 56: // BRACKET_STRING
                // The "a = 1, b = 2" form. Each item's span starts where the previous item ends.
                valueItem();
                refValueName = (SqlTreeNode) returnAST;
                refValueName.setStartFrom(setTree);

                // valueItem links an item's value as the name node's next sibling, so adding the
                // name also appends that value to SET's children.
                setTree.addChild(returnAST);
                AST valueItemTree = returnAST;
                while (LA(1) == 60) {
                    match(60);
                    valueItem();
                    refValueName = (SqlTreeNode) returnAST;
                    refValueName.setStartFrom(valueItemTree);

                    setTree.addChild(returnAST);
                    valueItemTree = returnAST;
                }
                break;
            // The tuple form "(a, b) = (select ...)". The column list is kept only as a span,
            // followed by an '=' node and the query tree.
            case 63: // OPEN_PAREN
                columnList();
                setTree.addChild(returnAST);
                if (LA(1) == 72) {
                    // add the equals node
                    setTree.addChild(astFactory.create(LT(1)));
                    consume();
                    qualifiedName();
                    refValueName = (SqlTreeNode) returnAST;
                    setTree.addChild(refValueName);
                }
                break;
            default:
                // When nothing recognisable follows SET, a placeholder spans from SET to the
                // current token, and no token is consumed.
                String className = ModeSetting.class.getName();
                refColumnName = (SqlTreeNode) astFactory.create(className);
                refColumnName.setSpanFromNode(setTree, LT(1));
                setTree.addChild(refColumnName);
                break;
            }

            updateNode.addChild(setTree);
        }

        // Add the where clause
        if (LA(1) == 28) {
            whereClause();
            updateNode.addChild(returnAST);
        }

        // The children are, in order: the target, the SET subtree if present, and the WHERE clause
        // if present.
        returnAST = updateNode;
    }

    // Records the span of a parenthesized list without parsing its contents
    private void columnList() throws RecognitionException,
            TokenStreamException {
        // Requires LT(1) to be '(', which is consumed without checking. The result is a single
        // node with no children that only records the span from '(' to its matching ')'.
        SqlTreeNode refColumnName;
        Token startColumn;
        Token endColumn;

        returnAST = null;
        startColumn = LT(1);
        consume();

        // skip everything up to the matching closing parenthesis
        int depth = 0;
        // depth counts nested parentheses. For "(a, f(b), c)", the '(' after f raises depth to 1
        // and its ')' lowers it to 0, so the loop stops only at the final ')'. It also stops at
        // EOF.
        while ((LA(1) != 1) && ((LA(1) != 64) || (depth > 0))) {
            if (LA(1) == 63) {
                depth++;
            } else if (LA(1) == 64) {
                depth--;
            }
            consume();
        }
        // endColumn is the closing ')', or EOF if the input ended first. Either way, that token is
        // consumed.
        endColumn = LT(1);
        consume();

        refColumnName = (SqlTreeNode) astFactory
                .create(ModeSetting.class.getName());
        refColumnName.setSpanFromTokens(startColumn, endColumn);
        returnAST = refColumnName;
    }

    private void valueItem() throws RecognitionException, TokenStreamException {
        SqlTreeNode refStringValue;
        AST valueRoot;

        // The value ends at ')', UNION, FROM, WHERE, ',' or EOF. The ',' lets updateStatement
        // split "a = 1, b = 2" into items.
        BitSet follow = new BitSet();
        follow.add(64);
        follow.add(24);
        follow.add(27);
        follow.add(28);
        follow.add(60);
        follow.add(1);

        returnAST = null;
        switch (LA(1)) {
        case 54: // IDENTIFIER
        case 55: // QUOTED_STRING
        case 56: // BRACKET_STRING
            valueRoot = astFactory
                    .create(LT(1), ModeSetting.class.getName());
            refStringValue = (SqlTreeNode) valueRoot;
            // Consumes the name token whichever of the three types it is.
            match(LA(1));
            if (LA(1) == 72) { // EQ
                consume();
                parseNodeSequence(ModeSetting.class, follow);
                refStringValue = (SqlTreeNode) returnAST;
                refStringValue.setStartFrom(valueRoot);

                // The value becomes the name node's next sibling, not its child, and its span
                // starts at the name.
                valueRoot.setNextSibling(returnAST);
            }
            returnAST = valueRoot;
            break;
        default:
            // When no name is present, the result is a placeholder ending at the current token,
            // and nothing is consumed.
            String factoryArg = ModeSetting.class.getName();
            refStringValue = (SqlTreeNode) astFactory.create(factoryArg);
            refStringValue.setEndToken(LT(1));
            returnAST = refStringValue;
            break;
        }
    }

    private void deleteStatement() throws RecognitionException,
            TokenStreamException {
        FilterNode deleteRoot;
        SqlTreeNode refTableName;
        SqlTreeNode refFromName;

        returnAST = null;

        String fileterNodeClassName = FilterNode.class.getName();
        deleteRoot = (FilterNode) astFactory.create(LT(1),
                fileterNodeClassName);

        deleteRoot.setLevels(4, 0);

        match(7); // DELETE
        // Skip the LOW_PRIORITY / IGNORE / QUICK modifiers
        while (true) {
            // Token types 36, 39 and 40 are LOW_PRIORITY, IGNORE and QUICK.
            if ((LA(1) == 36) || (LA(1) == 39) || (LA(1) == 40)) {
                match(LT(1).getType());
            } else {
                break;
            }
        }

        // For "DELETE FROM t", LA(1) is already FROM. This call then yields an empty placeholder
        // without consuming anything, and the FROM branch below parses t.
        tableReferenceList();
        refTableName = (SqlTreeNode) returnAST;
        refTableName.setStartFrom(deleteRoot);
        deleteRoot.addChild(returnAST);

        if (LA(1) == 27) { // FROM

            fromClause();
            AST fromNode = returnAST;

            String className = SavableTextField.class.getName();
            // An extra node spans from the DELETE root to the FROM subtree and is added just
            // before that subtree.
            refFromName = (SqlTreeNode) astFactory.create(className);
            refFromName.setSpanFromNodes(deleteRoot, fromNode);

            // First child is the tables
            deleteRoot.addChild(refFromName);
            // Second child is from
            deleteRoot.addChild(fromNode);
        }

        if (LA(1) == 35) { // USING
            match(35);
            tableReferenceList();
            refTableName = (SqlTreeNode) returnAST;
            refTableName.setStartFrom(deleteRoot);
            deleteRoot.addChild(returnAST);
        }

        // If we have a where clause
        if (LA(1) == 28) {
            whereClause();
            deleteRoot.addChild(returnAST);
        }

        // ORDER is taken as a clause only when BY follows it.
        if ((LA(1) == 29) && (LA(2) == 30)) {
            orderByClause();
            deleteRoot.addChild(returnAST);
        }

        returnAST = deleteRoot;
    }

    private void createStatement() throws RecognitionException,
            TokenStreamException {
        returnAST = null;

        String factoryArg = FilterNode.class.getName();
        FilterNode createNode = (FilterNode) astFactory.create(LT(1),
                factoryArg);
        createNode.setLevels(10, 0);
        match(13); // CREATE
        // consumeUntil stops at VIEW or EOF. So only the "CREATE ... VIEW" form gets a child, and
        // any other CREATE has all its tokens consumed, leaving a bare root.
        consumeUntil(20); // VIEW
        if (LA(1) == 20) {
            tableDefinition();
            createNode.addChild(returnAST);
        }
        returnAST = createNode;
    }

    private void alterStatement() throws RecognitionException,
            TokenStreamException {
        returnAST = null;

        String factoryArg = FilterNode.class.getName();
        FilterNode alterNode = (FilterNode) astFactory.create(LT(1), factoryArg);
        alterNode.setLevels(12, 0);
        match(15); // ALTER
        // As in createStatement, only the "ALTER ... VIEW" form produces a view definition child.
        consumeUntil(20); // VIEW
        if (LA(1) == 20) {
            tableDefinition();
            alterNode.addChild(returnAST);
        }
        returnAST = alterNode;
    }

    private void tableDefinition() throws RecognitionException,
            TokenStreamException {
        SqlTreeNode tableDefinition;

        returnAST = null;
        // The node is made from the VIEW token, which is then consumed. Its children are the view
        // name, which may be dotted, plus an optional column list, AS node and SELECT tree.
        tableDefinition = (SqlTreeNode) astFactory.create(LT(1));
        match(LA(1));
        operatorChain(SqlTreeNode.class);
        tableDefinition.addChild(returnAST);
        if (LA(1) == 63) { // OPEN_PAREN
            columnList();
            tableDefinition.addChild(returnAST);
        }
        if (LA(1) == 32) { // AS
            tableDefinition.addChild(astFactory.create(LT(1)));
            match(LA(1));
        }
        if (LA(1) == 4) { // SELECT
            queryExpression();
            tableDefinition.addChild(returnAST);
        }
        returnAST = tableDefinition;
    }

    private void showStatement() throws RecognitionException,
            TokenStreamException {
        returnAST = null;

        String factoryArg = FilterNode.class.getName();
        FilterNode showNode = (FilterNode) astFactory.create(LT(1), factoryArg);
        showNode.setLevels(8, 0);
        match(11); // SHOW
        // Skips up to CREATE or EOF. If CREATE is not followed by TABLE, the CREATE token is left
        // unconsumed, and statements() reads it as the start of the next statement.
        consumeUntil(13); // CREATE
        if ((LA(1) == 13) && (LA(2) == 19)) { // CREATE TABLE
            SqlTreeNode databaseTree = (SqlTreeNode) astFactory.create(LT(1));
            match(LA(1));
            databaseTree.setStartFrom(showNode);
            SqlTreeNode likeTree = (SqlTreeNode) astFactory.create(LT(1));
            match(LA(1));
            likeTree.setStartFrom(databaseTree);
            // The CREATE node, the TABLE node and the name expression are chained as siblings.
            // Adding the first one attaches all three to the SHOW root, each with a span that
            // starts at its predecessor.
            databaseTree.setNextSibling(likeTree);
            expression();
            ((SqlTreeNode) returnAST).setStartFrom(likeTree);
            likeTree.setNextSibling(returnAST);
            showNode.addChild(databaseTree);
        }
        returnAST = showNode;
    }

    private void queryExpression() throws RecognitionException,
            TokenStreamException {
        returnAST = null;
        // The result is left-associative: "A UNION B UNION C" becomes UNION(UNION(A, B), C),
        // because each UNION node takes the tree built so far as its first child.
        queryTerm();

        // Add the UNION [ALL | DISTINCT] if there is one
        while (LA(1) == 24) {

            // Add the top token
            AST replaceTree = astFactory.create(LT(1));
            replaceTree.addChild(returnAST);
            returnAST = replaceTree;
            match(24);

            // Skip the ALL | DISTINCT if there is one
            if ((LA(1) == 25) || (LA(1) == 26)) {
                // ALL or DISTINCT is consumed but not kept, so the tree does not tell a plain
                // UNION from UNION ALL.
                consume();
            }
            // Get the next select tree
            queryTerm();

            replaceTree.addChild(returnAST);
            returnAST = replaceTree;
        }
    }

    /**
     * The default branch leaves returnAST unchanged. Callers reach this method only on SELECT or
     * '(', and queryExpression clears returnAST first.
     */
    private void queryTerm() throws RecognitionException, TokenStreamException {
        switch (LA(1)) {
        case 4: // SELECT
            querySpecification();
            break;
        case 63: // OPEN_PAREN
            // ( ( select 1 from toStore ) union ( select 2 from toStore ) ) ;
            match(63);
            queryExpression();

            // The closing ')' is optional, so unbalanced input is still accepted.
            if (LA(1) == 64) {
                match(64);
            }
            break;
        default:
            break;
        }
    }

    private void querySpecification() throws RecognitionException,
            TokenStreamException {
        FilterNode selectRoot;
        SqlTreeNode refColumnName;

        returnAST = null;

        String queryNodeClassName = FilterNode.class.getName();
        selectRoot = (FilterNode) astFactory.create(LT(1),
                queryNodeClassName);
        selectRoot.setLevels(1, 0);
        match(4); // SELECT
        // Parses the select list as comma-separated sibling nodes whose span starts at SELECT.
        tableName();

        // Add the select list
        refColumnName = (SqlTreeNode) returnAST;
        refColumnName.setStartFrom(selectRoot);
        selectRoot.addChild(returnAST);

        // Get the FROM clause
        if (LA(1) == 27) {
            fromClause();
            selectRoot.addChild(returnAST);
        }

        // Get the WHERE clause
        if (LA(1) == 28) {
            whereClause();
            selectRoot.addChild(returnAST);
        }

        // Check for GROUP BY case
        if ((LA(1) == 31) && (LA(2) == 30)) {
            groupByClause();
            selectRoot.addChild(returnAST);
        }

        // Check for HAVING case
        if (LA(1) == 41) {
            havingClause();
            selectRoot.addChild(returnAST);
        }

        // Check for ORDER BY case
        if ((LA(1) == 29) && (LA(2) == 30)) {
            orderByClause();
            selectRoot.addChild(returnAST);
        }

        returnAST = selectRoot;
    }

    private void whereClause() throws RecognitionException,
            TokenStreamException {
        SqlTreeNode searchPredicateTree;

        returnAST = null;
        AST whereRoot = astFactory.create(LT(1), WhereClauseNode.class.getName());
        match(28); // WHERE

        // The predicate ends at ')', UNION, HAVING, ORDER, GROUP, SELECT or EOF. ',' is not in
        // this set, so commas stay inside the predicate.
        BitSet follow = new BitSet();
        follow.add(64);
        follow.add(24);
        follow.add(41);
        follow.add(29);
        follow.add(31);
        follow.add(4);
        follow.add(1);

        parseNodeSequence(ColumnClauseNode.class, follow);
        searchPredicateTree = (SqlTreeNode) returnAST;
        // The predicate's span runs from the WHERE token to the first token after the predicate.
        searchPredicateTree.setSpanFromNode(whereRoot, LT(1));

        whereRoot.addChild(returnAST);
        returnAST = whereRoot;
    }

    private void groupByClause() throws RecognitionException,
            TokenStreamException {
        SqlTreeNode refColumnName;

        returnAST = null;
        AST groupRoot = astFactory.create(LT(1));
        match(31); // GROUP
        // BY is optional here, although querySpecification calls this only when BY follows GROUP.
        if (LA(1) == 30) {
            match(30); // BY
        }

        // With ',' in the follow set, parseList turns "GROUP BY a, b" into two sibling nodes. Each
        // entry ends at ')', UNION, HAVING, ORDER, SELECT or EOF.
        BitSet follow = new BitSet();
        follow.add(64);
        follow.add(24);
        follow.add(41);
        follow.add(29);
        follow.add(60);
        follow.add(4);
        follow.add(1);
        parseList(ColumnClauseNode.class, follow);

        refColumnName = (SqlTreeNode) returnAST;
        refColumnName.setStartFrom(groupRoot);

        groupRoot.addChild(returnAST);
        returnAST = groupRoot;
    }

    private void havingClause() throws RecognitionException,
            TokenStreamException {
        SqlTreeNode refColumnName;
        returnAST = null;

        AST havingRoot = astFactory.create(LT(1));
        match(41); // HAVING
        // HAVING entries end at ')', UNION, ORDER, ',', SELECT or EOF.
        BitSet startSet = new BitSet();
        startSet.add(64);
        startSet.add(24);
        startSet.add(29);
        startSet.add(60);
        startSet.add(4);
        startSet.add(1);
        parseList(ColumnClauseNode.class, startSet);

        refColumnName = (SqlTreeNode) returnAST;
        refColumnName.setStartFrom(havingRoot);

        havingRoot.addChild(returnAST);
        returnAST = havingRoot;
    }

    private void orderByClause() throws RecognitionException,
            TokenStreamException {
        SqlTreeNode refColumnName;

        returnAST = null;
        // first token in the tree
        AST orderRoot = astFactory.create(LT(1));

        match(29); // ORDER

        if (LA(1) == 30) {
            match(30); // BY
        }

        // ORDER BY entries end at ')', UNION, HAVING, ',', SELECT or EOF.
        BitSet startSet = new BitSet();
        startSet.add(64);
        startSet.add(24);
        startSet.add(41);
        startSet.add(60);
        startSet.add(4);
        startSet.add(1);

        parseList(ColumnClauseNode.class, startSet);
        refColumnName = (SqlTreeNode) returnAST;
        refColumnName.setStartFrom(orderRoot);

        orderRoot.addChild(returnAST);
        returnAST = orderRoot;
    }

    private void fromClause() throws RecognitionException, TokenStreamException {
        SqlTreeNode refFromName;
        returnAST = null;
        AST fromRoot = astFactory.create(LT(1));
        match(27); // FROM
        tableReferenceList();
        refFromName = (SqlTreeNode) returnAST;
        refFromName.setStartFrom(fromRoot);
        fromRoot.addChild(returnAST);
        returnAST = fromRoot;
    }

    private void tableReferenceList() throws RecognitionException,
            TokenStreamException {
        AST nameTree;
        SqlTreeNode refName;
        // A parenthesised group such as "(t1 JOIN t2 ON ...)": a join inside the parentheses is
        // attached as a child of the group's first reference.
        if (LA(1) == 63) { // OPEN_PAREN

            match(63);
            tableReferenceList();

            nameTree = returnAST;
            if (joinKeywords.member(LA(1))) {
                joinClause();
                refName = (SqlTreeNode) returnAST;
                refName.setStartFrom(nameTree);

                nameTree.addChild(returnAST);
            }

            if (LA(1) == 64) {
                match(64);
            }

            refName = (SqlTreeNode) nameTree;
            // The group's span ends at the token after ')'.
            refName.setEndToken(LT(1));

            returnAST = nameTree;

        } else {
            returnAST = null;
            columnExpression();
        }

        nameTree = returnAST;
        // the first reference heads the comma separated sibling chain
        AST firstTree = nameTree;
        // After a comma, columnExpression parses each reference. Its span starts at the previous
        // reference, and it is linked as that reference's next sibling.
        while (LA(1) == 60) { // COMMA
            match(60);
            columnExpression();

            refName = (SqlTreeNode) returnAST;
            refName.setStartFrom(nameTree);

            nameTree.setNextSibling(returnAST);
            nameTree = returnAST;
        }
        returnAST = firstTree;
    }

    private void tableName() throws RecognitionException, TokenStreamException {
        // The select list ends at ')', UNION, FROM, ',' or EOF. The ',' is what splits "a, b+1"
        // into two nodes.
        BitSet follow = new BitSet();
        follow.add(64);
        follow.add(24);
        follow.add(27);
        follow.add(60);
        follow.add(1);
        parseList(ModeSetting.class, follow);
    }

    private void columnExpression() throws RecognitionException,
            TokenStreamException {
        // For "t1 JOIN t2 ON t1.id = t2.id", expression() yields t1, the JOIN is found, and the
        // join subtree, holding t2 and the ON condition, becomes a child of t1.
        SqlTreeNode refColumnName;
        AST nameTree;
        if (LA(1) == 63) { // OPEN_PAREN

            match(63);
            columnExpression();
            nameTree = returnAST;

            if (joinKeywords.member(LA(1))) {
                joinClause();
                refColumnName = (SqlTreeNode) returnAST;
                refColumnName.setStartFrom(nameTree);

                nameTree.addChild(returnAST);
            }
            if (LA(1) == 64) {
                match(64);
            }

            refColumnName = (SqlTreeNode) nameTree;
            refColumnName.setEndToken(LT(1));

            returnAST = nameTree;

        } else {
            returnAST = null;
            expression();
        }
        nameTree = returnAST;

        // Look if there is a join clause
        if (joinKeywords.member(LA(1))) {
            joinClause();
            refColumnName = (SqlTreeNode) returnAST;
            refColumnName.setStartFrom(nameTree);
            nameTree.addChild(returnAST);
        }
        returnAST = nameTree;

    }

    // Comma separated node sequences, linked as siblings; returns the first one
    private void parseList(Class fileterNodeClassName, BitSet follow)
            throws RecognitionException, TokenStreamException {

        // Parses comma-separated sequences. Each sequence's span starts at the previous one, and
        // they are linked as siblings. The first one is returned, so the whole chain comes along
        // when it is added as a child.
        this.returnAST = null;
        this.parseNodeSequence(fileterNodeClassName, follow);
        AST args0 = this.returnAST;

        while (true) {
            // previous is reread each pass, so it is always the sequence just parsed.
            AST previous = this.returnAST;
            if (this.LA(1) != 60) {
                break;
            }

            this.match(60);
            this.parseNodeSequence(fileterNodeClassName, follow);
            ((SqlTreeNode) this.returnAST).setStartFrom(previous);

            previous.setNextSibling(this.returnAST);
        }

        this.returnAST = args0;
    }

    // Collects nodes under one root until a token of the follow set is reached
    private void parseNodeSequence(Class parserNodeClass, BitSet globalFollow)
            throws RecognitionException, TokenStreamException {

        // The root has no token; each parsed piece becomes one child. Every follow set built in
        // this class contains ')' and EOF, and every branch consumes at least one token, so the
        // loop always ends.
        returnAST = null;
        String className = parserNodeClass.getName();
        AST root = astFactory.create(className);
        while (true) {

            if (globalFollow.member(LA(1))) {
                ((SqlTreeNode) root).setEndToken(LT(1));

                returnAST = root;
                break;
            }

            switch (LA(1)) {
            case 33: // IN
            case 42: // EXISTS

                // IN or EXISTS becomes a node from its own token. A following "( ... )" list is
                // handled by the '(' case of the nested sequence, and the result is attached as
                // the node's child.
                AST subTree = astFactory.create(LT(1), parserNodeClass
                        .getName());
                consume();
                // Get the value item list
                if (LA(1) == 63) {

                    parseList(parserNodeClass, globalFollow);
                    ((SqlTreeNode) returnAST).setStartFrom(subTree);
                    if (LA(1) == 64) {
                        ((SqlTreeNode) returnAST).setEndToken(LT(1));
                        match(64);
                    }
                    subTree.addChild(returnAST);
                }
                returnAST = subTree;
                break;

            case 54: // IDENTIFIER
                // a function call
                if (LA(2) == 63) {
                    parenthesizedList(globalFollow);
                } else {
                    operatorChain(parserNodeClass);
                }
                break;

            case 55: // QUOTED_STRING
            case 56: // BRACKET_STRING
                operatorChain(parserNodeClass);
                break;

            case 63: // OPEN_PAREN
                // "( SELECT" is a subquery, and its query tree becomes the child.
                if (LA(2) == 4) {
                    // a subquery
                    qualifiedName();
                    break;
                }
                Token ft = LT(1);
                match(63);
                // Any other '(' starts a nested sequence. ')' is in every follow set, so the
                // nested sequence stops at the matching ')', and its span is reset to run from the
                // '(' to that ')'.
                parseNodeSequence(parserNodeClass, globalFollow);
                ((SqlTreeNode) returnAST).setSpanFromTokens(ft, LT(1));

                if (LA(1) == 64) {
                    match(64);
                }
                break;

            default:
                // Any other token followed by '(' is also treated as a call. Otherwise the single
                // token becomes a leaf node.
                switch (LA(2)) {

                case 63:
                    parenthesizedList(globalFollow);
                    break;

                default:
                    returnAST = astFactory.create(LT(1), parserNodeClass
                            .getName());
                    consume();
                    break;
                }
                break;
            }
            root.addChild(returnAST);
        }
    }

    // A function name followed by its parenthesized argument list
    private void parenthesizedList(BitSet globalFollow)
            throws RecognitionException, TokenStreamException {
        returnAST = null;
        // The function name node. Its children are the argument sequences, linked as siblings.
        SqlTreeNode functionIdentifier = (SqlTreeNode) astFactory
                .create(LT(1), TypeMatcher.class.getName());

        consume();

        match(63);

        parseNodeSequence(RowFilterRule.class, globalFollow);

        ((SqlTreeNode) returnAST).setStartFrom(functionIdentifier);

        AST firstArgument = returnAST;
        AST tmp = returnAST;
        // Arguments are split only when ',' is in the follow set. In a WHERE clause, ',' is not in
        // the set, so "f(a, b)" gives one argument sequence whose middle child is the ',' token.
        while (LA(1) == 60) {
            ((SqlTreeNode) tmp).setEndToken(LT(1));

            match(60);
            parseNodeSequence(RowFilterRule.class, globalFollow);

            ((SqlTreeNode) returnAST).setStartFrom(tmp);

            tmp.setNextSibling(returnAST);
            tmp = returnAST;
        }

        if (LA(1) == 64) {
            ((SqlTreeNode) tmp).setEndToken(LT(1));

            match(64);
        }

        functionIdentifier.addChild(firstArgument);
        returnAST = functionIdentifier;
    }

    private void joinClause() throws RecognitionException, TokenStreamException {
        returnAST = null;
        // make the root token
        AST joinRoot = astFactory.create(43, "join",
                SavableTextField.class.getName());
        // Skip the join keywords
        while (joinKeywords.member(LA(1))) {
            consume();
        }

        // The joined table may carry its own trailing join, so chains such as "a JOIN b JOIN c"
        // nest through this call.
        columnExpression();
        joinRoot.addChild(returnAST);
        // Expect an optional join condition
        if (LA(1) == 34) { // ON
            joinCondition();
            joinRoot.addChild(returnAST);
        }

        returnAST = joinRoot;
    }

    private void joinCondition() throws RecognitionException,
            TokenStreamException {
        SqlTreeNode refColumnName;
        returnAST = null;
        AST conditionRoot = astFactory.create(LT(1));
        match(34); // ON
        // joinKeywords is a shared static set, so it is cloned before the exit tokens are added;
        // adding to it directly would change every later join test. The condition runs until a
        // join keyword, ',', ')', WHERE, GROUP, ORDER, UNION or EOF.
        BitSet follow = (BitSet) joinKeywords.clone();
        // Add the exit conditions
        follow.add(60);
        follow.add(64);
        follow.add(28);
        follow.add(31);
        follow.add(29);
        follow.add(24);
        follow.add(1);

        parseNodeSequence(ColumnClauseNode.class, follow);
        refColumnName = (SqlTreeNode) returnAST;
        // The condition's span runs from ON to the first token after the condition.
        refColumnName.setSpanFromNode(conditionRoot, LT(1));
        conditionRoot.addChild(returnAST);

        // Check for nested joins
        if (joinKeywords.member(LA(1))) {
            joinClause();
            refColumnName = (SqlTreeNode) returnAST;
            refColumnName.setStartFrom(conditionRoot);

            // A following join becomes the ON node's next sibling. When joinClause adds the ON
            // node, that join therefore also becomes a child of the outer join root.
            conditionRoot.setNextSibling(returnAST);
        }
        returnAST = conditionRoot;
    }

    private void expression() throws RecognitionException, TokenStreamException {

        this.returnAST = null;
        this.primaryExpression();

        AST arg1;
        AST multopTree;
        // fold each operator and its right operand into one node covering the whole text
        for (arg1 = this.returnAST; operatorTokens.member(this.LA(1)); arg1 = multopTree) {
            // For "a + b", the node for b is kept, takes a's start column, and gets the text
            // "a+b". The node for a is dropped, and any whitespace between the parts is not
            // restored.
            Token op = LT(1);
            consume();
            this.primaryExpression();
            multopTree = this.returnAST;
            ((SqlTreeNode) multopTree).startColumn = arg1.getColumn();
            multopTree.setText(arg1.getText().concat(op.getText()).concat(
                    multopTree.getText()));
        }

        this.returnAST = arg1;
    }

    // Dotted names (a.b, a..b) joined into one node
    private void operatorChain(Class className) throws RecognitionException,
            TokenStreamException {

        returnAST = null;
        AST movingRoot;
        AST replacementTree;
        atom(className);
        movingRoot = returnAST;

        // Only DOT and DOUBLEDOT join parts here. For "db.t", the node for t gets the text "db.t"
        // and db's start column.
        while ((LA(1) == 59) || (LA(1) == 74)) { // DOT, DOUBLEDOT
            Token t = LT(1);
            consume();
            atom(className);
            replacementTree = returnAST;
            ((SqlTreeNode) replacementTree).startColumn = movingRoot.getColumn();

            replacementTree.setText(movingRoot.getText().concat(t.getText())
                    .concat(replacementTree.getText()));

            movingRoot = replacementTree;
        }
        returnAST = movingRoot;
    }

    private void primaryExpression() throws RecognitionException,
            TokenStreamException {
        SqlTreeNode replacementTree;
        returnAST = null;
        switch (LA(1)) {
        case 4: // SELECT
            // A subquery in select-list position is wrapped in a node with no token, and the query
            // tree is its child.
            replacementTree = (SqlTreeNode) astFactory
                    .create(ColumnFilterNode.class.getName());
            qualifiedName();
            replacementTree.addChild(returnAST);
            // An alias is taken after AS, or directly when an identifier or quoted string follows.
            // Its text is stored in key and its token is consumed. For "name AS n", the node is
            // "name" with key "n" and ends at n.
            if ((LA(1) == 32) || (LA(1) == 54) || (LA(1) == 55)) {
                // optional alias
                asKeyword();
                ((SavableTextField) replacementTree).key = LT(1).getText();
                replacementTree.setEndToken(LT(1));
                consume();
            }
            break;
        case 54: // IDENTIFIER
            replacementTree = (SqlTreeNode) astFactory.create(LT(1),
                    SavableTextField.class.getName());
            literalToken();
            if ((LA(1) == 32) || (LA(1) == 54) || (LA(1) == 55)) {
                asKeyword();
                ((SavableTextField) replacementTree).key = LT(1).getText();
                replacementTree.setEndToken(LT(1));
                consume();
            }
            break;
        case 55: // QUOTED_STRING
        case 56: // BRACKET_STRING
            replacementTree = (SqlTreeNode) astFactory.create(LT(1),
                    SavableTextField.class.getName());
            // strip the enclosing quotes or brackets
            String tkn = LT(1).getText();
            replacementTree.setText(tkn.substring(1, tkn.length() - 1));
            literalToken();
            if ((LA(1) == 32) || (LA(1) == 54) || (LA(1) == 55)) {
                asKeyword();
                ((SavableTextField) replacementTree).key = LT(1).getText();
                replacementTree.setEndToken(LT(1));
                consume();
            }
            break;
        // No recognised start gives a placeholder of type IDENTIFIER that ends at the current
        // token and consumes nothing. Callers can therefore always cast returnAST to SqlTreeNode.
        default:
            // Type 54 with empty text. This placeholder is what lets callers cast returnAST to
            // SqlTreeNode without a null check.
            replacementTree = (SqlTreeNode) astFactory.create(54, "",
                    SavableTextField.class.getName());
            replacementTree.setEndToken(LT(1));
            break;
        }

        returnAST = replacementTree;
    }

    private void literalToken() throws RecognitionException,
            TokenStreamException {

        // Consumes one IDENTIFIER, QUOTED_STRING or BRACKET_STRING token. For any other token it
        // consumes nothing.
        switch (LA(1)) {
        case 54:
            match(54);
            break;
        case 55:
            match(55);
            break;
        case 56:
            match(56);
            break;
        default:
            break;
        }
    }

    /**
     * Like primaryExpression, but without alias handling and with the node class chosen by the
     * caller. Quoted and bracketed text is stripped of its first and last characters.
     */
    private void atom(Class className) throws RecognitionException,
            TokenStreamException {
        returnAST = null;
        SqlTreeNode replacementTree;
        switch (LA(1)) {
        case 54: // IDENTIFIER
            replacementTree = (SqlTreeNode) astFactory.create(LT(1), className.getName());
            literalToken();
            break;
        case 55: // QUOTED_STRING
        case 56: // BRACKET_STRING
            replacementTree = (SqlTreeNode) astFactory.create(LT(1), className.getName());
            String tkn = LT(1).getText();
            replacementTree.setText(tkn.substring(1, tkn.length() - 1));
            literalToken();
            break;
        default:
            // The same empty placeholder as in primaryExpression. It ends at the current token and
            // consumes nothing.
            replacementTree = (SqlTreeNode) astFactory.create(54, "", className.getName());
            replacementTree.setEndToken(LT(1));
            break;
        }

        returnAST = replacementTree;
    }

    /**
     * Parses a query with an optional surrounding pair of parentheses. returnAST is left as the
     * query tree from queryExpression.
     */
    private void qualifiedName() throws RecognitionException,
            TokenStreamException {
        returnAST = null;

        if (LA(1) == 63) { // ( select
            match(63);
        }
        queryExpression();
        if (LA(1) == 64) {
            match(64);
        }

    }

    private void asKeyword() throws RecognitionException, TokenStreamException {
        if (LA(1) == 32) { // AS
            match(32);
        }
    }

    private void mergeStatement() throws RecognitionException,
            TokenStreamException {
        returnAST = null;
        String factoryArg = FilterNode.class.getName();
        FilterNode mergeNode = (FilterNode) astFactory.create(LT(1), factoryArg);
        mergeNode.setLevels(5, 0);
        match(8); // MERGE
        // Everything after MERGE up to EOF is consumed, so the root has no children and no
        // statement can follow it.
        consumeUntil(1);
        returnAST = mergeNode;
    }

    private static BitSet buildJoinKeywordSet() {
        BitSet bitSet = new BitSet();
        bitSet.add(43); // JOIN
        bitSet.add(44); // INNER
        bitSet.add(45); // LEFT
        bitSet.add(46); // RIGHT
        bitSet.add(47); // FULL
        bitSet.add(48); // CROSS
        bitSet.add(49); // STRAIGHT
        bitSet.add(50); // NATURAL
        bitSet.add(51); // OUTER

        return bitSet;
    }

    private static BitSet buildOperatorSet() {
        BitSet bitSet = new BitSet();
        bitSet.add(59); // DOT
        bitSet.add(74); // DOUBLEDOT
        bitSet.add(69); // PLUS
        bitSet.add(70); // MINUS
        bitSet.add(61); // ASTERISK
        bitSet.add(71); // DIVIDE

        return bitSet;
    }

    private void truncateStatement() throws RecognitionException,
            TokenStreamException {
        SqlTreeNode replacementTree;

        returnAST = null;

        String factoryArg = FilterNode.class.getName();
        FilterNode truncateRoot = (FilterNode) astFactory.create(LT(1),
                factoryArg);
        truncateRoot.setLevels(6, 0);
        match(9); // TRUNCATE
        // The table expression is parsed only after TABLE. Without TABLE, no child is added, and
        // the next token is left for statements().
        if (LA(1) == 19) { // TABLE
            AST tableTree = astFactory.create(LT(1));
            consume();
            expression();
            replacementTree = (SqlTreeNode) returnAST;
            replacementTree.setStartFrom(tableTree);

            truncateRoot.addChild(replacementTree);
        }
        returnAST = truncateRoot;
    }

    private void useStatement() throws RecognitionException, TokenStreamException {
        returnAST = null;

        String factoryArg = FilterNode.class.getName();
        FilterNode useRoot = (FilterNode) astFactory.create(LT(1), factoryArg);
        useRoot.setLevels(7, 0);
        match(10); // USE
        // Consumes to EOF, so a USE root is always the last statement in the list.
        consumeUntil(1);
        returnAST = useRoot;
    }

    private void replaceStatement() throws RecognitionException,
            TokenStreamException {
        returnAST = null;

        String factoryArg = FilterNode.class.getName();
        FilterNode replaceNode = (FilterNode) astFactory.create(LT(1),
                factoryArg);
        replaceNode.setLevels(9, 0);
        match(12); // REPLACE
        // Consumes to EOF, so the REPLACE root has no children.
        consumeUntil(1);
        returnAST = replaceNode;
    }

    private void renameStatement() throws RecognitionException,
            TokenStreamException {

        returnAST = null;
        String className = FilterNode.class.getName();
        FilterNode renameNode = (FilterNode) astFactory.create(LT(1), className);
        renameNode.setLevels(13, 0);
        match(16); // RENAME

        if (LA(1) == 19) { // TABLE
            AST tableTree = astFactory.create(LT(1));
            // consumeUntil also consumes the TABLE token. The child spans from TABLE to EOF and
            // has no children of its own.
            consumeUntil(1);
            SqlTreeNode restOfTree = (SqlTreeNode) astFactory.create(SavableTextField.class
                    .getName());

            restOfTree.setSpanFromNode(tableTree, LT(1));
            renameNode.addChild(restOfTree);
        }
        returnAST = renameNode;
    }

    private void grantStatement() throws RecognitionException,
            TokenStreamException {
        returnAST = null;

        String factoryArg = FilterNode.class.getName();
        FilterNode grantRoot = (FilterNode) astFactory.create(LT(1),
                factoryArg);
        grantRoot.setLevels(14, 0);
        match(17); // GRANT
        // Consumes to EOF, so the GRANT root has no children.
        consumeUntil(1);
        returnAST = grantRoot;
    }

    private void revokeStatement() throws RecognitionException,
            TokenStreamException {
        returnAST = null;
        String className = FilterNode.class.getName();
        FilterNode revokeNode = (FilterNode) astFactory.create(LT(1), className);
        revokeNode.setLevels(15, 0);
        match(18); // REVOKE
        // Consumes to EOF, so the REVOKE root has no children.
        consumeUntil(1);
        returnAST = revokeNode;
    }

    private void dropStatement() throws RecognitionException,
            TokenStreamException {
        returnAST = null;

        String className = FilterNode.class.getName();
        FilterNode dropNode = (FilterNode) astFactory.create(LT(1), className);
        dropNode.setLevels(11, 0);
        match(14); // DROP
        // Consumes to EOF, so the DROP root has no children.
        consumeUntil(1);
        returnAST = dropNode;
    }

}
