/*
 * Each run reads the tree selection through TriggerInfoFactory, loads the trigger with
 * TriggerLoader using the selection's seven fields in order, then formats it with ScriptFormatter,
 * quoting and qualifying names as SqlDialect says for that connection.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds a CREATE OR REPLACE script for the selected trigger into script. script stays null when
 * there is no selection, no connection or no trigger.
 */
public class TriggerReplaceScriptActionBase extends AppAction {
    public String script = null;

    public TriggerReplaceScriptActionBase(String name) {
        super(name);
    }

    @Override
    public void perform(MainFrame window, ActionEvent e) {
        // Cleared first so that any early return leaves null rather than the previous run's
        // script.
        script = null;

        ObjectSelection selection = TriggerInfoFactory.create(window);
        if (selection == null) return;
        if (selection.connection == null || selection.connectionInfo == null) return;

        Properties settings = AppConfig.getSettings();
        // Falls back to "GO" when the setting is absent.
        String separator = settings.getProperty("scripts.statementseparator", "GO");

        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();
        boolean qualify = SqlDialect.supportsQualifiedNames(selection.connectionInfo);
        // The two buffers are filled by this call and read only after it.
        SqlDialect.appendQuoteChars(selection.connectionInfo, openQuote, closeQuote);

        ScriptTarget trigger = TriggerLoader.getTrigger(
                selection.connectionInfo, selection.connection,
                selection.catalog, selection.schema, selection.objectName,
                selection.parentSchema, selection.parentName);
        if (trigger == null) return;

        String sql = ScriptFormatter.buildCreateOrReplaceTrigger(selection.connectionInfo,
                trigger, openQuote.toString(), closeQuote.toString(), qualify);

        // For example, sql "X" with separator "GO" gives "\nX\nGO\n".
        script = "\n" + sql + "\n" + separator + "\n";
    }
}
