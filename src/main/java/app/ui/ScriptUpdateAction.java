/*
 * Builds an alter-trigger statement for the trigger selected in the tree and leaves it in the
 * public script field, or null when the selection, connection or trigger cannot be resolved. It
 * reads the separator and indent settings and the dialect's quote characters, loads the trigger
 * and formats the statement.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptUpdateAction extends AppAction {
    public String script = null;

    public ScriptUpdateAction(String menuKey) {
        super(menuKey);
    }

    @Override
    public void perform(MainFrame mainWin, ActionEvent evt) {
        // Cleared first so every early return leaves script null for callers to test.
        this.script = null;

        ObjectSelection next = TriggerInfoFactory.create(mainWin);
        if (next == null)
            return;

        if (next.connection == null || next.connectionInfo == null)
            return;

        Properties props = AppConfig.getSettings();
        final String scriptSeparator = props.getProperty("scripts.statementseparator", "GO");
        final String spaceIndent = props.getProperty("scripts.spaceindent", "4");
        String indent = "\n\t";
        try {
            indent = "\n" + AppConfig.repeatChar(' ', Integer.parseInt(spaceIndent));
        } catch (Exception ex) {
        }

        final StringBuffer openQuote = new StringBuffer();
        final StringBuffer closeQuote = new StringBuffer();
        final boolean qualify = SqlDialect.supportsQualifiedNames(next.connectionInfo);
        SqlDialect.appendQuoteChars(next.connectionInfo, openQuote, closeQuote);

        // The trigger is looked up by catalog, schema and trigger name, and its table's schema and
        // name. If it is not found, no script is produced.
        ScriptTarget trigger = TriggerLoader.getTrigger(
                next.connectionInfo, next.connection,
                next.catalog, next.schema, next.objectName,
                next.parentSchema, next.parentName);

        if (trigger == null)
            return;

        // The quote strings and the qualify flag, set by whether the dialect supports qualified
        // names, shape how names appear in the statement.
        final String statement = ScriptFormatter.buildAlterTrigger(next.connectionInfo,
                trigger, openQuote.toString(), closeQuote.toString(), qualify);

        // Newline, statement, newline, separator ("GO" unless configured), newline.
        this.script = "\n" + statement + "\n" + scriptSeparator + "\n";
    }
}
