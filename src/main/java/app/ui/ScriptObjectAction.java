/*
 * Builds a script that kills the session named by the current selection and leaves it in the
 * public script field, which stays null when any step fails. It reads the statement separator from
 * settings, looks the session up on the selected connection, and wraps the generated kill
 * statement in newlines followed by the separator.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptObjectAction extends AppAction {

    public String script = null;

    public ScriptObjectAction(String command) {
        super(command);
    }


    @Override
    public void perform(MainFrame client, ActionEvent e) {

        // Reset first so a failed run never leaves an earlier script behind.
        script = null;
        ObjectSelection objInfo = ProcessInfoFactory.buildProcessInfo(client);

        if (objInfo == null) {
            return;
        }

        if (objInfo.connection == null || objInfo.connectionInfo == null) {
            return;
        }

        Properties prefs = AppConfig.getSettings();
        // Defaults apply when a setting is absent: separator GO and an indent of 4.
        String statementSep = prefs.getProperty("scripts.statementseparator", "GO");
        String defaultSpaceIndent = prefs.getProperty("scripts.spaceindent", "4");
        boolean validIndent = false;

        try {

            int indentLen = Integer.parseInt(defaultSpaceIndent);
            defaultSpaceIndent = "\n" + AppConfig.repeatChar(' ', indentLen);
            validIndent = true;
        }
        catch (Exception x) {
            validIndent = false;
        }


        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();

        boolean supportsSchema = SqlDialect.supportsQualifiedNames(objInfo.connectionInfo);
        SqlDialect.appendQuoteChars(objInfo.connectionInfo, openQuote, closeQuote);

        SessionInfo processInfo = SessionLister.findSession(objInfo.connectionInfo,
                                                           objInfo.connection,
                                                           objInfo.objectName);
        // No matching session ends the action with script still null.
        if (processInfo == null) {
            return;
        }

        String openQuoteStr = openQuote.toString();
        String closeQuoteStr = closeQuote.toString();

        String killSqlScript = SessionSqlBuilder.buildKillSql(objInfo.connectionInfo,
                                                            processInfo);
        // A kill statement K with separator GO gives "\nK\nGO\n".
        script = "\n" + killSqlScript + "\n" + statementSep +"\n";
    }
}
