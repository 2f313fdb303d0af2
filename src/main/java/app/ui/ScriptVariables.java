/*
 * Finds and fills in ampersand variables in a script. getVariables scans the text set by setScript
 * once, caching names and defaults until the next setScript, and substitute rewrites the same text
 * with caller-supplied values. Both use one token pattern that matches a bare &variable or a
 * quoted string containing one, so quotes around a variable survive substitution.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ScriptVariables
{
	public String script;
	public boolean parsed;
	public Map variables;
	public ArrayList variableNames;

	private static final String BOUNDARY_START = "[\"']";
	private static final String BOUNDARY_END =  "[\"']";
	private static final String VARIABLE_CHAR = "\\&";
	/**
	 * A name is quoted text (group 2) or word characters (group 4), with an optional default after
	 * "=" that is quoted (group 7) or a word (group 9); &size=10 gives name size and default 10.
	 */
	private static final String VARIABLE_NOTATION = "([\"']"
		+ "((\\\\.|[^\\\"'])+)[\"']|(\\w+))" + "(="
		+ "([\"']((\\\\.|[^\\\"'])*)[\"']|(\\w*)))?";
	private static final String TOKEN_PATTERN = VARIABLE_CHAR
		+ VARIABLE_NOTATION + "|" + BOUNDARY_START + "[^=\\\"'\\\\\\&]*"
		+ "\\\\?" + VARIABLE_CHAR + VARIABLE_NOTATION + "[^=\"']*"
		+ BOUNDARY_END;

	public Pattern tokenPattern = Pattern.compile(TOKEN_PATTERN);
	public Pattern variablePattern =	Pattern.compile(VARIABLE_CHAR + VARIABLE_NOTATION);
	public Pattern escapedPattern = Pattern.compile("\\\\?" + VARIABLE_CHAR + VARIABLE_NOTATION);

	public final void setScript(String script)
	{
		this.script = script;
		parsed = false;
	}

	public final Map getVariables()
	{
		if ( parsed )
			return variables;
		if ( script == null )
			throw new IllegalStateException("Script has not been set.");

		variables = new HashMap();
		variableNames = new ArrayList();
		Matcher tokenMatcher = tokenPattern.matcher(script);

		while ( tokenMatcher.find() )
		{
			String token = tokenMatcher.group();

			if ( !isQuotedLiteral(token) )
			{
				Matcher variableMatcher = variablePattern.matcher(token);

				if ( variableMatcher.find() )
				{
					String variable = variableMatcher.group(2);

					if ( variable == null )
						variable = variableMatcher.group(4);

					String defaultValue = variableMatcher.group(7);

					if ( defaultValue == null )
						defaultValue = variableMatcher.group(9);
					// Map keys are unescaped but variableNames keeps the raw name in first-seen
					// order; a later repeat overwrites the stored default, so "&a=1 ... &a" leaves
					// a mapped to an empty string.
					if ( variables.get(unescape(variable)) == null )
					{
						// Record each variable name only the first time
						// it is encountered.
						variableNames.add(variable);
					}
					variables.put(unescape(variable),
						defaultValue == null ? "" : unescape(defaultValue));
				}
			}
		}
		parsed = true;
		return variables;
	}

	public final String substitute(Map variables)
	{
		if ( script == null )
			throw new IllegalStateException("Script has not been set.");

		StringBuffer buffer = new StringBuffer();
		Matcher tokenMatcher = tokenPattern.matcher(script);

		while ( tokenMatcher.find() )
		{
			String token = tokenMatcher.group();

			if ( !isQuotedLiteral(token) )
			{
				String variable = "";
				Matcher variableMatcher = variablePattern.matcher(token);

				if ( variableMatcher.find() )
				{
					variable = variableMatcher.group(2);

					if ( variable == null )
						variable = variableMatcher.group(4);
					// The value is looked up by the unescaped name, and only the &variable part
					// inside the token is replaced.
					variable = (String)variables.get(unescape(variable));
				}
				tokenMatcher.appendReplacement(buffer,
					substituteToken(token, variable));
			}
		}
		tokenMatcher.appendTail(buffer);
		return buffer.toString();
	}

	private static boolean isQuotedLiteral(String token)
	{
		return (token.startsWith("'") && token.endsWith("'")
			|| token.startsWith("\"") && token.endsWith("\""))
			&& token.indexOf('&') == -1;
	}

	/**
	 * Quoted tokens keep their outer quote characters and only the inside is rewritten: 'x&id y'
	 * with value 5 becomes 'x5 y'.
	 */
	private String substituteToken(String token, String value)
	{
		if (  (token.startsWith("'") && token.endsWith("'")
			|| token.startsWith("\"") && token.endsWith("\"")) )
		{
			return token.charAt(0) + substituteValue(token.substring(1,
				token.length() - 1), value) + token.charAt(token.length() - 1);
		}
		else
			return substituteValue(token, value);
	}

	private String substituteValue(String text, String value)
	{
		StringBuffer buffer = new StringBuffer();
		// The optional leading backslash is part of the match, so \&name is replaced together with
		// its backslash.
		Matcher matcher = escapedPattern.matcher(text);

		while (matcher.find())
			matcher.appendReplacement(buffer, value);
		matcher.appendTail(buffer);
		return buffer.toString();
	}

	/**
	 * Drops a backslash only before a quote; other backslashes stay with the next character and a
	 * trailing one is kept, so a\'b\n becomes a'b\n.
	 */
	private static String unescape(String text)
	{
		int length = text.length();
		int index = 0;
		StringBuffer buffer = new StringBuffer();

		while (index < length)
		{
			char ch = text.charAt(index++);
			char nextCh;

			switch (ch)
			{
				case '\\':
					if (index < length)
					{
						nextCh = text.charAt(index++);
						if (nextCh == '\"' || nextCh == '\'')
							buffer.append(nextCh);
						else
						{
							buffer.append(ch);
							buffer.append(nextCh);
						}
					}
					else
						buffer.append(ch);
					break;

				default:
					buffer.append(ch);
					break;
			}
		}
		return buffer.toString();
	}
}
