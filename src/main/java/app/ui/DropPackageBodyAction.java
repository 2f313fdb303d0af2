/*
 * Drops the package body selected in the main window after a yes/no confirmation, then removes its
 * node from the object tree. Each step (resolving the selection, checking the connection, loading
 * the body, asking the user and running the statement) returns quietly when it yields nothing or
 * fails, so the tree changes only after the drop has run successfully.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JOptionPane;

public final class DropPackageBodyAction extends AppAction {
    public DropPackageBodyAction() {
        super("SCHEMA_PACKAGEBODY_DROP");
    }

    @Override
    public final void perform(MainFrame ctx, ActionEvent e) {
        ObjectSelection selection = SelectionInfoResolver.resolve(ctx);
        if (selection == null) {
            return;
        }
        
        ServerProfile ci = selection.connInfo;
        Connection conn = selection.connection;
        if (conn == null || ci == null) {
            return;
        }
        
        PackageBodyInfo pbi = PackageBodyQueries.loadPackageBody(ci, conn, selection.schema, selection.objectName, selection.objectType);
        if (pbi == null) {
            return;
        }
        
        int option = OptionDialogs.showOptionDialog(ctx,
            "Are you sure you want to DROP the package body " + pbi.schema + "." + pbi.name + "?",
            "Drop Package Body",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE);
        
        // Any answer other than YES_OPTION cancels the drop before any SQL is built.
        if (option != JOptionPane.YES_OPTION) {
            return;
        }
        
        String[] delimiters = SqlTextParser.quoteMarkers(ci);
        String startDelim = delimiters[0];
        String endDelim = delimiters[1];
        
        String dropSql = PackageBodyScriptWriter.dropPackageBody(ci, pbi, startDelim, endDelim, true);
        boolean success = SqlBatchRunner.runStatements(ctx, ci, conn, true, dropSql);
        if (!success) {
            return;
        }
        
        // Panel view 0 has to be the TreePanel for this cast to succeed, and the node removed is
        // whichever one is selected there.
        TreePanel tp = (TreePanel)ctx.getPanelView(0);
        TreeActions.removeSelectedNode(tp);
    }
}
