package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action to drop a server user
 */
public final class DropUserAction extends AppAction {

    public DropUserAction() {
        super("MANAGE_SERVERUSER_DROP");
    }

    @Override
    public final void perform(ActionContext mainWindow, ActionEvent e) {
        ObjectSelection ci = null;
        ArrayList perms;

        // Get the specific and general connection and server info
        ci = ConnectionInfos.toConnectionInfo(mainWindow);

        if (ci == null) {
            return;
        }

        if (ci.connection == null || ci.dbms == null) {
            return;
        }

        // Some servers identify a user together with its host (user@host)
        String theUser;
        // With userHostQualified, name "app" and qualifier "localhost" become "app@localhost"; the
        // grant queries below still use the bare name.
        if (ci.dbms.userHostQualified) {
            theUser = ci.name + "@" + ci.qualifier;
        } else {
            theUser = ci.name;
        }

        // Query for all the database info
        LoginInfo2 check;
        // An unknown account ends the action before any prompt or SQL.
        if ((check = AccountQueries.findAccount(ci.dbms, ci.connection, theUser)) == null) {
            return;
        }

        // Grants are collected before confirmation so getDropSql can include them. Tablespace
        // servers use Tablespaces and Schemas grants, schema servers use Databases and Schemas,
        // and otherwise privileges stay as findAccount returned them.
        if (ci.dbms.usesTablespaces()) {
            check.privileges = new ArrayList();
            perms = MetadataQuery.listGrants(ci.dbms, ci.connection, ci.catalog, "Tablespaces", ci.name, 0);
            check.privileges.addAll(perms);
            perms = MetadataQuery.listGrants(ci.dbms, ci.connection, ci.catalog, "Schemas", ci.name, 0);
            check.privileges.addAll(perms);
        } else if (ci.dbms.hasSchemas) {
            check.privileges = new ArrayList();
            perms = MetadataQuery.listGrants(ci.dbms, ci.connection, ci.catalog, "Databases", ci.name, 0);
            check.privileges.addAll(perms);
            perms = MetadataQuery.listGrants(ci.dbms, ci.connection, ci.catalog, "Schemas", ci.name, 0);
            check.privileges.addAll(perms);

        }
        // Role memberships are attached only on servers that support roles.
        if (ci.dbms.hasRoles) {
            perms = new ArrayList();
            check.objectPrivileges = RoleMembersFetcher.fetchRoleMembers(ci.dbms, ci.connection, ci.catalog, ci.name);
        }
        // Confirm drop
        int choice = OptionDialogs.showOptionDialog(mainWindow,
                "Are you sure you want to DROP the user " + theUser + "?",
                "Drop User",
                0,
                3);

        // Did the user cancel the operation?
        if (choice != 0) {
            // Only option 0 proceeds; any other return value stops before SQL is built.
            return;
        }

        // Get the quote markers for this DBMS
        String sql = null;
        String[] quoteMarkers = SqlTextParser.quoteMarkers(ci.dbms);
        String qs = quoteMarkers[0];
        String qe = quoteMarkers[1];

        // Get the SQL code to fire off to drop the user
        String delims = "GO";
        // "GO" is the statement separator embedded in the generated drop script.
        sql = UserSqlGenerator.getDropSql(ci.dbms, check, delims, qs, qe);

        // Drop the user
        boolean autocom = !ci.dbms.usesManualCommit();
        // Autocommit is off when the DBMS uses manual commit; a failed run returns before the tree
        // changes.
        if (!SqlBatchRunner.runStatements(mainWindow, ci.dbms, ci.connection, autocom, sql)) {
            return;
        }

        // Remove the user from the tree
        TreePanel tp = (TreePanel) mainWindow.getPanelView(0);
        // The node is removed only after the drop succeeded; panel view 0 is cast to TreePanel.
        TreeActions.removeSelectedNode(tp);
    }
}
