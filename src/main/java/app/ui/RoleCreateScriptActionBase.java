/*
 * Builds a create script for the role selected in the main window and leaves it in scriptText for
 * subclasses to display. perform resets scriptText to null first, then returns early if the
 * selection, its connection, its server or the principal lookup is missing, so a null scriptText
 * after the call means no script was made. The script comes from DatabaseRoleScriptBuilder, fed
 * with the found principal, the configured statement separator and the server's quote characters.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Properties;

public class RoleCreateScriptActionBase extends AppAction {
    public String scriptText = null;

    public RoleCreateScriptActionBase(String key) {
        super(key);
    }

    @Override
    public void perform(MainFrame window, ActionEvent event) {
        // Cleared first so that an early return never leaves a previous script behind.
        this.scriptText = null;
        ObjectSelection selection;
        if ((selection = RoleNodeInfoFactory.getNodeInfo(window)) == null) {
            return;
        }

        if (selection.connection == null) {
            return;
        }

        if (selection.server == null) {
            return;
        }

        Properties props;
        // The statement separator defaults to "GO"; it is passed to the builder and also appended
        // after the script.
        String separator = (props = AppConfig.getSettings()).getProperty("scripts.statementseparator", "GO");
        String indent = props.getProperty("scripts.spaceindent", "4");
        String sqlIndent = null;
        int spaceIndent = 0;

        // A non-numeric indent setting is swallowed, leaving sqlIndent null.
        try {
            int indentWidth = Integer.parseInt(indent);
            sqlIndent = "\n" + AppConfig.repeatChar(' ', indentWidth);
        } catch (Exception e) {
        }

        StringBuffer startQuote = new StringBuffer();
        StringBuffer endQuote = new StringBuffer();
        SqlDialect.supportsQualifiedNames(selection.server);
        // Fills startQuote and endQuote with the server's identifier quote characters, which are
        // passed to the builder as strings.
        SqlDialect.appendQuoteChars(selection.server, startQuote, endQuote);
        DatabaseObject principal;
        if ((principal = PrincipalQueries.findPrincipal(selection.server, selection.connection, selection.database, selection.owner, selection.name)) == null) {
            return;
        }

        // Role members are loaded only for connections with one of these three capabilities.
        // Otherwise members is left as found.
        if (selection.server.supportsServerSession()) {
            new ArrayList<>();
            principal.members = RoleQueries.listRoleMembers(selection.server, selection.connection, selection.database, selection.name);
        } else if (selection.server.supportsKill()) {
            new ArrayList<>();
            principal.members = RoleQueries.listRoleMembers(selection.server, selection.connection, selection.database, selection.name);
        } else if (selection.server.supportsKillSession()) {
            new ArrayList<>();
            principal.members = RoleQueries.listRoleMembers(selection.server, selection.connection, selection.database, selection.name);
        }

        String script = DatabaseRoleScriptBuilder.buildCreateScript(selection.server, principal, separator, startQuote.toString(), endQuote.toString());
        // Wraps the script in newlines and ends it with the separator; with GO, the text is a
        // newline, the script, a newline, GO and a final newline.
        this.scriptText = "\n" + script + "\n" + separator + "\n";
    }
}
