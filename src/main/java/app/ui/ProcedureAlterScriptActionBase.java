package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Base class for actions that generate a database script for an existing
 * procedure selected in the application.
 */
public class ProcedureAlterScriptActionBase extends AppAction {

    /** Represents generated script after execution of {@link #perform} method.
     */
    public String generatedScript = null;

    /**
     * Constructor.
     *
     * @param commandName String name of command to create
     *   AppAction
     */
    public ProcedureAlterScriptActionBase(String commandName) {
        super(commandName);
    }

    /**
     * Executes action, generating the script for the selected object and
     * storing it in {@link #generatedScript}.
     *
     * @param mainWindow the main application window for which the action
     *  is to be performed
     * @param e the event that caused this action to be invoked
     */
    @Override
    public void perform(MainFrame mainWindow, ActionEvent e) {
        // This is reset first, so every early return leaves null and callers can tell that no
        // script was generated.
        generatedScript = null;
        ObjectSelection selectionInfo = ProcedureInfoBuilder.buildProcedureInfo(mainWindow);
        if (selectionInfo == null) {
            return;
        }
        if ((selectionInfo.connection == null) || (selectionInfo.connInfo == null)) {
            return;
        }

        Properties userPrefs = AppConfig.getSettings();
        String statementSeparator = userPrefs.getProperty("scripts.statementseparator", "GO");

        String spaceIndentStr = userPrefs.getProperty("scripts.spaceindent", "4");
        // These defaults survive only a parse failure. Then the terminator is newline plus tab,
        // not four spaces.
        int spaceIndent = 4;
        String lineTerminator = "\n" + "\t";
        try {
            spaceIndent = Integer.parseInt(spaceIndentStr);
            // lineTerminator changes only after parsing succeeds. For example, "2" gives a newline
            // followed by two spaces.
            lineTerminator = "\n" + AppConfig.repeatChar(' ', spaceIndent);
        } catch (Exception exc) {

        }

        StringBuffer quotePrefix = new StringBuffer();
        StringBuffer quoteSuffix = new StringBuffer();

        boolean useQualifiedNames = SqlDialect.supportsQualifiedNames(selectionInfo.connInfo);
        // The prefix and suffix buffers are filled with the profile's quote characters.
        SqlDialect.appendQuoteChars(selectionInfo.connInfo, quotePrefix, quoteSuffix);

        RoutineDef function = null;
        function = ObjectLister.getProcedure(selectionInfo.connInfo, selectionInfo.connection, selectionInfo.schemaName, selectionInfo.ownerName, selectionInfo.procName, selectionInfo.specificName);
        if (function == null) {
            return;
        }
        // Parameters are loaded onto the routine found above, so the lookup must come first.
        function = OverloadResolver.loadParams(selectionInfo.connInfo, selectionInfo.connection, function);

        String alterProcedureSql = RoutineSqlBuilder.alterProcedureStatement(selectionInfo.connInfo, function, lineTerminator, quotePrefix.toString(), quoteSuffix.toString(), useQualifiedNames);

        // When the statement already ends in ";" and the separator is ";", no separator is
        // appended, giving "\nALTER ...;\n". Otherwise the result is "\nALTER ...\nGO\n".
        if ((alterProcedureSql != null) && alterProcedureSql.endsWith(";") && statementSeparator.equals(";")) {
            generatedScript = "\n" + alterProcedureSql + "\n";
        } else {
            generatedScript = "\n" + alterProcedureSql + "\n" + statementSeparator + "\n";
        }
    }

}
