package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Base action that builds the create script of the selected package body into the public script
 * field for subclasses to use.
 */
public class PackageBodyActionBase extends AppAction
{
    public String script = null;

    public PackageBodyActionBase(String action)
    {
        super(action);
    }

    @Override
    public void perform(MainFrame wnd, ActionEvent e)
    {
        // Cleared first, so every early return leaves script null.
        this.script = null;

        ObjectSelection info;
        if ((info = SelectionInfoResolver.resolve(wnd)) == null)
        {
            return;
        }

        if ((info.connectionInfo == null) || (info.connection == null))
        {
            return;
        }

        Properties p = AppConfig.getSettings();
        String separator = p.getProperty("scripts.statementseparator", "GO");

        StringBuffer quoteStart = new StringBuffer();
        StringBuffer quoteEnd = new StringBuffer();
        boolean useQualifiedNames = SqlDialect.supportsQualifiedNames(info.connectionInfo);
        SqlDialect.appendQuoteChars(info.connectionInfo, quoteStart, quoteEnd);

        PackageBodyInfo pkgBody;
        // When no package body is found, no script is produced.
        if ((pkgBody = PackageBodyQueries.loadPackageBody(info.connectionInfo, info.connection, info.schema, info.objectName, info.name)) == null)
        {
            return;
        }

        String createCommand = PackageBodyScriptWriter.createPackage(info.connectionInfo, pkgBody, quoteStart.toString(), quoteEnd.toString(), useQualifiedNames);

        // With the default separator the script is "\n" + create + "\nGO\n".
        this.script = "\n" + createCommand + "\n" + separator + "\n";
    }
}
