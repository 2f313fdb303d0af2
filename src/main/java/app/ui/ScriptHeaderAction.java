package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptHeaderAction extends AppAction {
    public String script = null;

    public ScriptHeaderAction(String actionKey) {
        super(actionKey);
    }

    @Override
    public void perform(ActionContext window, ActionEvent event) {
        // The script is reset first, so every early return leaves it null.
        this.script = null;
        ObjectSelection obj = SchemaInfoFactory.toSchemaInfo(window);
        if (obj == null)
            return;
        if (obj.jdbcConnection == null || obj.connectionInfo == null)
            return;
        Properties properties = AppConfig.getSettings();
        String separator = properties.getProperty("scripts.statementseparator", "GO");
        String spaceIndent = properties.getProperty("scripts.spaceindent", "4");
        try {
            int i = Integer.parseInt(spaceIndent);
            String extra = "\n" + AppConfig.repeatChar(' ', i);
        } catch (Exception exception) {
        }
        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();
        boolean flag = SqlDialect.supportsQualifiedNames(obj.connectionInfo);
        SqlDialect.appendQuoteChars(obj.connectionInfo, openQuote, closeQuote);
        LoadResult tableInfo;
        // Aborts, leaving the script null, when listing tables returns null.
        if ((tableInfo = CatalogLister.listTables(obj.connectionInfo, obj.jdbcConnection, obj.connectionName, obj.schemaName, true, false)) == null)
            return;
        String openQuoteText = openQuote.toString();
        String closeQuoteText = closeQuote.toString();
        String schemaSql = SchemaSql.createSchemaSql();
        // The result has the form "\n" + schema SQL + "\n" + separator + "\n". The separator
        // defaults to GO.
        script = "\n" + schemaSql + "\n" + separator + "\n";
    }
}
