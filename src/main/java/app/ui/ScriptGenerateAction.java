/*
 * Generates the creation script for the routine selected in the main window and leaves it in
 * scriptText. The field stays null whenever a lookup step comes back empty, and callers read it
 * after perform returns.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptGenerateAction extends AppAction {
    public String scriptText = null;

    public ScriptGenerateAction(String command) {
        super(command);
    }

    @Override
    public void perform(MainFrame mw, ActionEvent e) {
        // Cleared first so a failed run never leaves the previous script behind.
        this.scriptText = null;
        ObjectSelection info = FunctionInfoExtractor.extractFunctionInfo(mw);
        if (info == null) {
            return;
        }
        if (info.connection == null || info.context == null) {
            return;
        }
        Properties settings = AppConfig.getSettings();
        String separator = settings.getProperty("scripts.statementseparator", "GO");
        String indent = "\n\t";
        String spaceIndent = settings.getProperty("scripts.spaceindent", "4");
        try {
            // A scripts.spaceindent of 4 gives a newline plus four spaces; a value that does not
            // parse keeps the tab indent.
            indent = "\n" + AppConfig.repeatChar(' ', Integer.parseInt(spaceIndent));
        }
        catch (Exception exc) {
            indent = "\n\t";
        }
        StringBuffer lq = new StringBuffer();
        StringBuffer rq = new StringBuffer();
        boolean bQualified = SqlDialect.supportsQualifiedNames(info.context);
        SqlDialect.appendQuoteChars(info.context, lq, rq);
        FunctionInfo rsig = RoutineCatalog.findRoutineBySignature(info.context, info.connection, info.containerName, info.owner, info.typeName, info.functionName, info.arguments);
        if (rsig == null) {
            return;
        }
        // Parameters are loaded into the signature before the builder runs.
        rsig = (FunctionInfo) OverloadResolver.loadParams(info.context, info.connection, rsig);
        String func = FunctionSqlBuilder.buildRoutineScript(info.context, rsig, indent, lq.toString(), rq.toString(), bQualified, null);

        // With the default separator the result is a newline, the script, a newline, GO and a
        // newline.
        this.scriptText = "\n" + func + "\n" + separator + "\n";
    }
}
