package app.ui;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Splits a SQL script into statements. A line holding only the statement separator (the
 * scripts.statementseparator setting, "GO" by default) ends a batch; with the semicolon option a
 * ';' at the end of a line also ends a statement inside the batch. Separators within quotes and
 * comments do not count. Each statement keeps its text as written and, in sql, the form sent to
 * the server: comments of a kind the server does not take (block, slash or dash, per the
 * constructor flags) are left out of it.
 */
public final class ScriptParser {

	/** Parsed statements, in script order. */
	public final ArrayList<SqlStatement> statements = new ArrayList<SqlStatement>();

	public int selectCount;
	public int insertCount;
	public int updateCount;
	public int deleteCount;
	/** COMMIT and ROLLBACK statements. */
	public int transactionCount;
	/** Calls of parse or appendLog, and the milliseconds they took together. */
	public int parseCount;
	public long parseTime;

	// Totals over every parser of this run: statements, SELECT, INSERT, UPDATE, DELETE, transactions
	private static final int[] totals = new int[6];

	private final ArrayList<SqlStatement> blocks = new ArrayList<SqlStatement>();
	// Offsets of the line breaks of the script being split
	private ArrayList<Integer> lineBreaks = new ArrayList<Integer>();
	private final boolean countStatements;
	private final boolean semicolonSeparator;
	private final boolean keepBlockComments;
	private final boolean keepSlashComments;
	private final boolean keepDashComments;

	/**
	 * Comments are kept or left out of sql as the connection's server-side comment settings say;
	 * without a connection all are kept.
	 */
	public ScriptParser(ServerProfile info, boolean countStatements, boolean semicolonSeparator) {
		this(info, countStatements, semicolonSeparator,
			info == null || SqlDialect.supportsBbssc(info),
			info == null || SqlDialect.supportsSsssc(info),
			info == null || SqlDialect.supportsDdssc(info));
	}

	/**
	 * @param countStatements whether statements are counted by kind into the counters
	 * @param keepBlockComments whether /* *&#47; comments stay in sql
	 * @param keepSlashComments whether // comments stay in sql
	 * @param keepDashComments whether -- comments stay in sql
	 */
	public ScriptParser(ServerProfile info, boolean countStatements, boolean semicolonSeparator,
			boolean keepBlockComments, boolean keepSlashComments, boolean keepDashComments) {
		this.countStatements = countStatements;
		this.semicolonSeparator = semicolonSeparator;
		this.keepBlockComments = keepBlockComments;
		this.keepSlashComments = keepSlashComments;
		this.keepDashComments = keepDashComments;
	}

	/**
	 * Replaces the statements with those of script.
	 */
	public final void parse(String script) {
		statements.clear();
		blocks.clear();
		appendLog(script);
	}

	/**
	 * Parses script and adds its statements after those already held. Offsets and lines count
	 * from the start of script.
	 */
	public final void appendLog(String script) {
		long start = System.currentTimeMillis();
		if (script != null)
			split(script);
		parseCount++;
		parseTime += System.currentTimeMillis() - start;
	}

	public final ArrayList getStatements() {
		return statements;
	}

	/**
	 * Totals over all scripts parsed in this run, in this order: statements, SELECT, INSERT,
	 * UPDATE, DELETE and transaction statements.
	 */
	public static ArrayList getParseCounts() {
		ArrayList counts = new ArrayList();
		synchronized (totals) {
			for (int i = 0; i < totals.length; i++)
				counts.add(Integer.valueOf(totals[i]));
		}
		return counts;
	}

	/**
	 * The statement at offset, or else the last one before it; with no statements an empty one
	 * at offset, so callers can always read its text.
	 */
	public final SqlStatement commandAt(int offset) {
		SqlStatement found = find(statements, offset);
		if (found == null) {
			found = new SqlStatement();
			found.text = found.sql = "";
			found.startOffset = found.endOffset = offset;
		}
		return found;
	}

	/**
	 * The statement at offset, or else the last one before it; null when there are none.
	 */
	public final SqlStatement parseAt(int offset) {
		return find(statements, offset);
	}

	/**
	 * The batch (the text between separator lines) at offset, or else the last one before it;
	 * null when there are none.
	 */
	public final SqlStatement parseBlockAt(int offset) {
		return find(blocks, offset);
	}

	private static SqlStatement find(ArrayList<SqlStatement> list, int offset) {
		SqlStatement found = null;
		for (int i = 0; i < list.size(); i++) {
			SqlStatement s = list.get(i);
			if (s.startOffset > offset)
				break;
			found = s;
		}
		// Before the first statement the first one is meant.
		if (found == null && !list.isEmpty())
			found = list.get(0);
		return found;
	}

