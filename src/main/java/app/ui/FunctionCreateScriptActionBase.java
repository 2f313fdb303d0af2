/*
 * Builds function-creation SQL for the function selected in the main window, as rendered by
 * FunctionSqlBuilder, and leaves it in the public script field. perform first resets script to
 * null, then stops without a script if there is no selection, connection or context, or if the
 * routine cannot be loaded. Otherwise it reads the separator setting, gets the dialect's quote
 * characters, loads the routine and its parameters, wraps the rendered SQL in newlines and ends it
 * with the statement separator.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class FunctionCreateScriptActionBase extends AppAction {
    /**
     * Stays null after any perform call that stops early, so callers can test it to see whether a
     * script was built.
     */
    public String script = null;

    public FunctionCreateScriptActionBase(String actionName) {
        super(actionName);
    }

    @Override
    public void perform(MainFrame mainWindow, ActionEvent ae) {
        script = null;
        ObjectSelection objectSelection;
        if ((objectSelection = FunctionInfoExtractor.extractFunctionInfo(mainWindow)) == null) {
            return;
        }
        if ((objectSelection.connection == null) || (objectSelection.context == null)) {
            return;
        }
        Properties properties = AppConfig.getSettings();
        String statementSeparator, lineidx, prefix, suffix;
        boolean useNativeNames;
        int nl, iSpaceIndent;

        // The separator defaults to GO when the settings have no entry for it.
        statementSeparator = properties.getProperty("scripts.statementseparator", "GO");
        lineidx = properties.getProperty("scripts.spaceindent", "4");
        nl = 0;
        iSpaceIndent = 4;
        try {
            iSpaceIndent = Integer.parseInt(lineidx);
            lineidx = "\n" + AppConfig.repeatChar(' ', iSpaceIndent);
        } catch (Exception exc) {
        }

        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();

        useNativeNames = SqlDialect.supportsQualifiedNames(objectSelection.context);
        SqlDialect.appendQuoteChars(objectSelection.context, openQuote, closeQuote);
        prefix = openQuote.toString();
        suffix = closeQuote.toString();

        FunctionInfo routine = RoutineCatalog.loadRoutine(objectSelection.context, objectSelection.connection, objectSelection.containerName, objectSelection.owner, objectSelection.functionName, objectSelection.arguments);
        if (routine == null) {
            return;
        }
        routine = (FunctionInfo) OverloadResolver.loadParams(objectSelection.context, objectSelection.connection, routine);

        lineidx = FunctionSqlBuilder.buildCreateFunctionSql(objectSelection.context, routine, prefix, suffix, useNativeNames);

        // a script that already ends with ";" needs no separate ";" separator
        if (lineidx != null && lineidx.endsWith(";")) {
            if (statementSeparator.equals(";")) {
                // Example: with separator ";" and SQL ending in "...;", nl becomes 1 and the
                // separator is skipped, so the output ends "...;\n" rather than "...;\n;\n".
                nl = 1;
            }
        }

        StringBuilder sb = new StringBuilder();

        sb.append("\n");
        sb.append(lineidx);
        if (nl == 0) {
            sb.append("\n");
            sb.append(statementSeparator);
        }
        sb.append("\n");


        script = sb.toString();
    }
}
