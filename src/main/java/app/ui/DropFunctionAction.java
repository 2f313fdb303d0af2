/*
 * Drops a database function chosen in the main frame. It reads the current selection, reloads the
 * routine and then its parameters, asks the user to confirm, runs the generated DROP statement and
 * then removes the node from the tree. Each step returns early on a null result, a declined dialog
 * or a failed run, so the tree changes only after the statement reports success.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class DropFunctionAction extends AppAction {

    public DropFunctionAction() {
        super("SCHEMA_FUNCTION_DROP");
    }

    @Override
    public final void perform(MainFrame mainFrame, ActionEvent ae) {
        ObjectSelection objectInfo = FunctionInfoExtractor.extractFunctionInfo(mainFrame);
        if (objectInfo == null) {
            return;
        }
        // Nothing happens unless both the connection and the context are present, since every
        // later call needs them.
        if ((objectInfo.connection != null) && (objectInfo.context != null)) {
            FunctionInfo repository = RoutineCatalog.loadRoutine(objectInfo.context, objectInfo.connection, objectInfo.containerName, objectInfo.owner, objectInfo.functionName, objectInfo.arguments);
            if (repository == null) {
                return;
            }

            // The loaded routine goes through OverloadResolver.loadParams and is cast back to
            // FunctionInfo; a null there also cancels the drop.
            repository = (FunctionInfo) OverloadResolver.loadParams(objectInfo.context, objectInfo.connection, repository);
            if (repository == null) {
                return;
            }

            int result = OptionDialogs.showOptionDialog(mainFrame, "Are you sure you want to DROP the function " + repository.schema + "." + repository.specificName + "?", "Drop Function", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (result != JOptionPane.YES_OPTION) {
                return;
            }

            // Element 0 opens a quoted identifier and element 1 closes it; both are handed to the
            // SQL builder.
            String[] quotes = SqlTextParser.quoteMarkers(objectInfo.context);
            String quoteStart = quotes[0];
            String quoteEnd = quotes[1];

            String dropSql = FunctionSqlBuilder.buildDropFunctionSql(objectInfo.context, repository, quoteStart, quoteEnd, true);
            boolean okay = SqlBatchRunner.runStatements(mainFrame, objectInfo.context, objectInfo.connection, true, dropSql);
            if (okay == false) {
                return;
            }

            // Remove from tree
            TreePanel tabPanel = (TreePanel) mainFrame.getPanelView(0);
            // Panel view 0 is cast to TreePanel, and whichever node is selected in that tree is
            // removed.
            TreeActions.removeSelectedNode(tabPanel);
        }
    }
}
