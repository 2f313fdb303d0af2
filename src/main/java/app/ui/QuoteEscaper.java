/*
 * Converts the quoted body of a routine definition between a single-quote form and a $$ form.
 * encodeBody turns the quote after the first AS-quote match and the quote in the last
 * quote-LANGUAGE match into $$, then collapses doubled quotes between them. decodeBody turns the
 * first and last bare $$ back into quotes and doubles the quotes between them. Each method scans
 * twice: it records offsets first, then rewrites.
 */
package app.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles cross platform proprietary escaping schemes
 * that allow multiple pass replacement of string literals
 * during script execution so they can be used safely in
 * stored procedure/function definitions and other special
 * queries where the string literal may be difficult to
 * parse.
 */

public final class QuoteEscaper
{
	/**
	 * Quoted strings and comments are alternatives only so that their text is consumed; group 1, a
	 * bare $$ outside them, is the only match decodeBody rewrites.
	 */
	private static final Pattern quotePattern = Pattern.compile("(\\$\\$)|(?:[\"'][^\"']*[\"'])|(?:(--|//).*$)|(?:/\\*(?:.|[\\n\\r])*?\\*/)", Pattern.CASE_INSENSITIVE);
	private static final Pattern bodyPattern = Pattern.compile("(AS\\s')|('\\sLANGUAGE)", Pattern.CASE_INSENSITIVE);
	
	public static String encodeBody(String def)
	{
		StringBuffer buffer = new StringBuffer();
		Matcher matcher = QuoteEscaper.bodyPattern.matcher(def);
		
		String matched;
		
		int firstQuote = -1;
		int lastQuote = -1;
		
		int firstMatch = -1;
		int lastMatch = -1;
		int i = 0;
		
		while(matcher.find())
		{
			if((matched = matcher.group(1)) != null)
			{
				if(firstMatch < 0)
				{
					firstMatch = i;
					firstQuote = matcher.end();
				}
			}
			else
			{	
				//will be group 2
				matched = matcher.group(2);
				lastMatch = i;
				lastQuote = matcher.start();
			}
			i++;
		}
		
		matcher.reset();		
		i = 0;
		
		while(matcher.find())
		{
			if((matched = matcher.group(1)) != null)
			{
				if(i == firstMatch)
				{
					// The replacement string yields a backslash-escaped $$, which
					// appendReplacement then writes as plain $$.
					matched = matched.replaceFirst("'", "\\\\\\$\\\\\\$");
					firstQuote++;//the quote becomes $$, one character longer
				}
			}
			else
			{	
				//will be group 2
				matched = matcher.group(2);
				if(i == lastMatch)
				{
					matched = matched.replaceFirst("'", "\\\\\\$\\\\\\$");
					// The quote expanded at the first match shifts everything after it right by
					// one. Traced: AS 'it''s' LANGUAGE gives firstQuote 5 and lastQuote 10 in AS
					// $$it''s$$ LANGUAGE, and the range becomes it's.
					lastQuote++;
				}
			}
			matcher.appendReplacement(buffer, matched);
			i++;
		}
		
		matcher.appendTail(buffer);
		
		StringBuffer result;
		
		if(firstQuote >= 0 && lastQuote >= 0)
		{
			result = QuoteEscaper.replaceInRange(buffer, firstQuote, lastQuote, "''", "'");
		}
		else
		{
			result = buffer;
		}
		
		return result.toString();
	}
	
	
	
	public static String decodeBody(String def)
	{
		StringBuffer buffer = new StringBuffer();
		Matcher matcher = QuoteEscaper.quotePattern.matcher(def);
		
		String matched;
		
		int firstQuote = -1;
		int lastQuote = -1;
		
		int firstMatch = -1;
		int lastMatch = -1;
		int i = 0;
		
		while(matcher.find())
		{
			if((matched = matcher.group(1)) != null)
			{
				if(firstMatch < 0)
				{
					firstMatch = i;
					firstQuote = matcher.end();
				}
				
				//this only flags the LAST match, not the first one AFTER the first match
				lastMatch = i;
				lastQuote = matcher.start();
			}
			i++;
		}
		
		matcher.reset();		
		i = 0;
		
		while(matcher.find())
		{
			if((matched = matcher.group(1)) != null)
			{
				if(i == firstMatch)
				{
					matched = matched.replaceFirst("\\$\\$", "'");
					firstQuote--;
				}
				else if(i == lastMatch)
				{
					matched = matched.replaceFirst("\\$\\$", "'");
					lastQuote--;
				}
				
				// Matches other than $$ are never appended here; their text reaches the buffer
				// unchanged with the next append or with the tail.
				matcher.appendReplacement(buffer, Matcher.quoteReplacement(matched));
			}
			i++;
		}
		
		matcher.appendTail(buffer);
		
		StringBuffer result;
		
		// A single $$ makes firstMatch equal lastMatch, so no range is rewritten. Traced: AS
		// $$it's$$ LANGUAGE becomes AS 'it's' LANGUAGE, and the range from 4 to 8 becomes it''s.
		if(firstQuote >= 0 && lastQuote >= 0 && firstMatch != lastMatch)
		{
			result = QuoteEscaper.replaceInRange(buffer, firstQuote, lastQuote, "'", "''");
		}
		else
		{
			result = buffer;
		}
		
		return result.toString();
	}
	
	private static StringBuffer replaceInRange(StringBuffer buffer, int firstQuote, int lastQuote, String target, String replacement)
	{
			// The range is end-exclusive, and target is read as a regular expression.
			String tmp = buffer.substring(firstQuote, lastQuote);
			tmp = tmp.replaceAll(target, replacement);
			return buffer.replace(firstQuote, lastQuote, tmp);
	}
}
