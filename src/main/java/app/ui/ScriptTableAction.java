/*
 * Builds a DROP script for the user selected in the schema tree and stores it in the public script
 * field, which is reset to null first. It looks the user up by database, schema and name; on
 * extended or legacy databases it first loads the user's entries into its children through
 * UserFetcher, then passes the user to UserScriptGenerator.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Properties;

/**
    Action that generates the DROP script of the user selected in the schema tree
*/
public class ScriptTableAction extends AppAction {
    public String script = null;

    public ScriptTableAction(String code) {
        super(code);
    }

    @Override
    public void perform(MainFrame parentView, ActionEvent event) {
        script = null;
        
        ObjectSelection task = SelectionUtil.build(parentView);
        if (task == null) {
            return;
        }

        // Both the connection and its info are needed; otherwise script stays null.
        if (task.connection != null && task.connectionInfo != null) {
            Object[] tableInfo = null;

            Properties properties = AppConfig.getSettings();
            String statementSeparator =
                properties.getProperty("scripts.statementseparator", "GO");
            String spaceIndent =
                properties.getProperty("scripts.spaceindent", "4");
            int indentCount = 0;
            
            String prefix = "\n\t";
            try {
                indentCount = Integer.parseInt(spaceIndent);
                prefix = "\n" + AppConfig.repeatChar(' ', indentCount);
            }
            catch (Exception xze) {
            }

            StringBuffer beginDelim = new StringBuffer();
            StringBuffer endDelim = new StringBuffer();
            SqlDialect.supportsQualifiedNames(task.connectionInfo);
            SqlDialect.appendQuoteChars(task.connectionInfo, beginDelim, endDelim);

            // load the user
            SchemaObject user = UserLister.findUser(task.connectionInfo, task.connection, task.database, task.schema, task.userName);
            // Without a user the action stops and script stays null.
            if (user == null) {
                return;
            }

            // load the user's entries where the database keeps them
            if (task.connectionInfo.isExtendedDb()) {
                new ArrayList();
                user.children = UserFetcher.fetchUsers(task.connectionInfo, task.connection, task.database, task.userName);
            }
            else if (task.connectionInfo.isLegacyDb()) {
                new ArrayList();
                user.children = UserFetcher.fetchUsers(task.connectionInfo, task.connection, task.database, task.userName);
            }

            // generate script
            String table = UserScriptGenerator.dropUserScript(task.connectionInfo, user, statementSeparator,
                beginDelim.toString(), endDelim.toString());

            script = "\n" + table + "\n" + statementSeparator + "\n";
        }
    }
}
