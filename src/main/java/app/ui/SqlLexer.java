package app.ui;

import antlr.ANTLRHashString;
import antlr.CharBuffer;
import antlr.CharScanner;
import antlr.CharStreamException;
import antlr.CharStreamIOException;
import antlr.NoViableAltForCharException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;
import antlr.TokenStreamRecognitionException;

import java.io.Reader;
import java.util.Hashtable;

/**
 * Case-insensitive SQL lexer for SqlStatementParser: its token types are the indexes of
 * SqlStatementParser.tokenNames. White space and comments are dropped. Every token keeps its input text,
 * delimiters included. newline() is never called, so a token's column is its character offset + 1
 * (with a tab size of 1).
 */
public final class SqlLexer extends CharScanner implements TokenStream {

    /** The statement keywords, types 4 to 51 of SqlStatementParser.tokenNames. */
    private static final String[] keywords = { "select", "insert", "update", "delete", "merge", "truncate", "use",
            "show", "replace", "create", "drop", "alter", "rename", "grant", "revoke", "table", "view", "into", "set",
            "values", "union", "all", "distinct", "from", "where", "order", "by", "group", "as", "in", "on", "using",
            "low_priority", "high_priority", "delayed", "ignore", "quick", "having", "exists", "join", "inner", "left",
            "right", "full", "cross", "straight", "natural", "outer" };

    private static final int IDENTIFIER = 54;
    private static final int QUOTED_STRING = 55;
    private static final int BRACKET_STRING = 56;
    private static final int DOT = 59;
    private static final int OPEN_BRACKET = 65;
    private static final int DOUBLEDOT = 74;
    private static final int NUMBER = 83;
    private static final int N = 84;
    private static final int DOUBLE_QUOTE = 85;

    public SqlLexer(Reader reader) {
        super(new CharBuffer(reader));
        // Must be set before the table is filled: the keys hash through the lexer's case setting.
        caseSensitiveLiterals = false;
        // LA() then hands back lower-cased characters, while the token text keeps the input's case.
        setCaseSensitive(false);
        literals = new Hashtable();
        for (int i = 0; i < keywords.length; i++)
            literals.put(new ANTLRHashString(keywords[i], this), new Integer(4 + i));
    }

    public Token nextToken() throws TokenStreamException {
        while (true) {
            resetText();
            try {
                int type = scanToken();
                if (type == Token.SKIP)
                    continue;
                Token token = makeToken(type);
                token.setText(new String(text.getBuffer(), 0, text.length()));
                return token;
            } catch (RecognitionException e) {
                throw new TokenStreamRecognitionException(e);
            } catch (CharStreamException e) {
                if (e instanceof CharStreamIOException)
                    throw new TokenStreamIOException(((CharStreamIOException) e).io);
                throw new TokenStreamException(e.getMessage());
            }
        }
    }

    /** Consumes one token and returns its type, or Token.SKIP for white space and comments. */
    private int scanToken() throws RecognitionException, CharStreamException {
        char c = LA(1);
        if (c == EOF_CHAR)
            return Token.EOF_TYPE;
        if (c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '\f') {
            while (LA(1) == ' ' || LA(1) == '\t' || LA(1) == '\r' || LA(1) == '\n' || LA(1) == '\f')
                consume();
            return Token.SKIP;
        }
        if ((c == '-' && LA(2) == '-') || (c == '/' && LA(2) == '/')) {
            while (LA(1) != '\n' && LA(1) != '\r' && LA(1) != EOF_CHAR)
                consume();
            return Token.SKIP;
        }
        if (c == '/' && LA(2) == '*') {
            match("/*");
            while (!(LA(1) == '*' && LA(2) == '/')) {
                if (LA(1) == EOF_CHAR)
                    throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
                consume();
            }
            match("*/");
            return Token.SKIP;
        }
        // N'...' is the national prefix followed by a string
        if (c == 'n' && LA(2) == '\'') {
            consume();
            return N;
        }
        if (isIdentStart(c)) {
            consume();
            while (isIdentPart(LA(1)))
                consume();
            return testLiteralsTable(IDENTIFIER);
        }
        if (c >= '0' && c <= '9' || (c == '.' && LA(2) >= '0' && LA(2) <= '9')) {
            scanNumber();
            return NUMBER;
        }
        if (c == '\'' || c == '"' || c == '`') {
            // A lone double quote at the end of the input is a token of its own
            if (c == '"' && LA(2) == EOF_CHAR) {
                consume();
                return DOUBLE_QUOTE;
            }
            scanQuoted(c, c);
            return QUOTED_STRING;
        }
        if (c == '[') {
            if (LA(2) == EOF_CHAR) {
                consume();
                return OPEN_BRACKET;
            }
            scanQuoted('[', ']');
            return BRACKET_STRING;
        }
        if (c == '.') {
            consume();
            if (LA(1) == '.') {
                consume();
                return DOUBLEDOT;
            }
            return DOT;
        }
        int type = punctuationType(c);
        if (type < 0)
            throw new NoViableAltForCharException(c, getFilename(), getLine(), getColumn());
        consume();
        return type;
    }

    /** Digits with an optional fraction and exponent. */
    private void scanNumber() throws RecognitionException, CharStreamException {
        while (LA(1) >= '0' && LA(1) <= '9')
            consume();
        if (LA(1) == '.' && LA(2) >= '0' && LA(2) <= '9') {
            consume();
            while (LA(1) >= '0' && LA(1) <= '9')
                consume();
        }
        if (LA(1) == 'e' && (LA(2) >= '0' && LA(2) <= '9'
                || (LA(2) == '+' || LA(2) == '-') && LA(3) >= '0' && LA(3) <= '9')) {
            consume();
            if (LA(1) == '+' || LA(1) == '-')
                consume();
            while (LA(1) >= '0' && LA(1) <= '9')
                consume();
        }
    }

    /**
     * A delimited string or name; a doubled closing delimiter stands for itself. A delimiter left
     * open at the end of the input throws.
     */
    private void scanQuoted(char open, char close) throws RecognitionException, CharStreamException {
        match(open);
        while (true) {
            if (LA(1) == EOF_CHAR)
                match(close);
            if (LA(1) == close) {
                if (LA(2) == close) {
                    consume();
                    consume();
                    continue;
                }
                match(close);
                return;
            }
            consume();
        }
    }

    private static boolean isIdentStart(char c) {
        return (c >= 'a' && c <= 'z') || c == '_' || c == '$' || c == '#' || (c >= 128 && c != EOF_CHAR);
    }

    private static boolean isIdentPart(char c) {
        return isIdentStart(c) || (c >= '0' && c <= '9') || c == '@';
    }

    /** The SqlStatementParser token type of a one-character token, or -1. */
    private static int punctuationType(char c) {
        switch (c) {
        case ';': return 57;
        case ':': return 58;
        case ',': return 60;
        case '*': return 61;
        case '@': return 62;
        case '(': return 63;
        case ')': return 64;
        case ']': return 66;
        case '{': return 67;
        case '}': return 68;
        case '+': return 69;
        case '-': return 70;
        case '/': return 71;
        case '=': return 72;
        case '%': return 73;
        case '<': return 75;
        case '>': return 76;
        case '!': return 77;
        case '^': return 78;
        case '&': return 79;
        case '?': return 80;
        case '\\': return 81;
        case '|': return 82;
        default: return -1;
        }
    }
}
