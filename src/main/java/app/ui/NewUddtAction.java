package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;

/**
 * Opens the data type dialog for the selected database.
 */
public final class NewUddtAction
    extends AppAction
{
    public NewUddtAction()
    {
        super("SCHEMA_UDDT_NEW");
    }

    /**
     * Callback method for the action.
     */
    public final void perform(MainFrame window, ActionEvent e)
    {
        //
        //  Get the object selection...
        //
        ObjectSelection selInfo =
            DatatypeInfoFactory.buildDatatypeInfo(window);

        if (selInfo == null)
        {
            return;
        }

        Connection connection = selInfo.connection;
        ServerProfile connInfo = selInfo.source;

        if ((connection == null) || (connInfo == null))
        {
            return ;
        }

        DataTypeDialog dlg = new DataTypeDialog(window, connInfo, connection,
                selInfo.catalog, 1);

        dlg.show();

        // Refresh only after a save, so a cancelled dialog leaves the tree untouched.
        if (dlg.saved == true)
        {
            TreePanel tp = (TreePanel) window.getPanelView(0);

            TreeActions.refreshSelectedNode(tp);
        }
    }
}
