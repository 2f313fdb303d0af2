/*
 * Generates the creation SQL for the collection type selected in the main window and stores it in
 * scriptText, which the caller reads after perform. The selection, its connection, its connection
 * info and the loaded type must all be present; otherwise perform returns with scriptText still
 * null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ExportScriptAction extends AppAction
{
	public String scriptText = null;

	public ExportScriptAction(String name)
	{
		super(name);
	}

	@Override
	public void perform(MainFrame window, ActionEvent ae)
	{
		scriptText = null;
		ObjectSelection schemaInfo;
		if	((schemaInfo = SchemaInfoExtractor.schemaInfoOf(window)) == null)
			return;
		else if	((schemaInfo.connection == null) || (schemaInfo.connInfo == null))
			return;

		String		statementSeparator;
		String		sindent;
		String		indent;
		int			size;
		Properties	prop = AppConfig.getSettings();

		statementSeparator = prop.getProperty("scripts.statementseparator", "GO");
		sindent = prop.getProperty("scripts.spaceindent", "4");

		indent = null;

		try
		{
			size = Integer.parseInt(sindent);
			indent = "\n" + AppConfig.repeatChar(' ', size);
		}
		catch (Exception ignore) {}

		StringBuffer		quoteStart = new StringBuffer();
		StringBuffer		quoteEnd = new StringBuffer();
		// The dialect decides both whether names are schema-qualified and which quote characters
		// surround identifiers; both results feed createTypeSql.
		boolean				fullyQualified = SqlDialect.supportsQualifiedNames(schemaInfo.connInfo);

		SqlDialect.appendQuoteChars(schemaInfo.connInfo, quoteStart, quoteEnd);

		TableTypeInfo	type;
		String			script;

		type = TableTypeLoader.findCollectionType(schemaInfo.connInfo, schemaInfo.connection, schemaInfo.schemaName, schemaInfo.owner, schemaInfo.typeName);
		if	(type == null)
			return;

		script	= TypeSqlBuilder.createTypeSql(schemaInfo.connInfo, type, quoteStart.toString(), quoteEnd.toString(), fullyQualified);
		// The separator comes from settings, with GO as the default.
		scriptText	= ('\n' + script + '\n' + statementSeparator + '\n');
	}
}
