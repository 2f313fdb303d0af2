/*
 * Breaks SQL text into tokens for the editor. parseToken walks the buffer one character at a time
 * through a state machine and returns the id of the span from tokenOffset to offset. Words are
 * classified through a keyword map. Each connection type gets one map, which register builds from
 * the base arrays plus that type's vendor arrays and keeps in a static cache under its lock, so
 * lexers of the same type share it. The constructor reads the cache first and calls register only
 * when the type has no map yet. The lexer state survives between calls, so a token split across
 * buffers resumes where it stopped.
 */
package app.ui;

import java.util.HashMap;
import java.util.Locale;

import org.netbeans.editor.Syntax;
import org.netbeans.editor.TokenID;

/**
 * SQL lexer for the editor kits, producing SqlTokenContext tokens. Words are looked up, upper
 * cased, in the keyword table of the connection type the lexer was built for; the dialect kits
 * fill their table once through register.
 */
public class SqlSyntax extends Syntax
{
	/** Connection types, as stored in the connection's dialect. */
	public static final String ORACLE = "ORACLE8I";
	public static final String ORACLE_2 = "ORACLE8I_OCI";
	public static final String ORACLE_3 = "ORACLE9I";
	public static final String ORACLE_4 = "ORACLE9I_OCI";
	public static final String SQL_SERVER = "MSSQLSERVER2000";
	public static final String SQL_SERVER_2 = "MSSQLSERVER2000_ODBC";
	public static final String SQL_SERVER_3 = "MSSQLSERVER7";
	public static final String SQL_SERVER_4 = "MSSQLSERVER7_ODBC";
	public static final String SYBASE = "SYBASEASE125";
	public static final String SYBASE_2 = "SYBASEASE125_TDS55";
	public static final String SYBASE_ANY = "SYBASEANYWHERE8";
	public static final String DB2 = "DB2UDB72";
	public static final String DB2_2 = "DB2UDB81";
	public static final String IDS = "IDS93";
	public static final String IDS_2 = "IDS93_ODBC";
	public static final String MYSQL = "MYSQL";
	public static final String POSTGRESQL = "POSTGRESQL";
	public static final String OTHER_KIT = "GENERICJDBC";
	public static final String OTHER_KIT_2 = "GENERICODBC";

	/** Lexer states besides INIT. */
	private static final int ISI_WHITESPACE = 1;
	private static final int ISI_WORD = 2;
	private static final int ISI_NUMBER = 3;
	private static final int ISI_STRING = 4;
	private static final int ISI_STRING_QUOTE = 5;
	private static final int ISI_DQUOTED = 6;
	private static final int ISI_BRACKETED = 7;
	/**
	 * This state and the slash and star states below hold after one character that may open or
	 * close a comment; the next character decides which.
	 */
	private static final int ISA_DASH = 8;
	private static final int ISI_DD_COMMENT = 9;
	private static final int ISA_SLASH = 10;
	private static final int ISI_SS_COMMENT = 11;
	private static final int ISI_BB_COMMENT = 12;
	private static final int ISA_BB_STAR = 13;
	private static final int ISI_COMMAND = 14;

	/**
	 * These words go into every connection type's map. Lookup upper-cases the word first, so an
	 * entry here or in any array below matches only if it is written in upper case.
	 */
	private static final String[] KEYWORDS = {
		"ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "AUTHORIZATION", "BEGIN", "BETWEEN", "BY",
		"CASCADE", "CASE", "CHECK", "CLOSE", "COLUMN", "COMMIT", "CONSTRAINT", "CREATE", "CROSS",
		"CURRENT", "CURSOR", "DECLARE", "DEFAULT", "DELETE", "DESC", "DISTINCT", "DROP", "ELSE",
		"END", "ESCAPE", "EXCEPT", "EXISTS", "FETCH", "FOR", "FOREIGN", "FROM", "FULL", "FUNCTION",
		"GRANT", "GROUP", "HAVING", "IN", "INDEX", "INNER", "INSERT", "INTERSECT", "INTO", "IS",
		"JOIN", "KEY", "LEFT", "LIKE", "NATURAL", "NOT", "NULL", "OF", "ON", "OPEN", "OPTION", "OR",
		"ORDER", "OUTER", "PRIMARY", "PRIVILEGES", "PROCEDURE", "PUBLIC", "REFERENCES", "RESTRICT",
		"REVOKE", "RIGHT", "ROLLBACK", "SCHEMA", "SELECT", "SET", "SOME", "TABLE", "THEN", "TO",
		"TRANSACTION", "TRIGGER", "UNION", "UNIQUE", "UPDATE", "USER", "USING", "VALUES", "VIEW",
		"WHEN", "WHERE", "WITH", "WORK"
	};

