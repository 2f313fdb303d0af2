/*
 * Builds a drop script for the role or group selected in the tree and stores it in the public
 * script field, for subclasses to use after calling perform. The steps are: read the selection,
 * load the separator setting, get the server's quote characters, look up the principal, load its
 * members, then build the text.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Properties;

public class RoleDropScriptActionBase extends AppAction {

    /**
     * Set to null at the start of each perform, so it stays null whenever perform returns early.
     */
    public String script;

    public RoleDropScriptActionBase(String name) {
        super(name);
        script = null;
    }

    @Override
    public void perform(MainFrame context, ActionEvent actionEvent) {
        script = null;

        ObjectSelection selection = RoleNodeInfoFactory.getNodeInfo(context);
        if(selection == null)
            return;

        // Nothing to script without a connection for the selection.
        if(selection.connection == null || selection.server == null)
            return;

        Properties props = AppConfig.getSettings();
        String separator = props.getProperty("scripts.statementseparator", "GO");
        String indent = props.getProperty("scripts.spaceindent", "4");
        Object obj = null;

        try {
            int j = Integer.parseInt(indent);
            indent = "\n" + AppConfig.repeatChar(' ', j);
        }
        catch(Exception ex) { }

        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();
        SqlDialect.supportsQualifiedNames(selection.server);
        // Fills the empty buffers with the open and close quote characters for the selected
        // server; they are passed to the script builder as strings.
        SqlDialect.appendQuoteChars(selection.server, openQuote, closeQuote);

        DatabaseObject role = PrincipalQueries.findPrincipal(selection.server, selection.connection, selection.database, selection.owner, selection.name);
        // With no matching principal, perform returns and script stays null.
        if(role == null)
            return;

        // If the DBMS supports roles list the role members before
        // creating the script.
        if(selection.server.supportsRoles()) {
            ArrayList members = new ArrayList();
            role.members = RoleQueries.listRoleMembers(selection.server, selection.connection, selection.database, selection.name);
        } else if(selection.server.supportsGroups()) {
            ArrayList members = new ArrayList();
            role.members = RoleQueries.listRoleMembers(selection.server, selection.connection, selection.database, selection.name);
        }

        // Generate the script for the role.
        String generatedScript = DatabaseRoleScriptBuilder.buildDropScript(selection.server, role, separator, openQuote.toString(), closeQuote.toString());
        // Wraps the builder output with newlines and the separator; with the default separator GO,
        // the text X becomes "\nX\nGO\n".
        script = "\n" + generatedScript + "\n" + separator + "\n";
    }

}
