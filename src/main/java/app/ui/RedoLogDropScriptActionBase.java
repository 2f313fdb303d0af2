/*
 * Base action that builds a redo-log drop script for the selected log-file node and leaves it in
 * scriptText for callers to read after perform. It reads the separator setting, looks up the log
 * file through the node's session and connection, and asks the SQL builder for the drop statement.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class RedoLogDropScriptActionBase
    extends AppAction
{
    public RedoLogDropScriptActionBase(String name)
    {
        super(name);
        this.scriptText = null;
    }
    

    @Override
    public void perform(MainFrame window, ActionEvent event)
    {
        // Cleared first, so any early return leaves null rather than a script from an earlier run.
        this.scriptText = null;
        ObjectSelection info = null;
        if((info = LogFileNodeInfoExtractor.extractNodeInfo(window)) == null) {
            return;
        }
        
        // The log-file lookup below needs both the session and the connection.
        if((info.connection == null) || (info.session == null)) {
            return;
        }
        
        Properties settings = AppConfig.getSettings();
        // When the setting is absent the separator defaults to GO.
        String sep = settings.getProperty("scripts.statementseparator", "GO");
        
        String indentStr = settings.getProperty("scripts.spaceindent", "4");
        String nl = "\n";
        int indent;
        
        try {
            indent = Integer.parseInt(indentStr);
            String padding = AppConfig.repeatChar(' ', indent);
            nl += padding;
        } catch(Exception e) {
        }
        
        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();
        
        SqlDialect.supportsQualifiedNames(info.session);
        SqlDialect.appendQuoteChars(info.session, openQuote, closeQuote);
        
        QualifiedName logfile = OracleLogFileQuery.queryLogFile(info.session, 
                                                                info.connection,
                                                                info.groupNumber,
                                                                info.fileName);
        
        // No matching log file means no statement can be built, so scriptText stays null.
        if(logfile == null) {
            return;
        }
        
        
        String dropSql = LogFileSqlBuilder.dropLogFileSql(info.session, logfile);
        
        // Example: with the default separator the text is a newline, the drop statement, a
        // newline, GO and a final newline.
        this.scriptText = ("\n" + dropSql + "\n" + sep + "\n");
    }
    

    public String scriptText;
}
