/*
 * Drops the profile selected in the main window after the user confirms, then removes its node
 * from the object tree. Each step returns early on a missing selection, connection or profile, a
 * non-Yes answer or a failed run, so the tree changes only after the drop statements succeed.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JOptionPane;

/**
 * Action to drop the selected profile.
 */

public final class ServerProfileDropAction extends AppAction {
    public ServerProfileDropAction() {
        super("MANAGE_SERVERPROFILE_DROP");
    }

    @Override
    public final void perform(MainFrame w, ActionEvent evt) {
        ObjectSelection sel;
        sel = ProfileInfoFactory.create(w);
        if (sel != null) {
        } else {
            return;
        }

        ServerProfile connInfo = sel.connInfo;
        Connection conn = sel.conn;
        String profileName = sel.profileName;

        if (conn == null || connInfo == null) {
            return;
        }

        // Loads the profile details by name; their label is the name shown in the confirmation
        // question.
        OraProfileInfo profileInfo = ProfileQueries.getProfile(connInfo, conn, profileName);
        if (profileInfo == null) {
            return;
        }

        int result = OptionDialogs.showOptionDialog(w,
                "Are you sure you want to DROP the profile " +
                profileInfo.label +
                "?",
                "Drop Profile", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);

        // Any answer other than Yes cancels the drop.
        if (result != JOptionPane.YES_OPTION) {
            return;
        }

        // The first marker opens a quoted name and the second closes it; the SQL builder wraps the
        // profile name in them.
        String[] markers = SqlTextParser.quoteMarkers(connInfo);
        String openQuote = markers[0];
        String closeQuote = markers[1];

        String sql;
        sql = ProfileSqlBuilder.dropProfileSql(connInfo, profileInfo, openQuote, closeQuote);

        boolean success = SqlBatchRunner.runStatements(w, connInfo, conn, true, sql);
        if (!success) {
            return;
        }

        // Panel view 0 is cast to the tree panel, and the removal acts on that tree's current
        // selection.
        TreePanel tp = (TreePanel)w.getPanelView(0);
        TreeActions.removeSelectedNode(tp);
    }
}
