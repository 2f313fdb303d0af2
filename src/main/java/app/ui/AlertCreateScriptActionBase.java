/*
 * Generates a script that recreates the alert selected in the main window and leaves it in
 * scriptText. perform resolves the selection and its server profile, reads the statement separator
 * setting, loads the alert with its operators and wraps the generated script with the separator;
 * any missing piece leaves scriptText null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class AlertCreateScriptActionBase extends AppAction {
	public String scriptText = null;

	public AlertCreateScriptActionBase(
		String name) {
		super(name);
	}

	@Override
	public void perform(MainFrame mw, ActionEvent e) {
		AlertInfo alert;

		// Reset first so a caller reading scriptText after an early return sees null rather than a
		// previous script.
		this.scriptText = null;

		ObjectSelection si = ScriptContextBuilder.buildScriptSource(mw);

		if(si == null) return;
		if(si.connection == null)	return;

		ServerProfile	ci	= si.connectionInfo;

		if(ci == null) return;
		
		Properties pr	= AppConfig.getSettings();
		String newLine	= "";
		String terminator= pr.getProperty("scripts.statementseparator", "GO");
		String sp = pr.getProperty("scripts.spaceindent", "4");
		int spaces		= 0;

		try {
			spaces = Integer.parseInt(sp);
			newLine = "\n" + AppConfig.repeatChar(' ', spaces);
		} catch(Exception e1){}

		StringBuffer openQuote	= new StringBuffer();
		StringBuffer closeQuote	= new StringBuffer();

		SqlDialect.supportsQualifiedNames(ci);
		SqlDialect.appendQuoteChars(ci, openQuote, closeQuote);
		
		// No script is built when the alert or its operators cannot be read.
		if((alert = AlertQueries.findAlert(si.connectionInfo, si.connection, si.objectName)) == null
			|| (alert = AlertQueries.loadOperators(si.connectionInfo, si.connection, alert)) == null)
			return;
		openQuote.toString();
		closeQuote.toString();
		String theScript = AlertScripts.createAlertScript(ci, alert);
		// With the default separator this gives a newline, the script, a newline, GO and a final
		// newline.
		scriptText = "\n" + theScript + "\n" + terminator + "\n";
	}
}
