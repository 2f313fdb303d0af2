/*
 * Builds a drop script for the rollback segment picked in the main frame and leaves it in the
 * public script field. The script stays null when the selection, its connection or the segment
 * lookup is missing.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class RollbackSegmentDropScriptActionBase extends AppAction {

    public String script = null;

    public RollbackSegmentDropScriptActionBase(String id) {
        super(id);
    }

    /**
     * Executes the action.
     * @param owner parent of action
     * @param e ActionEvent that caused the action
     */
    @Override
    public void perform(MainFrame owner, ActionEvent e) {
        // Cleared first so an early return leaves null, not the text from an earlier run.
        this.script = null;
        ObjectSelection info = RollbackSegmentInfoReader.getSegmentInfo(owner);
        if (info == null || info.connection == null || info.connectionInfo == null) return;

        Properties properties = AppConfig.getSettings();
        String statementSeparator = properties.getProperty("scripts.statementseparator", "GO");
        String spaces = properties.getProperty("scripts.spaceindent", "4");
        try {
            // Turns the configured indent count into a newline plus that many spaces, so the
            // default "4" gives a newline and four spaces; a non-numeric value keeps the raw
            // string.
            spaces = "\n" + AppConfig.repeatChar(' ', Integer.parseInt(spaces));
        } catch(Exception ev) { }
        StringBuffer openQuote = new StringBuffer(), closeQuote = new StringBuffer();
        SqlDialect.supportsQualifiedNames(info.connectionInfo);
        SqlDialect.appendQuoteChars(info.connectionInfo, openQuote, closeQuote);

        // fetch the rollback segment using the appropriate method
        RollbackSegmentInfo segment = RollbackSegmentQueries.getRollbackSegment(info.connectionInfo, info.connection, info.objectName);
        if (segment == null) return;
        String query = RollbackSegmentSql.dropSql(info.connectionInfo, segment, openQuote.toString(), closeQuote.toString());
        // Wraps the statement in newlines and ends it with the separator, so with the default it
        // reads newline, query, newline, "GO", newline.
        this.script = "\n" + query + "\n" + statementSeparator + "\n";
    }

}
