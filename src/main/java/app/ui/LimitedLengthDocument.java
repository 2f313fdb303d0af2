/*
 * Plain-text document that caps its total length: an insert that would push it past maxLength is
 * refused whole with a beep, not truncated.
 */
package app.ui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public final class LimitedLengthDocument extends PlainDocument {

	private int maxLength;

	public LimitedLengthDocument(int maxLength) {
		super();
		this.maxLength = maxLength;
	}


	@Override
	public final void insertString(int offset, String pcdata, AttributeSet a)
		throws BadLocationException {

		// E.g. max 10, length 8: inserting 2 characters reaches 10 and is accepted; 3 would make
		// 11 and is refused.
		if (getLength()+pcdata.length() > this.maxLength) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}

		super.insertString(offset, pcdata, a);
	}
}
