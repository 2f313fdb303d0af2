package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ViewAlterScriptActionBase extends AppAction {

    public String script = null;

    public ViewAlterScriptActionBase(String name) {
        super(name);
    }

    @Override
    public void perform(MainFrame mainWindow, ActionEvent e) {

        // Cleared first so every early return leaves the public field null; on success it holds
        // "\n", the script, "\n", the separator and "\n".
        this.script = null;

        // Get the selected database server and the name of the database
        ObjectSelection conObj = ViewInfoBuilder.buildViewInfo(mainWindow);

        // Nothing selected?
        if (conObj == null) {
            return;
        }

        if (conObj.connection == null || conObj.connectionInfo == null) {
            return;
        }

        // Get some settings that relate to Script Generation
        Properties appSet;
        appSet = AppConfig.getSettings();
        // The separator defaults to "GO" and the indent to "4" spaces when the settings lack them.
        String sep = appSet.getProperty("scripts.statementseparator", "GO");
        String indentSpaces = appSet.getProperty("scripts.spaceindent", "4");

        // Create the spaced string for indentation
        String spacer = null;
        int spaces = 0;
        try {
            spaces = Integer.parseInt(indentSpaces);
            spacer = "\n" + AppConfig.repeatChar(' ', spaces);
        } catch (Exception e2) {
        }

        StringBuffer qs = new StringBuffer();
        StringBuffer qe = new StringBuffer();
        boolean useQualifiedNames = SqlDialect.supportsQualifiedNames(conObj.connectionInfo);
        // qs and qe receive the dialect's opening and closing quote characters.
        SqlDialect.appendQuoteChars(conObj.connectionInfo, qs, qe);

        // Find the definition of the view in the database.
        ObjectStatus os = null;
        // No stored definition ends the action with script still null.
        if ((os = ViewLoader.loadViewDefinition(conObj.connectionInfo, conObj.connection, conObj.catalog, conObj.schema, conObj.viewName)) == null) {
            return;
        }

        // Build the script for the view
        String script = ViewScriptGenerator.alterViewScript(conObj.connectionInfo, os, qs.toString(), qe.toString(), useQualifiedNames);

        // Save the result
        this.script = "\n" + script + "\n" + sep + "\n";
    }
}
