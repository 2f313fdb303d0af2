/*
 * Question dialog built on a connection profile and an open Connection; after the base constructor
 * it calls reSize with 480 by 240 and passes null to setInitialFocus.
 */
package app.ui;

import java.sql.Connection;

import javax.swing.JFrame;

public final class SqlDialog extends QuestionDialog
{
    public SqlDialog(final JFrame frame, final ServerProfile connectionInfo, final Connection connection, final String title, final String heading, final String message) {
        super(frame, connectionInfo, connection, title, heading, message);
        this.reSize(frame, 480, 240);
        this.setInitialFocus(null);
    }
}
