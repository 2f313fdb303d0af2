/*
 * Drops the package selected in the schema tree after a yes/no confirmation, then removes its node
 * from the tree. The package is first reloaded from the server, so a selection whose package no
 * longer loads ends the action quietly. The drop script is built with the server's quote markers
 * and run as a batch. The tree node is removed only when that run reports success.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JOptionPane;

public final class DropPackageAction
    extends AppAction
{
    public DropPackageAction()
    {
        super("SCHEMA_PACKAGE_DROP");
    }

    public final void perform(MainFrame window, ActionEvent e)
    {
        //
        //  Get the object selection...
        //
        ObjectSelection selInfo =
            SelectionInfoFactory.readSelection(window);

        // No selection, or a selection without a connection and profile, ends the action before
        // anything is asked.
        if (selInfo == null)
        {
            return;
        }

        Connection connection = selInfo.connection;
        ServerProfile connInfo = selInfo.connectionInfo;

        if ((connection == null) || (connInfo == null))
        {
            return ;
        }

        //
        //  Load the package...
        //
        ConnectionInfo pack =
            DbPackageLoader.findPackage(connInfo, connection,
                selInfo.schema, selInfo.owner, selInfo.name);

        if (pack == null)
        {
            return;
        }

        //
        //  Ask a confirmation...
        //
        int yn =
            OptionDialogs.showOptionDialog(window,
                "Are you sure you want to DROP the package " + pack.user +
                "." + pack.password + "?", "Drop Package",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        // Any answer other than YES_OPTION cancels the drop.
        if (yn != JOptionPane.YES_OPTION)
        {
            return;
        }

        // The first two entries are passed to the script writer as the opening and closing quotes.
        String[] quotes = SqlTextParser.quoteMarkers(connInfo);

        String script = PackageScriptWriter.dropScript(connInfo,
                pack, quotes[0], quotes[1], true);
        boolean ok = SqlBatchRunner.runStatements(window, connInfo,
                connection, true, script);

        // A failed run leaves the tree node in place.
        if (!ok)
        {
            return;
        }

        TreePanel tp = (TreePanel) window.getPanelView(0);

        TreeActions.removeSelectedNode(tp);
    }
}
