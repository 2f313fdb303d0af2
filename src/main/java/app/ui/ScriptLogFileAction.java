/*
 * Builds a rename script for the redo log file named by the selected tree node, identified by its
 * group number and file name, and stores it in the public script field. The field is reset to null
 * first, so it stays null when the selection, connection, session or log file is missing.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
    Action that generates script for the selected log file
*/
public class ScriptLogFileAction extends AppAction {
    public String script = null;

    public ScriptLogFileAction(String code) {
        super(code);
    }

    @Override
    public void perform(MainFrame parentView, ActionEvent event) {
        script = null;
        
        // get arguments
        ObjectSelection task = LogFileNodeInfoExtractor.extractNodeInfo(parentView);
        if (task == null) {
            return;
        }

        // This action takes its dialect and connection details from session rather than
        // connectionInfo.
        if (task.connection != null && task.session != null) {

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

            StringBuffer beginDelim = new StringBuffer();
            StringBuffer endDelim = new StringBuffer();
            SqlDialect.supportsQualifiedNames(task.session);
            SqlDialect.appendQuoteChars(task.session, beginDelim, endDelim);

            // fetch log file details
            QualifiedName logFile = OracleLogFileQuery.queryLogFile(task.session, task.connection, task.groupNumber, task.fileName);
            if (logFile == null) {
                return;
            }

            // fetch db script
            beginDelim.toString();
            endDelim.toString();
            String renameSql = LogFileSqlBuilder.renameLogFileSql(task.session, logFile, null);

            // return script
            script = "\n" + renameSql + "\n" + statementSeparator + "\n";
        }
    }
}
