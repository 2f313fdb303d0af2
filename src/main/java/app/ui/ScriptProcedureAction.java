/*
 * Builds a call block for the stored procedure chosen in the tree: it finds the routine by schema,
 * owner, package, name and specific name, loads its parameters, then has RoutineSqlBuilder render
 * the call with the dialect's quote characters and qualification setting. The result goes into the
 * public script field, which is reset to null first and stays null when the selection, connection
 * or procedure is missing.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
    Action that generates SQL script for the selected stored procedure
*/
public class ScriptProcedureAction extends AppAction {
    public String script = null;

    public ScriptProcedureAction(String code) {
        super(code);
    }

    @Override
    public void perform(MainFrame parentView, ActionEvent event) {
        script = null;

        // procedure task
        ObjectSelection task = ProcedureInfoBuilder.buildProcedureInfo(parentView);
        if (task == null) {
            return;
        }

        if (task.connection != null && task.connInfo != null) {
            // get options
            Properties properties = AppConfig.getSettings();
            String statementSeparator =
                properties.getProperty("scripts.statementseparator", "GO");
            String spaceIndent =
                properties.getProperty("scripts.spaceindent", "4");
            int indentCount = 0;

            String prefix = "\n\t";
            try {
                indentCount = Integer.parseInt(spaceIndent);
                prefix = "\n" + AppConfig.repeatChar(' ', indentCount);
            }
            catch (Exception xze) {
            }

            // add name qualifiers
            StringBuffer beginDelim = new StringBuffer();
            StringBuffer endDelim = new StringBuffer();
            // Fills the begin and end quote buffers for this connection; their text is passed to
            // the builder below.
            boolean qualify = SqlDialect.supportsQualifiedNames(task.connInfo);
            SqlDialect.appendQuoteChars(task.connInfo, beginDelim, endDelim);

            // get procedure info
            RoutineDef procInfo = ObjectLister.findProcedure(task.connInfo, task.connection, task.schemaName, task.ownerName, task.packageName, task.procName, task.specificName);
            if (procInfo == null) {
                return;
            }

            // fetch the procedure details
            procInfo = OverloadResolver.loadParams(task.connInfo, task.connection, procInfo);
            String callBlock = RoutineSqlBuilder.buildCallBlock(task.connInfo,
                                                 procInfo,
                                                 beginDelim.toString(),
                                                 endDelim.toString(),
                                                 qualify, null);

            // add statement separators
            script = "\n" + callBlock + "\n" + statementSeparator + "\n";
        }
    }
}
