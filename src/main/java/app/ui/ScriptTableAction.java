package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Properties;

/**
    Action that generates SQL script for the selected table
*/
public class ScriptTableAction extends AppAction {
    public String script = null;

    public ScriptTableAction(String code) {
        super(code);
    }

    @Override
    public void perform(ActionContext parentView, ActionEvent event) {
        // Cleared first so every early return leaves script null, which tells a caller reading it
        // after perform that nothing was generated.
        script = null;
        
        ObjectSelection task = TableInfoFactory.build(parentView);
        if (task == null) {
            return;
        }

        if (task.connection != null && task.connInfo != null) {
            Object[] tableInfo = null;

            Properties properties = AppConfig.getSettings();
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
            SqlDialect.supportsQualifiedNames(task.connInfo);
            // The dialect's identifier quote characters are appended into these buffers and handed
            // to the generator as strings.
            SqlDialect.appendQuoteChars(task.connInfo, beginDelim, endDelim);

            // load table info
            TableDef tableDef = TableDefLoader.load(task.connInfo, task.connection, task.catalog, task.schema, task.objectName);
            // Without a table definition the action stops and script stays null.
            if (tableDef == null) {
                return;
            }

            // load table details where the database supports them
            if (task.connInfo.isExtendedDb()) {
                new ArrayList();
                tableDef.details = TableDetailLoader.load(task.connInfo, task.connection, task.catalog, task.objectName);
            }
            else if (task.connInfo.isLegacyDb()) {
                new ArrayList();
                tableDef.details = TableDetailLoader.load(task.connInfo, task.connection, task.catalog, task.objectName);
            }

            // generate script
            String table = ScriptGenerator.generateTableScript(task.connInfo, tableDef, statementSeparator,
                beginDelim.toString(), endDelim.toString());

            // The body is framed by newlines and closed by the configured separator: with the
            // default it reads "\n<body>\nGO\n".
            script = "\n" + table + "\n" + statementSeparator + "\n";
        }
    }
}
