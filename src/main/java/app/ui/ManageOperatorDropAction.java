package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Drops the SQL Agent operator selected in the tree, after the user confirms, and removes its node
 * once the drop succeeds.
 */
public final class ManageOperatorDropAction extends AppAction
{

    /** Creates a new instance of ManageOperatorDropAction */
    public ManageOperatorDropAction()
    {
        super("MANAGE_OPERATOR_DROP");
    }

    // Action Stuff ///////////////////////////////////////////////////////////
    @Override
    public void perform(MainFrame window, ActionEvent evt)
    {
        // Get the selection info
        ObjectSelection info = NodeInfoResolver.resolveNodeInfo(window);
        if(info == null)
        {
            return;
        }

        // Quits without a message when the selection has no live connection.
        if(info.connection == null || info.connectionInfo == null)
        {
            return;
        }

        // Make sure the operator still exists
        AgentOperator oper = AgentOperatorQueries.findOperator(info.connectionInfo, info.connection, info.operatorName);
        // The operator is looked up again, so one that is already gone is skipped silently.
        if(oper == null)
        {
            return;
        }

        // Ask user to verify
        int confirm = OptionDialogs.showOptionDialog(  window,
                                                       "Are you sure you want to DROP the operator " + oper.name + "?",
                                                       "Drop Operator",
                                                       JOptionPane.YES_NO_OPTION,
                                                       JOptionPane.QUESTION_MESSAGE);
        // Only option 0 proceeds; any other choice, including closing the dialog, cancels.
        if(confirm != JOptionPane.YES_OPTION)
        {
            return;
        }

        // Runs on the connection info before the script is generated with GO as the batch
        // separator.
        SqlTextParser.quoteMarkers(info.connectionInfo);

        // Generate the SQL to drop the operator
        String sql = OperatorScriptBuilder.buildDeleteOperatorScript(info.connectionInfo, oper, "GO");

        // Run the SQL
        if(!SqlBatchRunner.runStatements(window, info.connectionInfo, info.connection, true, sql))
        {
            // On failure the tree node is kept, so the tree still matches the server.
            return;
        }

        // Remove the node from the tree
        TreePanel  treePanel = (TreePanel)window.getPanelView(0);
        TreeActions.removeSelectedNode(treePanel);
    }
}
