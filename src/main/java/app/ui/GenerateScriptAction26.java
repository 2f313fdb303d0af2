package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds a SELECT * FROM script for the selected table into scriptText. It stays null if the
 * selection, the connection or the table lookup fails.
 */
public class GenerateScriptAction26 extends AppAction {
    public String scriptText = null;

    public GenerateScriptAction26(String name) {
        super(name);
    }

    @Override
    public void perform(ActionContext window, ActionEvent e) {
        // Cleared first so a failed run does not leave the previous script behind.
        scriptText = null;

        ObjectSelection table = TableNodeResolver.resolveTableNode(window);
        if (table == null) return;
        if (table.connection == null || table.connectionInfo == null) return;

        Properties settings = AppConfig.getSettings();
        String separator = settings.getProperty("scripts.statementseparator", "GO");

        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();
        boolean qualify = SqlDialect.supportsQualifiedNames(table.connectionInfo);
        SqlDialect.appendQuoteChars(table.connectionInfo, openQuote, closeQuote);

        TableMetadata metadata = ColumnMetadataReader.readColumnsDetailed(table.connectionInfo, table.connection,
                table.catalogName, table.ownerName, table.objectName, false, true, true);
        if (metadata == null) return;

        String sql = SqlScriptBuilder.selectAllFrom(table.connectionInfo, metadata,
                openQuote.toString(), closeQuote.toString(), qualify);
        // Example: "SELECT * FROM T" with separator GO gives "\nSELECT * FROM T\nGO\n".
        scriptText = "\n" + sql + "\n" + separator + "\n";
    }
}
