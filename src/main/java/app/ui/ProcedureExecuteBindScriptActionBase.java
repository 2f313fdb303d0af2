/*
 * Gets the selected procedure from ProcedureInfoBuilder, looks up its definition and parameters,
 * and passes them to RoutineSqlBuilder with the indent, quote characters and name qualification of
 * the connection. Callers such as ProcedureEditorAction call perform and then read scriptText.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the execute script with bind variables for the selected stored procedure into
 * scriptText. Any early return leaves scriptText null.
 */
public class ProcedureExecuteBindScriptActionBase extends AppAction {
    public String scriptText = null;

    public ProcedureExecuteBindScriptActionBase(String code) {
        super(code);
    }

    @Override
    public void perform(MainFrame parentView, ActionEvent event) {
        // Clearing first means a failed run never leaves an earlier procedure's script for a
        // caller to read.
        scriptText = null;

        ObjectSelection task = ProcedureInfoBuilder.buildProcedureInfo(parentView);
        if (task == null) {
            return;
        }
        if (task.connection == null || task.connInfo == null) {
            return;
        }

        Properties properties = AppConfig.getSettings();
        String statementSeparator = properties.getProperty("scripts.statementseparator", "GO");
        String spaceIndent = properties.getProperty("scripts.spaceindent", "4");
        // A non-numeric indent setting makes parseInt throw, so the newline-and-tab default stays;
        // the default "4" gives a newline and four spaces.
        String prefix = "\n\t";
        try {
            prefix = "\n" + AppConfig.repeatChar(' ', Integer.parseInt(spaceIndent));
        }
        catch (Exception xze) {
        }

        StringBuffer beginDelim = new StringBuffer();
        StringBuffer endDelim = new StringBuffer();
        boolean qualify = SqlDialect.supportsQualifiedNames(task.connInfo);
        SqlDialect.appendQuoteChars(task.connInfo, beginDelim, endDelim);

        RoutineDef procInfo = ObjectLister.findProcedure(task.connInfo, task.connection, task.schemaName, task.ownerName, task.packageName, task.procName, task.specificName);
        if (procInfo == null) {
            return;
        }
        // The result replaces procInfo, so the trace script is built from the definition with its
        // parameters loaded.
        procInfo = OverloadResolver.loadParams(task.connInfo, task.connection, procInfo);
        // The bind form declares one variable per parameter before the call.
        String traceScript = RoutineSqlBuilder.buildTraceScript(task.connInfo, procInfo, prefix,
                beginDelim.toString(), endDelim.toString(), qualify, null);

        // With the default separator this gives "\n", the script, "\nGO\n".
        scriptText = "\n" + traceScript + "\n" + statementSeparator + "\n";
    }
}
