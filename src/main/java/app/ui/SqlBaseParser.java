/*
 * Turns a stream of SQL tokens into a tree of formatting nodes rather than checking grammar.
 * parseStatement creates a root node, and parseSequence walks the tokens until it meets a stop
 * set, dispatching on the lookahead type to helpers for clauses, join chains, CASE blocks,
 * parenthesised groups, subqueries, whitespace and comments. Each helper consumes its tokens,
 * attaches nodes under the parent it is given, and mostly recurses into parseSequence with its own
 * stop set, so nesting in the tree follows nesting in the text. parseContext must be assigned
 * before parsing, because several helpers read its fields directly.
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
 * An ANTLR LL(k) parser that builds a parse tree that allows nodes to maintain 
 * information about indentation level and subquery nesting.
 * 
 */
public final class SqlBaseParser extends LLkParser {
    /**
     * Token types that begin and continue a join chain. parseSequence offers any token in this set
     * to parseIdentifierChain before its switch.
     */
    public static final BitSet operatorTokens;
    
	// Formatting options applied to the created nodes.
	public FormatSettings parseContext;

	public static final String[] tokenNameList = new String[] {
		"<0>", 
		"EOF", 
		"<2>", 
		"NULL_TREE_LOOKAHEAD", 
		"select", 
		"insert", 
		"update", 
		"delete", 
		"drop", 
		"create", 
		"from", 
		"where", 
		"union", 
		"values", 
		"set", 
		"having", 
		"replace", 
		"alter", 
		"begin", 
		"end", 
		"plan", 
		"order", 
		"group", 
		"by", 
		"as", 
		"on", 
		"case", 
		"when", 
		"then", 
		"else", 
		"and", 
		"or", 
		"join", 
		"inner", 
		"left", 
		"right", 
		"full", 
		"cross", 
		"straight", 
		"natural", 
		"outer", 
		"abs", 
		"absolute", 
		"action", 
		"ada", 
		"add", 
		"admin", 
		"after", 
		"aggregate", 
		"alias", 
		"all", 
		"allocate", 
		"any", 
		"are", 
		"array", 
		"asc", 
		"asensitive", 
		"assertion", 
		"assignment", 
		"asymmetric", 
		"at", 
		"atomic", 
		"authorization", 
		"avg", 
		"before", 
		"between", 
		"binary", 
		"bit", 
		"bitvar", 
		"bit_length", 
		"blob", 
		"boolean", 
		"both", 
		"breadth", 
		"c", 
		"call", 
		"called", 
		"cardinality", 
		"cascade", 
		"cascaded", 
		"cast", 
		"catalog", 
		"catalog_name", 
		"chain", 
		"char", 
		"character", 
		"character_length", 
		"character_set_catalog", 
		"character_set_name", 
		"character_set_schema", 
		"char_length", 
		"check", 
		"checked", 
		"class", 
		"class_origin", 
		"clob", 
		"close", 
		"coalesce", 
		"cobol", 
		"collate", 
		"collation", 
		"collation_catalog", 
		"collation_name", 
		"collation_schema", 
		"column", 
		"column_name", 
		"command_function", 
		"command_function_code", 
		"commit", 
		"committed", 
		"completion", 
		"condition_number", 
		"connect", 
		"connection", 
		"connection_name", 
		"constraint", 
		"constraints", 
		"constraint_catalog", 
		"constraint_name", 
		"constraint_schema", 
		"constructor", 
		"contains", 
		"continue", 
		"convert", 
		"corresponding", 
		"count", 
		"cube", 
		"current", 
		"current_date", 
		"current_path", 
		"current_role", 
		"current_time", 
		"current_timestamp", 
		"current_user", 
		"cursor", 
		"cursor_name", 
		"cycle", 
		"data", 
		"database", 
		"date", 
		"datetime_interval_code", 
		"datetime_interval_precision", 
		"day", 
		"deallocate", 
		"dec", 
		"decimal", 
		"declare", 
		"default", 
		"deferrable", 
		"deferred", 
		"defined", 
		"definer", 
		"depth", 
		"deref", 
		"desc", 
		"describe", 
		"descriptor", 
		"destroy", 
		"destructor", 
		"deterministic", 
		"diagnostics", 
		"dictionary", 
		"disconnect", 
		"dispatch", 
		"distinct", 
		"domain", 
		"double", 
		"dynamic", 
		"dynamic_function", 
		"dynamic_function_code", 
		"each", 
		"end-exec", 
		"equals", 
		"escape", 
		"every", 
		"except", 
		"exception", 
		"exec", 
		"execute", 
		"existing", 
		"exists", 
		"external", 
		"extract", 
		"false", 
		"fetch", 
		"final", 
		"first", 
		"float", 
		"for", 
		"foreign", 
		"fortran", 
		"found", 
		"free", 
		"function", 
		"g", 
		"general", 
		"generated", 
		"get", 
		"global", 
		"go", 
		"goto", 
		"grant", 
		"granted", 
		"grouping", 
		"hierarchy", 
		"hold", 
		"host", 
		"hour", 
		"identity", 
		"ignore", 
		"immediate", 
		"implementation", 
		"in", 
		"indicator", 
		"infix", 
		"initialize", 
		"initially", 
		"inout", 
		"input", 
		"insensitive", 
		"instance", 
		"instantiable", 
		"int", 
		"integer", 
		"intersect", 
		"interval", 
		"into", 
		"invoker", 
		"is", 
		"isolation", 
		"iterate", 
		"k", 
		"key", 
		"key_member", 
		"key_type", 
		"language", 
		"large", 
		"last", 
		"lateral", 
		"leading", 
		"length", 
		"less", 
		"level", 
		"like", 
		"limit", 
		"local", 
		"localtime", 
		"localtimestamp", 
		"locator", 
		"lower", 
		"m", 
		"map", 
		"match", 
		"max", 
		"message_length", 
		"message_octet_length", 
		"message_text", 
		"method", 
		"min", 
		"minute", 
		"mod", 
		"modifies", 
		"modify", 
		"module", 
		"month", 
		"more", 
		"mumps", 
		"name", 
		"names", 
		"national", 
		"nchar", 
		"nclob", 
		"new", 
		"next", 
		"no", 
		"none", 
		"not", 
		"null", 
		"nullable", 
		"nullif", 
		"number", 
		"numeric", 
		"object", 
		"octet_length", 
		"of", 
		"off", 
		"old", 
		"only", 
		"open", 
		"operation", 
		"option", 
		"options", 
		"ordinality", 
		"out", 
		"output", 
		"overlaps", 
		"overlay", 
		"overriding", 
		"pad", 
		"parameter", 
		"parameters", 
		"parameter_mode", 
		"parameter_name", 
		"parameter_ordinal_position", 
		"parameter_specific_catalog", 
		"parameter_specific_name", 
		"parameter_specific_schema", 
		"partial", 
		"pascal", 
		"path", 
		"pli", 
		"position", 
		"postfix", 
		"precision", 
		"prefix", 
		"preorder", 
		"prepare", 
		"preserve", 
		"primary", 
		"prior", 
		"privileges", 
		"procedure", 
		"public", 
		"read", 
		"reads", 
		"real", 
		"recursive", 
		"ref", 
		"references", 
		"referencing", 
		"relative", 
		"rename", 
		"repeatable", 
		"restrict", 
		"result", 
		"return", 
		"returned_length", 
		"returned_octet_length", 
		"returned_sqlstate", 
		"returns", 
		"revoke", 
		"role", 
		"rollback", 
		"rollup", 
		"routine", 
		"routine_catalog", 
		"routine_name", 
		"routine_schema", 
		"row", 
		"rows", 
		"row_count", 
		"savepoint", 
		"scale", 
		"schema", 
		"schema_name", 
		"scope", 
		"scroll", 
		"search", 
		"second", 
		"section", 
		"security", 
		"self", 
		"sensitive", 
		"sequence", 
		"serializable", 
		"server_name", 
		"session", 
		"session_user", 
		"sets", 
		"similar", 
		"simple", 
		"size", 
		"smallint", 
		"some", 
		"source", 
		"space", 
		"specific", 
		"specifictype", 
		"specific_name", 
		"sql", 
		"sqlexception", 
		"sqlstate", 
		"sqlwarning", 
		"start", 
		"state", 
		"statement", 
		"static", 
		"structure", 
		"style", 
		"subclass_origin", 
		"sublist", 
		"substring", 
		"sum", 
		"symmetric", 
		"sysid", 
		"system", 
		"system_user", 
		"table", 
		"table_name", 
		"temporary", 
		"terminate", 
		"than", 
		"time", 
		"timestamp", 
		"timezone_hour", 
		"timezone_minute", 
		"to", 
		"toast", 
		"trailing", 
		"transaction", 
		"transactions_committed", 
		"transactions_rolled_back", 
		"transaction_active", 
		"transform", 
		"transforms", 
		"translate", 
		"translation", 
		"treat", 
		"trigger", 
		"trigger_catalog", 
		"trigger_name", 
		"trigger_schema", 
		"trim", 
		"true", 
		"type", 
		"uncommitted", 
		"under", 
		"unique", 
		"unknown", 
		"unnamed", 
		"unnest", 
		"upper", 
		"usage", 
		"user", 
		"user_defined_type_catalog", 
		"user_defined_type_name", 
		"user_defined_type_schema", 
		"using", 
		"value", 
		"varchar", 
		"variable", 
		"varying", 
		"view", 
		"whenever", 
		"with", 
		"without", 
		"work", 
		"write", 
		"year", 
		"zone", 
		"ID_START_LETTER", 
		"ID_LETTER", 
		"IDENTIFIER", 
		"AT_PARAM", 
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
		"DOUBLE_QUOTE", 
		"WS", 
		"SL_COMMENT", 
		"ML_COMMENT"
	};

