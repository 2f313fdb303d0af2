package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the create script for the selected tablespace into sqlScript. Any early return leaves
 * sqlScript null.
 */
public class TablespaceCreateScriptActionBase extends AppAction {

    /**
     * The sql script for this action
     */
    public String sqlScript = null;

    /**
     * Constructor
     * 
     * @param key the ui action key
     */
    public TablespaceCreateScriptActionBase(String key) {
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
        Properties properties = null;
        String separator = null;
        String defaultSeparator = "GO";
        String indentText = null;
        // The default indent is 4 spaces. The lead stays "\n\t" only if the setting does not parse
        // as a number.
        String defaultIndent = "4";
        String lead = "\n\t";
        int indent = 0;
        StringBuffer leftBuffer = new StringBuffer();
        StringBuffer rightBuffer = new StringBuffer();

        // clear the field
        sqlScript = null;

        // Extract the information from the context
        ObjectSelection selection = TablespaceInfoFactory.createTablespaceInfo(actionContext);
        // A missing selection, connection or connection details ends the action with no script.
        if (selection == null)
            return;

        // Make sure we have a valid connection
        if (selection.connection == null)
            return;
        else if (selection.connectionInfo == null)
            return;

        // Loads the properties file
        properties = AppConfig.getSettings();

        // Gets the statement separator
        separator = properties.getProperty("scripts.statementseparator", defaultSeparator);

        // Load the indentation
        indentText = properties.getProperty("scripts.spaceindent", defaultIndent);
        // A non-numeric scripts.spaceindent is ignored and the tab lead is kept. For example, "2"
        // gives "\n" followed by two spaces.
        try {
            // Parse the text
            indent = Integer.parseInt(indentText);

            // Update the lead to include the number of spaces
            char indentchar = ' ';
            lead = "\n" + AppConfig.repeatChar(indentchar, indent);
        } catch (Exception e) {
        }

        // Gets the id quotes
        SqlDialect.supportsQualifiedNames(selection.connectionInfo);
        // The result of the call above is discarded. These buffers receive the left and right
        // identifier quote characters.
        SqlDialect.appendQuoteChars(selection.connectionInfo, leftBuffer, rightBuffer);

        /***************************
         * TABLESPACE
         ***************************/
        // Get a more detailed definition of the tablespace
        TablespaceInfo tablespaceInfo = TablespaceReader.findTablespace(selection.connectionInfo,
                selection.connection, selection.tablespaceName);

        // Make sure we found the tablespace
        if (tablespaceInfo == null)
            return;

        // Fill in the details
        tablespaceInfo = TablespaceReader.loadContainers(selection.connectionInfo,
                selection.connection, tablespaceInfo);

        // Get the basic create clause
        String sqlCommands = TablespaceSql.createTablespaceSql(selection.connectionInfo,
                tablespaceInfo, lead, leftBuffer.toString(), rightBuffer.toString());

        // Updates the script data
        sqlScript = "\n" + sqlCommands + "\n" + separator + "\n";
    }
}
