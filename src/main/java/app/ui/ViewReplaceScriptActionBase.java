/*
 * Takes the view selected in the main window, reads the statement separator from the settings,
 * asks SqlDialect whether names may be qualified and which quote characters to use, loads the view
 * definition through ViewLoader and hands all of it to ViewScriptGenerator. The generated text is
 * wrapped in newlines, with the separator on its own final line.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the create-or-replace script for the selected view into scriptText. Every early return
 * leaves it null.
 */
public class ViewReplaceScriptActionBase extends AppAction {
    public String scriptText = null;

    public ViewReplaceScriptActionBase(String name) {
        super(name);
    }

    @Override
    public void perform(MainFrame window, ActionEvent event) {
        this.scriptText = null;
        ObjectSelection objectSelection = ViewInfoBuilder.buildViewInfo(window);
        if (objectSelection == null || objectSelection.connection == null || objectSelection.connectionInfo == null)
            return;

        Properties properties = AppConfig.getSettings();
        // A missing setting falls back to "GO".
        String statementSeparator = properties.getProperty("scripts.statementseparator", "GO");

        StringBuffer prefix = new StringBuffer();
        StringBuffer suffix = new StringBuffer();
        boolean qualifyNames = SqlDialect.supportsQualifiedNames(objectSelection.connectionInfo);
        SqlDialect.appendQuoteChars(objectSelection.connectionInfo, prefix, suffix);
        ObjectStatus details = ViewLoader.loadViewDefinition(objectSelection.connectionInfo, objectSelection.connection, objectSelection.catalog, objectSelection.schema, objectSelection.viewName);
        if (details == null)
            return;

        String viewScript = ViewScriptGenerator.createOrReplaceViewScript(objectSelection.connectionInfo, details, statementSeparator, prefix.toString(), suffix.toString(), qualifyNames);
        // For example, a generated "CREATE VIEW V ..." with separator GO becomes "\nCREATE VIEW V
        // ...\nGO\n".
        this.scriptText = "\n" + viewScript + "\n" + statementSeparator + "\n";
    }
}
