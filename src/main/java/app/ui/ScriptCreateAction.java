/*
 * Builds a delete-from statement for the table resolved from the tree and keeps it, wrapped and
 * followed by the statement separator, in the public script field. Detailed column metadata is
 * read first, and if none comes back no script is produced.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptCreateAction extends AppAction {
    public String script = null;

    public ScriptCreateAction(String menuKey) {
        super(menuKey);
    }

    @Override
    public void perform(MainFrame mainWin, ActionEvent evt) {
        // Cleared first so the early returns below leave script null.
        this.script = null;
        ObjectSelection next = TableNodeResolver.resolveTableNode(mainWin);
        if (next == null)
            return;

        if (next.connection == null || next.connectionInfo == null)
            return;

        Properties props = AppConfig.getSettings();
        final String scriptSeparator = props.getProperty("scripts.statementseparator", "GO");
        final String spaceIndent = props.getProperty("scripts.spaceindent", "4");
        String indent = "\n\t";
        try {
            // A numeric setting such as "4" gives a newline plus four spaces; otherwise the
            // newline-and-tab default stays.
            indent = "\n" + AppConfig.repeatChar(' ', Integer.parseInt(spaceIndent));
        } catch (Exception ex) {}

        final StringBuffer openQuote = new StringBuffer();
        final StringBuffer closeQuote = new StringBuffer();
        final boolean qualify = SqlDialect.supportsQualifiedNames(next.connectionInfo);
        // qualify reflects whether the dialect supports qualified names and is passed to the
        // statement builder along with the dialect's quote characters.
        SqlDialect.appendQuoteChars(next.connectionInfo, openQuote, closeQuote);

        TableMetadata table = ColumnMetadataReader.readColumnsDetailed(
                next.connectionInfo, next.connection,
                next.catalogName, next.ownerName, next.objectName, false, true, true);

        if (table == null)
            return;

        final String action = SqlScriptBuilder.deleteFrom(next.connectionInfo,
                table, openQuote.toString(), closeQuote.toString(), qualify);

        // Newline, statement, newline, separator ("GO" unless configured), newline.
        this.script = "\n" + action + "\n" + scriptSeparator + "\n";
    }
}
