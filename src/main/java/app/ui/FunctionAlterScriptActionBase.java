/*
 * Builds an alter-function script for the selected routine into the public script field: it reads
 * the separator and indent settings, loads the routine and then its parameters, and asks
 * FunctionSqlBuilder for the statement. A missing selection, connection or routine leaves script
 * null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class FunctionAlterScriptActionBase extends AppAction
{
	public String script = null;

	public FunctionAlterScriptActionBase(String name)
	{
		super(name);
	}

	@Override
	public void perform(MainFrame owner, ActionEvent event)
	{
		this.script = null;

		var sel = FunctionInfoExtractor.extractFunctionInfo(owner);

		if ( sel == null ) {
			return;
		}

		if ( (sel.connection == null) || (sel.context == null) ) {
			return;
		}

		Properties settings = AppConfig.getSettings();
		String terminator = settings.getProperty("scripts.statementseparator",
				"GO");
		String spaceindent = settings.getProperty("scripts.spaceindent", "4");
		String indent = "\n\t";

		// A numeric indent setting replaces the tab with that many spaces; an unparsable value is
		// ignored.
		try {
			int i = Integer.parseInt(spaceindent);

			indent = "\n" + AppConfig.repeatChar(' ', i);
		} catch (Exception x) {
		}

		StringBuffer availOpenQuote = new StringBuffer();
		StringBuffer availCloseQuote = new StringBuffer();
		boolean availQualified = SqlDialect.supportsQualifiedNames(sel.context);

		SqlDialect.appendQuoteChars(sel.context, availOpenQuote, availCloseQuote);

		var r_sig = RoutineCatalog.loadRoutine(sel.context, sel.connection, 
								sel.containerName, sel.owner, sel.functionName, sel.arguments);

		if ( r_sig == null ) {
			return;
		}

		r_sig = (FunctionInfo)OverloadResolver.loadParams(sel.context, sel.connection, r_sig);

		String alterSql = FunctionSqlBuilder.buildAlterFunctionSql(sel.context, r_sig, indent,
				availOpenQuote.toString(), 
				availCloseQuote.toString(),
				availQualified);

		// Avoids a doubled separator: SQL ending in ";" with a ";" separator ends up as
		// "\nSQL;\n", while with "GO" it ends up as "\nSQL;\nGO\n".
		if ((alterSql != null) && alterSql.endsWith(";") && terminator.equals(";")) {
			this.script = ("\n" + alterSql);
		} else {
			this.script = ("\n" + alterSql + "\n" + terminator);
		}

		this.script += '\n';
	}
}