	private static final String[] DATATYPES = {
		"BIGINT", "BLOB", "CHAR", "CHARACTER", "CLOB", "DATE", "DEC", "DECIMAL", "DOUBLE", "FLOAT",
		"INT", "INTEGER", "NCHAR", "NUMERIC", "NVARCHAR", "PRECISION", "REAL", "SMALLINT", "TIME",
		"TIMESTAMP", "VARCHAR", "VARYING"
	};

	private static final String[] FUNCTIONS = {
		"ABS", "AVG", "CAST", "COALESCE", "COUNT", "CURRENT_DATE", "CURRENT_TIME",
		"CURRENT_TIMESTAMP", "CURRENT_USER", "EXTRACT", "LOWER", "MAX", "MIN", "MOD", "NULLIF",
		"POSITION", "SESSION_USER", "SUBSTRING", "SUM", "SYSTEM_USER", "TRIM", "UPPER"
	};

	/**
	 * These arrays are added only for the four Oracle types, each with the id its register call
	 * gives.
	 */
	private static final String[] ORACLE_VENDOR = {
		"BODY", "CONNECT", "ELSIF", "EXCEPTION", "EXIT", "IF", "LEVEL", "LOOP", "MINUS", "MODIFY",
		"NOCOPY", "NOWAIT", "PACKAGE", "PRAGMA", "PRIOR", "RAISE", "RENAME", "REPLACE", "RETURN",
		"ROWID", "ROWNUM", "SEQUENCE", "START", "SYNONYM", "TABLESPACE", "TYPE", "WHILE"
	};
	private static final String[] ORACLE_TYPES = {
		"BFILE", "BINARY_INTEGER", "BOOLEAN", "LONG", "NCLOB", "NUMBER", "NVARCHAR2",
		"PLS_INTEGER", "RAW", "UROWID", "VARCHAR2"
	};
	private static final String[] ORACLE_FUNCTIONS = {
		"ADD_MONTHS", "CONCAT", "DECODE", "GREATEST", "INITCAP", "INSTR", "LAST_DAY", "LEAST",
		"LENGTH", "LPAD", "LTRIM", "MONTHS_BETWEEN", "NVL", "NVL2", "ROUND", "RPAD", "RTRIM",
		"SUBSTR", "SYSDATE", "TO_CHAR", "TO_DATE", "TO_NUMBER", "TRUNC"
	};
	private static final String[] ORACLE_SYSTABLES = {
		"ALL_CONSTRAINTS", "ALL_INDEXES", "ALL_OBJECTS", "ALL_TABLES", "ALL_TAB_COLUMNS",
		"ALL_VIEWS", "DBA_OBJECTS", "DBA_TABLES", "DBA_USERS", "DUAL", "USER_OBJECTS",
		"USER_SOURCE", "USER_TABLES", "USER_TAB_COLUMNS", "V$DATABASE", "V$PARAMETER", "V$SESSION"
	};

