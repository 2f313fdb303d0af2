/*
 * Lets text into the document only after dropping every non-digit character, so typing or pasting
 * "a1b2" inserts "12".
 */
package app.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
    This class permits only digits to be added to a document.
*/
public final class DigitsOnlyDocument extends PlainDocument {
	@Override
    public final void insertString (int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        char[] source = str.toCharArray();
        char[] result = new char[source.length];
        int j = 0;

        for (int i = 0; i < result.length; i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits; a string with no digits
            // inserts empty text.
            if (Character.isDigit(source[i])) {
                result[j++] = source[i];
            }
        }
        super.insertString(offs, new String(result, 0, j), a);
    }
}
