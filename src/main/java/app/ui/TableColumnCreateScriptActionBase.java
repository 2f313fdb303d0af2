package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the ALTER TABLE ... ADD script of the selected table column into scriptText. The field
 * stays null when nothing could be scripted.
 */
public class TableColumnCreateScriptActionBase extends AppAction
{

	public String scriptText = null;

	public TableColumnCreateScriptActionBase(String alabel)
	{
		super(alabel);
	}

	@Override
	public void perform(MainFrame window, ActionEvent e)
	{
		// Cleared first, so every early return leaves null.
		scriptText = null;

		ObjectSelection context = ColumnInfoFactory.toColumnInfo(window);
		if (context == null)
			return;
		if (context.connection == null || context.source == null)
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
		boolean fullyQualifiedNames = SqlDialect.supportsQualifiedNames(context.source);
		SqlDialect.appendQuoteChars(context.source, quoteStart, quoteEnd);

		// The column is scripted from the definition of the table it belongs to.
		TableMetadata table = ColumnMetadataReader.readColumnsDetailed(
			context.source,
			context.connection,
			context.schemaName,
			context.tableName,
			context.objectName,
			false, true, true
		);
		if (table == null)
			return;

		ColumnInfo column = table.findColumn(context.columnName);
		if (column == null)
			return;

		String statement = ColumnAlterSqlBuilder.buildAddColumnSql(
			context.source,
			column,
			table,
			spaceIndent,
			quoteStart.toString(),
			quoteEnd.toString(),
			fullyQualifiedNames
		);
		// With default settings the result is "\n" + the ALTER statement + "\nGO\n".
		scriptText = "\n" + statement + "\n" + statementSeparator + "\n";
	}
}