	private static final String[] TSQL_VENDOR = {
		"BREAK", "CLUSTERED", "CONTINUE", "DBCC", "DUMP", "EXEC", "EXECUTE", "GOTO", "HOLDLOCK",
		"IDENTITY", "IF", "LOAD", "NOLOCK", "NONCLUSTERED", "PRINT", "RAISERROR", "READTEXT",
		"RETURN", "TOP", "TRAN", "TRUNCATE", "UPDATETEXT", "USE", "WAITFOR", "WHILE", "WRITETEXT"
	};
	private static final String[] TSQL_TYPES = {
		"BINARY", "BIT", "DATETIME", "IMAGE", "MONEY", "NTEXT", "SMALLDATETIME", "SMALLMONEY",
		"SYSNAME", "TEXT", "TINYINT", "VARBINARY"
	};
	private static final String[] TSQL_FUNCTIONS = {
		"@@ERROR", "@@IDENTITY", "@@ROWCOUNT", "@@SPID", "@@TRANCOUNT", "@@VERSION", "CHARINDEX",
		"CONVERT", "DATEADD", "DATEDIFF", "DATENAME", "DATEPART", "DB_NAME", "GETDATE", "ISNULL",
		"LEN", "LTRIM", "OBJECT_ID", "OBJECT_NAME", "REPLACE", "RTRIM", "SPACE", "STR",
		"SUSER_NAME", "USER_NAME"
	};
	private static final String[] TSQL_SYSTABLES = {
		"SYSCOLUMNS", "SYSCOMMENTS", "SYSDATABASES", "SYSDEPENDS", "SYSINDEXES", "SYSLOGINS",
		"SYSOBJECTS", "SYSPROCESSES", "SYSPROTECTS", "SYSREFERENCES", "SYSTYPES", "SYSUSERS"
	};
	/**
	 * These arrays are added after the TSQL ones, only for the four SQL Server types.
	 */
	private static final String[] MSSQL_VENDOR = { "OUTPUT", "PERCENT" };
	private static final String[] MSSQL_TYPES = { "SQL_VARIANT", "UNIQUEIDENTIFIER" };
	private static final String[] MSSQL_FUNCTIONS = { "NEWID", "SUSER_SNAME" };
	private static final String[] MSSQL_SYSTABLES = { "INFORMATION_SCHEMA", "SYSFILES", "SYSFILEGROUPS" };

	/**
	 * Sybase Anywhere gets these on top of the TSQL arrays; it has no type array of its own.
	 */
	private static final String[] ASA_VENDOR = { "CALL", "MESSAGE", "RESULT" };
	private static final String[] ASA_FUNCTIONS = { "DATEFORMAT", "IFNULL", "NOW", "TODAY" };
	private static final String[] ASA_SYSTABLES = {
		"SYSCOLUMN", "SYSINDEX", "SYSPROCEDURE", "SYSTABLE", "SYSUSERPERM"
	};

	private static final String[] DB2_VENDOR = {
		"ALIAS", "DETERMINISTIC", "EXTERNAL", "FIRST", "LANGUAGE", "NICKNAME", "ONLY", "OPTIMIZE",
		"PARAMETER", "ROWS", "SPECIFIC", "STYLE", "UR"
	};
	private static final String[] DB2_TYPES = { "DATALINK", "DBCLOB", "GRAPHIC", "LONG", "VARGRAPHIC" };
	private static final String[] DB2_FUNCTIONS = {
		"DAYS", "DAYOFWEEK", "DIGITS", "HEX", "LOCATE", "POSSTR", "RAND", "VALUE"
	};
	private static final String[] DB2_SYSTABLES = { "SYSCAT", "SYSDUMMY1", "SYSIBM", "SYSSTAT" };

	private static final String[] IDS_VENDOR = { "DATABASE", "EXTENT", "FIRST", "LOCK", "MODE", "SKIP" };
	private static final String[] IDS_TYPES = {
		"BOOLEAN", "BYTE", "DATETIME", "INT8", "INTERVAL", "LVARCHAR", "MONEY", "SERIAL",
		"SERIAL8", "TEXT"
	};
	private static final String[] IDS_FUNCTIONS = {
		"DAY", "DECODE", "EXTEND", "MDY", "MONTH", "NVL", "TODAY", "WEEKDAY", "YEAR"
	};
	private static final String[] IDS_SYSTABLES = {
		"SYSCOLUMNS", "SYSINDEXES", "SYSPROCEDURES", "SYSTABAUTH", "SYSTABLES", "SYSUSERS"
	};

