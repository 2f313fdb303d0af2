/*
 * Base action that generates a user DDL script into the public script field. It reads the
 * statement separator from settings (default GO), gets quote characters for the dialect and loads
 * the selected user. For Sybase and SQL Server it fills the user's children from UserFetcher
 * before UserScriptGenerator builds the text. script is reset to null first, so it stays null
 * whenever a lookup fails.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Properties;

public class ScriptAlterAction extends AppAction {
	/**
	 * This field is public so callers can read the result after perform returns.
	 */
	public String script = null;
	public ScriptAlterAction(String nameId) {
		super(nameId);
	}
	@Override
	public void perform(MainFrame context, ActionEvent e) {
		script = null;
		ObjectSelection params = null;
		if ((params = SelectionUtil.build(context)) == null)
			return;
		if ((params.connection == null) || (params.connectionInfo == null))
			return;
		Properties s = AppConfig.getSettings();
		// When the setting is unset the separator falls back to GO; the same value goes to the
		// generator and is appended after the script.
		String endmark = s.getProperty("scripts.statementseparator", "GO");
		String spaceindent = s.getProperty("scripts.spaceindent", "4");
		String indentmark = null;
		int spaces = 0;
		try {
			spaces = Integer.parseInt(spaceindent);
			indentmark = "\n" + AppConfig.repeatChar(' ', spaces);
		} catch (java.lang.Exception ex) {
			indentmark = null;
		}
		StringBuffer aRef = new StringBuffer();
		StringBuffer bRef = new StringBuffer();
		boolean bContainerRef = SqlDialect.supportsQualifiedNames(params.connectionInfo);
		// aRef and bRef are filled here and then passed to createUserScript as the opening and
		// closing quote strings.
		SqlDialect.appendQuoteChars(params.connectionInfo, aRef, bRef);
		ArrayList v = null;
		SchemaObject userObj = UserLister.findUser(
			params.connectionInfo,
			params.connection,
			params.database,
			params.schema,
			params.userName);
		if (userObj == null)
			return;
		// For Sybase and SQL Server, the user's entries are loaded into children before
		// createUserScript receives userObj.
		if (params.connectionInfo.isSybase()) {
			v = new ArrayList();
			userObj.children = UserFetcher.fetchUsers(
				params.connectionInfo,
				params.connection,
				params.database,
				params.userName);
		} 
		else if (params.connectionInfo.isSqlServer()) {
			v = new ArrayList();
			userObj.children = UserFetcher.fetchUsers(
				params.connectionInfo,
				params.connection,
				params.database,
				params.userName);
		}
		String ddlString = UserScriptGenerator.createUserScript(
			params.connectionInfo,
			userObj,
			endmark,
			aRef.toString(),
			bRef.toString());

		// Example: DDL "CREATE USER u" with separator GO gives "\nCREATE USER u\nGO\n".
		script = "\n" + ddlString + "\n" + endmark + "\n";
	}
}
