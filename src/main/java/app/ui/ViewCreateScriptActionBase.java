/*
 * Produces the CREATE script for the view selected in the main window and keeps it in lastScript.
 * perform clears lastScript, then returns early, leaving it null, if the selection, its
 * connection, its connection info or the loaded view definition is null. It reads the statement
 * separator from settings, gets quote characters and name qualification from SqlDialect, and asks
 * ViewScriptGenerator for the text.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ViewCreateScriptActionBase extends AppAction {
    public String lastScript = null;

    public ViewCreateScriptActionBase(String name) {
        super(name);
    }

    @Override
    public void perform(MainFrame window, ActionEvent event) {
        this.lastScript = null;
        ObjectSelection objectSelection;
        if ((objectSelection = ViewInfoBuilder.buildViewInfo(window)) == null)
            return;
        if (objectSelection.connection == null)
            return;
        if (objectSelection.connectionInfo == null)
            return;

        Properties properties = AppConfig.getSettings();
        // GO is used when the setting is absent.
        String statementSeparator = properties.getProperty("scripts.statementseparator", "GO");
        String indent = properties.getProperty("scripts.spaceindent", "4");
        try {
            int spaceCount = Integer.parseInt(indent);
            String indentText = "\n" + AppConfig.repeatChar(' ', spaceCount);
        } catch (Exception exception) {}

        ObjectStatus details = null;
        StringBuffer prefix = new StringBuffer();
        StringBuffer suffix = new StringBuffer();
        boolean qualifyNames = SqlDialect.supportsQualifiedNames(objectSelection.connectionInfo);

        SqlDialect.appendQuoteChars(objectSelection.connectionInfo, prefix, suffix);
        if ((details = ViewLoader.loadViewDefinition(objectSelection.connectionInfo, objectSelection.connection, objectSelection.catalog, objectSelection.schema, objectSelection.viewName)) == null)
            return;

        String viewScript = ViewScriptGenerator.createViewScript(objectSelection.connectionInfo, details, statementSeparator, prefix.toString(), suffix.toString(), qualifyNames);
        // The stored script is wrapped in newlines and always ends with the separator line.
        this.lastScript = "\n" + viewScript + "\n" + statementSeparator + "\n";
    }
}