	private static final String[] MYSQL_VENDOR = {
		"AUTO_INCREMENT", "DATABASES", "DESCRIBE", "ENGINE", "IGNORE", "LIMIT", "REGEXP",
		"REPLACE", "RLIKE", "SHOW", "STRAIGHT_JOIN", "TABLES", "UNSIGNED", "USE", "ZEROFILL"
	};
	private static final String[] MYSQL_TYPES = {
		"BIT", "DATETIME", "ENUM", "LONGBLOB", "LONGTEXT", "MEDIUMBLOB", "MEDIUMINT", "MEDIUMTEXT",
		"TEXT", "TINYBLOB", "TINYINT", "TINYTEXT", "YEAR"
	};
	private static final String[] MYSQL_FUNCTIONS = {
		"CONCAT", "CURDATE", "DATE_FORMAT", "GROUP_CONCAT", "IF", "IFNULL", "LAST_INSERT_ID",
		"LENGTH", "NOW"
	};
	private static final String[] MYSQL_SYSTABLES = { "INFORMATION_SCHEMA" };

	private static final String[] PG_VENDOR = {
		"ANALYZE", "EXPLAIN", "ILIKE", "LANGUAGE", "LIMIT", "OFFSET", "RETURNING", "RETURNS",
		"VACUUM"
	};
	private static final String[] PG_TYPES = {
		"BIGSERIAL", "BOOLEAN", "BYTEA", "INTERVAL", "OID", "SERIAL", "TEXT"
	};
	private static final String[] PG_FUNCTIONS = {
		"CURRVAL", "LENGTH", "NEXTVAL", "NOW", "SETVAL", "SUBSTR", "TO_CHAR", "TO_DATE"
	};
	private static final String[] PG_SYSTABLES = {
		"INFORMATION_SCHEMA", "PG_ATTRIBUTE", "PG_CLASS", "PG_INDEX", "PG_NAMESPACE", "PG_PROC",
		"PG_TABLES", "PG_TYPE", "PG_USER"
	};

	/** Keyword tables by connection type, shared by every lexer built for that type. */
	private static final HashMap tables = new HashMap();

	/** The keyword table of this lexer: upper-case word to token id. */
	private final HashMap keywords;

	/**
	 * Takes the cached map for dialect or builds and registers a new one. The lock is released
	 * between the lookup and register, so two threads may both build a map. In that case the
	 * second register replaces the cached entry, while each lexer keeps the map it built, which
	 * holds the same words.
	 */
	public SqlSyntax(String dialect)
	{
		// Marks the tokens this lexer returns as belonging to SqlTokenContext.
		tokenContextPath = SqlTokenContext.CONTEXT_PATH;
		HashMap table;
		synchronized (tables)
		{
			table = (HashMap) tables.get(dialect);
		}
		if (table == null)
		{
			// 50 is only the starting capacity; the three base arrays alone add well over a
			// hundred words.
			table = new HashMap(50);
			register(dialect, table);
		}
		keywords = table;
	}

