/*
 * Builds a create-or-replace script for the package picked in the tree and leaves it in the public
 * script field for the caller or subclass to use. The field is cleared first, so it stays null
 * when no selection, connection or package is found.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
    Action that generates SQL script for the selected package
*/
public class ScriptConstraintAction extends AppAction {
    public String script = null;

    public ScriptConstraintAction(String code) {
        super(code);
    }

    @Override
    public void perform(MainFrame parentView, ActionEvent event) {
        script = null;
        
        // fetch arguments
        ObjectSelection task = SelectionInfoFactory.readSelection(parentView);
        if (task == null) {
            return;
        }

        if (task.connection != null && task.connectionInfo != null) {
            Object[] tableInfo = null;

            // get options
            Properties properties = AppConfig.getSettings();
            // The separator defaults to GO when the setting is absent; it is appended after the
            // generated text.
            String statementSeparator =
                properties.getProperty("scripts.statementseparator", "GO");
            String spaceIndent =
                properties.getProperty("scripts.spaceindent", "4");
            int indentCount = 0;
            
            String prefix = "\n\t";
            try {
                indentCount = Integer.parseInt(spaceIndent);
                prefix = "\n" + AppConfig.repeatChar(' ', indentCount);
            }
            catch (Exception xze) {
            }

            StringBuffer beginDelim = new StringBuffer();
            StringBuffer endDelim = new StringBuffer();
            // Whether names are qualified and which quote characters wrap them both come from the
            // connection's dialect and go to the script writer.
            boolean qualify = SqlDialect.supportsQualifiedNames(task.connectionInfo);
            SqlDialect.appendQuoteChars(task.connectionInfo, beginDelim, endDelim);

            // load package info
            ConnectionInfo proc = DbPackageLoader.findPackage(task.connectionInfo, task.connection, task.schema, task.owner, task.name);
            if (proc == null) {
                return;
            }
            
            // generate script
            String constraint = PackageScriptWriter.createOrReplaceScript(task.connectionInfo, proc,
                beginDelim.toString(), endDelim.toString(), qualify);

            // For package text X and separator GO this gives newline, X, newline, GO, newline.
            script = "\n" + constraint + "\n" + statementSeparator + "\n";
        }
    }
}
