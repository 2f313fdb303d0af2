/*
 * Builds a drop script for the type selected in the main window and keeps it in the public script
 * field. script is cleared first, so each early return (no selection, no connection or info, type
 * not found) leaves it null. On success it holds the drop statement wrapped in newlines and
 * followed by the configured separator.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ObjectTypeDropScriptActionBase extends AppAction {
    public String script = null;
    public ObjectTypeDropScriptActionBase(String actionKey) {
        super(actionKey);
    }
    @Override
    public void perform(MainFrame window, ActionEvent event) {
        this.script = null;

        ObjectSelection schemaInfo = SchemaInfoBuilder.buildSchemaInfo(window);
        if (schemaInfo == null) {
          return;
        }
        if (schemaInfo.connection == null || schemaInfo.info == null) {
          return;
        }
        Properties properties = AppConfig.getSettings();
        // The separator falls back to GO when the setting is absent.
        String separator = properties.getProperty("scripts.statementseparator", "GO");
        String spaceIndent = properties.getProperty("scripts.spaceindent", "4");
        // A non-numeric indent setting throws here and is ignored, so it never stops the script
        // from being built.
        try {
          int i = Integer.parseInt(spaceIndent);
          String indent = "\n" + AppConfig.repeatChar(' ', i);
        } catch (Exception exception) {}
        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();
        boolean supportsQualifiedNames = SqlDialect.supportsQualifiedNames(schemaInfo.info);
        SqlDialect.appendQuoteChars(schemaInfo.info, openQuote, closeQuote);
        ObjectTypeInfo sqlObjectInfo = DbTypeLoader.findType(schemaInfo.info, schemaInfo.connection, schemaInfo.schemaName, schemaInfo.owner, schemaInfo.typeName);
        if (sqlObjectInfo == null) return; 
        String dropScript = TypeScriptBuilder.dropTypeScript(schemaInfo.info, sqlObjectInfo, openQuote.toString(), closeQuote.toString(), supportsQualifiedNames);
        this.script = "\n" + dropScript + "\n" + separator + "\n";
    }
}
