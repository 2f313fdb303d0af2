/*
 * QuestionDialog subclass that forwards the prompt, default answer and title unchanged and resizes
 * itself to 480 by 240 against its owner.
 */
package app.ui;

import java.sql.Connection;

import javax.swing.JFrame;

public final class SecondaryConnectionDialog extends QuestionDialog
{
	public SecondaryConnectionDialog(JFrame owner, ServerProfile info, Connection conn, String prompt, String defaultAnswer, String title)
	{
		super(owner, info, conn, prompt, defaultAnswer, title);
		reSize(owner,480,240);
		// No component gets the initial focus.
		this.setInitialFocus(null);
	}
}
