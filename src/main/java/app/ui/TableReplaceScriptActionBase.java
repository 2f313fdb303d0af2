/*
 * Builds a table creation script for the table selected in the tree and leaves it in the public
 * script field for subclasses to display or save. script is cleared first, so it stays null when
 * no table node resolves, the connection is missing, or the column read returns null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class TableReplaceScriptActionBase extends AppAction
{
    public String script = null;

    public TableReplaceScriptActionBase(String context)
    {
        super(context);
    }

    @Override
    public void perform(MainFrame window, ActionEvent e)
    {
        script = null;
        ObjectSelection sel;
        if ((sel = TableNodeResolver.resolveTableNode(window)) == null)
        {
            return;
        }
        if (sel.connection != null && sel.connectionInfo != null)
        {
            Properties settings = AppConfig.getSettings();
            // Use settings 
            String separator = "GO";
            separator = settings.getProperty("scripts.statementseparator", "GO");
            String spaceIndent = settings.getProperty("scripts.spaceindent", "4");
            // If spaceindent is not a number, a tab indent is kept; a value of "4" gives a newline
            // followed by four spaces.
            String indent = "\n\t";
            try
            {
                int indentSize = Integer.parseInt(spaceIndent);
                indent = "\n" + AppConfig.repeatChar(' ', indentSize);
            }
            catch (Exception ex)
            {
            }
            StringBuffer openQ = new StringBuffer();
            StringBuffer closeQ = new StringBuffer();
            // Whether names can be qualified, and which quote characters wrap them, are both
            // passed to createTable.
            boolean qualified = SqlDialect.supportsQualifiedNames(sel.connectionInfo);
            SqlDialect.appendQuoteChars(sel.connectionInfo, openQ, closeQ);
            TableMetadata table = ColumnMetadataReader.readColumnsDetailed(sel.connectionInfo, sel.connection, sel.catalogName, sel.ownerName, sel.objectName, false, true, true);
            if (table == null)
            {
                return;
            }
            // Constraints are added to the table before the script is built, and the returned
            // table replaces the local one.
            table = ConstraintLoader.loadConstraints(sel.connectionInfo, sel.connection, table);
            String sql = SqlScriptBuilder.createTable(sel.connectionInfo, table, separator, indent, openQ.toString(), closeQ.toString(), qualified);
            // The separator follows the statement on its own line, e.g. "\nCREATE...\nGO\n" with
            // the default.
            script = "\n" + sql + "\n" + separator + "\n";
        }
    }
}
