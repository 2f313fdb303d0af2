/*
 * Builds a DDL script for the cache object selected in the main window and leaves it in the public
 * script field, where subclasses read it after calling perform. The selection must carry a
 * connection and a server. Settings supply the statement separator and the indent width, and the
 * cache configuration fetched for the selected object name is rendered into the script text.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class CacheCreateScriptActionBase extends AppAction {
    /**
     * Null until a perform call completes, and reset at the start of each call, so any early
     * return leaves it null.
     */
    public String script;

    public CacheCreateScriptActionBase(String name) {
        super(name);
        script = null;
    }

    @Override
    public void perform(MainFrame mainWindow, ActionEvent e) {
        script = null;
        ObjectSelection selection = CacheNodeInfoFactory.buildNodeInfo(mainWindow);
        if (selection == null) return;
        if (selection.connection == null) return;
        if (selection.server == null) return;

        Properties  sessionProps = AppConfig.getSettings();
        // Defaults apply when the settings lack a key: separator "GO", indent "4".
        String      stmtSep      = sessionProps.getProperty("scripts.statementseparator", "GO");
        String      fIndent      = sessionProps.getProperty("scripts.spaceindent", "4");

        // DEFINE INDENTATION
        String fIndentStr = "\n\t";
        // A numeric setting replaces the tab with that many spaces, e.g. "2" gives a newline plus
        // two spaces; a non-numeric value keeps "\n\t".
        try  {
            int fIndentInt = Integer.parseInt(fIndent);
            fIndentStr = "\n" + AppConfig.repeatChar(' ', fIndentInt);
        } catch (Exception e2) {};

        // QUALIFIED START-END
        StringBuffer startQualified = new StringBuffer();
        StringBuffer endQualified   = new StringBuffer();

        // SET QUALIFIERS BACK
        SqlDialect.supportsQualifiedNames(selection.server);
        SqlDialect.appendQuoteChars(selection.server, startQualified, endQualified);

        // GET SCRIPT
        CacheInfo cfg = ServerConfigQuery.findConfigure(selection.server, selection.connection, selection.objectName);
        // With no configuration found the script stays null; otherwise it becomes the DDL wrapped
        // in newlines and followed by the separator on its own line.
        if (cfg == null) return;
        // DDL
        String cacheScript = CacheConfigScripts.appendCacheConfig(selection.server, cfg, fIndentStr);
        // APPEND STATEMENT SEPARATOR
        script = "\n" + cacheScript + "\n" + stmtSep + "\n";
    }
}
