/*
 * Base action that builds a CREATE script for the selected procedure and leaves it in the public
 * script field for subclasses to read after calling perform. It gathers the selection, reads the
 * separator and the dialect's quote characters, loads the procedure and then its parameters, and
 * asks the SQL builder for the create statement.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ProcedureCreateScriptActionBase extends AppAction
{
    /**
     * Null after any early return, so subclasses check it before use.
     */
    public String script = null;

    public ProcedureCreateScriptActionBase(String action)
    {
        super(action);
    }

    public void perform(MainFrame wnd, ActionEvent e)
    {
        // Reset first so a run that stops early does not leave the previous script behind.
        this.script = null;

        ObjectSelection info;
        if ((info = ProcedureInfoBuilder.buildProcedureInfo(wnd)) == null)
        {
            return;
        }

        if ((info.connInfo == null) || (info.connection == null))
        {
            return;
        }

        Properties settings = AppConfig.getSettings();

        // The defaults are separator "GO" and indent "4". A non-numeric spaceIndent leaves indent
        // null.
        String separator = settings.getProperty("scripts.statementseparator", "GO");
        String spaceIndent = settings.getProperty("scripts.spaceindent", "4");
        String indent = null;
        try
        {
            int i = Integer.parseInt(spaceIndent);
            indent = "\n" + AppConfig.repeatChar(' ', i);
        }
        catch (Exception localException)
        {
        }

        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();

        boolean useQualifiedNames = SqlDialect.supportsQualifiedNames(info.connInfo);

        SqlDialect.appendQuoteChars(info.connInfo, openQuote, closeQuote);

        RoutineDef proc;
        // The procedure is looked up by schema, owner, name and specific name; if none is found,
        // script stays null.
        if ((proc = ObjectLister.getProcedure(info.connInfo, info.connection, info.schemaName, info.ownerName, info.procName, info.specificName)) == null)
        {
            return;
        }

        // Parameters are loaded onto the procedure before the statement is built, so the builder
        // sees the full signature.
        proc = OverloadResolver.loadParams(info.connInfo, info.connection, proc);

        String createCommand;
        // When the statement already ends with ";" and the separator is ";", no separator is
        // added: "CREATE P ... END;" gives "\nCREATE P ... END;\n", while separator "GO" gives
        // "\nCREATE P ... END;\nGO\n".
        if (((createCommand = RoutineSqlBuilder.createProcedureStatement(info.connInfo, proc, openQuote.toString(), closeQuote.toString(), useQualifiedNames)) != null) && (createCommand.endsWith(";")) && (separator.equals(";")))
        {
            this.script = ("\n" + createCommand + "\n");
        }
        else {
            this.script = ("\n" + createCommand + "\n" + separator + "\n");
        }
    }

}
