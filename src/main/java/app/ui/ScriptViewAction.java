/*
 * Builds the script that updates the agent job named by the selected tree node and stores it in
 * the public script field, reset to null first. It reads the separator and indent settings, loads
 * the job through AgentJobLoader using task.source as the connection info, and has
 * JobScriptBuilder render it.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
    Action that generates the SQL script that alters the selected job
*/
public class ScriptViewAction extends AppAction {
    public String script = null;

    public ScriptViewAction(String code) {
        super(code);
    }

    @Override
    public void perform(MainFrame parentView, ActionEvent event) {
        script = null;
        
        ObjectSelection task = SchemaNodeInfoExtractor.fromSelection(parentView);
        if (task == null) {
            return;
        }

        if (task.connection != null && task.source != null) {
            Properties properties = AppConfig.getSettings();
            String statementSeparator =
                properties.getProperty("scripts.statementseparator", "GO");
            String spaceIndent =
                properties.getProperty("scripts.spaceindent", "4");
            int indentCount = 0;

            String prefix = "\n\t";
            // A setting such as 4 makes prefix a newline and four spaces; a value that does not
            // parse as an integer leaves it at newline and tab.
            try {
                indentCount = Integer.parseInt(spaceIndent);
                prefix = "\n" + AppConfig.repeatChar(' ', indentCount);
            }
            catch (Exception xze) {
            }

            StringBuffer beginDelim = new StringBuffer();
            StringBuffer endDelim = new StringBuffer();
            SqlDialect.supportsQualifiedNames(task.source);
            SqlDialect.appendQuoteChars(task.source, beginDelim, endDelim);

            JobInfo viewInfo = AgentJobLoader.loadJob(task.source, task.connection, task.jobName);
            if (viewInfo == null) {
                // Without the job script stays null.
                return;
            }

            // format script
            beginDelim.toString();
            endDelim.toString();
            // The prefix sets the line-start indentation of the generated job script.
            String text = JobScriptBuilder.buildUpdateJobScript(task.source, viewInfo, prefix);

            // return as script
            text = "\n" + text + "\n" + statementSeparator + "\n";
            script = text;
        }
    }
}
