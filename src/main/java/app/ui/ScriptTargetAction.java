/*
 * Builds a drop statement for the data type selected in the main window. perform resolves the
 * selection's connection and server profile, reads the statement separator and quote characters,
 * looks the type up, and hands it to TypeDdlBuilder.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Properties;

/**
 * Builds a DROP script for the selected data type into scriptText. A null scriptText means nothing
 * was generated.
 */
public class ScriptTargetAction extends AppAction
{
    public String scriptText = null;

    public ScriptTargetAction(String id)
    {
        super(id);
    }

    public void perform(MainFrame window, ActionEvent e)
    {
        // Cleared first, so each early return below leaves null rather than a previous run's
        // script.
        scriptText = null;

        ObjectSelection selInfo = DatatypeInfoFactory.buildDatatypeInfo(window);
        if (selInfo == null)
        {
            return;
        }

        Connection connection = selInfo.connection;
        ServerProfile connInfo = selInfo.source;
        if ((connection == null) || (connInfo == null))
        {
            return;
        }

        Properties props = AppConfig.getSettings();
        // Falls back to "GO" when the settings have no scripts.statementseparator.
        String delim = props.getProperty("scripts.statementseparator", "GO");

        StringBuffer start = new StringBuffer();
        StringBuffer end = new StringBuffer();
        boolean format = SqlDialect.supportsQualifiedNames(connInfo);
        // Fills start and end with the identifier quote characters that are passed to the builder.
        SqlDialect.appendQuoteChars(connInfo, start, end);

        UserDataTypeInfo dt = TypeLookup.findType(connInfo, connection, selInfo.catalog, selInfo.schema, selInfo.typeName);
        if (dt == null)
        {
            return;
        }

        String sql = TypeDdlBuilder.buildDropType(connInfo, dt, start.toString(), end.toString(), format);
        // For example, an sql of "DROP TYPE t" with the default separator gives "\nDROP TYPE
        // t\nGO\n".
        scriptText = '\n' + sql + '\n' + delim + '\n';
    }
}
