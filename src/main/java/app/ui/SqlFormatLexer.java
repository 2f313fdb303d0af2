/*
 * Splits SQL text read from a Reader into ANTLR tokens whose text is the exact input slice, and
 * returns whitespace and comments as tokens alongside words, names, numbers and symbols. nextToken
 * looks ahead at up to three lower-cased characters and picks one rule method. That rule consumes
 * characters into the shared text buffer, and only the outermost call, made with true, turns the
 * slice it consumed into a Token left in _returnToken. Words are typed through a case-insensitive
 * keyword table that the constructor fills after switching case sensitivity off. Static BitSets,
 * shared by every instance, decide which characters may start or continue each kind of token, and
 * number lexing is the only rule that backtracks.
 */
package app.ui;

import antlr.ANTLRHashString;
import antlr.CharBuffer;
import antlr.CharScanner;
import antlr.CharStreamException;
import antlr.CharStreamIOException;
import antlr.InputBuffer;
import antlr.LexerSharedInputState;
import antlr.NoViableAltForCharException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;
import antlr.TokenStreamRecognitionException;
import antlr.collections.impl.BitSet;

import java.io.Reader;
import java.util.Hashtable;

/**
 * Case-insensitive SQL lexer reading from a Reader. Every token carries the exact input text, in
 * its original case and with delimiters kept.
 */
public final class SqlFormatLexer extends CharScanner implements TokenStream {

    /**
     * member(c) tests bit c % 64 of word c / 64; for example 'a' (97) is bit 33 of word 1. Every
     * set below that fills word 1023 leaves its bit 63 clear, so 65535, the end-of-input
     * character, is never a member. Words past 1023 are never reached by a char value.
     */
    public static final BitSet identStartChars = new BitSet(identStartSet());
    /**
     * Consulted by nextToken to send a character to mWORD, and by mIDENT_PART to delegate to
     * mIDENT_START. The '@' test in nextToken uses identStartChars instead, so the two sets answer
     * different questions.
     */
    public static final BitSet wordStartChars = new BitSet(wordStartSet());
    /**
     * Tested only in nextToken, after every other default-branch test has failed, so a character
     * in this set that also starts another rule never reaches mNUMBER.
     */
    public static final BitSet numberStartChars = new BitSet(numberStartSet());
    /**
     * mWORD keeps consuming while the lookahead is in this set. Every member must also be accepted
     * by mIDENT_PART's switch or its delegation to mIDENT_START, or the word match throws instead
     * of ending.
     */
    public static final BitSet identPartChars = new BitSet(identPartSet());
    /**
     * Body set for single-quoted text in mQTOKEN. The loop stops on the first non-member, and
     * match then demands the closing quote.
     */
    public static final BitSet singleQuoteChars = new BitSet(singleQuoteSet());
    /**
     * Body set for double-quoted text in mQTOKEN, used the same way as singleQuoteChars.
     */
    public static final BitSet doubleQuoteChars = new BitSet(doubleQuoteSet());
    /**
     * Body set for back-quoted names in mQTOKEN.
     */
    public static final BitSet backQuoteChars = new BitSet(backQuoteSet());
    /**
     * Body set for bracketed names in mBTOKEN.
     */
    public static final BitSet bracketChars = new BitSet(bracketSet());
    /**
     * Used only by the lookahead gate that decides whether mNUMBER attempts its fractional guess.
     */
    public static final BitSet digitChars = new BitSet(digitSet());
    /**
     * Body set for "--" and "//" comments. Anything outside it ends the body and is checked as a
     * line ending.
     */
    public static final BitSet lineCommentChars = new BitSet(lineCommentSet());
    /**
     * Fallback body set for block comments, consulted after the explicit '*', "\r\n", '\r' and
     * '\n' alternatives.
     */
    public static final BitSet blockCommentChars = new BitSet(blockCommentSet());
    
    /**
     * The reader is buffered and read only as tokens are requested.
     */
    public SqlFormatLexer(Reader reader) {
        // Construction chains Reader to CharBuffer to LexerSharedInputState to CharScanner. Only
        // this entry point is public, so every lexer starts from a Reader.
        this(new CharBuffer(reader));
    }

    /**
     * Wraps any InputBuffer in fresh shared input state, which holds the lookahead buffer, the
     * guessing level and the token start position.
     */
    private SqlFormatLexer(InputBuffer ib) {
        this(new LexerSharedInputState(ib));
    }

