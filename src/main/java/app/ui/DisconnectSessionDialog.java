/*
 * QuestionDialog subclass that passes its arguments through, resizes itself to 480 by 240 against
 * the owner and sets no initial focus.
 */
package app.ui;

import java.sql.Connection;

import javax.swing.JComponent;
import javax.swing.JFrame;

public final class DisconnectSessionDialog extends QuestionDialog
{
	public DisconnectSessionDialog(JFrame owner, ServerProfile info, Connection conn, String title, String formHeading, String topicMessage)
	{
		super(owner, info, conn, title, formHeading, topicMessage);
		reSize(owner,480,240);
		this.setInitialFocus((JComponent)null);
	}
}
