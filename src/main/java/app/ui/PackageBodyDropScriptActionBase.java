/*
 * Base action that builds a drop script for the selected package body and leaves it in the public
 * script field for subclasses to use after calling perform. It resolves the selection, reads the
 * separator and quote characters for the connection's dialect, loads the package body and asks the
 * script writer for the drop statement.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class PackageBodyDropScriptActionBase extends AppAction
{
    /**
     * Stays null whenever perform stops early, which subclasses test before using it.
     */
    public String script = null;

    public PackageBodyDropScriptActionBase(String action)
    {
        super(action);
    }

    public void perform(MainFrame wnd, ActionEvent e)
    {
        // Cleared first so a failed run never leaves the script from an earlier run.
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

        Properties settings = AppConfig.getSettings();

        // The defaults are separator "GO" and indent "4". A non-numeric spaceIndent leaves indent
        // null.
        String separator = settings.getProperty("scripts.statementseparator", "GO");
        String spaceIndent = settings.getProperty("scripts.spaceindent", "4");
        String indent = null;
        try
        {
            int i = Integer.parseInt(spaceIndent);
            indent = "\n" + AppConfig.repeatChar(' ', i);
        }
        catch (Exception localException)
        {
        }

        // Filled by appendQuoteChars with the dialect's identifier quotes, which are passed to the
        // writer as strings.
        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();

        boolean useQualifiedNames = SqlDialect.supportsQualifiedNames(info.connectionInfo);
        SqlDialect.appendQuoteChars(info.connectionInfo, openQuote, closeQuote);

        PackageBodyInfo pkgBody;
        // A package body that cannot be loaded ends the action with script still null.
        if ((pkgBody = PackageBodyQueries.loadPackageBody(info.connectionInfo, info.connection, info.schema, info.objectName, info.name)) == null)
        {
            return;
        }

        String dropCommand = PackageBodyScriptWriter.dropPackageBody(info.connectionInfo, pkgBody, openQuote.toString(), closeQuote.toString(), useQualifiedNames);

        // With drop command "DROP X" and the default separator, script becomes "\nDROP X\nGO\n".
        this.script = ("\n" + dropCommand + "\n" + separator + "\n");
    }

}
