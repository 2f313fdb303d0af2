/*
 * Prepares DDL text to run on a given server profile. formatScript chooses a path by profile. DB2
 * text goes through prepareStatement, which strips -- comments and may join lines. Oracle text is
 * returned unchanged. On profiles with escapedRoutineBodies, routine definitions pass through
 * normalizeDdl only while the shared quoteAware flag is true. Every other profile gets the text
 * back as given.
 */
package app.ui;

public final class DdlFormatter {
	
	
	/**
	 * Static and shared by all callers; while it is false, formatScript returns routine text
	 * unchanged on profiles with escapedRoutineBodies.
	 */
	public static boolean quoteAware = false;
	
	
	public static String formatScript(ServerProfile db, String ddl) {
		
		// DB2 is tested first, so a profile that also reports Oracle or escapedRoutineBodies takes
		// this branch.
		if (db.isDb2()) {
			ddl = prepareStatement(db, ddl);
		}
		else if (db.isOracle()) {
			return ddl;
		}
		else if (db.escapedRoutineBodies) {
			if (quoteAware != true)
				return ddl;
			
			ddl = normalizeDdl(ddl);
		}
		
		return ddl;
	}
	
	private static final String prepareStatement(ServerProfile db, String ddl) 
	{
		StringBuffer clean_buf = stripComments(ddl);
		
		// The upper-cased, trimmed copy only decides whether to convert; the returned text comes
		// from clean_buf or from the original ddl.
		String tmp = clean_buf.toString().toUpperCase().trim();
		
		boolean convert_flg = true;
		
		// Only the word right after CREATE is checked, so CREATE OR REPLACE PROCEDURE text is
		// converted like any other statement.
		if (tmp.startsWith("CREATE"))
		{
			tmp = tmp.substring(6);
			
			tmp = tmp.trim();
			
			if (tmp.startsWith("PROCEDURE") ||
					tmp.startsWith("FUNCTION") ||
					tmp.startsWith("TRIGGER"))
			{
				convert_flg = false;
			}
		}
		
		if (convert_flg == false)
		{
			// Procedures, functions and triggers come back exactly as given, keeping their
			// comments and line breaks.
			return ddl;
		}
		
		if (db.singleLineStatements())
		{
			StringBuffer out_buf = new StringBuffer();
			
			char chr;
			
			chr = 0;
			
			// Each CR and each LF becomes one space, so A, CR, LF, B yields A, two spaces, B, and
			// the length is unchanged.
			for (int n = 0;n < clean_buf.length(); n++)
				{
					chr = clean_buf.charAt(n);
					
					if (chr == '\r')
						{
							out_buf.append(' ');
						}
					else if (chr == '\n')
						{
							out_buf.append(' ');
						}
					else
						{
							out_buf.append(chr);
						}
				}
			
			return out_buf.toString();
		}
		else
			{
				return clean_buf.toString();
			}
	}
	
	private static final String normalizeDdl(String ddl) {
		
		boolean normalize_flg = false;
		
		// Works on the raw text with no comment stripping, so a comment or any text before CREATE
		// prevents the match.
		String tmp = ddl.toUpperCase().trim();
		
		if (tmp.startsWith("CREATE")) {
			tmp = tmp.substring(6);
			
			tmp = tmp.trim();
			
			if (tmp.startsWith("PROCEDURE") ||
					tmp.startsWith("FUNCTION")) {
				normalize_flg = true;
			}
			else if (tmp.startsWith("OR")) {
				// Steps past OR and then REPLACE so that CREATE OR REPLACE PROCEDURE or FUNCTION
				// also qualifies; TRIGGER is not checked here.
				tmp = tmp.substring(2);
				tmp = tmp.trim();
				
				if (tmp.startsWith("REPLACE")) {
					tmp = tmp.substring(7);
					tmp = tmp.trim();
					
					if (tmp.startsWith("PROCEDURE") ||
							tmp.startsWith("FUNCTION")) {
						normalize_flg = true;
					}
				}
			}
		}
		
		if (normalize_flg == false)
			return ddl;
		
		
		/*replace escaped character*/
		String new_ddl = QuoteEscaper.decodeBody(ddl);
		
		return new_ddl;
	}
	
	private static final StringBuffer stripComments(String value) 
	{
		// Copies value while dropping each -- comment up to the next CR or LF, which is kept. The
		// quote flags track single and double quotes outside comments, and a quote of one kind
		// inside the other kind's string toggles nothing. Example: x = '--a' -- note, then LF,
		// yields x = '--a' followed by a space and the LF.
		boolean s_quote_flg = false;
		boolean d_quote_flg = false;
		boolean cmt_flg = false;
		
		
		StringBuffer new_buf = new StringBuffer();
		
		char chr = 0;
		char chr2 = 0;
		
		for (int n = 0; n < value.length(); n++)
			{
				chr = value.charAt(n);
				
				switch(chr)
					{
					case '\'': 
						if (cmt_flg == true)
							{
								// Quote characters inside a comment are dropped and leave the
								// quote state unchanged.
								break;
							}
						else if (d_quote_flg == false)
							{
								//toggle the status
								s_quote_flg = (s_quote_flg == true)? false : true;
							}
						
						new_buf.append(chr);						
						break;
						
					case '"':
						if (cmt_flg == true)
							{
								break;
							}
						else if (s_quote_flg == false)
							{
								//toggle the status
								d_quote_flg = (d_quote_flg == true)? false : true;
							}
						
						new_buf.append(chr);
						
						break;
						
					case '\n':
						// A line break ends a -- comment but not a quoted string, so the quote
						// state carries across lines.
						cmt_flg = false;
						new_buf.append(chr);
						break;
						
					case '\r':
						cmt_flg = false;
						new_buf.append(chr);
						break;
						
					case '-':
						if (cmt_flg == true)
							{
								break;
							}
						else if (s_quote_flg == true || 
								d_quote_flg == true)
							{
								new_buf.append(chr);
								
								break;
							}
						
						try
							{
								// Looks one character ahead. At the end of the string charAt
								// throws and the catch sets chr2 to a space, so a trailing lone
								// dash is kept.
								chr2 = value.charAt(n+1);
							}
						catch (Exception e)
							{
								chr2 = ' ';
							}
						
						if (chr2 == '-')
							{
								//set comment flag
								cmt_flg = true;
							}
						else
							{
								new_buf.append(chr);
							}
						
						break;
						
					default:
						if (cmt_flg == true)
							{
								//do nothing
							}
						else 
							{
								new_buf.append(chr);
							}
						
					}
			}
			
		return new_buf;
	}
	
}
