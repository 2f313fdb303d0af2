/*
 * Builds a delete script for the agent operator picked in the tree and stores it in scriptText.
 * perform resolves the selection and reads the separator and indent settings. It looks the
 * operator up over the selection's connection and passes it to OperatorScriptBuilder. Any missing
 * piece makes perform return early with scriptText still null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class DeleteOperatorScriptAction extends AppAction {
    public DeleteOperatorScriptAction(String actionCommand) {
        super(actionCommand);
    }

    /**
     * Holds the result of the last perform call. It is reset to null first, so an early return
     * never leaves a stale script behind.
     */
    public String scriptText = null;

    @Override
    public void perform(MainFrame context, ActionEvent event) {
        scriptText = null;
        ObjectSelection nodeInfo;
        nodeInfo = NodeInfoResolver.resolveNodeInfo(context);
        if (nodeInfo == null) {
            return;
        }

        if ((nodeInfo == null) || (nodeInfo.connection == null) || (nodeInfo.connectionInfo == null)) {
            return;
        }

        Properties props = AppConfig.getSettings();
        String statementSeparator = props.getProperty("scripts.statementseparator", "GO");
        String spaceIndent = props.getProperty("scripts.spaceindent", "4");
        // This fallback stays in place when the configured indent isn't a valid integer.
        String indentString = "\n\t";

        try {
            // For example, "4" gives a newline plus four spaces. A non-numeric value throws here,
            // the exception is swallowed and the tab fallback is kept.
            int intIndent = Integer.parseInt(spaceIndent);
            indentString = "\n" + AppConfig.repeatChar(' ', intIndent);
        } catch (Exception e) {
        }

        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();

        SqlDialect.supportsQualifiedNames(nodeInfo.connectionInfo);
        SqlDialect.appendQuoteChars(nodeInfo.connectionInfo, openQuote,
                closeQuote);

        AgentOperator operator = AgentOperatorQueries.findOperator(
                nodeInfo.connectionInfo, nodeInfo.connection,
                nodeInfo.operatorName);

        if (operator == null) {
            return;
        }

        String actionLead = OperatorScriptBuilder.buildDeleteOperatorScript(
                nodeInfo.connectionInfo, operator, indentString);

        // With the default separator the result is "\n<script>\nGO\n".
        scriptText = "\n" + actionLead + "\n" + statementSeparator + "\n";
    }
}
