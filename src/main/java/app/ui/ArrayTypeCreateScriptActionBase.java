/*
 * Builds the CREATE script for the array type selected in the main window and leaves it in the
 * public script field, where subclasses read it after calling perform. The selection supplies the
 * connection, session and names, and the type is reloaded from the server with them. The loaded
 * type is then rendered with the dialect's quote characters and followed by the configured
 * statement separator. Every early return leaves script null, so null means nothing was generated.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Properties;

public class ArrayTypeCreateScriptActionBase extends AppAction
{
    /**
     * Result of the last perform call; null until a script has been built.
     */
    public String script = null;

    public ArrayTypeCreateScriptActionBase(String id)
    {
        super(id);
    }

    /**
     * Callback method for the action.
     */
    public void perform(MainFrame window, ActionEvent e)
    {
        Connection conn = null;
        ServerProfile ci = null;

        // Cleared first so a failed run never leaves the previous object's script behind.
        script = null;

        ObjectSelection selInfo =
            ArrayInfoExtractor.extractArrayInfo(window);

        if (selInfo == null)
        {
            return;
        }

        conn = selInfo.connection;
        ci = selInfo.session;

        if ((conn == null) || (ci == null))
        {
            return ;
        }

        Properties props = AppConfig.getSettings();

        // Separator appended after the statement; GO when the setting is absent.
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
        boolean format = SqlDialect.supportsQualifiedNames(ci);

        // Fills start and end with this server profile's opening and closing identifier quote
        // strings.
        SqlDialect.appendQuoteChars(ci, start, end);

        ArrayTypeInfo arrayType =
            CollectionTypeLoader.findCollectionType(ci, conn,
                selInfo.schemaName, selInfo.schema, selInfo.name);

        // A type that can no longer be found ends the action with script still null.
        if (arrayType == null)
        {
            return;
        }

        String sql =
            VarrayTypeSql.createTypeSql(ci, arrayType, start.toString(),
                end.toString(), format);

        // With the default separator the result is a newline, the SQL, a newline, GO and a final
        // newline.
        script = '\n' + sql + '\n' + delim + '\n';
    }
}
