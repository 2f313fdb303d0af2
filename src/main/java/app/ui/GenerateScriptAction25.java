package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class GenerateScriptAction25 extends AppAction {

    public String script = null;

	public GenerateScriptAction25(String id) {
		super(id);
	}

	@Override
	public void perform(ActionContext frame, ActionEvent actionEvent) {
        // Reset first, so an early return leaves null and never a script from an earlier run.
        script = null;

        ObjectSelection parser = ArrayInfoExtractor.extractArrayInfo(frame);
        if (parser == null) {
            return;
        }
		if ((parser.connection == null) || (parser.session == null)) {
			return;
		}
        
        Properties options = AppConfig.getSettings();
        // Falls back to GO when the setting is absent.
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
        StringBuffer quote1 = new StringBuffer();
        StringBuffer quote2 = new StringBuffer();
        // Passed to dropTypeSql as its createSchema argument.
        boolean createSchema = SqlDialect.supportsQualifiedNames(parser.session);
        SqlDialect.appendQuoteChars(parser.session, quote1, quote2);

        DbObject oldObject = CollectionTypeLoader.findCollectionType(parser.session, parser.connection, parser.schemaName, parser.schema, parser.name);
        if (oldObject == null) {
            return;
        }
        // Generate drop statement
        String deleteSQL = VarrayTypeSql.dropTypeSql(parser.session, oldObject, quote1.toString(), quote2.toString(), createSchema);
        // With separator GO the result is newline, statement, newline, GO, newline.
        script = "\n" + deleteSQL + "\n" + statementSeparator + "\n";

	}

}
