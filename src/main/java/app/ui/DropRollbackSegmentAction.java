/*
 * Drops the rollback segment selected in the tree after the user confirms. The segment is first
 * reloaded by name from the server. The DROP statement is built with the server's quote markers
 * and run with commit. Only when that run succeeds is the node removed from the tree.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class DropRollbackSegmentAction extends AppAction
{
    public DropRollbackSegmentAction()
    {
        super("MANAGE_ROLLBACKSEGMENT_DROP");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent actionEvent)
    {
        // Get node info
        ObjectSelection nodeInfo = RollbackSegmentInfoReader.getSegmentInfo(mainWindow);
        if (nodeInfo == null) return;

        // Check node type
        if (nodeInfo.connection == null || nodeInfo.connectionInfo == null) {
            // Node not supported
            return;
        }

        ServerProfile connInfo = nodeInfo.connectionInfo;
        java.sql.Connection conn = nodeInfo.connection;
        String procedureName = nodeInfo.objectName;

        RollbackSegmentInfo segment = RollbackSegmentQueries.getRollbackSegment(connInfo, conn, procedureName);
        // If the server has no matching segment, the action ends before any prompt is shown.
        if (segment == null) return;

        String message = "Are you sure you want to DROP the Rollback Segment " + segment.name + "?";
        int option = OptionDialogs.showOptionDialog(mainWindow, message, "Drop Rollback Segment", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (option != JOptionPane.YES_OPTION) return;

        // Get quote strings
        String[] quotes = SqlTextParser.quoteMarkers(connInfo);
        // Index 0 holds the opening quote and index 1 the closing quote.
        String openQuote = quotes[0];
        String closeQuote = quotes[1];

        String sql = RollbackSegmentSql.dropSql(connInfo, segment, openQuote, closeQuote);

        boolean commit = true;
        boolean result = SqlBatchRunner.runStatements(mainWindow, connInfo, conn, commit, sql);
        // A failed run leaves the tree node in place.
        if (!result) return;

        TreePanel treePanel = (TreePanel) mainWindow.getPanelView(0);
        TreeActions.removeSelectedNode(treePanel);
    }
}
