/*
 * Builds a script that drops the backup device of the object selected in the main window and
 * leaves it in scriptText for subclasses to show. perform resolves the selection, reads the device
 * over the selection's connection, asks BackupScripts for the drop text and wraps it with the
 * configured statement separator. Every early return leaves scriptText null, so callers must test
 * it for null after calling perform.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class BackupDropScriptActionBase extends AppAction
{

    public String scriptText;

    public BackupDropScriptActionBase(String name)
    {
        super(name);
        scriptText = null;
    }

    @Override
    public void perform(MainFrame mainwindow, ActionEvent actionevent)
    {
        // Cleared first so a script from an earlier call is never shown when this call returns
        // early.
        scriptText = null;
        ObjectSelection selection = SelectionResolver.resolveSelection(mainwindow);
        if(selection == null)
            return;
        if(selection.connection == null || selection.serverInfo == null)
            return;
        Properties properties = AppConfig.getSettings();
        String separator = properties.getProperty("scripts.statementseparator", "GO");
        String indent = properties.getProperty("scripts.spaceindent", "4");
        int indentSize = 0;
        try
        {
            indentSize = Integer.parseInt(indent);
            indent = (new StringBuilder()).append("\n").append(AppConfig.repeatChar(' ', indentSize)).toString();
        }
        catch(Exception exception)
        {
            // an invalid indent setting is ignored
        }
        StringBuffer quoteStart = new StringBuffer();
        StringBuffer quoteEnd = new StringBuffer();
        SqlDialect.supportsQualifiedNames(selection.serverInfo);
        SqlDialect.appendQuoteChars(selection.serverInfo, quoteStart, quoteEnd);
        BackupDevice backupdevice = BackupInspector.readDeviceInfo(selection.serverInfo, selection.connection, selection.deviceName);
        if(backupdevice == null)
            return;
        quoteStart.toString();
        quoteEnd.toString();
        String script = BackupScripts.dropDeviceScript(selection.serverInfo, backupdevice);
        // With the default separator, a script S becomes a newline, S, a newline, GO and a final
        // newline.
        scriptText = (new StringBuilder()).append("\n").append(script).append("\n").append(separator).append("\n").toString();
    }
}
