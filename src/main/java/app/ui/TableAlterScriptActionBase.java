/*
 * Base action that builds an alter script for the selected table and leaves it in the public
 * script field for subclasses. The settings supply the statement separator and the indent width.
 * The dialect supplies identifier quotes and whether names are qualified. ColumnMetadataReader
 * loads the table with its constraints before SqlScriptBuilder.alterTable writes the text.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class TableAlterScriptActionBase extends AppAction
{
    public String script = null;


    public TableAlterScriptActionBase(String actionKey)
    {
        super(actionKey);
    }


    @Override
    public void perform(MainFrame window, ActionEvent evt)
    {
        // Cleared first so every early return leaves script null, and a subclass never sees text
        // from an earlier run.
        this.script = null;
        ObjectSelection schemaInfo = TableNodeResolver.resolveTableNode(window);

        if (schemaInfo == null)
        {
            return;
        }

        if (schemaInfo.connection == null || schemaInfo.connectionInfo == null)
        {
            return;
        }

        Properties props = AppConfig.getSettings();
        String statementDelimiter = props.getProperty("scripts.statementseparator", "GO");
        String spaceIndent = props.getProperty("scripts.spaceindent", "4");
        String indentString = "\n\t";
        int spaceCount = 0;

        try
        {
            // A setting of "2" gives a newline plus two spaces; a non-numeric value makes parseInt
            // throw and keeps the newline-tab default.
            spaceCount = Integer.parseInt(spaceIndent);
            indentString = "\n" + AppConfig.repeatChar(' ', spaceCount);
        }
        catch (Exception e) {}

        StringBuffer openQ = new StringBuffer();
        StringBuffer closeQ = new StringBuffer();
        String sql = "";
        boolean fullyQualifiedObjects = SqlDialect.supportsQualifiedNames(schemaInfo.connectionInfo);
        SqlDialect.appendQuoteChars(schemaInfo.connectionInfo, openQ, closeQ);
        boolean loadConstraints = true;
        TableMetadata table = ColumnMetadataReader.readColumnsDetailed(schemaInfo.connectionInfo, schemaInfo.connection, schemaInfo.catalogName,
                schemaInfo.ownerName, schemaInfo.objectName, false, loadConstraints, true);

        if (table == null)
        {
            return;
        }

        sql = SqlScriptBuilder.alterTable(schemaInfo.connectionInfo, null, null, null, null, table, statementDelimiter, indentString, openQ.toString(), closeQ.toString(), fullyQualifiedObjects);
        // With the default separator the result is a newline, the SQL, a newline, GO and a
        // newline.
        this.script = "\n" + sql  + "\n" + statementDelimiter + "\n";
    }
}