	private void split(String script) {
		Properties settings = AppConfig.getSettings();
		String separator = settings.getProperty("scripts.statementseparator", "GO").trim();
		boolean semicolon = semicolonSeparator || separator.equals(";");

		int len = script.length();
		lineBreaks = new ArrayList<Integer>();
		for (int k = script.indexOf('\n'); k >= 0; k = script.indexOf('\n', k + 1))
			lineBreaks.add(Integer.valueOf(k));

		int stmtStart = 0;
		int blockStart = 0;
		boolean atLineStart = true;
		int i = 0;
		while (i < len) {
			if (atLineStart) {
				atLineStart = false;
				int lineEnd = script.indexOf('\n', i);
				if (lineEnd < 0)
					lineEnd = len;
				if (separator.length() > 0 && script.substring(i, lineEnd).trim().equalsIgnoreCase(separator)) {
					addStatement(script, stmtStart, i);
					addBlock(script, blockStart, i);
					i = stmtStart = blockStart = Math.min(lineEnd + 1, len);
					atLineStart = true;
					continue;
				}
			}
			char c = script.charAt(i);
			char next = (i + 1 < len) ? script.charAt(i + 1) : 0;
			if (c == '\'' || c == '"') {
				int close = script.indexOf(c, i + 1);
				i = (close < 0) ? len : close + 1;
			} else if (c == '/' && next == '*') {
				int close = script.indexOf("*/", i + 2);
				i = (close < 0) ? len : close + 2;
			} else if ((c == '-' && next == '-') || (c == '/' && next == '/')) {
				int eol = script.indexOf('\n', i);
				i = (eol < 0) ? len : eol;
			} else if (c == ';' && semicolon && restOfLineIsBlank(script, i + 1)) {
				addStatement(script, stmtStart, i);
				stmtStart = i + 1;
				i++;
			} else {
				i++;
				atLineStart = (c == '\n');
			}
		}
		addStatement(script, stmtStart, len);
		addBlock(script, blockStart, len);
	}

	// Only white space or a line comment follows on this line
	private static boolean restOfLineIsBlank(String script, int from) {
		for (int i = from; i < script.length(); i++) {
			char c = script.charAt(i);
			if (c == '\n')
				return true;
			if ((c == '-' || c == '/') && i + 1 < script.length() && script.charAt(i + 1) == c)
				return true;
			if (!Character.isWhitespace(c))
				return false;
		}
		return true;
	}

	private void addBlock(String script, int from, int to) {
		SqlStatement block = makeStatement(script, from, to);
		if (block != null)
			blocks.add(block);
	}

	private void addStatement(String script, int from, int to) {
		SqlStatement stmt = makeStatement(script, from, to);
		if (stmt == null)
			return;
		statements.add(stmt);
		String keyword = firstWord(stripComments(stmt.text, false, false, false).trim());
		int kind = -1;
		if (keyword.equals("SELECT") || keyword.equals("WITH"))
			kind = 1;
		else if (keyword.equals("INSERT"))
			kind = 2;
		else if (keyword.equals("UPDATE"))
			kind = 3;
		else if (keyword.equals("DELETE"))
			kind = 4;
		else if (keyword.equals("COMMIT") || keyword.equals("ROLLBACK"))
			kind = 5;
		if (countStatements) {
			if (kind == 1) selectCount++;
			else if (kind == 2) insertCount++;
			else if (kind == 3) updateCount++;
			else if (kind == 4) deleteCount++;
			else if (kind == 5) transactionCount++;
		}
		synchronized (totals) {
			totals[0]++;
			if (kind > 0)
				totals[kind]++;
		}
	}

	/**
	 * The trimmed text between from and to, or null when nothing but white space and comments is
	 * there.
	 */
	private SqlStatement makeStatement(String script, int from, int to) {
		while (from < to && Character.isWhitespace(script.charAt(from)))
			from++;
		while (to > from && Character.isWhitespace(script.charAt(to - 1)))
			to--;
		if (from >= to)
			return null;
		String text = script.substring(from, to);
		if (stripComments(text, false, false, false).trim().length() == 0)
			return null;
		SqlStatement stmt = new SqlStatement();
		stmt.text = text;
		stmt.sql = stripComments(text, keepBlockComments, keepSlashComments, keepDashComments).trim();
		stmt.startOffset = from;
		stmt.endOffset = to;
		stmt.startLine = lineOf(from);
		stmt.endLine = lineOf(to - 1);
		return stmt;
	}

	// Leaves out the comments of each kind not kept; quoted text is copied as it stands
	private static String stripComments(String text, boolean keepBlock, boolean keepSlash, boolean keepDash) {
		StringBuffer out = new StringBuffer(text.length());
		int len = text.length();
		int i = 0;
		while (i < len) {
			char c = text.charAt(i);
			char next = (i + 1 < len) ? text.charAt(i + 1) : 0;
			int end;
			boolean keep;
			if (c == '\'' || c == '"') {
				int close = text.indexOf(c, i + 1);
				end = (close < 0) ? len : close + 1;
				keep = true;
			} else if (c == '/' && next == '*') {
				int close = text.indexOf("*/", i + 2);
				end = (close < 0) ? len : close + 2;
				keep = keepBlock;
			} else if ((c == '-' && next == '-') || (c == '/' && next == '/')) {
				int eol = text.indexOf('\n', i);
				end = (eol < 0) ? len : eol;
				keep = (c == '-') ? keepDash : keepSlash;
			} else {
				end = i + 1;
				keep = true;
			}
			if (keep)
				out.append(text, i, end);
			else
				out.append(' ');
			i = end;
		}
		return out.toString();
	}

	private static String firstWord(String sql) {
		int i = 0;
		while (i < sql.length() && (Character.isLetter(sql.charAt(i)) || sql.charAt(i) == '_'))
			i++;
		return sql.substring(0, i).toUpperCase();
	}

	// 1 for the first line: one more than the line breaks before offset
	private int lineOf(int offset) {
		int low = 0;
		int high = lineBreaks.size();
		while (low < high) {
			int mid = (low + high) >>> 1;
			if (lineBreaks.get(mid).intValue() < offset)
				low = mid + 1;
			else
				high = mid;
		}
		return low + 1;
	}
}