	/**
	 * Types 32 to 40 are the join-related keywords in tokenNameList, so a run such as LEFT OUTER
	 * JOIN is read as one chain.
	 */
	private static BitSet createOperatorSet() {
		BitSet tokenSet = new BitSet();
		tokenSet.add(32);		// join
		tokenSet.add(33);		// inner
		tokenSet.add(34);		// left
		tokenSet.add(35);		// right
		tokenSet.add(36);		// full
		tokenSet.add(37);		// cross
		tokenSet.add(38);		// straight
		tokenSet.add(39);		// natural
		tokenSet.add(40);		// outer
		return tokenSet;
	}

	static {
		operatorTokens = createOperatorSet();
	}

	/**
	 * The int is the LLkParser lookahead depth; the public constructor fixes it at 4, which covers
	 * the LA(2) and LA(3) checks below.
	 */
	private SqlBaseParser(TokenStream tokenStream, int i) {
		super(tokenStream, i);
		tokenNames = tokenNameList;
		this.astFactory = new ASTFactory(getTokenTypeToASTClassMap());
	}

	public SqlBaseParser(TokenStream tokenStream) {
		this(tokenStream, 4);
	}

	/**
	 * Parses everything up to EOF under a fresh LevelAwareAstNode root and leaves that root in
	 * returnAST for the caller; helpers clear returnAST along the way, so it is assigned last.
	 */
	public final void parseStatement() throws RecognitionException, TokenStreamException {
		FormattedNode root = (FormattedNode)astFactory.create(LevelAwareAstNode.class.getName());
		BitSet endSet = new BitSet();
		endSet.add(1); // EOF
		parseSequence(endSet, root);
		returnAST = root;
	}

