package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds a SELECT * FROM script for the selected table into scriptText. It stays null if the
 * selection, the connection or the table lookup fails.
 */
public class TableSelectStarScriptActionBase extends AppAction {
    public String scriptText = null;

    public TableSelectStarScriptActionBase(String name) {
        super(name);
    }

    @Override
    public void perform(MainFrame window, ActionEvent e) {
        // Cleared first so a failed run does not leave the previous script behind.
        scriptText = null;

        ObjectSelection selection = TableNodeResolver.resolveTableNode(window);
        if (selection == null) return;
        if (selection.connection == null || selection.connectionInfo == null) return;

        Properties settings = AppConfig.getSettings();
        String separator = settings.getProperty("scripts.statementseparator", "GO");

        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();
        boolean qualify = SqlDialect.supportsQualifiedNames(selection.connectionInfo);
        SqlDialect.appendQuoteChars(selection.connectionInfo, openQuote, closeQuote);

        TableMetadata metadata = ColumnMetadataReader.readColumnsDetailed(selection.connectionInfo, selection.connection,
                selection.catalogName, selection.ownerName, selection.objectName, false, true, true);
        if (metadata == null) return;

        String sql = SqlScriptBuilder.selectAllFrom(selection.connectionInfo, metadata,
                openQuote.toString(), closeQuote.toString(), qualify);
        // Example: "SELECT * FROM T" with separator GO gives "\nSELECT * FROM T\nGO\n".
        scriptText = "\n" + sql + "\n" + separator + "\n";
    }
}
