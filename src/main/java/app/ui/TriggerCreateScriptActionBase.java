/*
 * Builds a CREATE script for the trigger selected in the main window and leaves it in the public
 * script field for subclasses to read after perform. The trigger is looked up by catalog, schema
 * and name together with its parent's schema and name. If any input is missing or the lookup finds
 * nothing, script stays null. The generated SQL gets the dialect's quote characters and is
 * followed by the configured statement separator.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Properties;

public class TriggerCreateScriptActionBase extends AppAction
{
    public String script = null;

    public TriggerCreateScriptActionBase(String id)
    {
        super(id);
    }

    /**
     * Callback method for the action.
     */
    public void perform(MainFrame window, ActionEvent e)
    {
        // Cleared up front so an early return never exposes a previous trigger's script.
        script = null;

        ObjectSelection selInfo =
            TriggerInfoFactory.create(window);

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

        // GO unless scripts.statementseparator is configured.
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
        //  Generate the creation script...
        //
        StringBuffer start = new StringBuffer();
        StringBuffer end = new StringBuffer();
        boolean format = SqlDialect.supportsQualifiedNames(connInfo);

        // Fills start and end with this server's opening and closing identifier quotes.
        SqlDialect.appendQuoteChars(connInfo, start,
            end);

        ScriptTarget trigger = TriggerLoader.getTrigger(connInfo,
                connection, selInfo.catalog, selInfo.schema,
                selInfo.objectName, selInfo.parentSchema, selInfo.parentName);

        // A lookup that finds nothing ends the action with script still null.
        if (trigger == null)
        {
            return;
        }

        String sql = ScriptFormatter.buildCreateTrigger(connInfo,
                trigger, start.toString(), end.toString(),
                format);

        // With the default separator the result is a newline, the SQL, a newline, GO and a final
        // newline.
        script = '\n' + sql + '\n' + delim + '\n';
    }
}
