/*
 * Produces a replace script for the selected object type in script, which stays null when there is
 * no selection, no connection or profile, or no matching type. perform resolves the selection
 * through SchemaInfoBuilder and reads the separator setting. It then gets the quote characters and
 * qualified-name support from SqlDialect, loads the type with DbTypeLoader, and passes all of it
 * to TypeScriptBuilder.replaceTypeScript.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ObjectTypeReplaceScriptActionBase extends AppAction {
    public String script = null;

    public ObjectTypeReplaceScriptActionBase(String id) {
        super(id);
    }

    @Override
    public void perform(MainFrame window, ActionEvent e) {
        // Reset first, so every path that returns early leaves null rather than the previous run's
        // script.
        this.script = null;
        ObjectSelection go = SchemaInfoBuilder.buildSchemaInfo(window);
        if (go != null) {
            if (!(go.connection == null || go.info == null)) {
                Properties config = AppConfig.getSettings();
                // A missing key gives GO; the separator goes to the builder and is also appended
                // on its own line.
                String separator = config.getProperty("scripts.statementseparator", "GO");
                String indentText = config.getProperty("scripts.spaceindent", "4");
                String indent = null;
                try {
                    int ic = Integer.parseInt(indentText);
                    indent = "\n" + AppConfig.repeatChar(' ', ic);
                } catch (Exception e2) {
                }
                StringBuffer bracketStart = new StringBuffer();
                StringBuffer bracketEnd = new StringBuffer();
                boolean supportsFullyQualifiedNames = SqlDialect.supportsQualifiedNames(go.info);
                // Fills the two empty buffers with the opening and closing identifier quotes for
                // this profile.
                SqlDialect.appendQuoteChars(go.info, bracketStart, bracketEnd);
                ObjectTypeInfo si = DbTypeLoader.findType(go.info, go.connection, go.schemaName, go.owner, go.typeName);
                if (si != null) {
                    String typeScript = TypeScriptBuilder.replaceTypeScript(go.info, si, separator, bracketStart.toString(), bracketEnd.toString(), supportsFullyQualifiedNames);
                    // For builder text T and separator GO the result is "\nT\nGO\n".
                    this.script = "\n" + typeScript + "\n" + separator + "\n";
                    return;
                }
                return;
            }
        }
    }
}