	/**
	 * Loops until the next token is in stopTokens, adding each token or construct under the
	 * current node, and returns whichever node is current at the end. The stop token itself is
	 * never consumed, so the caller can handle it. Every caller includes EOF in its stop set, so
	 * the loop always ends at the end of input.
	 */
	private FormattedNode parseSequence(BitSet stopTokens, FormattedNode parent) throws RecognitionException, TokenStreamException {
		FormattedNode node = parent;

		while (!stopTokens.member(LA(1))) {
			// join clauses are handled as a whole
			if (parseIdentifierChain(node))
				continue;
		
			FormattedNode addNode = null;
			AST newNode = null;

			// Dispatch is on the raw type of the next token; any type not listed falls to default
			// and becomes a plain child.
			switch (LA(1)) {
			case 4: // select
			case 5: // insert
			case 6: // update
			case 7: // delete
			case 8: // drop
			case 9: // create
			case 10: // from
			case 11: // where
			case 12: // union
			case 13: // values
			case 14: // set
			case 15: // having
			case 16: // replace
			case 17: // alter
			case 18: // begin
			case 19: // end
			case 20: // plan
			{
				// a clause keyword starts a new clause next to the current one
				if (node.parent != null)
					node = node.parent;
				FormattedNode ruleNode = (FormattedNode)astFactory.create(LT(1), NodeStateUpdater.class.getName());
				ruleNode.applySettings(parseContext);
				consume();
				node.addChild(ruleNode);
				// The clause node becomes the current node, so the tokens that follow, up to the
				// next clause keyword or stop token, become its children.
				node = ruleNode;
				break;
			}
			case 21: // order
			case 22: // group
			{
				if (node.parent != null)
					node = node.parent;
				// The node parseAsAlias returns, which is the BY node when BY is present, becomes
				// the current node for the column list that follows.
				node = parseAsAlias(node);
				break;
			}
			case 24: // as
			{
				newNode = astFactory.create(LT(1), AsKeywordNode.class.getName());
				addNode = (FormattedNode) newNode;
				addNode.applySettings(parseContext);
				addNode.upperCase = parseContext.upperCase;
				consume();
				node.addChild(addNode);
				break;
			}
			case 26: // case
			{
				// WHEN, THEN and ELSE end up under one CASE node, while END is added beside it at
				// this node's level.
				parseCommaList(node);
				break;
			}
			case 30: // and
			case 31: // or
			{
				// AND and OR get their own node class but, unlike clause keywords, leave the
				// current node unchanged.
				addNode = (FormattedNode)astFactory.create(LT(1), LogicalOperatorNode.class.getName());
				addNode.applySettings(parseContext);
				consume();
				node.addChild(addNode);
				break;
			}
			// Token type 452 starts a subquery when a 462 follows, optionally after whitespace;
			// otherwise it starts a run read by parseKeywordRun.
			case 452:
			{
				// Check for a subquery, otherwise keep the tokens as they are
				if (!parseSubquery(node))
					parseKeywordRun(node);
				break;
			}
			case 453:
			{
				// Collects the following tokens under a line-broken node until 459, AS, 463 or
				// EOF; the method's true result is ignored.
				parseGroupOrHaving(node);
				break;
			}
			case 454:
			case 455:
			case 458:
			case 473:
			{
				parseKeywordRun(node);
				break;
			}
			case 459:
			{
				parseOptionalModifier(node);
				break;
			}
			case 462: // opens a group closed by 463
			{
				parseSelectBody(node);
				break;
			}
			case 484: // whitespace
			{
				// Whitespace never passes through unchanged: it is replaced by a single space, or
				// it is dropped before a comment that starts on a new line.
				parseWhitespace(node);
				break;
			}
			case 485: // comments
			case 486:
			{
				parseComment(node);
				break;
			}
			default:
			{
				// Any other token becomes a plain node with the format settings and upper-case
				// flag copied from parseContext.
				newNode = astFactory.create(LT(1));
				addNode = (FormattedNode) newNode;
				addNode.applySettings(parseContext);
				addNode.upperCase = parseContext.upperCase;
				consume();
				node.addChild(addNode);
				break;
			}
			}
		}
		
		return node;
	}

