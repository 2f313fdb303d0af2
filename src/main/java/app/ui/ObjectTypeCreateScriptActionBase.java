package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the create script for the selected object type into scriptText. The field stays null
 * when there is no selection, no connection or the type is not found.
 */
public class ObjectTypeCreateScriptActionBase extends AppAction {
	public String scriptText = null;

	public ObjectTypeCreateScriptActionBase(String id) {
		super(id);
	}

	@Override
	public void perform(MainFrame window, ActionEvent e) {
		this.scriptText = null;
		ObjectSelection go = SchemaInfoBuilder.buildSchemaInfo(window);
		if (go == null || go.connection == null || go.info == null) {
			return;
		}
		Properties config = AppConfig.getSettings();
		String separator = config.getProperty("scripts.statementseparator", "GO");
		StringBuffer bracketStart = new StringBuffer();
		StringBuffer bracketEnd = new StringBuffer();
		boolean supportsFullyQualifiedNames = SqlDialect.supportsQualifiedNames(go.info);
		SqlDialect.appendQuoteChars(go.info, bracketStart, bracketEnd);
		ObjectTypeInfo si = DbTypeLoader.findType(go.info, go.connection, go.schemaName, go.owner, go.typeName);
		if (si == null) {
			return;
		}
		String typeScript = TypeScriptBuilder.createTypeScript(go.info, si, separator, bracketStart.toString(), bracketEnd.toString(), supportsFullyQualifiedNames);
		this.scriptText = "\n" + typeScript + "\n" + separator + "\n";
	}
}
