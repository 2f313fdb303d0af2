package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * The script engine's settings and dot commands. A statement whose text starts with '.' is not
 * sent to the server: each of its lines that starts with '.' is a command such as
 * <code>.SET FORMAT NULL '(null)'</code>, run by the handler registered under its upper-case name.
 */
public final class SqlScriptParser extends ScriptContext {

	public SqlScriptParser() {
		handlers.put("SET", new SetCommandHandler());
		handlers.put("VARIABLE", new VariableDeclareCommand());
		handlers.put("PRINTLN", new PrintlnCommand());
		handlers.put("EXECUTECALLABLEQUERY", new ExecuteCallableQuery());
	}

	/** The statement text as the engine runs it; null reads as "". */
	public static String identity(String text) {
		return (text == null) ? "" : text;
	}

	/** True when the first character after leading white space is '.'. */
	public static boolean isDotCommand(String text) {
		return text != null && text.trim().startsWith(".");
	}

	/**
	 * The command lines of a dot-command statement, trimmed; blank lines are left out. A line that
	 * does not start with '.' goes on the command before it, after a line break: the call of
	 * .executeCallableQuery follows on the lines after the command.
	 */
	public static ArrayList splitStatements(String text) {
		ArrayList commands = new ArrayList();
		if (text == null)
			return commands;
		String[] lines = text.split("\r\n|\r|\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			if (line.length() > 0 && !line.startsWith(".") && !commands.isEmpty())
				commands.add(commands.remove(commands.size() - 1) + "\n" + line);
			else if (line.length() > 0)
				commands.add(line);
		}
		return commands;
	}

	/**
	 * Runs one command: the word after the leading '.' names the handler, and the rest of its first
	 * line is split into its arguments at white space and commas, as in
	 * <code>.variable b, varchar(10), 'x'</code>. A 'quoted' argument, a {braced} one or one with
	 * (parentheses) is kept whole, with its delimiters. The lines after the first, if any, are one
	 * more argument. An unknown command throws.
	 */
	public final void execute(String commandLine, CommandArgs stats) throws Exception {
		String line = commandLine.trim();
		if (line.startsWith("."))
			line = line.substring(1);
		int lineEnd = line.indexOf('\n');
		ArrayList tokens = tokenize((lineEnd < 0) ? line : line.substring(0, lineEnd));
		if (lineEnd >= 0)
			tokens.add(line.substring(lineEnd + 1));
		if (tokens.isEmpty())
			return;
		String name = (String) tokens.remove(0);
		if (!execute(name, stats, tokens.toArray()))
			throw new Exception("Unknown command: " + name);
	}

	/**
	 * Copies every setting whose name starts with prefix into target, under the name without the
	 * prefix: with prefix "format.column.", format.column.price is put as price.
	 */
	public final void putWithPrefix(String prefix, Map target) {
		for (Iterator it = values.keySet().iterator(); it.hasNext();) {
			Object key = it.next();
			if (key instanceof String && ((String) key).startsWith(prefix))
				target.put(((String) key).substring(prefix.length()), values.get(key));
		}
	}

	private static ArrayList tokenize(String line) {
		ArrayList tokens = new ArrayList();
		int pos = 0;
		int len = line.length();
		while (pos < len) {
			char c = line.charAt(pos);
			if (Character.isWhitespace(c) || c == ',') {
				pos++;
				continue;
			}
			int end;
			if (c == '\'') {
				end = line.indexOf('\'', pos + 1);
				end = (end < 0) ? len : end + 1;
			} else if (c == '{') {
				end = line.indexOf('}', pos + 1);
				end = (end < 0) ? len : end + 1;
			} else {
				int depth = 0;
				for (end = pos; end < len && (depth > 0 || !Character.isWhitespace(line.charAt(end)) && line.charAt(end) != ','); end++)
					depth += (line.charAt(end) == '(') ? 1 : (line.charAt(end) == ')') ? -1 : 0;
			}
			tokens.add(line.substring(pos, end));
			pos = end;
		}
		return tokens;
	}
}
