/*
 * Builds a script that starts the agent job selected in the tree and leaves it in the public
 * script field for callers and subclasses. script is cleared first, so it stays null whenever the
 * selection, the connection or the job lookup fails.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptDisplayAction extends AppAction
{
    public String script = null;   
    public ScriptDisplayAction(String context)
    {
        super(context);
    }

    @Override
    public void perform(MainFrame window, ActionEvent e)
    {
        script = null;
        ObjectSelection sel;
        if ((sel = SchemaNodeInfoExtractor.fromSelection(window)) == null)
        {
            return;
        }
        if (sel.connection != null && sel.source != null)
        {
            Properties settings = AppConfig.getSettings();
            // Use settings 
            String separator = "GO";
            // The separator comes from settings, defaulting to GO, and is later placed on its own
            // line after the statement.
            separator = settings.getProperty("scripts.statementseparator", "GO");
            String spaceIndent = settings.getProperty("scripts.spaceindent", "4");
            String indent = null;
            try
            {
                int indentSize = Integer.parseInt(spaceIndent);
                indent = "\n" + AppConfig.repeatChar(' ', indentSize);
            }
            catch (Exception ex)
            {
            }
            StringBuffer openQ = new StringBuffer();
            StringBuffer closeQ = new StringBuffer();
            boolean qualified = SqlDialect.supportsQualifiedNames(sel.source);
            SqlDialect.appendQuoteChars(sel.source, openQ, closeQ);
            JobInfo job = AgentJobLoader.loadJob(sel.source, sel.connection, sel.jobName);
            if (job == null)
            {
                return;
            }                                    
            String sql = JobScriptBuilder.buildStartJobScript(sel.source, job);
            // For a built statement X and separator GO, the result is "\nX\nGO\n".
            script = "\n" + sql + "\n" + separator + "\n";
        }
    } 
}
