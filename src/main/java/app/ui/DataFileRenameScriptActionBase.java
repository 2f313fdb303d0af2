/*
 * Builds a script that renames a data file of the selected tablespace and leaves it in the public
 * script field for subclasses or callers. It resolves the selection, reads the separator and
 * indent settings, finds the tablespace and then its storage info, and formats the rename
 * statement with the dialect's quote characters; any missing step leaves script null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class DataFileRenameScriptActionBase extends AppAction {
    public String script = null;

    public DataFileRenameScriptActionBase(String menuKey) {
        super(menuKey);
    }

    @Override
    public void perform(MainFrame mainWin, ActionEvent evt) {
        // Reset first, so every early return leaves script null, which callers test for.
        this.script = null;
        ObjectSelection next = ContextResolver.buildInfo(mainWin);
        if (next == null)
            return;

        if (next.connection == null || next.context == null)
            return;

        Properties props = AppConfig.getSettings();
        final String scriptSeparator = props.getProperty("scripts.statementseparator", "GO");
        final String spaceIndent = props.getProperty("scripts.spaceindent", "4");
        String indent = "\n\t";
        try
        {
            // A numeric setting such as "4" gives a newline plus four spaces; a non-numeric value
            // keeps the newline-and-tab default.
            indent = "\n" + AppConfig.repeatChar(' ', Integer.parseInt(spaceIndent));
        }
        catch (Exception ex)
        {
        }

        final StringBuffer openQuote = new StringBuffer();
        final StringBuffer closeQuote = new StringBuffer();
        final boolean qualify = SqlDialect.supportsQualifiedNames(next.context);

        SqlDialect.appendQuoteChars(next.context, openQuote, closeQuote);

        TablespaceInfo tablespace = TablespaceReader.findTablespace(next.context, next.connection, next.detail);

        if (tablespace == null)
        {
            return;
        }

        DatabaseFileInfo dataFile = StorageInfoQuery.queryStorageInfo(next.context, next.connection, tablespace, next.name);

        if (dataFile == null)
        {
            return;
        }

        final String script = TablespaceScripts.renameDatafileScript(
                    next.context,
                    dataFile,
                    null,
                    indent,
                    openQuote.toString(),
                    closeQuote.toString());

        // Wrapped in leading and trailing newlines and followed by the separator, "GO" unless
        // configured, on its own line.
        this.script = "\n" + script + "\n" + scriptSeparator + "\n";
    }
}
