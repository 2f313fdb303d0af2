/*
 * Builds a script that drops the selected schema, wrapping its name in the connection's quote
 * characters and ending with RESTRICT, and stores it in the public script field. The schema is
 * looked up through CatalogLister.listTables; a missing selection, connection or lookup result
 * leaves script null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptRoutineAction extends AppAction {

    public String script = null;

    public ScriptRoutineAction(String command) {
        super(command);
    }

    @Override
    public void perform(MainFrame client, ActionEvent e) {

        // Reset first so a failed run never leaves an earlier script behind.
        script = null;

        ObjectSelection objInfo = SchemaInfoFactory.toSchemaInfo(client);

        if (objInfo == null) {
            return;
        }

        if (objInfo.jdbcConnection == null || objInfo.connectionInfo == null) {
            return;
        }

        Properties prefs = AppConfig.getSettings();
        // Defaults apply when a setting is absent: separator GO and an indent of 4.
        String statementSep = prefs.getProperty("scripts.statementseparator", "GO");
        String defaultSpaceIndent = prefs.getProperty("scripts.spaceindent", "4");
        boolean validIndent = false;

        try {

            int indentLen = Integer.parseInt(defaultSpaceIndent);
            defaultSpaceIndent = "\n" + AppConfig.repeatChar(' ', indentLen);
            validIndent = true;
        }
        catch (Exception x) {
            validIndent = false;
        }

        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();

        boolean supportsSchema = SqlDialect.supportsQualifiedNames(objInfo.connectionInfo);
        // Fills openQuote and closeQuote with this connection's quote characters, which wrap the
        // schema name below.
        SqlDialect.appendQuoteChars(objInfo.connectionInfo, openQuote, closeQuote);

        LoadResult processInfo = CatalogLister.listTables(objInfo.connectionInfo,
                                                       objInfo.jdbcConnection,
                                                       objInfo.connectionName,
                                                       objInfo.schemaName,
                                                       true,
                                                       false);

        if (processInfo == null) {
            return;
        }

        String openQuoteStr = openQuote.toString();
        String closeQuoteStr = closeQuote.toString();
        StringBuffer dropRoutineScript = new StringBuffer();


        dropRoutineScript.append(SchemaSql.dropSchemaSql());
        // With quote characters [ and ] and schema sales, this appends [sales] RESTRICT after the
        // dropSchemaSql() text.
        dropRoutineScript.append(openQuoteStr + processInfo.schema + closeQuoteStr + " RESTRICT");
        // Wrapped as newline, statement, newline, separator, newline.
        script = "\n" + dropRoutineScript + "\n" + statementSep + "\n";
    }
}
