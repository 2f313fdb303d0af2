/*
 * Builds a drop script for the selected server profile and leaves it in scriptText for callers to
 * read after perform. It requires a selection with a connection and connection info, looks the
 * profile up by name, and wraps the SQL from ProfileSqlBuilder with the configured statement
 * separator.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ServerProfileDropScriptActionBase extends AppAction {
    public String scriptText = null;

    public ServerProfileDropScriptActionBase(String actionKey) {
        super(actionKey);
    }

    @Override
    public void perform(MainFrame mainWindow, ActionEvent actionEvent) {
        // Reset first, so any early return leaves scriptText null.
        scriptText = null;
        ObjectSelection objectSelection;
        if ((objectSelection = ProfileInfoFactory.create(mainWindow)) == null) {
            return;
        }
        if (objectSelection.connection == null || objectSelection.connectionInfo == null) {
            return;
        }
        Properties properties = AppConfig.getSettings();
        String separator = properties.getProperty("scripts.statementseparator", "GO");
        String indentText = properties.getProperty("scripts.spaceindent", "4");
        String indentStr = null;
        try {
            int indentCount = Integer.parseInt(indentText);
            indentStr = "\n" + AppConfig.repeatChar(' ', indentCount);
        } catch (Exception exception) {
        }
        StringBuffer quoteOpen = new StringBuffer();
        StringBuffer quoteClose = new StringBuffer();
        SqlDialect.supportsQualifiedNames(objectSelection.connectionInfo);
        // The dialect's quote characters are collected into the two buffers and passed to the SQL
        // builder as strings.
        SqlDialect.appendQuoteChars(objectSelection.connectionInfo, quoteOpen, quoteClose);
        OraProfileInfo displayOptions;
        if ((displayOptions = ProfileQueries.getProfile(objectSelection.connectionInfo, objectSelection.connection, objectSelection.profileName)) == null) {
            return;
        }
        String sql = ProfileSqlBuilder.dropProfileSql(objectSelection.connectionInfo, displayOptions, quoteOpen.toString(), quoteClose.toString());
        // With the default separator the result is a newline, the statement, a newline, "GO" and a
        // final newline.
        scriptText = "\n" + sql + "\n" + separator + "\n";
    }
}
