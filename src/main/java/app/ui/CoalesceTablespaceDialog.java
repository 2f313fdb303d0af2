/*
 * A question dialog that passes its arguments unchanged to QuestionDialog, then sizes itself to
 * 480 by 240 against the frame and sets a null initial focus component.
 */
package app.ui;

import java.sql.Connection;

import javax.swing.JComponent;
import javax.swing.JFrame;

public final class CoalesceTablespaceDialog
     extends
          QuestionDialog
{
     public CoalesceTablespaceDialog(JFrame frame, ServerProfile connectionInfo, Connection connection, String title, String formHeading, String topicMessage)
     {
          super(frame, connectionInfo, connection, title, formHeading, topicMessage);

          reSize(frame, 480, 240);
          setInitialFocus((JComponent) null);
     }
}