	/**
	 * Handles a group opened by 462. The opening token goes under parent, followed by a body node,
	 * then either a nested select or a sequence up to 463 or EOF, and finally the closing token if
	 * one is present. When the parent's type is insert, create, replace or values, the body is a
	 * LevelAwareAstNode and both bracket tokens break lines; otherwise the body is a SizeNode. For
	 * example, in insert into t (a, b) the group sits under the insert clause node, so it gets the
	 * breaks.
	 */
	private void parseSelectBody(FormattedNode parent) throws RecognitionException, TokenStreamException {
		returnAST = null;

		FormattedNode ruleNode = (FormattedNode)astFactory.create(LT(1));
		parent.addChild(ruleNode);
		consume();

		FormattedNode selectBody = null;

		// after insert, create, replace or values the group breaks its lines
		BitSet difficultRules = new BitSet();
		difficultRules.add(5);  // insert
		difficultRules.add(9);  // create
		difficultRules.add(16); // replace
		difficultRules.add(13); // values

		if (difficultRules.member(parent.getType())) {
			selectBody = (FormattedNode)astFactory.create(LevelAwareAstNode.class.getName());
			ruleNode.breakBefore = true;
			ruleNode.breakAfter = true;
		}
		else {
			selectBody = (FormattedNode)astFactory.create(SizeNode.class.getName());
		}

		parent.addChild(selectBody);

		// nested select inside the group
		if (parseNestedSelect(parent))
			return;

		BitSet endSet = new BitSet();
		endSet.add(463);
		endSet.add(1); // EOF

		// Parse the group contents and add them to the body node
		//
		parseSequence(endSet, selectBody);

		// At EOF the group is left open and no closing node is added.
		if (LA(1) == 463) {
			ruleNode = (FormattedNode)astFactory.create(LT(1));
			if (difficultRules.member(parent.getType())) {
				ruleNode.breakBefore = true;
				ruleNode.breakAfter = true;
			}
			parent.addChild(ruleNode);
			consume();
		}
	}

