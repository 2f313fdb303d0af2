package app.ui;

import java.sql.Connection;

import javax.swing.JComponent;
import javax.swing.JFrame;

public final class ConnectionDialog extends QuestionDialog {

  public ConnectionDialog(JFrame owner, ConnectionInfo2 dbObject, Connection connection, String title, String message, String info) {

    super(owner,dbObject,connection,title,message,info);

    // Resized after construction to a fixed 480 by 240.
    reSize(owner,480,240);

    // No component takes the initial focus.
    setInitialFocus((JComponent)null);

  }

}
