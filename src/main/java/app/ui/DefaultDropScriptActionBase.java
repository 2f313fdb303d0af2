/*
 * Reads the selected default's definition through the tree selection's connection and turns it
 * into a drop statement plus the configured separator, which subclasses read from script after
 * calling perform.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the drop script for the selected default into script. Any early return leaves it null.
 */
public class DefaultDropScriptActionBase extends AppAction {
	public String script = null;

	public DefaultDropScriptActionBase(String name) {
		super(name);
	}

	@Override
	public void perform(MainFrame window, ActionEvent e) {
		// Cleared first, so a script from an earlier run never survives a failed lookup.
		script = null;

		ObjectSelection info = DefaultNodeInfoExtractor.getSelectedNodeInfo(window);
		if (info == null || info.connection == null || info.connectionInfo == null) {
			return;
		}

		Properties props = AppConfig.getSettings();
		String separator = props.getProperty("scripts.statementseparator", "GO");
		StringBuffer lsep = new StringBuffer();
		StringBuffer rsep = new StringBuffer();
		boolean supportQualify = SqlDialect.supportsQualifiedNames(info.connectionInfo);
		SqlDialect.appendQuoteChars(info.connectionInfo, lsep, rsep);

		DefaultInfo def = ObjectQueries.getObject(info.connectionInfo, info.connection, info.databaseName, info.schemaName, info.name);
		if (def == null) {
			return;
		}

		String drop = DefaultScriptWriter.dropDefaultScript(info.connectionInfo, def, lsep.toString(), rsep.toString(), supportQualify);
		// For example, with separator GO the result is a newline, the drop text, a newline, GO and
		// a final newline.
		script = "\n" + drop + "\n" + separator + "\n";
	}
}
