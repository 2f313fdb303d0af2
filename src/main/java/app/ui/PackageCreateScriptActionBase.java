/*
 * Builds the create script for the package selected in the main window and stores it in the public
 * script field, which subclasses read after calling perform. perform reads the selection, the
 * separator setting and the connection's quoting and qualification rules, then loads the package
 * and wraps the writer's output.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
    Action that generates the create script for the selected package
*/
public class PackageCreateScriptActionBase extends AppAction {
    public String script = null;

    public PackageCreateScriptActionBase(String code) {
        super(code);
    }

    @Override
    public void perform(MainFrame parentView, ActionEvent event) {
        // Cleared first so every early return leaves script null.
        script = null;

        ObjectSelection task = SelectionInfoFactory.readSelection(parentView);
        // A missing selection, connection or profile ends the run with script still null.
        if (task == null || task.connection == null || task.connectionInfo == null) {
            return;
        }

        Properties properties = AppConfig.getSettings();
        String statementSeparator = properties.getProperty("scripts.statementseparator", "GO");

        StringBuffer beginDelim = new StringBuffer();
        StringBuffer endDelim = new StringBuffer();
        boolean qualify = SqlDialect.supportsQualifiedNames(task.connectionInfo);
        // The dialect fills both buffers with its identifier quote strings.
        SqlDialect.appendQuoteChars(task.connectionInfo, beginDelim, endDelim);

        ConnectionInfo packageInfo = DbPackageLoader.findPackage(task.connectionInfo, task.connection, task.schema, task.owner, task.name);
        if (packageInfo == null) {
            return;
        }

        String createScript = PackageScriptWriter.createScript(task.connectionInfo, packageInfo,
            beginDelim.toString(), endDelim.toString(), qualify);
        // With the default separator, create text "X" becomes "\nX\nGO\n".
        script = "\n" + createScript + "\n" + statementSeparator + "\n";
    }
}
