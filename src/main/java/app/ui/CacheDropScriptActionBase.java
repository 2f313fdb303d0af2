package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the drop script for the selected cache into script: the cache configuration reset to 0K.
 * script stays null whenever a step returns early.
 */
public class CacheDropScriptActionBase extends AppAction {
    public String script = null;

    public CacheDropScriptActionBase(String name) {
        super(name);
    }

    @Override
    public void perform(MainFrame mainWindow, ActionEvent e) {
        // Reset first, so an early return never leaves the previous run's script behind.
        script = null;
        ObjectSelection selection = CacheNodeInfoFactory.buildNodeInfo(mainWindow);
        if (selection == null) return;
        if (selection.connection == null || selection.server == null) return;

        Properties settings = AppConfig.getSettings();
        String separator = settings.getProperty("scripts.statementseparator", "GO");

        StringBuffer quoteStart = new StringBuffer();
        StringBuffer quoteEnd = new StringBuffer();
        SqlDialect.supportsQualifiedNames(selection.server);
        SqlDialect.appendQuoteChars(selection.server, quoteStart, quoteEnd);

        CacheInfo cache = ServerConfigQuery.findConfigure(selection.server, selection.connection, selection.objectName);
        // No configuration entry for the cache means no script.
        if (cache == null) return;

        String sql = CacheConfigScripts.resetCacheConfig(selection.server, cache);
        // The script is wrapped in newlines and ends with the separator, e.g. "\n<sql>\nGO\n".
        script = "\n" + sql + "\n" + separator + "\n";
    }
}
