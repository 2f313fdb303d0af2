package app.ui;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * A class that handles splitting delimited strings.
 */

public final class DelimitedSplitter {

	/**
	 * Without quoting, String.split is used: Pattern.quote makes the delimiter literal, and
	 * trailing empty fields are dropped. With quoting, quotes stay in the output and delimiters
	 * inside quotes are kept. For example, a,"b,c" gives a and "b,c".
	 */
	public static String[] split(String lineText, char fieldDelimiter,
			boolean quotedFields) {

		// if fields are not quoted, just use the Java Split method and return

		if (quotedFields == false)
			return lineText.split(Pattern.quote(String.valueOf(fieldDelimiter)));

		// create array to store split values, and buffer objects for
		// character assembly

		ArrayList parsedFields = new ArrayList();
		StringBuffer buffer = new StringBuffer();

		int length = lineText.length();
		int nestLevel = 0;

		// loop through all characters

		for (int i = 0; i < length; i++) {

			// get the next character

			char c = lineText.charAt(i);

			// if the character is the field delimiter, begin a new field
			// unless we are processing a nested value, so simply write the
			// character to the buffer

			if (c == fieldDelimiter) {

				// if we are procesing a quoted field then append the character
				// to the buffer

				if (nestLevel != 0)
					buffer.append(c);

				// otherwise, the delimeter signifies that the next return
				// record text should be assembled

				else {
					parsedFields.add(buffer.toString());
					buffer = new StringBuffer();
				}
			} else {

				// if the character is a quote, modify the nest level so that
				// we can determine that we are processing a nested field in
				// our following processing

				if (c == '"') {
					// Each quote toggles the state, so an unmatched quote joins the rest of the
					// line into one field.
					nestLevel = nestLevel == 1 ? 0 : 1;
					buffer.append(c);
				} else

				// otherwise simply write the character to the buffer

				buffer.append(c);
			}
		}

		// add the last field, if there is one to add

		if (buffer.length() > 0)
			parsedFields.add(buffer.toString());

		return (String[]) parsedFields.toArray(new String[parsedFields.size()]);
	}
}
