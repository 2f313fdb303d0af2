/*
 * A QuestionDialog resized to 480 by 240 through reSize with its opener, and with its initial
 * focus set to null.
 */
package app.ui;

import java.sql.Connection;

import javax.swing.JFrame;

public final class SizedDialog extends QuestionDialog {
	public SizedDialog(JFrame opener, ServerProfile info, Connection con, String title, String query, String message)
	{
		super(opener, info, con, title, query, message);
		reSize(opener, 480, 240);
		this.setInitialFocus(null);
	}
}