    /**
     * All per-instance setup happens here, after the superclass is built on the shared state. A
     * new Hashtable is created each time, so no two lexers share a keyword table.
     */
    private SqlFormatLexer(LexerSharedInputState miState) {
        super(miState);
        // This flag must be set before the table is filled. Each ANTLRHashString is given this
        // lexer, and its hash is computed through the lexer's case setting. Changing the flag
        // after the puts would make lookups miss the stored keys.
        caseSensitiveLiterals = false;
        // In case-insensitive mode, LA() hands back lower-cased characters. That is why the
        // switches below list only 'a' to 'z', and why the 'e' test in mNUMBER also catches 'E'.
        // The token text still keeps the input's own case, because the consumed raw characters are
        // what get appended.
        setCaseSensitive(false);
        // Lookups ignore case, so "SELECT", "Select" and "select" all get type 4. Every keyword
        // type here is at most 449, while the rule tokens below use 450 to 486, so a new keyword
        // needs a number outside that range. Two rule tokens share keyword numbers: '!' is made
        // with 276, the type of "not", and a numeric literal with 280, the type of "number".
        literals = new Hashtable();
        // Order of the puts has no effect on lookups. A repeated key would replace the earlier
        // value, and each key appears once, so each keyword maps to one type.
        literals.put(new ANTLRHashString("grouping", this), new Integer(203));
        literals.put(new ANTLRHashString("year", this), new Integer(448));
        literals.put(new ANTLRHashString("no", this), new Integer(274));
        literals.put(new ANTLRHashString("catalog_name", this), new Integer(82));
        literals.put(new ANTLRHashString("trim", this), new Integer(422));
        literals.put(new ANTLRHashString("both", this), new Integer(72));
        literals.put(new ANTLRHashString("deterministic", this), new Integer(159));
        literals.put(new ANTLRHashString("character_set_name", this), new Integer(88));
        literals.put(new ANTLRHashString("unknown", this), new Integer(428));
        literals.put(new ANTLRHashString("timestamp", this), new Integer(403));
        literals.put(new ANTLRHashString("transaction_active", this), new Integer(412));
        literals.put(new ANTLRHashString("plan", this), new Integer(20));
        literals.put(new ANTLRHashString("distinct", this), new Integer(164));
        literals.put(new ANTLRHashString("ada", this), new Integer(44));
        literals.put(new ANTLRHashString("rename", this), new Integer(331));
        literals.put(new ANTLRHashString("session_user", this), new Integer(367));
        literals.put(new ANTLRHashString("recursive", this), new Integer(326));
        literals.put(new ANTLRHashString("match", this), new Integer(252));
        literals.put(new ANTLRHashString("admin", this), new Integer(46));
        literals.put(new ANTLRHashString("at", this), new Integer(60));
        literals.put(new ANTLRHashString("cross", this), new Integer(37));
        literals.put(new ANTLRHashString("restrict", this), new Integer(333));
        literals.put(new ANTLRHashString("trailing", this), new Integer(408));
        literals.put(new ANTLRHashString("deferrable", this), new Integer(148));
        literals.put(new ANTLRHashString("current_path", this), new Integer(129));
        literals.put(new ANTLRHashString("translate", this), new Integer(415));
        literals.put(new ANTLRHashString("specifictype", this), new Integer(377));
        literals.put(new ANTLRHashString("is", this), new Integer(228));
        literals.put(new ANTLRHashString("identity", this), new Integer(208));
        literals.put(new ANTLRHashString("local", this), new Integer(245));
        literals.put(new ANTLRHashString("as", this), new Integer(24));
        // "end" matches only when the whole word is exactly those three letters in some case;
        // "end-exec" further down is a separate key with a separate type.
        literals.put(new ANTLRHashString("end", this), new Integer(19));
        literals.put(new ANTLRHashString("less", this), new Integer(241));
        literals.put(new ANTLRHashString("create", this), new Integer(9));
        literals.put(new ANTLRHashString("than", this), new Integer(401));
        literals.put(new ANTLRHashString("domain", this), new Integer(165));
        literals.put(new ANTLRHashString("trigger", this), new Integer(418));
        literals.put(new ANTLRHashString("sublist", this), new Integer(390));
        literals.put(new ANTLRHashString("language", this), new Integer(235));
        literals.put(new ANTLRHashString("dictionary", this), new Integer(161));
        literals.put(new ANTLRHashString("bit", this), new Integer(67));
        literals.put(new ANTLRHashString("statement", this), new Integer(385));
        literals.put(new ANTLRHashString("execute", this), new Integer(178));
        literals.put(new ANTLRHashString("primary", this), new Integer(318));
        literals.put(new ANTLRHashString("diagnostics", this), new Integer(160));
        literals.put(new ANTLRHashString("dynamic_function", this), new Integer(168));
        literals.put(new ANTLRHashString("cycle", this), new Integer(136));
        literals.put(new ANTLRHashString("int", this), new Integer(222));
        literals.put(new ANTLRHashString("none", this), new Integer(275));
        literals.put(new ANTLRHashString("immediate", this), new Integer(210));
        literals.put(new ANTLRHashString("assertion", this), new Integer(57));
        literals.put(new ANTLRHashString("declare", this), new Integer(146));
        literals.put(new ANTLRHashString("current_role", this), new Integer(130));
        literals.put(new ANTLRHashString("fortran", this), new Integer(190));
        literals.put(new ANTLRHashString("dec", this), new Integer(144));
        literals.put(new ANTLRHashString("whenever", this), new Integer(443));
        literals.put(new ANTLRHashString("existing", this), new Integer(179));
        literals.put(new ANTLRHashString("toast", this), new Integer(407));
        literals.put(new ANTLRHashString("locator", this), new Integer(248));
        literals.put(new ANTLRHashString("deferred", this), new Integer(149));
        literals.put(new ANTLRHashString("prior", this), new Integer(319));
        literals.put(new ANTLRHashString("ordinality", this), new Integer(292));
        literals.put(new ANTLRHashString("disconnect", this), new Integer(162));
        literals.put(new ANTLRHashString("dynamic_function_code", this), new Integer(169));
        literals.put(new ANTLRHashString("in", this), new Integer(212));
        literals.put(new ANTLRHashString("boolean", this), new Integer(71));
        literals.put(new ANTLRHashString("option", this), new Integer(290));
        literals.put(new ANTLRHashString("defined", this), new Integer(150));
        literals.put(new ANTLRHashString("octet_length", this), new Integer(283));
        literals.put(new ANTLRHashString("are", this), new Integer(53));
        literals.put(new ANTLRHashString("mod", this), new Integer(260));
        literals.put(new ANTLRHashString("implementation", this), new Integer(211));
        literals.put(new ANTLRHashString("parameter_mode", this), new Integer(301));
        literals.put(new ANTLRHashString("column_name", this), new Integer(105));
        literals.put(new ANTLRHashString("static", this), new Integer(386));
        literals.put(new ANTLRHashString("close", this), new Integer(96));
        literals.put(new ANTLRHashString("left", this), new Integer(34));
        literals.put(new ANTLRHashString("symmetric", this), new Integer(393));
        literals.put(new ANTLRHashString("day", this), new Integer(142));
        literals.put(new ANTLRHashString("specific_name", this), new Integer(378));
        literals.put(new ANTLRHashString("savepoint", this), new Integer(351));
        literals.put(new ANTLRHashString("postfix", this), new Integer(312));
        literals.put(new ANTLRHashString("where", this), new Integer(11));
        literals.put(new ANTLRHashString("group", this), new Integer(22));
        literals.put(new ANTLRHashString("modify", this), new Integer(262));
        literals.put(new ANTLRHashString("self", this), new Integer(361));
        literals.put(new ANTLRHashString("grant", this), new Integer(201));
        literals.put(new ANTLRHashString("cardinality", this), new Integer(77));
        literals.put(new ANTLRHashString("found", this), new Integer(191));
        literals.put(new ANTLRHashString("simple", this), new Integer(370));
        literals.put(new ANTLRHashString("prepare", this), new Integer(316));
        literals.put(new ANTLRHashString("catalog", this), new Integer(81));
        literals.put(new ANTLRHashString("level", this), new Integer(242));
        literals.put(new ANTLRHashString("every", this), new Integer(174));
        literals.put(new ANTLRHashString("generated", this), new Integer(196));
        literals.put(new ANTLRHashString("object", this), new Integer(282));
        literals.put(new ANTLRHashString("old", this), new Integer(286));
        literals.put(new ANTLRHashString("connect", this), new Integer(112));
        literals.put(new ANTLRHashString("scope", this), new Integer(355));
        literals.put(new ANTLRHashString("union", this), new Integer(12));
        literals.put(new ANTLRHashString("hold", this), new Integer(205));
        literals.put(new ANTLRHashString("from", this), new Integer(10));
        literals.put(new ANTLRHashString("continue", this), new Integer(122));
        literals.put(new ANTLRHashString("cube", this), new Integer(126));
        literals.put(new ANTLRHashString("to", this), new Integer(406));
        literals.put(new ANTLRHashString("action", this), new Integer(43));
        literals.put(new ANTLRHashString("method", this), new Integer(257));
        literals.put(new ANTLRHashString("more", this), new Integer(265));
        literals.put(new ANTLRHashString("breadth", this), new Integer(73));
        literals.put(new ANTLRHashString("message_length", this), new Integer(254));
        literals.put(new ANTLRHashString("constraint_name", this), new Integer(118));
        literals.put(new ANTLRHashString("collation_name", this), new Integer(102));
        literals.put(new ANTLRHashString("right", this), new Integer(35));
        literals.put(new ANTLRHashString("datetime_interval_code", this), new Integer(140));
        literals.put(new ANTLRHashString("overriding", this), new Integer(297));
        literals.put(new ANTLRHashString("extract", this), new Integer(182));
        literals.put(new ANTLRHashString("datetime_interval_precision", this), new Integer(141));
        literals.put(new ANTLRHashString("cascade", this), new Integer(78));
        literals.put(new ANTLRHashString("any", this), new Integer(52));
        // A word spelled "number" in any case gets the same type as a numeric literal, so token
        // type alone cannot tell the two apart; the text can.
        literals.put(new ANTLRHashString("number", this), new Integer(280));
        literals.put(new ANTLRHashString("table_name", this), new Integer(398));
        literals.put(new ANTLRHashString("upper", this), new Integer(431));
        literals.put(new ANTLRHashString("out", this), new Integer(293));
        literals.put(new ANTLRHashString("terminate", this), new Integer(400));
        literals.put(new ANTLRHashString("initialize", this), new Integer(215));
        literals.put(new ANTLRHashString("lower", this), new Integer(249));
        literals.put(new ANTLRHashString("transform", this), new Integer(413));
        literals.put(new ANTLRHashString("deref", this), new Integer(153));
        literals.put(new ANTLRHashString("update", this), new Integer(6));
        literals.put(new ANTLRHashString("preserve", this), new Integer(317));
        literals.put(new ANTLRHashString("atomic", this), new Integer(61));
        literals.put(new ANTLRHashString("instantiable", this), new Integer(221));
        literals.put(new ANTLRHashString("trigger_name", this), new Integer(420));
        literals.put(new ANTLRHashString("options", this), new Integer(291));
        literals.put(new ANTLRHashString("sql", this), new Integer(379));
        literals.put(new ANTLRHashString("section", this), new Integer(359));
        literals.put(new ANTLRHashString("by", this), new Integer(23));
        literals.put(new ANTLRHashString("or", this), new Integer(31));
        literals.put(new ANTLRHashString("large", this), new Integer(236));
        literals.put(new ANTLRHashString("hour", this), new Integer(207));
        literals.put(new ANTLRHashString("after", this), new Integer(47));
        literals.put(new ANTLRHashString("inner", this), new Integer(33));
        literals.put(new ANTLRHashString("time", this), new Integer(402));
        literals.put(new ANTLRHashString("select", this), new Integer(4));
        literals.put(new ANTLRHashString("returns", this), new Integer(339));
        literals.put(new ANTLRHashString("national", this), new Integer(269));
        literals.put(new ANTLRHashString("trigger_schema", this), new Integer(421));
        literals.put(new ANTLRHashString("search", this), new Integer(357));
        // This key contains a hyphen, so it can only be produced when mWORD lets '-' continue a
        // word through identPartChars.
        literals.put(new ANTLRHashString("end-exec", this), new Integer(171));
        literals.put(new ANTLRHashString("serializable", this), new Integer(364));
        literals.put(new ANTLRHashString("isolation", this), new Integer(229));
        literals.put(new ANTLRHashString("natural", this), new Integer(39));
        literals.put(new ANTLRHashString("column", this), new Integer(104));
        literals.put(new ANTLRHashString("ref", this), new Integer(327));
        literals.put(new ANTLRHashString("current_timestamp", this), new Integer(132));
        literals.put(new ANTLRHashString("escape", this), new Integer(173));
        literals.put(new ANTLRHashString("system", this), new Integer(395));
        literals.put(new ANTLRHashString("commit", this), new Integer(108));
        literals.put(new ANTLRHashString("user", this), new Integer(433));
        literals.put(new ANTLRHashString("order", this), new Integer(21));
        literals.put(new ANTLRHashString("between", this), new Integer(65));
        literals.put(new ANTLRHashString("unnest", this), new Integer(430));
        literals.put(new ANTLRHashString("insensitive", this), new Integer(219));
        literals.put(new ANTLRHashString("go", this), new Integer(199));
        literals.put(new ANTLRHashString("dynamic", this), new Integer(167));
        literals.put(new ANTLRHashString("completion", this), new Integer(110));
        literals.put(new ANTLRHashString("row_count", this), new Integer(350));
        literals.put(new ANTLRHashString("on", this), new Integer(25));
        literals.put(new ANTLRHashString("sqlstate", this), new Integer(381));
        literals.put(new ANTLRHashString("command_function_code", this), new Integer(107));
        literals.put(new ANTLRHashString("ignore", this), new Integer(209));
        literals.put(new ANTLRHashString("zone", this), new Integer(449));
        literals.put(new ANTLRHashString("float", this), new Integer(187));
        literals.put(new ANTLRHashString("table", this), new Integer(397));
        literals.put(new ANTLRHashString("constraint_catalog", this), new Integer(117));
        literals.put(new ANTLRHashString("constraint", this), new Integer(115));
        literals.put(new ANTLRHashString("key_member", this), new Integer(233));
        literals.put(new ANTLRHashString("revoke", this), new Integer(340));
        literals.put(new ANTLRHashString("coalesce", this), new Integer(97));
        literals.put(new ANTLRHashString("describe", this), new Integer(155));
        literals.put(new ANTLRHashString("source", this), new Integer(374));
        literals.put(new ANTLRHashString("each", this), new Integer(170));
        literals.put(new ANTLRHashString("global", this), new Integer(198));
        literals.put(new ANTLRHashString("alias", this), new Integer(49));
        literals.put(new ANTLRHashString("class_origin", this), new Integer(94));
        literals.put(new ANTLRHashString("not", this), new Integer(276));
        literals.put(new ANTLRHashString("schema_name", this), new Integer(354));
        literals.put(new ANTLRHashString("length", this), new Integer(240));
        literals.put(new ANTLRHashString("without", this), new Integer(445));
        literals.put(new ANTLRHashString("integer", this), new Integer(223));
        literals.put(new ANTLRHashString("name", this), new Integer(267));
        literals.put(new ANTLRHashString("dispatch", this), new Integer(163));
        literals.put(new ANTLRHashString("scale", this), new Integer(352));
        literals.put(new ANTLRHashString("pascal", this), new Integer(308));
        literals.put(new ANTLRHashString("prefix", this), new Integer(314));
        literals.put(new ANTLRHashString("collation", this), new Integer(100));
        literals.put(new ANTLRHashString("under", this), new Integer(426));
        literals.put(new ANTLRHashString("cast", this), new Integer(80));
        literals.put(new ANTLRHashString("input", this), new Integer(218));
        literals.put(new ANTLRHashString("constraint_schema", this), new Integer(119));
        literals.put(new ANTLRHashString("aggregate", this), new Integer(48));
        literals.put(new ANTLRHashString("rollup", this), new Integer(343));
        literals.put(new ANTLRHashString("smallint", this), new Integer(372));
        literals.put(new ANTLRHashString("procedure", this), new Integer(321));
        literals.put(new ANTLRHashString("returned_sqlstate", this), new Integer(338));
        literals.put(new ANTLRHashString("granted", this), new Integer(202));
        literals.put(new ANTLRHashString("drop", this), new Integer(8));
        literals.put(new ANTLRHashString("alter", this), new Integer(17));
        literals.put(new ANTLRHashString("routine_catalog", this), new Integer(345));
        literals.put(new ANTLRHashString("start", this), new Integer(383));
        literals.put(new ANTLRHashString("second", this), new Integer(358));
        literals.put(new ANTLRHashString("allocate", this), new Integer(51));
        literals.put(new ANTLRHashString("usage", this), new Integer(432));
        literals.put(new ANTLRHashString("blob", this), new Integer(70));
        // Single-letter keys are in the table, so a word made of just one of these letters, in
        // either case, comes out as a keyword. Example: a lone "c" or "C" gets 74, not the plain
        // word type 452.
        literals.put(new ANTLRHashString("m", this), new Integer(250));
        literals.put(new ANTLRHashString("date", this), new Integer(139));
        literals.put(new ANTLRHashString("transactions_rolled_back", this), new Integer(411));
        literals.put(new ANTLRHashString("binary", this), new Integer(66));
        literals.put(new ANTLRHashString("values", this), new Integer(13));
        literals.put(new ANTLRHashString("instance", this), new Integer(220));
        literals.put(new ANTLRHashString("session", this), new Integer(366));
        literals.put(new ANTLRHashString("numeric", this), new Integer(281));
        literals.put(new ANTLRHashString("names", this), new Integer(268));
        literals.put(new ANTLRHashString("cursor", this), new Integer(134));
        literals.put(new ANTLRHashString("nullable", this), new Integer(278));
        literals.put(new ANTLRHashString("straight", this), new Integer(38));
        literals.put(new ANTLRHashString("delete", this), new Integer(7));
        literals.put(new ANTLRHashString("open", this), new Integer(288));
        literals.put(new ANTLRHashString("authorization", this), new Integer(62));
        literals.put(new ANTLRHashString("contains", this), new Integer(121));
        literals.put(new ANTLRHashString("state", this), new Integer(384));
        literals.put(new ANTLRHashString("parameter_ordinal_position", this), new Integer(303));
        literals.put(new ANTLRHashString("varying", this), new Integer(441));
        literals.put(new ANTLRHashString("desc", this), new Integer(154));
        literals.put(new ANTLRHashString("some", this), new Integer(373));
        literals.put(new ANTLRHashString("asymmetric", this), new Integer(59));
        literals.put(new ANTLRHashString("k", this), new Integer(231));
        literals.put(new ANTLRHashString("temporary", this), new Integer(399));
        literals.put(new ANTLRHashString("host", this), new Integer(206));
        literals.put(new ANTLRHashString("max", this), new Integer(253));
        literals.put(new ANTLRHashString("references", this), new Integer(328));
        literals.put(new ANTLRHashString("chain", this), new Integer(83));
        literals.put(new ANTLRHashString("character", this), new Integer(85));
        literals.put(new ANTLRHashString("timezone_minute", this), new Integer(405));
        literals.put(new ANTLRHashString("character_length", this), new Integer(86));
        literals.put(new ANTLRHashString("external", this), new Integer(181));
        literals.put(new ANTLRHashString("substring", this), new Integer(391));
        literals.put(new ANTLRHashString("parameter_specific_catalog", this), new Integer(304));
        literals.put(new ANTLRHashString("get", this), new Integer(197));
        literals.put(new ANTLRHashString("of", this), new Integer(284));
        literals.put(new ANTLRHashString("invoker", this), new Integer(227));
        literals.put(new ANTLRHashString("then", this), new Integer(28));
        literals.put(new ANTLRHashString("data", this), new Integer(137));
        literals.put(new ANTLRHashString("nullif", this), new Integer(279));
        literals.put(new ANTLRHashString("insert", this), new Integer(5));
        literals.put(new ANTLRHashString("parameters", this), new Integer(300));
        literals.put(new ANTLRHashString("trigger_catalog", this), new Integer(419));
        literals.put(new ANTLRHashString("message_octet_length", this), new Integer(255));
        literals.put(new ANTLRHashString("asc", this), new Integer(55));
        literals.put(new ANTLRHashString("transaction", this), new Integer(409));
        literals.put(new ANTLRHashString("localtimestamp", this), new Integer(247));
        literals.put(new ANTLRHashString("transforms", this), new Integer(414));
        literals.put(new ANTLRHashString("constraints", this), new Integer(116));
        literals.put(new ANTLRHashString("class", this), new Integer(93));
        literals.put(new ANTLRHashString("parameter_specific_name", this), new Integer(305));
        literals.put(new ANTLRHashString("parameter_name", this), new Integer(302));
        literals.put(new ANTLRHashString("rollback", this), new Integer(342));
        literals.put(new ANTLRHashString("exception", this), new Integer(176));
        literals.put(new ANTLRHashString("g", this), new Integer(194));
        literals.put(new ANTLRHashString("routine_schema", this), new Integer(347));
        literals.put(new ANTLRHashString("general", this), new Integer(195));
        literals.put(new ANTLRHashString("real", this), new Integer(325));
        literals.put(new ANTLRHashString("public", this), new Integer(322));
        literals.put(new ANTLRHashString("sensitive", this), new Integer(362));
        literals.put(new ANTLRHashString("avg", this), new Integer(63));
        literals.put(new ANTLRHashString("rows", this), new Integer(349));
        literals.put(new ANTLRHashString("next", this), new Integer(273));
        literals.put(new ANTLRHashString("parameter_specific_schema", this), new Integer(306));
        literals.put(new ANTLRHashString("join", this), new Integer(32));
        literals.put(new ANTLRHashString("count", this), new Integer(125));
        literals.put(new ANTLRHashString("overlaps", this), new Integer(295));
        literals.put(new ANTLRHashString("sqlexception", this), new Integer(380));
        literals.put(new ANTLRHashString("collate", this), new Integer(99));
        literals.put(new ANTLRHashString("when", this), new Integer(27));
        literals.put(new ANTLRHashString("iterate", this), new Integer(230));
        literals.put(new ANTLRHashString("key_type", this), new Integer(234));
        literals.put(new ANTLRHashString("new", this), new Integer(272));
        literals.put(new ANTLRHashString("server_name", this), new Integer(365));
        literals.put(new ANTLRHashString("goto", this), new Integer(200));
        literals.put(new ANTLRHashString("true", this), new Integer(423));
        literals.put(new ANTLRHashString("decimal", this), new Integer(145));
        literals.put(new ANTLRHashString("current_time", this), new Integer(131));
        literals.put(new ANTLRHashString("char_length", this), new Integer(90));
        literals.put(new ANTLRHashString("transactions_committed", this), new Integer(410));
        literals.put(new ANTLRHashString("free", this), new Integer(192));
        literals.put(new ANTLRHashString("current", this), new Integer(127));
        literals.put(new ANTLRHashString("set", this), new Integer(14));
        literals.put(new ANTLRHashString("security", this), new Integer(360));
        literals.put(new ANTLRHashString("limit", this), new Integer(244));
        literals.put(new ANTLRHashString("depth", this), new Integer(152));
        literals.put(new ANTLRHashString("foreign", this), new Integer(189));
        literals.put(new ANTLRHashString("routine", this), new Integer(344));
        literals.put(new ANTLRHashString("last", this), new Integer(237));
        literals.put(new ANTLRHashString("localtime", this), new Integer(246));
        literals.put(new ANTLRHashString("preorder", this), new Integer(315));
        literals.put(new ANTLRHashString("mumps", this), new Integer(266));
        literals.put(new ANTLRHashString("user_defined_type_name", this), new Integer(435));
        literals.put(new ANTLRHashString("current_user", this), new Integer(133));
        literals.put(new ANTLRHashString("character_set_schema", this), new Integer(89));
        literals.put(new ANTLRHashString("c", this), new Integer(74));
        literals.put(new ANTLRHashString("view", this), new Integer(442));
        literals.put(new ANTLRHashString("and", this), new Integer(30));
        literals.put(new ANTLRHashString("return", this), new Integer(335));
        literals.put(new ANTLRHashString("map", this), new Integer(251));
        literals.put(new ANTLRHashString("convert", this), new Integer(123));
        literals.put(new ANTLRHashString("work", this), new Integer(446));
        literals.put(new ANTLRHashString("nclob", this), new Integer(271));
        literals.put(new ANTLRHashString("database", this), new Integer(138));
        literals.put(new ANTLRHashString("hierarchy", this), new Integer(204));
        literals.put(new ANTLRHashString("pad", this), new Integer(298));
        literals.put(new ANTLRHashString("path", this), new Integer(309));
        literals.put(new ANTLRHashString("leading", this), new Integer(239));
        literals.put(new ANTLRHashString("like", this), new Integer(243));
        literals.put(new ANTLRHashString("check", this), new Integer(91));
        literals.put(new ANTLRHashString("condition_number", this), new Integer(111));
        literals.put(new ANTLRHashString("pli", this), new Integer(310));
        literals.put(new ANTLRHashString("only", this), new Integer(287));
        literals.put(new ANTLRHashString("min", this), new Integer(258));
        literals.put(new ANTLRHashString("false", this), new Integer(183));
        literals.put(new ANTLRHashString("user_defined_type_catalog", this), new Integer(434));
        literals.put(new ANTLRHashString("space", this), new Integer(375));
        literals.put(new ANTLRHashString("style", this), new Integer(388));
        literals.put(new ANTLRHashString("specific", this), new Integer(376));
        literals.put(new ANTLRHashString("cursor_name", this), new Integer(135));
        literals.put(new ANTLRHashString("for", this), new Integer(188));
        literals.put(new ANTLRHashString("default", this), new Integer(147));
        literals.put(new ANTLRHashString("unique", this), new Integer(427));
        literals.put(new ANTLRHashString("deallocate", this), new Integer(143));
        literals.put(new ANTLRHashString("row", this), new Integer(348));
        literals.put(new ANTLRHashString("checked", this), new Integer(92));
        literals.put(new ANTLRHashString("scroll", this), new Integer(356));
        literals.put(new ANTLRHashString("case", this), new Integer(26));
        literals.put(new ANTLRHashString("returned_length", this), new Integer(336));
        literals.put(new ANTLRHashString("repeatable", this), new Integer(332));
        literals.put(new ANTLRHashString("initially", this), new Integer(216));
        literals.put(new ANTLRHashString("cascaded", this), new Integer(79));
        literals.put(new ANTLRHashString("translation", this), new Integer(416));
        literals.put(new ANTLRHashString("into", this), new Integer(226));
        literals.put(new ANTLRHashString("collation_schema", this), new Integer(103));
        literals.put(new ANTLRHashString("null", this), new Integer(277));
        literals.put(new ANTLRHashString("modifies", this), new Integer(261));
        literals.put(new ANTLRHashString("read", this), new Integer(323));
        literals.put(new ANTLRHashString("nchar", this), new Integer(270));
        literals.put(new ANTLRHashString("all", this), new Integer(50));
        literals.put(new ANTLRHashString("sum", this), new Integer(392));
        literals.put(new ANTLRHashString("using", this), new Integer(437));
        literals.put(new ANTLRHashString("array", this), new Integer(54));
        literals.put(new ANTLRHashString("having", this), new Integer(15));
        literals.put(new ANTLRHashString("role", this), new Integer(341));
        literals.put(new ANTLRHashString("connection", this), new Integer(113));
        literals.put(new ANTLRHashString("parameter", this), new Integer(299));
        literals.put(new ANTLRHashString("sequence", this), new Integer(363));
        literals.put(new ANTLRHashString("bit_length", this), new Integer(69));
        literals.put(new ANTLRHashString("reads", this), new Integer(324));
        literals.put(new ANTLRHashString("committed", this), new Integer(109));
        literals.put(new ANTLRHashString("exists", this), new Integer(180));
        literals.put(new ANTLRHashString("current_date", this), new Integer(128));
        literals.put(new ANTLRHashString("system_user", this), new Integer(396));
        literals.put(new ANTLRHashString("user_defined_type_schema", this), new Integer(436));
        literals.put(new ANTLRHashString("key", this), new Integer(232));
        literals.put(new ANTLRHashString("sqlwarning", this), new Integer(382));
        literals.put(new ANTLRHashString("double", this), new Integer(166));
        literals.put(new ANTLRHashString("similar", this), new Integer(369));
        literals.put(new ANTLRHashString("size", this), new Integer(371));
        literals.put(new ANTLRHashString("precision", this), new Integer(313));
        literals.put(new ANTLRHashString("clob", this), new Integer(95));
        literals.put(new ANTLRHashString("equals", this), new Integer(172));
        literals.put(new ANTLRHashString("first", this), new Integer(186));
        literals.put(new ANTLRHashString("command_function", this), new Integer(106));
        literals.put(new ANTLRHashString("month", this), new Integer(264));
        literals.put(new ANTLRHashString("uncommitted", this), new Integer(425));
        literals.put(new ANTLRHashString("absolute", this), new Integer(42));
        literals.put(new ANTLRHashString("intersect", this), new Integer(224));
        literals.put(new ANTLRHashString("schema", this), new Integer(353));
        literals.put(new ANTLRHashString("referencing", this), new Integer(329));
        literals.put(new ANTLRHashString("treat", this), new Integer(417));
        literals.put(new ANTLRHashString("fetch", this), new Integer(184));
        literals.put(new ANTLRHashString("except", this), new Integer(175));
        literals.put(new ANTLRHashString("bitvar", this), new Integer(68));
        literals.put(new ANTLRHashString("connection_name", this), new Integer(114));
        literals.put(new ANTLRHashString("called", this), new Integer(76));
        literals.put(new ANTLRHashString("output", this), new Integer(294));
        literals.put(new ANTLRHashString("inout", this), new Integer(217));
        literals.put(new ANTLRHashString("replace", this), new Integer(16));
        literals.put(new ANTLRHashString("corresponding", this), new Integer(124));
        literals.put(new ANTLRHashString("value", this), new Integer(438));
        literals.put(new ANTLRHashString("sysid", this), new Integer(394));
        literals.put(new ANTLRHashString("definer", this), new Integer(151));
        literals.put(new ANTLRHashString("destructor", this), new Integer(158));
        literals.put(new ANTLRHashString("write", this), new Integer(447));
        literals.put(new ANTLRHashString("exec", this), new Integer(177));
        literals.put(new ANTLRHashString("abs", this), new Integer(41));
        literals.put(new ANTLRHashString("collation_catalog", this), new Integer(101));
        literals.put(new ANTLRHashString("unnamed", this), new Integer(429));
        literals.put(new ANTLRHashString("final", this), new Integer(185));
        literals.put(new ANTLRHashString("constructor", this), new Integer(120));
        literals.put(new ANTLRHashString("char", this), new Integer(84));
        literals.put(new ANTLRHashString("outer", this), new Integer(40));
        literals.put(new ANTLRHashString("indicator", this), new Integer(213));
        literals.put(new ANTLRHashString("full", this), new Integer(36));
        literals.put(new ANTLRHashString("cobol", this), new Integer(98));
        literals.put(new ANTLRHashString("character_set_catalog", this), new Integer(87));
        literals.put(new ANTLRHashString("destroy", this), new Integer(157));
        literals.put(new ANTLRHashString("returned_octet_length", this), new Integer(337));
        literals.put(new ANTLRHashString("operation", this), new Integer(289));
        literals.put(new ANTLRHashString("timezone_hour", this), new Integer(404));
        literals.put(new ANTLRHashString("type", this), new Integer(424));
        literals.put(new ANTLRHashString("begin", this), new Integer(18));
        literals.put(new ANTLRHashString("privileges", this), new Integer(320));
        literals.put(new ANTLRHashString("routine_name", this), new Integer(346));
        literals.put(new ANTLRHashString("sets", this), new Integer(368));
        literals.put(new ANTLRHashString("function", this), new Integer(193));
        literals.put(new ANTLRHashString("structure", this), new Integer(387));
        literals.put(new ANTLRHashString("descriptor", this), new Integer(156));
        literals.put(new ANTLRHashString("off", this), new Integer(285));
        literals.put(new ANTLRHashString("add", this), new Integer(45));
        literals.put(new ANTLRHashString("module", this), new Integer(263));
        literals.put(new ANTLRHashString("position", this), new Integer(311));
        literals.put(new ANTLRHashString("with", this), new Integer(444));
        literals.put(new ANTLRHashString("infix", this), new Integer(214));
        literals.put(new ANTLRHashString("asensitive", this), new Integer(56));
        literals.put(new ANTLRHashString("assignment", this), new Integer(58));
        literals.put(new ANTLRHashString("relative", this), new Integer(330));
        literals.put(new ANTLRHashString("result", this), new Integer(334));
        literals.put(new ANTLRHashString("interval", this), new Integer(225));
        literals.put(new ANTLRHashString("before", this), new Integer(64));
        literals.put(new ANTLRHashString("varchar", this), new Integer(439));
        literals.put(new ANTLRHashString("lateral", this), new Integer(238));
        literals.put(new ANTLRHashString("partial", this), new Integer(307));
        literals.put(new ANTLRHashString("else", this), new Integer(29));
        literals.put(new ANTLRHashString("variable", this), new Integer(440));
        literals.put(new ANTLRHashString("message_text", this), new Integer(256));
        literals.put(new ANTLRHashString("subclass_origin", this), new Integer(389));
        literals.put(new ANTLRHashString("overlay", this), new Integer(296));
        literals.put(new ANTLRHashString("minute", this), new Integer(259));
        literals.put(new ANTLRHashString("call", this), new Integer(75));
    }

