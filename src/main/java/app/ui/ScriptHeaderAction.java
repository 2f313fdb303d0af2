/*
 * Builds a one-statement script from the selected schema: the text from SchemaSql.createSchemaSql,
 * then the listing's schema name between the dialect's quote strings, wrapped in newlines and
 * ended by the configured separator. script is cleared first, so each early return (no selection,
 * no connection, no listing) leaves it null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptHeaderAction extends AppAction {
    public String script = null;

    public ScriptHeaderAction(String actionKey) {
        super(actionKey);
    }

    @Override
    public void perform(MainFrame window, ActionEvent event) {
        this.script = null;
        ObjectSelection schemaInfo = SchemaInfoFactory.toSchemaInfo(window);
        if (schemaInfo == null)
            return;
        if (schemaInfo.jdbcConnection == null || schemaInfo.connectionInfo == null)
            return;
        Properties properties = AppConfig.getSettings();
        String separator = properties.getProperty("scripts.statementseparator", "GO");
        String spaceIndent = properties.getProperty("scripts.spaceindent", "4");
        // A non-numeric indent setting throws here and is ignored, so it has no effect on the
        // output.
        try {
            int i = Integer.parseInt(spaceIndent);
            String indent = "\n" + AppConfig.repeatChar(' ', i);
        } catch (Exception exception) {
        }
        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();
        boolean supportsQualifiedNames = SqlDialect.supportsQualifiedNames(schemaInfo.connectionInfo);
        SqlDialect.appendQuoteChars(schemaInfo.connectionInfo, openQuote, closeQuote);
        LoadResult tableInfo;
        // The table listing is read only for its schema name, and a null result stops the action.
        if ((tableInfo = CatalogLister.listTables(schemaInfo.connectionInfo, schemaInfo.jdbcConnection, schemaInfo.connectionName, schemaInfo.schemaName, true, false)) == null)
            return;
        String openQuoteText = openQuote.toString();
        String closeQuoteText = closeQuote.toString();
        String schemaSql = SchemaSql.createSchemaSql() + openQuoteText + tableInfo.schema + closeQuoteText;
        script = "\n" + schemaSql + "\n" + separator + "\n";
    }
}
