/*
 * Builds an update script for the table selected in the main window and leaves it in scriptText
 * for subclasses. It resolves the selected table node, reads the separator and indent settings,
 * asks the dialect whether names can be qualified and for its quote characters, reads the column
 * metadata, and passes everything to SqlScriptBuilder.updateRows.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptStatementAction extends AppAction
{
	public String scriptText = null;

	public ScriptStatementAction(String id)
	{
		super(id);
	}

	/**
	 * scriptText is assigned only when every step succeeds. On an early return it stays null.
	 */
	@Override
	public void perform(MainFrame mainWindow, ActionEvent e)
	{
		ObjectSelection sel;
		TableMetadata tableInfo;
	
		// This reset keeps a script from an earlier run from being reused when this run stops
		// early.
		scriptText = null;
		sel = TableNodeResolver.resolveTableNode(mainWindow);
		if (sel == null) return;
			
		if (sel.connection == null || sel.connectionInfo == null)
		{
			return;
		}
		else
		{
			Properties prop = AppConfig.getSettings();
			String statementSep = prop.getProperty("scripts.statementseparator", "GO");
			String spaceIndent = prop.getProperty("scripts.spaceindent", "4");
			String tabIndent = "\n\t";
			try
			{
				// The indent becomes a newline plus N spaces, so "4" gives a newline and four
				// spaces. A value that is not a number keeps the newline-and-tab default.
				int length = Integer.parseInt(spaceIndent);
				tabIndent = "\n" + AppConfig.repeatChar(' ', length);
			}
			catch (Exception e1)
			{
			}

			StringBuffer switchBuff = new StringBuffer();
			StringBuffer quoteBuff = new StringBuffer();
			boolean allowQualify;
			allowQualify = SqlDialect.supportsQualifiedNames(sel.connectionInfo);
			SqlDialect.appendQuoteChars(sel.connectionInfo, switchBuff, quoteBuff);

			tableInfo = ColumnMetadataReader.readColumnsDetailed(sel.connectionInfo, sel.connection, sel.catalogName, sel.ownerName, sel.objectName, false, true, true);
			if (tableInfo == null) return;

			String batScript = SqlScriptBuilder.updateRows(sel.connectionInfo, tableInfo, tabIndent, switchBuff.toString(), quoteBuff.toString(), allowQualify);

			// With the default separator the result is a newline, the script, a newline, then "GO"
			// and a newline.
			scriptText = "\n" + batScript + "\n" + statementSep + "\n";
		}
	}
}
