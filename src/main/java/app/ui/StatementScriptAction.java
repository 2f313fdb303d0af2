package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the ALTER TABLE ... column script of the selected table column into script. The field
 * stays null when nothing could be scripted.
 */
public class StatementScriptAction extends AppAction
{

	public String script = null;

	public StatementScriptAction(String name)
	{
		super(name);
	}

	@Override
	public void perform(MainFrame window, ActionEvent e)
	{
		// Cleared first, so every early return leaves null.
		script = null;

		ObjectSelection selection = ColumnInfoFactory.toColumnInfo(window);
		if (selection == null)
			return;
		if (selection.connection == null || selection.source == null)
			return;

		Properties props = AppConfig.getSettings();
		String statementSeparator = props.getProperty("scripts.statementseparator", "GO");
		String spaceIndent = "\n\t";
		// An unparsable indent setting keeps "\n\t"; "4" gives a newline plus four spaces.
		try
		{
			int indentSpaceCount = Integer.parseInt(props.getProperty("scripts.spaceindent", "4"));
			spaceIndent = "\n" + AppConfig.repeatChar(' ', indentSpaceCount);
		}
		catch (Exception nfe)
		{
		}

		StringBuffer quoteStart = new StringBuffer();
		StringBuffer quoteEnd = new StringBuffer();
		boolean fullyQualifiedNames = SqlDialect.supportsQualifiedNames(selection.source);
		SqlDialect.appendQuoteChars(selection.source, quoteStart, quoteEnd);

		// The column is scripted from the definition of the table it belongs to.
		TableMetadata table = ColumnMetadataReader.readColumnsDetailed(selection.source, selection.connection,
			selection.schemaName, selection.tableName, selection.objectName, false, true, true);
		if (table == null)
			return;

		ColumnInfo column = table.findColumn(selection.columnName);
		if (column == null)
			return;

		String statement = ColumnAlterSqlBuilder.buildAlterColumnTemplate(selection.source, column, table,
			spaceIndent, quoteStart.toString(), quoteEnd.toString(), fullyQualifiedNames);
		script = "\n" + statement + "\n" + statementSeparator + "\n";
	}
}
