/*
 * Finds the selected function, resolves its exact overload and loads its parameters, then renders
 * it with the dialect's quoting and the configured indent, followed by the statement separator
 * line.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Base of the function EXECUTE BIND actions: builds the selected function's execute script with
 * bind variables into script, as ProcedureExecuteBindScriptActionBase does for a procedure. Any early return leaves
 * script null.
 */
public class ScriptFunctionBindAction extends AppAction {
    public String script = null;

    public ScriptFunctionBindAction(String command) {
        super(command);
    }

    @Override
    public void perform(MainFrame mw, ActionEvent e) {
        // Cleared first so an early return never leaves the previous run's script for subclasses
        // to use.
        this.script = null;
        ObjectSelection info = FunctionInfoExtractor.extractFunctionInfo(mw);
        if (info == null || info.connection == null || info.context == null) {
            return;
        }
        Properties settings = AppConfig.getSettings();
        String separator = settings.getProperty("scripts.statementseparator", "GO");
        // A missing or non-numeric scripts.spaceindent keeps this newline plus tab; the default 4
        // gives a newline plus four spaces.
        String indent = "\n\t";
        try {
            indent = "\n" + AppConfig.repeatChar(' ', Integer.parseInt(settings.getProperty("scripts.spaceindent", "4")));
        }
        catch (Exception exc) {
        }
        StringBuffer lq = new StringBuffer();
        StringBuffer rq = new StringBuffer();
        boolean bQualified = SqlDialect.supportsQualifiedNames(info.context);
        // lq and rq are filled here and passed as strings to the builder.
        SqlDialect.appendQuoteChars(info.context, lq, rq);
        FunctionInfo rsig = RoutineCatalog.findRoutineBySignature(info.context, info.connection, info.containerName, info.owner, info.typeName, info.functionName, info.arguments);
        if (rsig == null) {
            return;
        }
        rsig = (FunctionInfo) OverloadResolver.loadParams(info.context, info.connection, rsig);
        String func = FunctionSqlBuilder.buildRoutineScriptAlt(info.context, rsig, indent, lq.toString(), rq.toString(), bQualified, null);
        // With the default separator, a built text F becomes "\nF\nGO\n".
        this.script = "\n" + func + "\n" + separator + "\n";
    }
}