	/**
	 * Fills map with the keywords of the connection type and keeps it as that type's table, so
	 * lexers built for the type use it.
	 */
	public static void register(String dialect, HashMap map)
	{
		// The base arrays go in first. HashMap.put replaces an existing value, so a word that also
		// appears in a later array ends up with that later array's id.
		put(map, KEYWORDS, SqlTokenContext.KEYWORD);
		put(map, DATATYPES, SqlTokenContext.KEYWORD_DATATYPE);
		put(map, FUNCTIONS, SqlTokenContext.KEYWORD_FUNCTION);
		// Type strings are compared with equals against the constants, so case must match exactly.
		// A type that matches none of them, null included, gets only the base arrays and GO.
		if (ORACLE.equals(dialect) || ORACLE_2.equals(dialect) || ORACLE_3.equals(dialect) || ORACLE_4.equals(dialect))
		{
			put(map, ORACLE_VENDOR, SqlTokenContext.KEYWORD_VENDOR);
			put(map, ORACLE_TYPES, SqlTokenContext.KEYWORD_DATATYPE);
			put(map, ORACLE_FUNCTIONS, SqlTokenContext.KEYWORD_FUNCTION);
			put(map, ORACLE_SYSTABLES, SqlTokenContext.KEYWORD_SYSTABLE);
		}
		else if (SQL_SERVER.equals(dialect) || SQL_SERVER_2.equals(dialect) || SQL_SERVER_3.equals(dialect) || SQL_SERVER_4.equals(dialect))
		{
			// The TSQL arrays go in before the SQL Server ones, so the SQL Server id wins for any
			// word the two share.
			putTransactSql(map);
			put(map, MSSQL_VENDOR, SqlTokenContext.KEYWORD_VENDOR);
			put(map, MSSQL_TYPES, SqlTokenContext.KEYWORD_DATATYPE);
			put(map, MSSQL_FUNCTIONS, SqlTokenContext.KEYWORD_FUNCTION);
			put(map, MSSQL_SYSTABLES, SqlTokenContext.KEYWORD_SYSTABLE);
		}
		else if (SYBASE.equals(dialect) || SYBASE_2.equals(dialect))
		{
			putTransactSql(map);
		}
		else if (SYBASE_ANY.equals(dialect))
		{
			putTransactSql(map);
			put(map, ASA_VENDOR, SqlTokenContext.KEYWORD_VENDOR);
			put(map, ASA_FUNCTIONS, SqlTokenContext.KEYWORD_FUNCTION);
			put(map, ASA_SYSTABLES, SqlTokenContext.KEYWORD_SYSTABLE);
		}
		else if (DB2.equals(dialect) || DB2_2.equals(dialect))
		{
			put(map, DB2_VENDOR, SqlTokenContext.KEYWORD_VENDOR);
			put(map, DB2_TYPES, SqlTokenContext.KEYWORD_DATATYPE);
			put(map, DB2_FUNCTIONS, SqlTokenContext.KEYWORD_FUNCTION);
			put(map, DB2_SYSTABLES, SqlTokenContext.KEYWORD_SYSTABLE);
		}
		else if (IDS.equals(dialect) || IDS_2.equals(dialect))
		{
			put(map, IDS_VENDOR, SqlTokenContext.KEYWORD_VENDOR);
			put(map, IDS_TYPES, SqlTokenContext.KEYWORD_DATATYPE);
			put(map, IDS_FUNCTIONS, SqlTokenContext.KEYWORD_FUNCTION);
			put(map, IDS_SYSTABLES, SqlTokenContext.KEYWORD_SYSTABLE);
		}
		else if (MYSQL.equals(dialect))
		{
			put(map, MYSQL_VENDOR, SqlTokenContext.KEYWORD_VENDOR);
			put(map, MYSQL_TYPES, SqlTokenContext.KEYWORD_DATATYPE);
			put(map, MYSQL_FUNCTIONS, SqlTokenContext.KEYWORD_FUNCTION);
			put(map, MYSQL_SYSTABLES, SqlTokenContext.KEYWORD_SYSTABLE);
		}
		else if (POSTGRESQL.equals(dialect))
		{
			put(map, PG_VENDOR, SqlTokenContext.KEYWORD_VENDOR);
			put(map, PG_TYPES, SqlTokenContext.KEYWORD_DATATYPE);
			put(map, PG_FUNCTIONS, SqlTokenContext.KEYWORD_FUNCTION);
			put(map, PG_SYSTABLES, SqlTokenContext.KEYWORD_SYSTABLE);
		}
		// The default statement separator ends a batch in every dialect.
		map.put("GO", SqlTokenContext.BATCH_TERM);
		// The map is cached by reference, so later changes to it reach every lexer that shares it.
		// A second register for the same type replaces the cached map but not the one earlier
		// lexers already hold.
		synchronized (tables)
		{
			tables.put(dialect, map);
		}
	}

	private static void putTransactSql(HashMap map)
	{
		put(map, TSQL_VENDOR, SqlTokenContext.KEYWORD_VENDOR);
		put(map, TSQL_TYPES, SqlTokenContext.KEYWORD_DATATYPE);
		put(map, TSQL_FUNCTIONS, SqlTokenContext.KEYWORD_FUNCTION);
		put(map, TSQL_SYSTABLES, SqlTokenContext.KEYWORD_SYSTABLE);
	}

