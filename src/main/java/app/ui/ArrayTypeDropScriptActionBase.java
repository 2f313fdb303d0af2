/*
 * Builds a drop script for the collection type selected in the main frame and leaves it in the
 * public script field, where it can be read after perform returns. It resolves the selection and
 * requires both a connection and a session. It then looks the type up and asks the dialect helpers
 * for quote characters and for whether names may be schema-qualified. Finally it has VarrayTypeSql
 * generate the statement.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ArrayTypeDropScriptActionBase extends AppAction {

    public String script = null;

	public ArrayTypeDropScriptActionBase(String id) {
		super(id);
	}

	@Override
	public void perform(MainFrame frame, ActionEvent actionEvent) {
        // Cleared first so that a run stopping early at any guard below leaves null, which is how
        // a caller can tell no script was made.
        script = null;

        ObjectSelection selection = ArrayInfoExtractor.extractArrayInfo(frame);
        if (selection == null) {
            return;
        }
		if ((selection.connection == null) || (selection.session == null)) {
			return;
		}
        
        Properties options = AppConfig.getSettings();
        String statementSeparator = options.getProperty("scripts.statementseparator", "GO");
        {
            String spaceItemIndent = options.getProperty("scripts.spaceindent", "4");
            try {
                int spaceIndent = Integer.parseInt(spaceItemIndent);
                String paramIndent = "\n" + AppConfig.repeatChar(' ', spaceIndent);
            } catch (Exception e) {
            }
        }

        // Quoting chars
        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();
        // Passed on to dropTypeSql so the generated name is qualified only when the session's
        // dialect supports qualified names.
        boolean createSchema = SqlDialect.supportsQualifiedNames(selection.session);
        SqlDialect.appendQuoteChars(selection.session, openQuote, closeQuote);

        ArrayTypeInfo oldObject = CollectionTypeLoader.findCollectionType(selection.session, selection.connection, selection.schemaName, selection.schema, selection.name);
        // A type that can't be found by schema and name ends the action with script still null.
        if (oldObject == null) {
            return;
        }
        // Generate drop statement
        String deleteSQL = VarrayTypeSql.dropTypeSql(selection.session, oldObject, openQuote.toString(), closeQuote.toString(), createSchema);
        // The statement sits between newlines and is followed by the separator on its own line;
        // with the default setting that separator is GO.
        script = "\n" + deleteSQL + "\n" + statementSeparator + "\n";

	}

}
