/*
 * Builds a DROP script for the remote table nickname selected in the tree and leaves it in the
 * public script field. The selection comes from NicknameInfoFactory, and the table definition is
 * fetched by database, schema and name. NicknameSql produces the statement using the server's
 * quote characters and its qualification setting, and the result is wrapped with the batch
 * separator.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ProcedureScriptAction extends AppAction
{
    public String script = null;

    public ProcedureScriptAction(String id)
    {
        super(id);
    }

    @Override
    public void perform(MainFrame mainWindow, ActionEvent actionEvent)
    {
        // Reset first so that every early return leaves null, which callers test for.
        script = null;
        ObjectSelection nodeInfo = NicknameInfoFactory.create(mainWindow);
        if (nodeInfo == null) return;

        if (nodeInfo.connection == null || nodeInfo.connectionInfo == null) return;

        ServerProfile connInfo = nodeInfo.connectionInfo;
        java.sql.Connection conn = nodeInfo.connection;

        Properties settings = AppConfig.getSettings();
        String endBatch = settings.getProperty("scripts.statementseparator", "GO");
        String indentString = settings.getProperty("scripts.spaceindent", "4");
        int indentChars = 4;
        String indentation = " ";
        try {
            indentChars = Integer.parseInt(indentString);
            indentation = "\n" + AppConfig.repeatChar(' ', indentChars);
        } catch (Exception numberx) {}

        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();

        ServerProfile cinfo = connInfo;

        // Whether names are qualified depends on the server dialect, and the flag is passed on to
        // the SQL builder.
        boolean fullyQualify = SqlDialect.supportsQualifiedNames(cinfo);
        SqlDialect.appendQuoteChars(cinfo, openQuote, closeQuote);

        // Get remote table info
        NicknameDef table = RemoteTableQueries.findRemoteTable(cinfo, conn, nodeInfo.database, nodeInfo.schema, nodeInfo.objectName);
        if (table == null) return;

        String sql = NicknameSql.dropNicknameSql(cinfo, table, openQuote.toString(), closeQuote.toString(), fullyQualify);

        StringBuffer sb = new StringBuffer();
        // The result is wrapped as newline, SQL, newline, separator, newline; with the default
        // separator, X becomes \nX\nGO\n.
        sb.append("\n").append(sql).append("\n").append(endBatch).append("\n");

        script = sb.toString();
    }
}