	private static void put(HashMap map, String[] words, TokenID id)
	{
		for (int i = 0; i < words.length; i++)
			map.put(words[i], id);
	}

	/**
	 * Digits also continue a word, but a token that starts with a digit enters the number state
	 * first. So '1abc' lexes as NUMERIC '1' followed by the word 'abc'.
	 */
	private static boolean isWordPart(char c)
	{
		return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#' || c == '@';
	}

	/** True when the character at pos starts a line (or the buffer). */
	private boolean atLineStart(int pos)
	{
		// Only '\n' counts as a line break, and position 0 is treated as the start of a line.
		return pos <= 0 || buffer[pos - 1] == '\n';
	}

	/** The token id of the word ending at offset: its keyword id, or TEXT. */
	private TokenID wordToken()
	{
		// Locale.ENGLISH keeps the case mapping fixed, so 'select' becomes SELECT and matches
		// whatever the default locale is.
		String word = new String(buffer, tokenOffset, offset - tokenOffset).toUpperCase(Locale.ENGLISH);
		TokenID id = (TokenID) keywords.get(word);
		return (id != null) ? id : SqlTokenContext.TEXT;
	}

	@Override
	protected TokenID parseToken()
	{
		char actChar;

		// Each state either lets the character join the token (break, then the offset++ below) or
		// returns without consuming it, so the character that ended a token is read again on the
		// next call. States whose closing character belongs to the token advance offset themselves
		// before returning.
		while (offset < stopOffset)
		{
			actChar = buffer[offset];

			switch (state)
			{
				case INIT:
					switch (actChar)
					{
						// A newline is always its own EOL token; whitespace, line comments and
						// commands all stop just before it.
						case '\n':
							offset++;
							return SqlTokenContext.EOL;
						case '\'':
							state = ISI_STRING;
							break;
						case '"':
							state = ISI_DQUOTED;
							break;
						case '[':
							state = ISI_BRACKETED;
							break;
						case '-':
							state = ISA_DASH;
							break;
						case '/':
							state = ISA_SLASH;
							break;
						case '.':
							// A dot starting a line, followed by a word, is a script command
							// running to the end of the line.
							if (atLineStart(offset) && offset + 1 < stopOffset
								&& Character.isLetter(buffer[offset + 1]))
							{
								state = ISI_COMMAND;
								break;
							}
							// Otherwise the dot is a one-character TEXT token, so '.5' lexes as
							// TEXT followed by NUMERIC, even at the start of a line, because '5'
							// is not a letter.
							offset++;
							return SqlTokenContext.TEXT;
						default:
							// Whitespace is tested before digits and word characters. A character
							// that matches none of them, such as ',' or '(', is consumed and
							// returned alone as TEXT.
							if (Character.isWhitespace(actChar))
								state = ISI_WHITESPACE;
							else if (Character.isDigit(actChar))
								state = ISI_NUMBER;
							else if (isWordPart(actChar))
								state = ISI_WORD;
							else
							{
								offset++;
								return SqlTokenContext.TEXT;
							}
					}
					break;

				case ISI_WHITESPACE:
					// The run stops at '\n' so that the newline becomes its own EOL token in INIT.
					if (actChar == '\n' || !Character.isWhitespace(actChar))
					{
						state = INIT;
						return SqlTokenContext.TEXT;
					}
					break;

				case ISI_WORD:
					if (!isWordPart(actChar))
					{
						state = INIT;
						return wordToken();
					}
					break;

				case ISI_NUMBER:
					// Digits and dots run together, so '1.2.3' is a single NUMERIC token.
					if (!(Character.isDigit(actChar) || actChar == '.'))
					{
						state = INIT;
						return SqlTokenContext.NUMERIC;
					}
					break;

				case ISI_STRING:
					if (actChar == '\'')
						state = ISI_STRING_QUOTE;
					break;

				case ISI_STRING_QUOTE:
					// Two quotes in a row stand for one quote inside the string.
					if (actChar == '\'')
					{
						state = ISI_STRING;
						break;
					}
					// For 'it''s', the quote pair inside goes back to ISI_STRING and the final
					// quote enters this state. The next character is not consumed and ends the
					// QUOTED_TEXT token.
					state = INIT;
					return SqlTokenContext.QUOTED_TEXT;

				case ISI_DQUOTED:
					// Double-quoted and bracketed names end at their first closing character,
					// which is consumed into a TEXT token.
					if (actChar == '"')
					{
						offset++;
						state = INIT;
						return SqlTokenContext.TEXT;
					}
					break;

				case ISI_BRACKETED:
					if (actChar == ']')
					{
						offset++;
						state = INIT;
						return SqlTokenContext.TEXT;
					}
					break;

				case ISA_DASH:
					// A lone '-' becomes a one-character TEXT token and the following character is
					// read again in INIT, so 'a-b' gives three tokens.
					if (actChar == '-')
					{
						state = ISI_DD_COMMENT;
						break;
					}
					state = INIT;
					return SqlTokenContext.TEXT;

				case ISI_DD_COMMENT:
					// The newline is left out of the comment so that it becomes its own EOL token.
					if (actChar == '\n')
					{
						state = INIT;
						return SqlTokenContext.DD_COMMENT;
					}
					break;

				case ISA_SLASH:
					// '//' opens a line comment just as '--' does, but it gets its own token id,
					// SS_COMMENT.
					if (actChar == '/')
					{
						state = ISI_SS_COMMENT;
						break;
					}
					if (actChar == '*')
					{
						state = ISI_BB_COMMENT;
						break;
					}
					state = INIT;
					return SqlTokenContext.TEXT;

				case ISI_SS_COMMENT:
					if (actChar == '\n')
					{
						state = INIT;
						return SqlTokenContext.SS_COMMENT;
					}
					break;

				case ISI_BB_COMMENT:
					if (actChar == '*')
						state = ISA_BB_STAR;
					break;

				case ISA_BB_STAR:
					if (actChar == '/')
					{
						offset++;
						state = INIT;
						return SqlTokenContext.BB_COMMENT;
					}
					if (actChar != '*')
						state = ISI_BB_COMMENT;
					break;

				case ISI_COMMAND:
					if (actChar == '\n')
					{
						state = INIT;
						return SqlTokenContext.COMMAND;
					}
					break;
			}

			offset++;
		}

		// The end of the last buffer closes whatever token is open.
		if (lastBuffer)
		{
			// state is reset before returning, so the next parse starts in INIT. INIT means
			// nothing is open and null is returned as no token. Whitespace, quoted or bracketed
			// names and a lone dash or slash fall to the TEXT default.
			int lastState = state;
			state = INIT;
			switch (lastState)
			{
				case ISI_WORD:
					return wordToken();
				case ISI_NUMBER:
					return SqlTokenContext.NUMERIC;
				case ISI_STRING:
				case ISI_STRING_QUOTE:
					return SqlTokenContext.QUOTED_TEXT;
				case ISI_DD_COMMENT:
					return SqlTokenContext.DD_COMMENT;
				case ISI_SS_COMMENT:
					return SqlTokenContext.SS_COMMENT;
				case ISI_BB_COMMENT:
				case ISA_BB_STAR:
					return SqlTokenContext.BB_COMMENT;
				case ISI_COMMAND:
					return SqlTokenContext.COMMAND;
				case INIT:
					return null;
				default:
					return SqlTokenContext.TEXT;
			}
		}

		// More text follows in another buffer. Runs that cannot change their kind are returned
		// now; words and numbers wait for the rest of their text.
		switch (state)
		{
			// state is left as it is, so the next call keeps adding to a run of the same kind.
			case ISI_WHITESPACE:
				return SqlTokenContext.TEXT;
			case ISI_DD_COMMENT:
				return SqlTokenContext.DD_COMMENT;
			case ISI_SS_COMMENT:
				return SqlTokenContext.SS_COMMENT;
			case ISI_BB_COMMENT:
				return SqlTokenContext.BB_COMMENT;
			case ISI_COMMAND:
				return SqlTokenContext.COMMAND;
		}
		// Any other open state, including strings, quoted or bracketed names and a lone dash or
		// slash, yields null and keeps its state, so parsing goes on in the next buffer.
		return null;
	}
}