	/**
	 * Returns false without consuming anything when the parent is an insert, create or replace
	 * node, or when no 462 follows in the next token or past one whitespace token. On success, the
	 * leading token, any whitespace, the opening token and the group contents all go under one
	 * SqlAstNode that is added to startNode last.
	 */
	private boolean parseSubquery(FormattedNode startNode) throws RecognitionException, TokenStreamException {
		returnAST = null;

		// No subqueries directly under insert, create or replace
		//
		BitSet fromOK = new BitSet();
		fromOK.add(5);  // insert
		fromOK.add(9);  // create
		fromOK.add(16); // replace

		if (fromOK.member(startNode.getType()))
			return false;

		// The next token must open a group, optionally after whitespace
		//
		if (LA(2) != 462 && (LA(2) != 484 || LA(3) != 462))
			return false;

		FormattedNode childNode = (FormattedNode)astFactory.create(LT(1), SqlAstNode.class.getName());
		childNode.applySettings(parseContext);
		consume();

		if (LA(1) == 484) // Grab any whitespace
			parseWhitespace(childNode);

		if (LA(1) == 462) {
			childNode.addChild(astFactory.create(LT(1)));
			consume();
		}

		// If next keyword is 'select', add nested select to subquery.
		// Otherwise treat like a normal group.
		//
		if (parseNestedSelect(childNode)) {
			startNode.addChild(childNode);
			return true;
		}

		BitSet endSet = new BitSet();
		endSet.add(463);
		endSet.add(1); // EOF

		// Parse the statement and add children to subquery node
		//
		FormattedNode pNode = parseSequence(endSet, childNode);

		// The closing token goes to the node that parseSequence returned. After a clause keyword
		// such as where inside the group, that node is the where clause node rather than
		// childNode.
		if (LA(1) == 463) {
			pNode.addChild(astFactory.create(LT(1)));
			consume();
		}

		// Add subquery node to parent AST
		startNode.addChild(childNode);

		return true;
	}

