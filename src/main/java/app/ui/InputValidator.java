/*
 * Two string checks for validating input: one tests whether any angle bracket appears, and one
 * tests whether the text parses as a float.
 */
package app.ui;

public final class InputValidator {
	public static boolean containsAngleBrackets(final String s) {
		boolean b = false;
		
		// Every character is scanned without stopping early. A null string throws here.
		for (int i = 0; i < s.length(); ++i) {			
			final char ch = s.charAt(i);
			
			if (ch == '<')
				b = true;
			
			if (ch == '>')
				b = true;
		}
		
		return b;
	}
	
	public static boolean isNumeric(final String s) {
		boolean b = true;
		
		float value = 0.0f;
		
		try {
			// Only parse success matters; the parsed value is thrown away. A null or empty string
			// counts as not numeric.
			final float parsed = Float.parseFloat(s);
		}
		catch (Exception ex) {
			b = false;
		}
		
		return b;
	}
}
