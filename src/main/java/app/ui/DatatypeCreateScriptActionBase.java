/*
 * Builds the CREATE script for the user data type selected in the main window and leaves it in the
 * public script field, which subclasses read after calling perform. The type is reloaded by
 * catalog, schema and name. It is then rendered with the dialect's quote characters and a
 * first-line indent taken from settings, and followed by the configured statement separator. Any
 * early return leaves script null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Properties;

public class DatatypeCreateScriptActionBase extends AppAction
{
    public String script = null;

    public DatatypeCreateScriptActionBase(String id)
    {
        super(id);
    }

    /**
     * Callback method for the action.
     */
    public void perform(MainFrame window, ActionEvent e)
    {
        // Reset first so a failed run does not leave the previous type's script in place.
        script = null;

        ObjectSelection selInfo =
            DatatypeInfoFactory.buildDatatypeInfo(window);

        if (selInfo == null)
        {
            return;
        }

        Connection connection = selInfo.connection;
        ServerProfile connInfo = selInfo.source;

        if ((connection == null) || (connInfo == null))
        {
            return ;
        }

        Properties props = AppConfig.getSettings();

        // GO unless scripts.statementseparator is configured.
        String delim = props.getProperty("scripts.statementseparator", "GO");
        String spaces = props.getProperty("scripts.spaceindent", "4");
        // Fallback indent, kept when scripts.spaceindent does not parse as a number.
        String indentFirst = "\n\t";
        int n = 0;

        try
        {
            n = Integer.parseInt(spaces);
            // With the default setting of 4 this becomes a newline followed by four spaces.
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
        SqlDialect.appendQuoteChars(connInfo, start, end);

        UserDataTypeInfo dt = TypeLookup.findType(connInfo,
                connection, selInfo.catalog, selInfo.schema,
                selInfo.typeName);

        // A type that is not found ends the action with script still null.
        if (dt == null)
        {
            return;
        }

        String sql =
            TypeDdlBuilder.buildCreateType(connInfo, dt, indentFirst,
                start.toString(), end.toString(), format);

        script = '\n' + sql + '\n' + delim + '\n';
    }
}
