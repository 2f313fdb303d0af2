/*
 * Resolves the selection with NodeInfoResolver and looks up the operator by the selected name
 * through AgentOperatorQueries. OperatorScriptBuilder then formats it with the configured indent,
 * and the statement separator is appended.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the add script for the selected agent operator into script. It stays null whenever a
 * step returns early.
 */
public class OperatorCreateScriptActionBase extends AppAction {
    public String script = null;

    public OperatorCreateScriptActionBase(String actionId) {
        super(actionId);
    }

    @Override
    public void perform(MainFrame mainWindow, ActionEvent ev) {
        // Cleared first, so each early return leaves null instead of the last script.
        script = null;

        ObjectSelection selection = NodeInfoResolver.resolveNodeInfo(mainWindow);
        if (selection == null || selection.connection == null || selection.connInfo == null)
            return;

        Properties settings = AppConfig.getSettings();
        String statementSeparator = settings.getProperty("scripts.statementseparator", "GO");
        String spaceIndent = settings.getProperty("scripts.spaceindent", "4");
        // Fallback of a newline and a tab, kept when spaceindent is not a number; "4" gives a
        // newline and four spaces.
        String indent = "\n\t";
        try {
            indent = "\n" + AppConfig.repeatChar(' ', Integer.parseInt(spaceIndent));
        }
        catch (Exception e) {
        }

        // Only selection.name identifies the operator, and a null result leaves script null.
        AgentOperator operator = AgentOperatorQueries.findOperator(selection.connInfo, selection.connection, selection.name);
        if (operator == null)
            return;

        String operatorScript = OperatorScriptBuilder.buildAddOperatorScript(selection.connInfo, operator, indent);
        // For operator text T and separator GO this gives "\nT\nGO\n".
        script = "\n" + operatorScript + "\n" + statementSeparator + "\n";
    }
}
