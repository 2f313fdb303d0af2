/*
 * Builds a SQL script that adds the log file selected in the main window and leaves it in the
 * public script field for subclasses to use after calling perform.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class RedoLogCreateScriptActionBase extends AppAction
{
    /**
     * The generated script.
     */
    public String script = null;

    /**
     * Constructs a <code>RedoLogCreateScriptActionBase</code>.
     *
     * @param name the name or resource identifier for the action
     */
    public RedoLogCreateScriptActionBase(String name)
    {
        super(name);
    }


    @Override
    public void perform(MainFrame mainWindow, ActionEvent event)
    {
        // Reset first so that any early return leaves script null rather than a previous run's
        // text.
        script = null;
        ObjectSelection objectSelection = null;
        if((objectSelection = LogFileNodeInfoExtractor.extractNodeInfo(mainWindow)) == null)
        {
            return;
        }

        // Both a connection and a server profile are needed for the log-file query below.
        if(objectSelection.connection == null || objectSelection.session == null)
        {
            return;
        }

        Properties settings = AppConfig.getSettings();
        // The separator defaults to GO when the setting is absent.
        String statementSeparator = settings.getProperty("scripts.statementseparator", "GO");
        String spaceIndent = settings.getProperty("scripts.spaceindent", "4");
        Object indentCharacter = null;
        int i = 0;
        try
        {
            int numChars = Integer.parseInt(spaceIndent);
            String nextLine = "\n" + AppConfig.repeatChar(' ', numChars);
        }
        catch(Exception e)
        {
        }

        StringBuffer leftQuote = new StringBuffer();
        StringBuffer rightQuote = new StringBuffer();
        SqlDialect.supportsQualifiedNames(objectSelection.session);
        SqlDialect.appendQuoteChars(objectSelection.session, leftQuote, rightQuote);

        QualifiedName qualifiedName = null;
        // queryLogFile is given the selected group number and file name; a null result means there
        // is nothing to script.
        if((qualifiedName = OracleLogFileQuery.queryLogFile(objectSelection.session, objectSelection.connection, objectSelection.groupNumber, objectSelection.fileName)) == null)
        {
            return;
        }
        ServerProfile connInfo = objectSelection.session;
        leftQuote.toString();
        rightQuote.toString();
        String sql = LogFileSqlBuilder.addLogFileSql(connInfo, qualifiedName);

        // The final form is a newline, the statement, a newline, the separator and a newline.
        script = "\n" + sql + "\n" + statementSeparator + "\n";
    }
}