	/**
	 * Recognises select, optionally after one whitespace token that is dropped. The select clause
	 * is wrapped in a LevelAwareAstNode under parent and parsed up to 463 or EOF, and the closing
	 * token, with breaks on both sides, is placed back at parent's level. Returns false without
	 * consuming when no select is next.
	 */
	private boolean parseNestedSelect(FormattedNode parent) throws RecognitionException, TokenStreamException {
		FormattedNode addNode = parent;
		FormattedNode ruleNode = null;

		if (LA(1) == 4 || (LA(1) == 484 && LA(2) == 4)) { // select, optionally after whitespace
			if (LA(1) == 484)
				consume();

			// node to keep select clause at indent level
			ruleNode = (FormattedNode)astFactory.create(LevelAwareAstNode.class.getName());
			parent.addChild(ruleNode);

			addNode = ruleNode;

			// nested select node
			ruleNode = (FormattedNode)astFactory.create(LT(1), NodeStateUpdater.class.getName());
			ruleNode.applySettings(parseContext);
			ruleNode.breakBefore = false;
			consume();
			addNode.addChild(ruleNode);

			// end of subselect
			// 
			BitSet endSet = new BitSet();
			endSet.add(463);
			endSet.add(1); // EOF

			parseSequence(endSet, ruleNode);
	
			// consume closing token if present
			if (LA(1) == 463) {
				FormattedNode pNode = (FormattedNode)astFactory.create(LT(1));
				pNode.breakBefore = true;
				pNode.breakAfter = true;
				parent.addChild(pNode);
				consume();
			}

			return true;
		}

		return false;
	}

	// CASE ... WHEN ... THEN ... ELSE ... END
	//
	private void parseCommaList(FormattedNode parent) throws RecognitionException, TokenStreamException {
		// Walks a CASE block. CASE becomes a LevelAwareAstNode under parent, and each WHEN, THEN
		// or ELSE is added under it, followed by the tokens of its segment. END is added under
		// parent and ends the method; at EOF the block is left open. Example: case when x then 1
		// end gives the CASE node the children when, x, then and 1 (with space nodes), and end
		// becomes its sibling.
		Class nodeClass = LevelAwareAstNode.class;
		AST node = astFactory.create(LT(1), nodeClass.getName());
		FormattedNode listNode = (FormattedNode)node;

		listNode.applySettings(parseContext);
		listNode.upperCase = parseContext.upperCase;
		listNode.breakBefore = parseContext.breakBeforeSetting;

		// Matching the current token's own type always succeeds, so this only consumes the CASE
		// token.
		match(LA(1));
		parent.addChild(listNode);

		BitSet endSet = new BitSet();
		endSet.add(27); // when
		endSet.add(28); // then
		endSet.add(29); // else
		endSet.add(19); // end
		endSet.add(1);  // EOF

		while (true) {
			parseSequence(endSet, listNode);

			switch (LA(1)) {
			case 19: { // end
				AST rAST = astFactory.create(LT(1));
				FormattedNode sqlPiece = (FormattedNode)rAST;
				sqlPiece.applySettings(parseContext);
				sqlPiece.upperCase = parseContext.upperCase;
				sqlPiece.breakBefore = parseContext.breakBeforeSetting;
				consume();

				parent.addChild(sqlPiece);
				return;
			}
			case 27: // when
			case 28: // then
			case 29: { // else
				AST rAST = astFactory.create(LT(1));
				FormattedNode sqlPiece = (FormattedNode)rAST;
				sqlPiece.applySettings(parseContext);
				sqlPiece.upperCase = parseContext.upperCase;
				sqlPiece.breakBefore = parseContext.breakBeforeSetting;
				consume();

				listNode.addChild(sqlPiece);
				break;
			}
			default:
				return;
			}
		}
	}