    /**
     * Returns the next token. Whitespace (484), line comments (485) and block comments (486) are
     * returned as tokens too; only a lone double quote is dropped. The switch handles characters
     * that start exactly one rule. The default branch tests longer prefixes first, so the order of
     * its tests decides between rules that overlap.
     */
    public final Token nextToken() throws TokenStreamException {
        // The loop repeats only when a rule consumed input but made no token; every other pass
        // either returns a token or throws.
        while (true) {
            // The text is cleared on each pass so that a token never carries characters left over
            // from a dropped one.
            resetText();
            // Two layers of try: the inner one turns recognition errors into token-stream errors,
            // the outer one turns reader errors into token-stream errors, so callers see only
            // TokenStreamException types.
            try {
                try {
                    // LA(1) only peeks and consumes nothing; the chosen rule does all consuming.
                    // Because case sensitivity is off, letters arrive here lower-cased.
                    switch (LA(1)) {
                        // Only these four characters start whitespace. Other control characters go
                        // through the default-branch tests and throw if none claims them.
                        case '\t':
                        case '\n':
                        case '\r':
                        case ' ':
                            mWS(true);
                            break;
                        // The resulting token has type 276, shared with the keyword "not".
                        case '!':
                            mBANG(true);
                            break;
                        case '%':
                            mPERCENT(true);
                            break;
                        case '&':
                            mAMPERSAND(true);
                            break;
                        case '(':
                            mLEFT_PAREN(true);
                            break;
                        case ')':
                            mRIGHT_PAREN(true);
                            break;
                        case '*':
                            mSTAR(true);
                            break;
                        case ',':
                            mCOMMA(true);
                            break;
                        case ':':
                            mCOLON(true);
                            break;
                        case ';':
                            mSEMI(true);
                            break;
                        case '<':
                            mLESS_THAN(true);
                            break;
                        case '=':
                            mEQ(true);
                            break;
                        case '>':
                            mGREATER_THAN(true);
                            break;
                        case '?':
                            mQUESTION(true);
                            break;
                        case '\\':
                            mBACKSLASH(true);
                            break;
                        case ']':
                            mRIGHT_BRACKET(true);
                            break;
                        case '^':
                            mCARET(true);
                            break;
                        case '{':
                            mLEFT_BRACE(true);
                            break;
                        case '|':
                            mPIPE(true);
                            break;
                        case '}':
                            mRIGHT_BRACE(true);
                            break;
                        case '~':
                            mTILDE(true);
                            break;
                        // The default branch handles characters that can start more than one rule,
                        // so its tests run from the most specific prefix to the least.
                        default:
                            // '@' becomes a UDENT only when the next character can start an
                            // identifier. Otherwise it falls through to the single ATCHAR branch
                            // further down.
                            if (LA(1) == '@' && identStartChars.member(LA(2))) {
                                mUDENT(true);
                                break;
                            } else if ((LA(1) == '\"' || LA(1) == '\'' || LA(1) == '`') && LA(2) >= 0 && LA(2) <= '\ufffe') {
                                mQTOKEN(true);
                                break;
                            } else if (LA(1) == '[' && LA(2) >= 0 && LA(2) <= '\ufffe') {
                                mBTOKEN(true);
                                break;
                            } else if (LA(1) == '.' && LA(2) == '.') {
                                mDOUBLEDOT(true);
                                break;                                
                            } else if ((LA(1) == '-' && LA(2) == '-') || (LA(1) == '/' && LA(2) == '/')) {
                                mINLINE_COMMENT(true);
                                break;
                            } else {
                                if (LA(1) == '/' && LA(2) == '*') {
                                    mBLOCK_COMMENT(true);
                                    break;
                                } else if (wordStartChars.member(LA(1))) {
                                    mWORD(true);
                                    break;
                                } else if (LA(1) == '@') {
                                    mATCHAR(true);
                                    break;
                                } else if (LA(1) == '.') {
                                    mPERIOD(true);
                                    break;
                                } else if (LA(1) == '[') {
                                    mLEFT_BRACKET(true);
                                    break;
                                } else if (LA(1) == '+') {
                                    mPLUS(true);
                                    break;
                                } else if (LA(1) == '-') {
                                    mMINUS(true);
                                    break;
                                } else if (LA(1) == '/') {
                                    mDIV(true);
                                    break;
                                } else if (numberStartChars.member(LA(1))) {
                                    mNUMBER(true);
                                    break;
                                } else if (LA(1) == 34) {
                                    mDQUOTE(true);
                                    break;
                                } else if (LA(1) == 65535) {
                                    uponEOF();
                                    _returnToken = makeToken(1);
                                    break;
                                } else {
                                    // A character that no branch claims ends lexing with an error
                                    // that carries the file, line and column.
                                    throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
                                }
                            }
                    }
                    // A rule that makes no token (only the skipped lone double quote) leaves
                    // _returnToken null. The loop then resets the text and lexes again, so null is
                    // never returned to the caller.
                    if (_returnToken != null) {
                        int _ttype = _returnToken.getType();
                        _returnToken.setType(_ttype);
                        return _returnToken;
                    }
                } catch (RecognitionException e) {
                    // Recognition errors from any rule are wrapped here, so callers only see
                    // TokenStreamException and its subtypes. Reader failures become
                    // TokenStreamIOException below.
                    throw new TokenStreamRecognitionException(e);
                }
            } catch (CharStreamException cse) {
                // The I/O failure from the Reader is carried through unchanged inside
                // TokenStreamIOException; other character-stream errors keep only their message.
                if (cse instanceof CharStreamIOException) {
                    throw new TokenStreamIOException(((CharStreamIOException) cse).io);
                } else {
                    throw new TokenStreamException(cse.getMessage());
                }
            }
        }
    }

