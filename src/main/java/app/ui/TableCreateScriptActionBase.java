package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the CREATE TABLE script for the selected table into generatedScript. It stays null when
 * there is no selection, no connection or the table cannot be read.
 */
public class TableCreateScriptActionBase extends AppAction
{
    public String generatedScript = null;

    public TableCreateScriptActionBase(String name)
    {
        super(name);
    }

    @Override
    public void perform(MainFrame window, ActionEvent e)
    {
        generatedScript = null;
        ObjectSelection sel = TableNodeResolver.resolveTableNode(window);
        if (sel == null || sel.connection == null || sel.connectionInfo == null)
        {
            return;
        }
        Properties settings = AppConfig.getSettings();
        String separator = settings.getProperty("scripts.statementseparator", "GO");
        String spaceIndent = settings.getProperty("scripts.spaceindent", "4");
        String indent = "\n\t";
        try
        {
            indent = "\n" + AppConfig.repeatChar(' ', Integer.parseInt(spaceIndent));
        }
        catch (Exception ex)
        {
        }
        StringBuffer openQ = new StringBuffer();
        StringBuffer closeQ = new StringBuffer();
        boolean qualified = SqlDialect.supportsQualifiedNames(sel.connectionInfo);
        SqlDialect.appendQuoteChars(sel.connectionInfo, openQ, closeQ);
        TableMetadata table = ColumnMetadataReader.readColumnsDetailed(sel.connectionInfo, sel.connection, sel.catalogName, sel.ownerName, sel.objectName, false, true, true);
        if (table == null)
        {
            return;
        }
        // Only the table itself, as in the schema script's create step; but MySQL takes an
        // AUTO_INCREMENT column only as a key, so there the primary key comes with it.
        if (sel.connectionInfo.mySql)
        {
            TableConstraint key = ConstraintLoader.loadConstraints(sel.connectionInfo, sel.connection, table).getPrimaryKey();
            table.indexes.clear();
            if (key != null) table.indexes.add(key);
        }
        String sql = SqlScriptBuilder.createTable(sel.connectionInfo, table, separator, indent, openQ.toString(), closeQ.toString(), qualified);
        generatedScript = "\n" + sql + "\n" + separator + "\n";
    }
}
