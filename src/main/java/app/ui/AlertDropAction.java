/*
 * Handles the alert-drop command. It resolves the selected object from the window and loads its
 * AlertInfo, then asks for confirmation. It builds the drop text with AlertScripts.dropAlertScript
 * and runs it through SqlBatchRunner. The tree node is removed only after the batch reports
 * success, so the tree does not lose a node that is still on the server.
 */
package app.ui;

import java.awt.event.ActionEvent;
import javax.swing.JOptionPane;

public final class AlertDropAction extends AppAction
{
    public AlertDropAction()
    {
        super("MANAGE_ALERT_DROP");
    }


    @Override
    public final void perform(MainFrame window, ActionEvent evt)
    {
        ObjectSelection schemaInfo = ScriptContextBuilder.buildScriptSource(window);

        if (schemaInfo == null)
        {
            return;
        }

        AlertInfo info = null;
        int answer = -1;

        if (schemaInfo.connection != null && schemaInfo.connectionInfo != null)
        {
            // A null lookup ends the action with no dialog and no change.
            info = AlertQueries.findAlert(schemaInfo.connectionInfo, schemaInfo.connection, schemaInfo.objectName);
            if (info == null)
            {
                return;
            }

            String msg = "Are you sure you want to DROP the alert " + info.name + "?";
            // Only Yes goes on to drop the alert.
            answer = OptionDialogs.showOptionDialog(window, msg, "Drop Alert", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (answer == JOptionPane.YES_OPTION)
            {
                SqlTextParser.quoteMarkers(schemaInfo.connectionInfo);
                String sql = AlertScripts.dropAlertScript(schemaInfo.connectionInfo, info);
                boolean batchResult = SqlBatchRunner.runStatements(window, schemaInfo.connectionInfo, schemaInfo.connection, true, sql);
                // On a failed batch the method returns before touching the tree, so the node stays
                // visible.
                if (batchResult == false)
                {
                    return;
                }
                TreePanel treePanel = (TreePanel)window.getPanelView(0);
                TreeActions.removeSelectedNode(treePanel);
            }
        }
    }
}