    /**
     * Matches one identifier-start character: NUL, '$', '_', a letter of either case, or any
     * character from 128 to 65534. z is true only when the rule is called directly from nextToken.
     * Nested calls pass false, so only the outermost rule builds a token.
     */
    private void mIDENT_START(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        // Token text accumulates across nested rule calls. Recording the length here makes the
        // token text exactly the characters this rule consumed. From nextToken the start is 0,
        // because the text was just reset.
        int _saveIndex = text.length();
        // Case sensitivity is off, so an upper-case letter arrives as its lower-case form and is
        // matched by the 'a' to 'z' range.
        switch (LA(1)) {
            // NUL is accepted as an identifier start alongside '$' and '_'.
            case 0:
                match((char) 0);
                break;
            case '$':
                match('$');
                break;
            case '_':
                match('_');
                break;
            case 'a':
            case 'b':
            case 'c':
            case 'd':
            case 'e':
            case 'f':
            case 'g':
            case 'h':
            case 'i':
            case 'j':
            case 'k':
            case 'l':
            case 'm':
            case 'n':
            case 'o':
            case 'p':
            case 'q':
            case 'r':
            case 's':
            case 't':
            case 'u':
            case 'v':
            case 'w':
            case 'x':
            case 'y':
            case 'z':
                matchRange('a', 'z');
                break;
            default:
                if (LA(1) >= 128 && LA(1) <= '\ufffe') {
                    matchRange((char) 128, '\ufffe');
                } else {
                    throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
                }
        }
        if (z) {
            // Type 450 is only made when this rule is called from outside with true; within this
            // file it is only called with false.
            token = makeToken(450);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        // Nested calls made with z false still overwrite _returnToken with null. This stays
        // harmless only while every rule assigns _returnToken as its last step, after its nested
        // calls have returned.
        _returnToken = token;
    }

    /**
     * Matches one character that may continue a word: '#', '+', '-', a digit, '@', or anything
     * handled by mIDENT_START. Which of these actually extend a word is decided by identPartChars
     * in mWORD, not here.
     */
    private void mIDENT_PART(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        // Only one character is consumed per call; mWORD supplies the loop.
        Token token = null;
        int _saveIndex = text.length();
        switch (LA(1)) {
            case '#':
                match('#');
                break;
            case '+':
                match('+');
                break;
            case '-':
                match('-');
                break;
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                matchRange('0', '9');
                break;
            case '@':
                match('@');
                break;
            default:
                // This delegation relies on mIDENT_START accepting every member of wordStartChars;
                // any member its switch rejects throws here.
                if (wordStartChars.member(LA(1))) {
                    mIDENT_START(false);
                } else {
                    throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
                }
        }
        if (z) {
            // Type 451, like 450, is made only for a direct call with true.
            token = makeToken(451);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * Matches an identifier-start character, then as many part characters as identPartChars
     * admits, then looks the text up as a keyword. Example: "Select" gets type 4 from the table,
     * while "select1" is no key and keeps the default 452.
     */
    private void mWORD(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        // The first character is matched by mIDENT_START, which throws on anything that cannot
        // start an identifier, so a word is never empty.
        boolean morePartChars = true;
        mIDENT_START(false);
        while (morePartChars) {
            // Membership is tested before mIDENT_PART consumes, so the word ends cleanly on the
            // first non-member instead of throwing.
            if (identPartChars.member(LA(1))) {
                mIDENT_PART(false);
            } else {
                morePartChars = false;
            }
        }
        // This returns the keyword's type when the whole text is a key, otherwise the 452 passed
        // in. No value in the table is -1, so the SKIP test below never drops a word.
        int _ttype = testLiteralsTable(452);
        if (z && _ttype != -1) {
            // The token takes the keyword's type when the text is a key and 452 otherwise.
            // Example: "FROM" gets 10, "froms" gets 452.
            token = makeToken(_ttype);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mUDENT(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        int n = 0;
        while (LA(1) == '@') {
            mATCHAR(false);
            n++;
        }
        // This always holds when the rule is entered from nextToken, which checked for '@'. The
        // throw covers calls that start elsewhere.
        if (n >= 1) {
            // Whatever mWORD finds in the keyword table is discarded here, because the token below
            // is always built with 453. So "@select" is a 453 token, not keyword 4.
            mWORD(false);
            if (z) {
                token = makeToken(453);
                token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
            }
            _returnToken = token;
        } else {
            throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
        }
    }

    /**
     * Matches a single '@' as type 461. mUDENT also calls it with false once per leading '@', so
     * only the outer call builds a token.
     */
    private void mATCHAR(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('@');
        if (z) {
            token = makeToken(461);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * Matches a string or quoted name delimited by '"', '\'' or '`'. The text keeps both
     * delimiters. No escape is interpreted: the body stops at the first character outside the
     * quote's set, and the matching quote must follow. A quote left open at end of input throws.
     */
    private void mQTOKEN(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        // All three kinds of quote produce the same type 454; the first character of the text
        // tells which kind it was.
        Token token = null;
        int _saveIndex = text.length();
        switch (LA(1)) {
            case '\"':
                match('\"');
                boolean moreQuoted = true;
                while (moreQuoted) {
                    // The lookahead is tested before matchNot, so a non-member ends the body
                    // without consuming it. The closing match then needs the quote itself.
                    if (doubleQuoteChars.member(LA(1))) {
                        matchNot('\"');
                    } else {
                        moreQuoted = false;
                    }
                }
                // At end of input the lookahead is 65535, which is not in the body set, so the
                // loop stops and this match throws because no quote follows.
                match('\"');
                break;
            case '\'':
                match('\'');
                // moreQuoted was declared in the '"' case. All cases of a switch share one scope,
                // so the same variable is reused here and first reset to true.
                moreQuoted = true;
                while (moreQuoted) {
                    if (singleQuoteChars.member(LA(1))) {
                        matchNot('\'');
                    } else {
                        moreQuoted = false;
                    }
                }
                match('\'');
                break;
            case '`':
                match('`');
                // A fresh flag is declared for the back-quote case rather than reusing moreQuoted.
                boolean moreBackQuoted = true;
                while (moreBackQuoted) {
                    if (backQuoteChars.member(LA(1))) {
                        matchNot('`');
                    } else {
                        moreBackQuoted = false;
                    }
                }
                match('`');
                break;
            default:
                // nextToken enters this rule only on one of the three quotes, so this branch is
                // reached only by a call that starts elsewhere.
                throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
        }
        if (z) {
            token = makeToken(454);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * Matches a bracketed name such as "[order date]". The text keeps both brackets. A missing ']'
     * before end of input throws.
     */
    private void mBTOKEN(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        // The body ends at the first ']', so a bracketed name never contains ']' and brackets do
        // not nest.
        Token token = null;
        int _saveIndex = text.length();
        match('[');
        // At end of input the lookahead 65535 is not in bracketChars, so the loop stops and the
        // match for ']' throws.
        while (bracketChars.member(LA(1))) {
            matchNot(']');
        }
        match(']');
        if (z) {
            token = makeToken(455);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * Every single-character rule below follows this pattern: record where the text stood, match
     * one character, and when z is true build a token of its fixed type from the characters since
     * that point.
     */
    private void mSEMI(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match(';');
        if (z) {
            token = makeToken(456);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mCOLON(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match(':');
        if (z) {
            token = makeToken(457);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * Also called with false by mNUMBER, where the point becomes part of the number's text and no
     * PERIOD token is made.
     */
    private void mPERIOD(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('.');
        if (z) {
            token = makeToken(458);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mCOMMA(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match(',');
        if (z) {
            token = makeToken(459);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mSTAR(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('*');
        if (z) {
            token = makeToken(460);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mLEFT_PAREN(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('(');
        if (z) {
            token = makeToken(462);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mRIGHT_PAREN(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match(')');
        if (z) {
            token = makeToken(463);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * The string form of match with a one-character string has the same effect as matching that
     * character.
     */
    private void mLEFT_BRACKET(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match("[");
        if (z) {
            token = makeToken(464);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mRIGHT_BRACKET(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match("]");
        if (z) {
            token = makeToken(465);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mLEFT_BRACE(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match("{");
        if (z) {
            token = makeToken(466);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mRIGHT_BRACE(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match("}");
        if (z) {
            token = makeToken(467);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * mNUMBER also calls this with false for a sign, so the '+' joins the number's text instead of
     * becoming a token.
     */
    private void mPLUS(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('+');
        if (z) {
            token = makeToken(468);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * Likewise called with false by mNUMBER, for example for the '-' in an exponent such as
     * "7e-2".
     */
    private void mMINUS(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('-');
        if (z) {
            token = makeToken(469);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mDIV(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('/');
        if (z) {
            token = makeToken(470);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mEQ(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('=');
        if (z) {
            token = makeToken(471);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mPERCENT(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('%');
        if (z) {
            token = makeToken(472);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * Both characters are matched as a string, so "..." lexes as a DOUBLEDOT token followed by a
     * single '.'.
     */
    private void mDOUBLEDOT(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match("..");
        if (z) {
            token = makeToken(473);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mLESS_THAN(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('<');
        if (z) {
            token = makeToken(474);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mGREATER_THAN(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('>');
        if (z) {
            token = makeToken(475);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * Uses keyword type 276 rather than a number from the operator range.
     */
    private void mBANG(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('!');
        if (z) {
            token = makeToken(276);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mCARET(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('^');
        if (z) {
            token = makeToken(476);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mAMPERSAND(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('&');
        if (z) {
            token = makeToken(477);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mQUESTION(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('?');
        if (z) {
            token = makeToken(478);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mBACKSLASH(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('\\');
        if (z) {
            token = makeToken(479);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mPIPE(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('|');
        if (z) {
            token = makeToken(480);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mTILDE(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match('~');
        if (z) {
            token = makeToken(481);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * Matches an integer, a decimal or a leading-point number, with an optional exponent. Example:
     * "7e-2" runs DIGITS "7", 'e', MINUS, DIGITS "2", and makes one token of type 280 with text
     * "7e-2". Because LA() is lower-cased, "7E-2" takes the same path and keeps its 'E' in the
     * text.
     */
    private void mNUMBER(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        // Example traces: "1." has no digit after the point, so the guess fails and the plain
        // DIGITS alternative takes "1", leaving '.' for the next token. "1..5" likewise gives
        // NUMBER "1", DOUBLEDOT, then NUMBER "5".
        Token token = null;
        int _saveIndex = text.length();
        // A sign is consumed here only if the rule is entered on one. The '.' case consumes
        // nothing; the point is matched by the alternatives below.
        switch (LA(1)) {
            case '+':
                mPLUS(false);
                break;
            case '-':
                mMINUS(false);
                break;
            case '.':
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                break;
            default:
                throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
        }
        // try "digits.digits" first, then rewind and take the matching alternative
        boolean hasFraction = false;
        // The fractional form is only tried as a guess. The input is marked, the guessing level is
        // raised and DIGITS PERIOD DIGITS is attempted. Whether that works or not, the input is
        // rewound. A failed attempt only clears hasFraction, so the plain alternatives below still
        // get their turn.
        if (LA(1) >= '0' && LA(1) <= '9' && digitChars.member(LA(2)) && digitChars.member(LA(3))) {
            // mark saves the input position; rewind below returns to it so the real match can
            // re-read the same characters.
            int start = mark();
            hasFraction = true;
            inputState.guessing++;
            try {
                {
                    // In this guess mPERIOD and mDIGITS are called with false and consume without
                    // building tokens; any of them throws if the expected character is missing.
                    mDIGITS(false);
                    mPERIOD(false);
                    mDIGITS(false);
                }
            } catch (RecognitionException pe) {
                hasFraction = false;
            }
            // The rewind runs on both success and failure, so the real match below re-reads the
            // same characters from the start of the number. While guessing is above zero, consumed
            // characters are not added to the token text, so the attempt leaves no trace there.
            rewind(start);
            // The guessing level must drop back here. The counter is shared input state and
            // mDQUOTE tests it. A level left raised would make every later lone double quote come
            // out as a real token instead of being dropped.
            inputState.guessing--;
        }
        // The guess succeeded, so the same three steps now run for real and the characters are
        // added to the text.
        if (hasFraction) {
            mDIGITS(false);
            mPERIOD(false);
            mDIGITS(false);
        } else if (LA(1) == '.') {
            mPERIOD(false);
            mDIGITS(false);
        } else if (LA(1) >= '0' && LA(1) <= '9') {
            mDIGITS(false);
        } else {
            throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
        }
        // An 'e' directly after the mantissa always starts an exponent. The exponent needs an
        // optional sign and at least one digit, so "1e" followed by anything else throws instead
        // of ending the number before the 'e'.
        if (LA(1) == 'e') {
            match("e");
            {
                switch (LA(1)) {
                    case '+':
                        mPLUS(false);
                        break;
                    case '-':
                        mMINUS(false);
                        break;
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        break;
                    default:
                        throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
                }
            }
            // A sign alone is not enough: this requires at least one digit, so "2e+" followed by a
            // space throws.
            mDIGITS(false);
        }
        if (z) {
            // Keyword "number" uses the same type 280, so parsers cannot tell the literal from the
            // word by type.
            token = makeToken(280);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * Called only with false in this file, so its type 482 is never put on a token here; its
     * digits become part of the enclosing number's text.
     */
    private void mDIGITS(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        // At least one digit is required. The first matchRange throws on a non-digit, and that
        // throw is what makes the guessed fraction fail.
        do {
            matchRange('0', '9');
        } while (LA(1) >= '0' && LA(1) <= '9');
        if (z) {
            token = makeToken(482);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * Reached from nextToken only for a double quote that is the last input character.
     */
    private void mDQUOTE(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        int _ttype;
        // Type 483 survives only while a guess is in progress; outside one, the next step changes
        // it.
        _ttype = 483;
        match('\"');
        // outside of a guess a lone double quote produces no token
        if (inputState.guessing == 0) {
            // Token.SKIP is -1, which the test below treats as "make no token".
            _ttype = Token.SKIP;
        }
        // When the type is SKIP, no token is made and _returnToken ends up null. nextToken then
        // loops and lexes the next token, so a lone double quote vanishes from the stream.
        if (z && _ttype != -1) {
            token = makeToken(_ttype);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * Matches a run of tabs, spaces, '\n' and "\r\n", returned as one token of type 484. A '\r'
     * here must be followed by '\n'; a bare '\r' makes the match throw. Inside comments a bare
     * '\r' is accepted.
     */
    private void mWS(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        // Whitespace runs of any length come out as one token, so "  \r\n\t" is a single token of
        // type 484 with that exact text.
        Token token = null;
        int _saveIndex = text.length();
        {
            // count tracks how many whitespace units were consumed; an "\r\n" pair counts once.
            int count = 0;
            while (true) {
                switch (LA(1)) {
                    case '\t':
                        match('\t');
                        break;
                    case '\n':
                        match('\n');
                        break;
                    case '\r':
                        match('\r');
                        match('\n');
                        break;
                    case ' ':
                        match(' ');
                        break;
                    default:
                        // count is 0 only if the first character is not whitespace. nextToken only
                        // enters this rule on whitespace, so from there at least one character is
                        // always taken.
                        if (count < 1) {
                            throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
                        }
                        if (z) {
                            token = makeToken(484);
                            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
                        }
                        _returnToken = token;
                        return;
                }
                // Runs after each matched unit, so by the time the default branch is reached count
                // equals the number of units taken.
                ++count;
            }
        }
    }

    /**
     * Matches "--" or "//" and then the rest of the line. The line ending ("\n", "\r\n" or a bare
     * '\r') is included when the body loop stopped on one. At end of input no ending is needed.
     */
    private void mINLINE_COMMENT(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        // The comment marker must be the first two characters; nextToken has already checked them,
        // so the switch default is reached only by a call from elsewhere.
        Token token = null;
        int _saveIndex = text.length();
        switch (LA(1)) {
            case '-':
                match("--");
                break;
            case '/':
                match("//");
                break;
            default:
                throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
        }
        boolean inComment = true;
        while (inComment) {
            // match with a BitSet consumes one member character; the membership test just before
            // keeps it from throwing.
            if (lineCommentChars.member(LA(1))) {
                match(lineCommentChars);
            } else {
                inComment = false;
            }
        }
        // A '\r' is taken alone when no '\n' follows, so both line-ending styles end up inside the
        // comment token.
        switch (LA(1)) {
            case '\n':
                match('\n');
                break;
            // A bare '\r' ends the comment too, and it is taken without needing a '\n'.
            case '\r':
                match('\r');
                if (LA(1) == '\n') {
                    match('\n');
                }
                break;
            // No line ending is required, so a comment on the last line ends cleanly at end of
            // input.
            default:
                break;
        }
        if (z) {
            // The token text includes the "--" or "//" marker and, when present, the line ending,
            // so the whitespace token that follows starts on the next line.
            token = makeToken(485);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    private void mBLOCK_COMMENT(boolean z) throws RecognitionException, CharStreamException, TokenStreamException {
        Token token = null;
        int _saveIndex = text.length();
        match("/*");
        boolean inComment = true;
        while (inComment) {
            if ((LA(1) == '*') && (LA(2) >= 0 && LA(2) <= '\ufffe') && (LA(3) >= 0 && LA(3) <= '\ufffe') && (LA(2) != '/')) {
                {
                    match('*');
                }
            } else if ((LA(1) == '\r') && (LA(2) == '\n') && (LA(3) >= 0 && LA(3) <= '\ufffe')) {
                {
                    match('\r');
                    match('\n');
                }
            } else if ((LA(1) == '\r') && (LA(2) >= 0 && LA(2) <= '\ufffe') && (LA(3) >= 0 && LA(3) <= '\ufffe')) {
                {
                    match('\r');
                }
            } else if (LA(1) == '\n') {
                {
                    match('\n');
                }
            } else if (blockCommentChars.member(LA(1))) {
                {
                    match(blockCommentChars);
                }
            } else {
                inComment = false;
            }
        }
        // If the body stopped for any other reason, including end of input, this match throws, so
        // an unclosed block comment is an error.
        match("*/");
        if (z) {
            token = makeToken(486);
            token.setText(new String(text.getBuffer(), _saveIndex, text.length() - _saveIndex));
        }
        _returnToken = token;
    }

    /**
     * The array is longer than needed; only words 0 to 1023 are filled, and the rest stay zero.
     */
    private static final long[] identStartSet() {
        long[] data = new long[3072];
        data[0] = 68719476737L;
        data[1] = 576460745860972545L;
        // Words 2 to 1022 cover characters 128 to 65471, all members; word 1023 covers 65472 to
        // 65535.
        for (int i = 2; i <= 1022; i++) {
            data[i] = -1L;
        }
        data[1023] = 9223372036854775807L;
        return data;
    }

    /**
     * Same layout as identStartSet; only word 1 differs. nextToken and mIDENT_PART decide word
     * starts with this set.
     */
    private static final long[] wordStartSet() {
        long[] data = new long[3072];
        data[0] = 68719476737L;
        data[1] = 576460745860972544L;
        for (int i = 2; i <= 1022; i++) {
            data[i] = -1L;
        }
        data[1023] = 9223372036854775807L;
        return data;
    }

    /**
     * Only word 0 is set, so only characters 0 to 63 can be members. No letter ever starts a
     * number here.
     */
    private static final long[] numberStartSet() {
        // Only words 0 to 1024 exist, and only word 0 is nonzero.
        long[] data = new long[1025];
        data[0] = 288063250384289792L;
        return data;
    }

    /**
     * Word 0 is nonzero here, unlike the start sets, so some characters below 64 continue a word
     * without being able to start one.
     */
    private static final long[] identPartSet() {
        // Same layout as the start sets from word 1 upward; only word 0 differs.
        long[] data = new long[3072];
        data[0] = 287992984719327233L;
        data[1] = 576460745860972545L;
        for (int i = 2; i <= 1022; i++) {
            data[i] = -1L;
        }
        data[1023] = 9223372036854775807L;
        return data;
    }

    /**
     * All characters from 64 to 65534 are members; word 0 decides among 0 to 63, where '\'' (39)
     * falls. The body loop calls matchNot('\''), which throws if this set admits the quote itself.
     */
    private static final long[] singleQuoteSet() {
        long[] data = new long[2048];
        data[0] = -549755813889L;
        // Words 1 to 1022 cover characters 64 to 65471, all members.
        for (int i = 1; i <= 1022; i++) {
            data[i] = -1L;
        }
        data[1023] = 9223372036854775807L;
        return data;
    }

    /**
     * Same layout as singleQuoteSet. '"' (34) also falls in word 0, and matchNot('"') in the body
     * loop throws if the set admits it.
     */
    private static final long[] doubleQuoteSet() {
        long[] data = new long[2048];
        data[0] = -17179869185L;
        // Word 0 is the only word that differs from singleQuoteSet.
        for (int i = 1; i <= 1022; i++) {
            data[i] = -1L;
        }
        data[1023] = 9223372036854775807L;
        return data;
    }

    /**
     * Word 0 is all ones, so every character from 0 to 63 is a member. Word 1 decides among 64 to
     * 127, which includes '`' (96).
     */
    private static final long[] backQuoteSet() {
        long[] data = new long[2048];
        data[0] = -1L;
        data[1] = -4294967297L;
        // Words 2 to 1022 cover characters 128 to 65471, all members.
        for (int i = 2; i <= 1022; i++) {
            data[i] = -1L;
        }
        data[1023] = 9223372036854775807L;
        return data;
    }

    /**
     * Same layout as backQuoteSet. ']' (93) falls in word 1, the only word that is not all ones.
     */
    private static final long[] bracketSet() {
        long[] data = new long[2048];
        data[0] = -1L;
        data[1] = -536870913L;
        // Same filling as backQuoteSet for words 2 to 1023; only word 1 differs.
        for (int i = 2; i <= 1022; i++) {
            data[i] = -1L;
        }
        data[1023] = 9223372036854775807L;
        return data;
    }

    /**
     * Only word 0 is set, so the fraction test in mNUMBER never accepts a letter at LA(2) or
     * LA(3).
     */
    private static final long[] digitSet() {
        // The array has 1025 words, and only word 0 is nonzero.
        long[] data = new long[1025];
        data[0] = 288019269919178752L;
        return data;
    }

    /**
     * All characters from 64 to 65534 are members. Word 0 decides among the low characters,
     * including '\n' (10) and '\r' (13).
     */
    private static final long[] lineCommentSet() {
        long[] data = new long[2048];
        data[0] = -9217L;
        // Word 1023 below ends with bit 63 clear, so the end-of-input character stops a comment
        // body.
        for (int i = 1; i <= 1022; i++) {
            data[i] = -1L;
        }
        data[1023] = 9223372036854775807L;
        return data;
    }

    /**
     * Same layout as lineCommentSet. '\r' (13), '\n' (10) and '*' (42) all fall in word 0; the
     * loop handles those three explicitly before consulting this set.
     */
    private static final long[] blockCommentSet() {
        long[] data = new long[2048];
        data[0] = -4398046520321L;
        // Words 1 to 1023 are filled like lineCommentSet; word 0 is the only difference.
        for (int i = 1; i <= 1022; i++) {
            data[i] = -1L;
        }
        data[1023] = 9223372036854775807L;
        return data;
    }
}
