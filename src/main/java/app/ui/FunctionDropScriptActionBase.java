package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds a drop statement for the selected function into script. Any early return leaves script
 * null.
 */
public class FunctionDropScriptActionBase extends AppAction {

    /**
     * The sql script for this action
     */
    public String script = null;

    /**
     * Constructor
     * 
     * @param key the ui action key
     */
    public FunctionDropScriptActionBase(String key) {
        super(key);
    }

    /**
     * Perform the action.
     * 
     * @param actionContext The context that this command was executed from
     * @param actionEvent the event
     */
    @Override
    public void perform(MainFrame actionContext, ActionEvent actionEvent) {
        // Declarations
        String fluff = null;
        // The separator defaults to GO. The result is "\n" + commands + "\n" + separator + "\n".
        String defaultFluff = "GO";
        Properties properties = null;
        String indentText = null;
        String reindent = "4";
        String lead = "\n\t";
        int indent = 0;
        StringBuffer leftBuffer = new StringBuffer();
        StringBuffer rightBuffer = new StringBuffer();
        // Tells the drop builder whether names may be written schema-qualified.
        boolean supportsQualified = false;

        // clear the field
        script = null;

        // Extract the information from the context
        ObjectSelection selection = FunctionInfoExtractor.extractFunctionInfo(actionContext);
        // A missing selection, connection or connection details ends the action with no script.
        if (selection == null)
            return;

        // Make sure we have a valid connection
        if (selection.connection == null)
            return;
        else if (selection.context == null)
            return;

        // Loads the properties file
        properties = AppConfig.getSettings();

        // Gets the statement separator
        fluff = properties.getProperty("scripts.statementseparator", defaultFluff);

        // Load the indentation
        indentText = properties.getProperty("scripts.spaceindent", reindent);
        // A non-numeric scripts.spaceindent is ignored, keeping the "\n\t" lead.
        try {
            // Parse the text
            indent = Integer.parseInt(indentText);

            // Update the lead to include the number of spaces
            char indentchar = ' ';
            lead = "\n" + AppConfig.repeatChar(indentchar, indent);
        } catch (Exception e) {
        }

        // Gets the id quotes
        supportsQualified = SqlDialect.supportsQualifiedNames(selection.context);
        // Fills the buffers with the left and right identifier quote characters.
        SqlDialect.appendQuoteChars(selection.context, leftBuffer, rightBuffer);

        /******************************************
         * collect the master and child objects
         ******************************************/

        // Get a more detailed definition of the function
        FunctionInfo functionInfo = RoutineCatalog.loadRoutine(selection.context,
                selection.connection, selection.containerName, selection.owner, selection.functionName,
                selection.arguments);

        // Make sure we found the function
        if (functionInfo == null)
            return;

        // Fill in the details
        functionInfo = (FunctionInfo) OverloadResolver.loadParams(selection.context,
                selection.connection, functionInfo);

        // Get the basic drop clause
        String sqlCommands = FunctionSqlBuilder.buildDropFunctionSql(selection.context,
                functionInfo, leftBuffer.toString(), rightBuffer.toString(), supportsQualified);

        // Updates the script data
        script = "\n" + sqlCommands + "\n" + fluff + "\n";
    }
}
