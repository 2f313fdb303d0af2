package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * The ViewSelectStarScriptActionBase class implements the ACTION to generate a SELECT * FROM type of script.
 */
public class ViewSelectStarScriptActionBase extends AppAction {

    public String script = null;

    public ViewSelectStarScriptActionBase(String id) {
        super(id);
    }

    /**
     * Executes the action.
     * @param owner parent of action
     * @param e ActionEvent that caused the action
     */
    @Override
    public void perform(MainFrame owner, ActionEvent e) {
        // script is reset first, so any early return leaves it null. Subclasses check for null
        // after calling this method.
        this.script = null;
        ObjectSelection info = ViewInfoBuilder.buildViewInfo(owner);
        if (info == null || info.connection == null || info.connectionInfo == null) return;
        Properties properties = AppConfig.getSettings();
        // Defaults: "GO" as the separator and 4 as the indent when the settings lack these keys.
        String statementSeparator = properties.getProperty("scripts.statementseparator", "GO");
        String spaces = properties.getProperty("scripts.spaceindent", "4");
        try {
            spaces = "\n" + AppConfig.repeatChar(' ', Integer.parseInt(spaces));
        } catch(Exception ev) { }
        // appendQuoteChars fills both buffers for this connection. They are passed on as strings.
        StringBuffer openQuote = new StringBuffer(), closeQuote = new StringBuffer();
        boolean supportFullName = SqlDialect.supportsQualifiedNames(info.connectionInfo);
        SqlDialect.appendQuoteChars(info.connectionInfo, openQuote, closeQuote);
        // fetch the definition using the appropriate method
        ObjectStatus status = ViewLoader.loadViewDefinition(info.connectionInfo, info.connection, info.catalog, info.schema, info.viewName);
        // A null status means no definition was found, and script stays null.
        if (status == null) return;
        String query = SqlScriptBuilder.selectAllFrom(info.connectionInfo, status, openQuote.toString(), closeQuote.toString(), supportFullName);
        // Example: query "SELECT * FROM T" with separator GO gives "\nSELECT * FROM T\nGO\n".
        this.script = "\n" + query + "\n" + statementSeparator + "\n";
    }

}
