/*
 * Builds the SQL that drops the dump device selected in the main window and leaves it in
 * scriptText for the caller to read after perform. scriptText is reset first, so it stays null
 * when there is no selection, no connection or connection info, or the device cannot be loaded.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class DumpDeviceDropScriptActionBase extends AppAction
{
	public String scriptText = null;

	public DumpDeviceDropScriptActionBase(String name)
	{
		super(name);
	}

	@Override
	public void perform(MainFrame window, ActionEvent ae)
	{
		scriptText = null;
		ObjectSelection schemaInfo;
		DeviceInfo nodeInfo;
		if	((schemaInfo = NodeInfoFactory.buildNodeInfo(window)) == null)
			return;
		else if	((schemaInfo.connection == null) || (schemaInfo.connInfo == null))
			return;

		String		statementSeparator;
		String		sindent;
		String		indent;
		int			size;
		Properties	prop = AppConfig.getSettings();

		// Missing settings fall back to the separator GO and an indent of 4; a non-numeric indent
		// setting is swallowed by the catch below.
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

		SqlDialect.supportsQualifiedNames(schemaInfo.connInfo);
		SqlDialect.appendQuoteChars(schemaInfo.connInfo, quoteStart, quoteEnd);

		String			script;

		nodeInfo = DeviceInfoLoader.loadDevice(schemaInfo.connInfo, schemaInfo.connection, schemaInfo.objectName);

		if (nodeInfo == null)
			return;

		quoteStart.toString();
		quoteEnd.toString();
		script	= DumpDeviceScripts.dropDumpDeviceScript(schemaInfo.connInfo, nodeInfo);
		scriptText	= ('\n' + script + '\n' + statementSeparator + '\n');
	}
}
