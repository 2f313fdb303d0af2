package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the drop script for the selected default into script. Any early return leaves it null.
 */
public class ScriptGeneratorAction3 extends AppAction {
	public String script = null;

	public ScriptGeneratorAction3(String name) {
		super(name);
	}

	@Override
	public void perform(ActionContext window, ActionEvent e) {
		script = null;

		ObjectSelection info = DefaultNodeInfoExtractor.getSelectedNodeInfo(window);
		if (info == null || info.connection == null || info.connInfo == null) {
			return;
		}

		Properties props = AppConfig.getSettings();
		String separator = props.getProperty("scripts.statementseparator", "GO");
		StringBuffer lsep = new StringBuffer();
		StringBuffer rsep = new StringBuffer();
		boolean supportQualify = SqlDialect.supportsQualifiedNames(info.connInfo);
		SqlDialect.appendQuoteChars(info.connInfo, lsep, rsep);

		DefaultInfo def = ObjectQueries.getObject(info.connInfo, info.connection, info.schemaName, info.catalog, info.objectName);
		if (def == null) {
			return;
		}

		String drop = DefaultScriptWriter.dropDefaultScript(info.connInfo, def, lsep.toString(), rsep.toString(), supportQualify);
		script = "\n" + drop + "\n" + separator + "\n";
	}
}
