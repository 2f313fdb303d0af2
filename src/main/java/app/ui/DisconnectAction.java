/*
 * Disconnects the server whose connection node is selected in the schema tree on the first tab. A
 * dialog reports it when no such node is selected or when the disconnect throws.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class DisconnectAction
    extends AppAction
{
    public DisconnectAction()
    {
        super("TREE_SCHEMA_DISCONNECT");
    }

    public final void perform(MainFrame window, ActionEvent e)
    {
        // The tree lives on tab 0; if another tab is showing, the user is told to pick a server
        // and tab 0 is brought forward instead.
        if (window.getSelectedTabIndex() != 0)
        {
            OptionDialogs.showMessage(window,
                "You must select a server to disconnect.", "Disconnect",
                                JOptionPane.INFORMATION_MESSAGE);
            window.selectTab(0);
            return;
        }

        TreePanel tp = (TreePanel) window.getPanelView(0);
        ObjectTree ot = tp.view;
        ot.getModel();
        ScriptNode node = ot.getSelectedNode();

        // Only connection nodes can be disconnected; any other selection, including none, gets the
        // same message.
        if (!(node instanceof DirConnectionNode))
        {
            OptionDialogs.showMessage(window,
                "You must select a server to disconnect.", "Disconnect",
                                JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        DirConnectionNode d = (DirConnectionNode) node;

        try
        {
            d.disconnect();
        }
        catch (Exception ex)
        {
            // The exception's message is shown as is, and the tree is left unchanged.
            OptionDialogs.showMessage(window, "Failed to disconnect: " +
                ex.getMessage(), "Disconnect", JOptionPane.INFORMATION_MESSAGE);

            return;
        }

    }
}
