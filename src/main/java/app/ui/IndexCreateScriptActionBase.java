/*
 * Builds a creation script for the index selected in the main frame and leaves it in the public
 * script field, so subclasses can display it after calling perform. perform reads the selection
 * and the table's columns and indexes, finds the entry whose fileName equals the selected index
 * name, and passes it to IndexScriptWriter together with indent, quoting and qualified-name
 * settings. Any missing piece leaves script null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class IndexCreateScriptActionBase extends app.ui.AppAction {
    public String script;

    public IndexCreateScriptActionBase(String name) {
        super(name);
        script = null;
    }

    @Override
    public void perform(app.ui.MainFrame context, ActionEvent event) {
        // Reset first so that a failed run never leaves the previous script for a caller to show.
        script = null;

        app.ui.ObjectSelection selectionInfo = app.ui.IndexInfoBuilder.createIndexInfo(context);
        if (selectionInfo == null) {
            return;
        } else if (selectionInfo.connection == null || selectionInfo.connectionInfo == null) {
            return;
        } else {
            Properties settings = app.ui.AppConfig.getSettings();
            String statementSeparator = settings.getProperty("scripts.statementseparator", "GO");
            String spaceIndentStr = settings.getProperty("scripts.spaceindent", "4");
            // The tab indent is kept when scripts.spaceindent is not an integer. With the default
            // "4", indent becomes a newline followed by repeatChar(' ', 4).
            String indent = "\n\t";
            int indentSize = 0;
            try {
                indentSize = Integer.parseInt(spaceIndentStr);
                indent = "\n" + app.ui.AppConfig.repeatChar(' ', indentSize);
            } catch (Exception ignored) {
            }

            StringBuffer quoteStart = new StringBuffer();
            StringBuffer quoteEnd = new StringBuffer();
            boolean useQualifiedNames = app.ui.SqlDialect.supportsQualifiedNames(selectionInfo.connectionInfo);
            app.ui.SqlDialect.appendQuoteChars(selectionInfo.connectionInfo, quoteStart, quoteEnd);

            app.ui.TableMetadata tableDef = app.ui.ColumnMetadataReader.readColumnsDetailed(selectionInfo.connectionInfo, selectionInfo.connection, selectionInfo.schemaName, selectionInfo.owner, selectionInfo.tableName, false, true, true);
            if (tableDef == null) {
                return;
            } else {
                tableDef = app.ui.IndexReader.loadIndexes(selectionInfo.connectionInfo, selectionInfo.connection, tableDef);
                app.ui.DatafileSpec idx = null;

                // idx is set back to null on every entry that does not match, so after the loop it
                // is non-null only when break was reached.
                for (int i = 0; i < tableDef.constraints.size(); i++) {
                    idx = (app.ui.DatafileSpec) tableDef.constraints.get(i);
                    if (idx.fileName.equals(selectionInfo.indexName)) {
                        break;
                    }
                    idx = null;
                }

                if (idx == null) {
                    return;
                } else {
                    String indexScript = app.ui.IndexScriptWriter.createIndexSql(selectionInfo.connectionInfo, idx, tableDef, indent, quoteStart.toString(), quoteEnd.toString(), useQualifiedNames);
                    // With the default separator the script ends in newline, GO, newline.
                    script = "\n" + indexScript + "\n" + statementSeparator + "\n";
                }
            }
        }
    }
}
