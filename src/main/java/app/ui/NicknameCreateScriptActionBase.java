/*
 * Builds a creation script for the selected nickname and stores it in the public script field,
 * which subclasses read after calling perform. The field is reset to null first, so it stays null
 * when there is no selection, no connection or no nickname definition. Settings supply the
 * statement separator and the indent. SqlDialect supplies the quoting and whether names are
 * qualified.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class NicknameCreateScriptActionBase extends AppAction {
	public String script = null;
	
	public NicknameCreateScriptActionBase(String name) {
		super(name);
	}

	@Override
	public void perform(MainFrame window, ActionEvent ev) {
		script = null;

		ObjectSelection info = NicknameInfoFactory.create(window);
		if (info == null) {
			return;
		}

		if (info.connection != null && info.connectionInfo != null) {
			// load the script settings
			Properties settings = AppConfig.getSettings();
			
			String statementSeparator = settings.getProperty("scripts.statementseparator", "GO");
			String spaceIndentStr = settings.getProperty("scripts.spaceindent", "4");
			// The indent is a newline plus scripts.spaceindent spaces, so "4" gives a newline and
			// four spaces. A value that does not parse keeps newline-tab.
			String spaceIndent = "\n\t";
			try {
				int spaceIndentInt = Integer.parseInt(spaceIndentStr);
				spaceIndent = "\n" + AppConfig.repeatChar(' ', spaceIndentInt);
			}
			catch (Exception exception) {}
			
			StringBuffer quotePrefix = new StringBuffer();
			StringBuffer quoteSuffix = new StringBuffer();
			boolean fullyQualifyNames = SqlDialect
					.supportsQualifiedNames(info.connectionInfo);
			SqlDialect.appendQuoteChars(info.connectionInfo, quotePrefix,
					quoteSuffix);
			
			NicknameDef nickname = RemoteTableQueries.findRemoteTable(info.connectionInfo, info.connection, info.database, info.schema, info.objectName);
			if (nickname == null) return;
			
			String script = NicknameSql.createNicknameSql(info.connectionInfo, nickname, spaceIndent, quotePrefix.toString(), quoteSuffix.toString(), fullyQualifyNames);
			// The stored script is wrapped as newline, script, newline, separator, newline. With
			// the default separator it ends in "\nGO\n".
			this.script = "\n" + script + "\n" + statementSeparator + "\n";
		}
	}

}
