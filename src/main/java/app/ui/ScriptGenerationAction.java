/*
 * Resolves the selected tree node, looks up the operator it names over that node's connection, and
 * builds an update-operator script into the public generatedScript field for callers to read after
 * perform returns.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptGenerationAction extends AppAction {
    public String generatedScript = null;

    public ScriptGenerationAction(String actionId) {
        super(actionId);
    }

    @Override
    public void perform(MainFrame mainWindow, ActionEvent ev) {
        // Reset first, so every early return below leaves generatedScript null.
        generatedScript = null;

        ObjectSelection selection = null;
        if ((selection = NodeInfoResolver.resolveNodeInfo(mainWindow)) == null)
            return;

        if (selection.connection == null || selection.connInfo == null)
            return;

        Properties settings = AppConfig.getSettings();
		String statementSeparator = settings.getProperty("scripts.statementseparator", "GO");
		String nTIdentity = settings.getProperty("scripts.spaceindent", "4");
        String identity = "\n\t";
        // An indent setting of "4" gives a newline followed by four spaces; a value that fails to
        // parse keeps the newline-plus-tab default.
        try {
            int nnnn = Integer.parseInt(nTIdentity);
            identity = "\n" + AppConfig.repeatChar((char)0x0020, nnnn);
        }
        catch (Exception e) {
        }

        StringBuffer qleft = new StringBuffer(),
                     qright = new StringBuffer();

        SqlDialect.supportsQualifiedNames(selection.connInfo);
        SqlDialect.appendQuoteChars(selection.connInfo, qleft, qright);

        AgentOperator operator = null;

        // No script is built when no operator with the selected name is found.
        if ((operator = AgentOperatorQueries.findOperator(
            selection.connInfo,
            selection.connection,
            selection.name)) == null)
            return;

        String operatorScript = OperatorScriptBuilder.buildUpdateOperatorScript(
            selection.connInfo,
            operator,
            identity
        );
        // With the default separator the result is a newline, the operator script, a newline, GO
        // and a final newline.
        generatedScript = (
            "\n" +
            operatorScript +
            "\n" +
            statementSeparator +
            "\n"
        );
    }
}
