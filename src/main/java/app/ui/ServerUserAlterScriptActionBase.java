/*
 * Base action that builds an ALTER script for a server-level user account into the public script
 * field. It resolves the connection selection, reads the separator (default GO), gets the
 * dialect's quote characters and looks up the account, using user@host for MySQL. It then passes
 * the account to UserSqlGenerator.getAlterSql with null as the second argument. script is cleared
 * first, so it stays null when any step returns early.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ServerUserAlterScriptActionBase extends AppAction {
	public String script = null;
	public ServerUserAlterScriptActionBase(String nameId) {
		super(nameId);
	}
	@Override
	public void perform(MainFrame context, ActionEvent e) {
		script = null;
		ObjectSelection params = null;
		if ((params = ConnectionInfos.toConnectionInfo(context)) == null)
			return;
		if ((params.connection == null) || (params.connectionInfo == null))
			return;
		
		Properties settings = AppConfig.getSettings();
		String endmark = settings.getProperty("scripts.statementseparator","GO");
		String spaceindent = settings.getProperty("scripts.spaceindent","4");
		String indentmark = null;
		int spaces = 0;
		try {
			spaces = Integer.parseInt(spaceindent);
			indentmark = "\n" + AppConfig.repeatChar(' ',spaces);
		} catch (java.lang.Exception ex) {
			indentmark = null;
		}
		StringBuffer openQuote = new StringBuffer();
		StringBuffer closeQuote = new StringBuffer();
		boolean useQualifiedNames = SqlDialect.supportsQualifiedNames(params.connectionInfo);
		SqlDialect.appendQuoteChars(params.connectionInfo,openQuote,closeQuote);
		
		UserAccountInfo userObj = null;
		if (params.connectionInfo.isMySql) {
			userObj = AccountQueries.findAccount(
				params.connectionInfo,
				params.connection,
				params.userName + "@" + params.host);
		}
		else {
			userObj = AccountQueries.findAccount(
				params.connectionInfo,
				params.connection,
				params.userName);
		}
		if (userObj == null)
			return;
		
		String ddlString = UserSqlGenerator.getAlterSql(
							params.connectionInfo,
							null,
							userObj,
							endmark,
							openQuote.toString(),
							closeQuote.toString());

		// The result is a newline, the DDL, a newline, the separator and a final newline, the same
		// layout ScriptAlterAction produces.
		script = "\n" +
			ddlString + "\n" +
			endmark + "\n";
				
	}
}
