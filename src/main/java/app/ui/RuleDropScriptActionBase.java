/*
 * Builds a DROP script for the rule selected in the main window and stores it in the public script
 * field for subclasses to read after perform. The rule is reloaded from the server first, so a
 * rule that no longer loads yields no script. Otherwise the statement is written with the
 * dialect's quote characters and followed by the configured separator.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Properties;

public class RuleDropScriptActionBase extends AppAction
{
    /**
     * Null until perform produces a script.
     */
    public String script = null;

    public RuleDropScriptActionBase(String id)
    {
        super(id);
    }

    /**
     * Callback method for the action.
     */
    public void perform(MainFrame window, ActionEvent e)
    {
        // Reset first so any early return leaves null rather than the previous rule's script.
        script = null;

        ObjectSelection selInfo =
            RuleInfoFactory.fromNode(window);

        if (selInfo == null)
        {
            return;
        }

        Connection connection = selInfo.connection;
        ServerProfile connInfo = selInfo.connectionInfo;

        if ((connection == null) || (connInfo == null))
        {
            return ;
        }

        Properties props = AppConfig.getSettings();

        // Defaults to GO when scripts.statementseparator is not set.
        String delim = props.getProperty("scripts.statementseparator", "GO");
        String spaces = props.getProperty("scripts.spaceindent", "4");
        String indentFirst = null;
        int n = 0;

        try
        {
            n = Integer.parseInt(spaces);
            indentFirst = '\n' + AppConfig.repeatChar(' ', n);
        }
        catch (Exception ex)
        {
        }

        //
        //  First see if the rule still exists...
        //
        StringBuffer start = new StringBuffer();
        StringBuffer end = new StringBuffer();
        boolean format = SqlDialect.supportsQualifiedNames(connInfo);

        // Fills start and end with this server's opening and closing identifier quotes.
        SqlDialect.appendQuoteChars(connInfo, start, end);

        RuleInfo rule =
            SqlObjectLoader.loadFirstObject(connInfo, connection,
                selInfo.catalog, selInfo.schema, selInfo.objectName);

        // A rule that cannot be loaded ends the action with script still null.
        if (rule == null)
        {
            return;
        }

        String sql =
            RuleScriptWriter.dropRuleScript(connInfo, rule, start.toString(),
                end.toString(), format);

        // With the default separator, the SQL is framed by newlines and GO stands on its own line
        // after it.
        script = '\n' + sql + '\n' + delim + '\n';
    }
}