	/**
	 * Returns false without consuming when the next token is not a join keyword. Otherwise it
	 * builds one container under parent that holds the join keywords (with whitespace), then the
	 * joined source, then each ON and its condition, stopping at 463, WHERE or EOF. For example,
	 * left outer join t on a = b where puts everything up to b under the container and leaves
	 * where unconsumed.
	 */
	private boolean parseIdentifierChain(FormattedNode parent) throws RecognitionException, TokenStreamException {
		returnAST = null;
		AST nodeAST = null;

		if (!operatorTokens.member(LA(1)))
			return false;

		FormattedNode operandNode = (FormattedNode)astFactory.create(FormattedNode.class.getName());

		parent.addChild(operandNode);

		// Adds one indent level unless join alignment (alignJoin) is set. Under a
		// NodeStateUpdater clause node it always indents.
		if (!parseContext.alignJoin || parent instanceof NodeStateUpdater)
			operandNode.setIndentLevel(operandNode.indentLevel + 1);

		nodeAST = astFactory.create(LT(1));
		FormattedNode currentRuleNode = (FormattedNode)nodeAST;
		currentRuleNode.upperCase = parseContext.upperCase;
		// Only the first keyword of the chain is marked to break before it; later keywords such as
		// OUTER or JOIN are not.
		currentRuleNode.breakBefore = true;
		consume();

		operandNode.addChild(currentRuleNode);

		while (true) {
			if (operatorTokens.member(LA(1))) {
				nodeAST = astFactory.create(LT(1));
				currentRuleNode = (FormattedNode)nodeAST;
				currentRuleNode.upperCase = parseContext.upperCase;
				operandNode.addChild(currentRuleNode);
				consume();
			}
			else if (LA(1) == 484)
				parseWhitespace(operandNode);
			else
				break;
		}

		BitSet endSet = new BitSet();
		endSet.add(463);
		endSet.add(25); // on
		endSet.add(11); // where
		endSet.add(1);  // EOF

		while (true) {
			parseSequence(endSet, operandNode);

			switch (LA(1)) {
			case 25: // on
				nodeAST = astFactory.create(LT(1));
				currentRuleNode = (FormattedNode)nodeAST;
				currentRuleNode.upperCase = parseContext.upperCase;
				currentRuleNode.breakBefore = true;
				consume();
				operandNode.addChild(currentRuleNode);
				break;
			default:
				// Any stop token other than ON ends the chain unconsumed, leaving it for the
				// enclosing sequence.
				return true;
			}
		} 
	}

	// ORDER BY / GROUP BY
	//
	private FormattedNode parseAsAlias(FormattedNode parent) throws RecognitionException, TokenStreamException {
		// Adds ORDER or GROUP to parent and collects the tokens up to BY under parent as well. If
		// BY follows, it is added beside them as a NodeStateUpdater and returned so that the
		// column list nests under it; at EOF the ORDER or GROUP node is returned instead. The
		// upper-case flag and the break before the keyword are set only when BY is found.
		AST nodeAST = null;
		nodeAST = astFactory.create(LT(1));
		FormattedNode asNode = (FormattedNode)nodeAST;
		asNode.applySettings(parseContext);
		consume();
		parent.addChild(asNode);

		BitSet endSet = new BitSet();
		endSet.add(23); // by
		endSet.add(1);  // EOF

		parseSequence(endSet, parent);

		if (LA(1) == 23) {
			FormattedNode pNode = (FormattedNode)astFactory.create(LT(1), NodeStateUpdater.class.getName());
			pNode.applySettings(parseContext);
			pNode.breakBefore = false;
			asNode.breakBefore = true;
			asNode.upperCase = parseContext.upperCase;
			parent.addChild(pNode);
			consume();
			return pNode;
		}

		return asNode;
	}

