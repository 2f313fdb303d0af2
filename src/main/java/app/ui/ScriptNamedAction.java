/*
 * Builds a script that adds the operator named by the current selection and leaves it in the
 * public field script for the caller to read. A missing selection, connection or operator ends the
 * run with script still null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptNamedAction extends AppAction
{

    public String script;

    public ScriptNamedAction(String name)
    {
        super(name);
        script = null;
    }

    @Override
    public void perform(MainFrame ctx, ActionEvent ev)
    {
        // Reset first so a failed run never leaves the previous run's script behind.
        script = null;
        ObjectSelection selectionInfo;
        if((selectionInfo = NodeInfoResolver.resolveNodeInfo(ctx)) == null)
            return;
        if(selectionInfo.connection == null || selectionInfo.connectionInfo == null)
            return;
        Properties settings = AppConfig.getSettings();
        String statementSeparator = settings.getProperty("scripts.statementseparator", "GO");
        String spaceIndentStr = settings.getProperty("scripts.spaceindent", "4");
        // Fallback when the setting is not a valid integer: a newline and a tab.
        String spaceIndent = "\n\t";
        try
        {
            // A setting of "2" gives "\n" followed by two spaces.
            int spaceIndentCount = Integer.parseInt(spaceIndentStr);
            spaceIndent = "\n" + AppConfig.repeatChar(' ', spaceIndentCount);
        }
        catch(Exception ex) { }
        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();
        SqlDialect.supportsQualifiedNames(selectionInfo.connectionInfo);
        SqlDialect.appendQuoteChars(selectionInfo.connectionInfo, openQuote, closeQuote);
        AgentOperator operator;
        if((operator = AgentOperatorQueries.findOperator(selectionInfo.connectionInfo, selectionInfo.connection, selectionInfo.operatorName)) == null)
            return;
        script = OperatorScriptBuilder.buildAddOperatorScript(selectionInfo.connectionInfo, operator, spaceIndent);
        // The statement separator goes on its own line after the script; with the default the
        // result ends "\nGO\n".
        script = "\n" + script + "\n" + statementSeparator + "\n";
    }
}
