package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptAction extends AppAction
{

	public String generatedScript = null;
	
	public ScriptAction(String alabel)
	{
		super(alabel);
	}
	

	@Override
	public void perform(MainFrame window, ActionEvent e)
	{
		
		// Cleared first, so every early return leaves null, which means no script was produced.
		generatedScript = null;
		
		
		//
		// gather the current connector/type hierarchy information from the selected tree node(s)
		//
		ObjectSelection context = ColumnInfoFactory.toColumnInfo(window);
		if (context == null)
		{
			return;
		}
		else if (context.connection == null || context.source == null)
		{
			return;
		}
	
		
		String statementSeparator = "GO";
		String spaceIndent = "\n\t";
		
		Properties props = AppConfig.getSettings();
		statementSeparator = props.getProperty("scripts.statementseparator", "GO");
		String indentSpace = props.getProperty("scripts.spaceindent", "4");
		// If the setting is unparsable, the indent stays "\n\t". The value "4" gives a newline
		// plus four spaces.
		try 
		{ 
			int indentSpaceCount = Integer.parseInt(indentSpace);
			spaceIndent = "\n" + AppConfig.repeatChar(' ', indentSpaceCount); 
		}
		catch (Exception nfe)
		{
		}
		
		
		StringBuffer quotestartchar = new StringBuffer();
		StringBuffer quoteendchar = new StringBuffer();
		boolean fullyQualifiedNames = SqlDialect.supportsQualifiedNames(context.source);
		SqlDialect.appendQuoteChars(context.source, quotestartchar, quoteendchar);
		
		//
		// we need to rebuild the table definition (to which this column belongs).
		TableMetadata tableColumnInfo = null;
		tableColumnInfo = ColumnMetadataReader.readColumnsDetailed(
			context.source, 
			context.connection, 
			context.schemaName, 
			context.tableName, 
			context.objectName,
			false, true, true
		);
		
		// 
		// no table definition could be read for the selection.. nothing to script
		//
		if (tableColumnInfo == null)
		{
			// Nothing can be scripted without a table definition, so generatedScript stays null.
			return;
		}
		
		ColumnInfo column = tableColumnInfo.findColumn(context.columnName);
		
		//
		// prepare the DROP column statement from the table definition
		//
		String sqlstatement = ColumnAlterSqlBuilder.buildDropColumnSql(
			context.source,
			column,
			tableColumnInfo,
			spaceIndent,
			quotestartchar.toString(),
			quoteendchar.toString(),
			fullyQualifiedNames
		);
		// With default settings the result is "\n" + the DROP statement + "\nGO\n".
		generatedScript =  "\n" + sqlstatement + "\n" + statementSeparator + "\n";

	}

	


}