	private boolean parseGroupOrHaving(FormattedNode parent) throws RecognitionException, TokenStreamException {
		AST rAST = astFactory.create(LT(1));
		FormattedNode operandNode = (FormattedNode)rAST;
		operandNode.applySettings(parseContext);
		operandNode.breakBefore = true;
		consume();
		parent.addChild(operandNode);

		BitSet endSet = new BitSet();
		endSet.add(459);
		endSet.add(24); // as
		endSet.add(463);
		endSet.add(1);  // EOF
		parseSequence(endSet, operandNode);

		return true;
	}

	/**
	 * Adds the current token as a ConnectionOptions node under parent and leaves the current node
	 * of the caller unchanged.
	 */
	private void parseOptionalModifier(FormattedNode parent) throws RecognitionException, TokenStreamException {
		AST nodeAST = null;

		nodeAST = astFactory.create(LT(1), ConnectionOptions.class.getName());
		FormattedNode modifierNode = (FormattedNode)nodeAST;
		modifierNode.applySettings(parseContext);
		consume();

		// no line break after the modifier when a comment follows
		BitSet continueSet = new BitSet();
		continueSet.add(485);
		continueSet.add(486);

		// Looks at LA(1) and, past exactly one whitespace token, at LA(2); so 459, whitespace, 485
		// also counts as a comment following.
		if (continueSet.member(LA(1)) || 
				(LA(1) == 484 && continueSet.member(LA(2)))) {
			modifierNode.breakAfter = false;
		}

		parent.addChild(modifierNode);
	}

	/**
	 * Consumes one whitespace token and adds a single-space node of type 484 in its place, so runs
	 * of spaces and newlines collapse. The exception is whitespace with a newline followed by a
	 * comment, where no space is added and the comment is parsed here.
	 */
	private void parseWhitespace(FormattedNode parent) throws RecognitionException, TokenStreamException {
		Token nextToken = LT(1);
		consume();

		// a comment on its own line starts on a new line
		if (nextToken.getText().indexOf("\n") > -1
				&& (LA(1) == 485 || LA(1) == 486)) {
			parseComment(parent);
			// parseComment has just added exactly one child, so lastChild is that comment.
			FormattedNode cNode = parent.lastChild();
			cNode.breakBefore = true;
			return;
		}

		parent.addChild((FormattedNode)astFactory.create(484, " "));
	}

	/**
	 * When the whitespace right after the comment contains a newline, that whitespace is consumed
	 * and replaced by breakAfter; whitespace without a newline is left for the caller's loop.
	 */
	private void parseComment(FormattedNode parent) throws RecognitionException, TokenStreamException {
		AST rAST = null;

		rAST = astFactory.create(LT(1));
		FormattedNode commentNode = (FormattedNode)rAST;
		consume();

		commentNode.applySettings(parseContext);

		if (LA(1) == 484 && LT(1).getText().indexOf("\n") > -1) {
			consume();
			commentNode.breakAfter = true;
		}

		parent.addChild(commentNode);
	}

	/**
	 * Takes consecutive tokens of types 452, 454, 455, 458 and 473 as sibling nodes under
	 * startNode and stops, without consuming, at the first other token, including whitespace. When
	 * called from parseSequence, at least one token is always taken.
	 */
	private void parseKeywordRun(FormattedNode startNode) throws RecognitionException, TokenStreamException {
		returnAST = null;
		AST nodeAST = null;

		while (true) {
			switch (LA(1)) {
			case 452:
			case 454:
			case 455:
			case 458:
			case 473:
			{
				nodeAST = astFactory.create(LT(1));
				FormattedNode currentRuleNode = (FormattedNode)nodeAST;
				currentRuleNode.applySettings(parseContext);
				consume();

				startNode.addChild(currentRuleNode);
				break;
			}
			default:
				return;
			}
		}
	}

}
