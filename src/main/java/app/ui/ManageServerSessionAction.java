/*
 * Opens the server session dialog for the current selection's connection. It first checks that a
 * selection exists, that it has a connection and a server profile, and that SessionLister finds a
 * session for the selected object name. If any of these is missing, the action returns without
 * showing anything.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;

public final class ManageServerSessionAction extends AppAction
{
    public ManageServerSessionAction()
    {
        super("MANAGE_SERVERSESSION_VIEW");
    }

    @Override
    public void perform(MainFrame window, ActionEvent event)
    {
        ObjectSelection info = ProcessInfoFactory.buildProcessInfo(window);
        if (info == null)
            return;

        Connection connection = info.connection;
        ServerProfile connectionInfo = info.connectionInfo;

        if (connection == null || connectionInfo == null)
            return;

        SessionInfo sessionInfo = SessionLister.findSession(connectionInfo, connection, info.objectName);
        if(sessionInfo == null)
            return;
        // The dialog gets the window, profile and connection; the session found above is only used
        // as the gate.
        SessionDialog dialog = new SessionDialog(window,connectionInfo,connection,3);
        dialog.show();
    }
}
