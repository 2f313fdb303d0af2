package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Action to drop a server user
 */
public final class DropUserAction extends AppAction {

    public DropUserAction() {
        super("MANAGE_SERVERUSER_DROP");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent e) {
        ObjectSelection ci = null;
        ArrayList perms;

        // Get the specific and general connection and server info
        ci = ConnectionInfos.toConnectionInfo(mainWindow);

        if (ci == null) {
            return;
        }

        if (ci.connection == null || ci.connectionInfo == null) {
            return;
        }

        // Some servers identify a user together with its host (user@host)
        String theUser;
        // With qualifiesUserWithHost, name "app" and qualifier "localhost" become "app@localhost"; the
        // grant queries below still use the bare name.
        if (ci.connectionInfo.qualifiesUserWithHost) {
            theUser = ci.userName + "@" + ci.host;
        } else {
            theUser = ci.userName;
        }

        // Query for all the database info
        UserAccountInfo check;
        // An unknown account ends the action before any prompt or SQL.
        if ((check = AccountQueries.findAccount(ci.connectionInfo, ci.connection, theUser)) == null) {
            return;
        }

        // Grants are collected before confirmation so getDropSql can include them. Tablespace
        // servers use Tablespaces and Schemas grants, schema servers use Databases and Schemas,
        // and otherwise privileges stay as findAccount returned them.
        if (ci.connectionInfo.hasTablespaces()) {
            check.privileges = new ArrayList();
            perms = MetadataQuery.listGrants(ci.connectionInfo, ci.connection, ci.schemaName, "Tablespaces", ci.userName, 0);
            check.privileges.addAll(perms);
            perms = MetadataQuery.listGrants(ci.connectionInfo, ci.connection, ci.schemaName, "Schemas", ci.userName, 0);
            check.privileges.addAll(perms);
        } else if (ci.connectionInfo.hasSchemas()) {
            check.privileges = new ArrayList();
            perms = MetadataQuery.listGrants(ci.connectionInfo, ci.connection, ci.schemaName, "Databases", ci.userName, 0);
            check.privileges.addAll(perms);
            perms = MetadataQuery.listGrants(ci.connectionInfo, ci.connection, ci.schemaName, "Schemas", ci.userName, 0);
            check.privileges.addAll(perms);

        }
        // Role memberships are attached only on servers that support roles.
        if (ci.connectionInfo.supportsRoles) {
            perms = new ArrayList();
            check.objectPrivileges = RoleMembersFetcher.fetchRoleMembers(ci.connectionInfo, ci.connection, ci.schemaName, ci.userName);
        }
        // Confirm drop
        int choice = OptionDialogs.showOptionDialog(mainWindow,
                "Are you sure you want to DROP the user " + theUser + "?",
                "Drop User",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);

        // Did the user cancel the operation?
        if (choice != JOptionPane.YES_OPTION) {
            // Only option 0 proceeds; any other return value stops before SQL is built.
            return;
        }

        // Get the quote markers for this DBMS
        String sql = null;
        String[] quoteMarkers = SqlTextParser.quoteMarkers(ci.connectionInfo);
        String qs = quoteMarkers[0];
        String qe = quoteMarkers[1];

        // Get the SQL code to fire off to drop the user
        String delims = "GO";
        // "GO" is the statement separator embedded in the generated drop script.
        sql = UserSqlGenerator.getDropSql(ci.connectionInfo, check, delims, qs, qe);

        // Drop the user
        boolean autocom = !ci.connectionInfo.requiresTransaction();
        // Autocommit is off when the DBMS uses manual commit; a failed run returns before the tree
        // changes.
        if (!SqlBatchRunner.runStatements(mainWindow, ci.connectionInfo, ci.connection, autocom, sql)) {
            return;
        }

        // Remove the user from the tree
        TreePanel tp = (TreePanel) mainWindow.getPanelView(0);
        // The node is removed only after the drop succeeded; panel view 0 is cast to TreePanel.
        TreeActions.removeSelectedNode(tp);
    }
}
