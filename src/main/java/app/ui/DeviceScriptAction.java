package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Creates generic device script for a selected device.
 *
 * @see SybaseDeviceLister#findDevice
 */
public class DeviceScriptAction
extends AppAction {

	public String scriptText = null;

	public DeviceScriptAction(String command) {
		super(command);
	}

	public void perform(MainFrame parent, ActionEvent evt) {
		// Reset first, so an early return leaves null rather than the last device's script.
		scriptText = null;

		// Get current selection info
		ObjectSelection selectInfo = DeviceNodeInfoResolver.resolve(parent);
		if (selectInfo == null)
			return;

		// If no connection or table information then nothing to get
		if (selectInfo.connection == null || selectInfo.connInfo == null)
			return;

		// Get the settings
		Properties settings = AppConfig.getSettings();
		// The separator defaults to GO and is written on its own line after the script.
		String separator = settings.getProperty("scripts.statementseparator", "GO");
		String indent = settings.getProperty("scripts.spaceindent", "4");

		// Set the new line indent string
		String tab = "\n\t";

		// See if a numeric indent value was stored, if not then use default TAB
		try {
			// Non-numeric text throws here and keeps the tab indent. The default "4" gives a
			// newline plus four spaces.
			int iIndent = Integer.parseInt(indent);

			// Create a new line indent string
			tab = "\n" + AppConfig.repeatChar(' ', iIndent);
		} catch (Exception ex) { }	// Ignore invalid numbers

		// Create a buffer to build the SQL statement
		StringBuffer qb = new StringBuffer();
		StringBuffer qe = new StringBuffer();

		// Determine if quoted names are supported
		SqlDialect.supportsQualifiedNames(selectInfo.connInfo);

		// Add the quote characters
		SqlDialect.appendQuoteChars(selectInfo.connInfo, qb, qe);

		// Get the device information
		OwnerInfo entry = SybaseDeviceLister.findDevice(selectInfo.connInfo, selectInfo.connection, selectInfo.objectName);
		// No device found means no script, and scriptText stays null.
		if (entry == null)
			return;

		// Build the device script
		String script =
			DeviceScripts.alterDeviceSql(
				selectInfo.connInfo,
				entry);

		// Complete with newlines and the statement separator
		scriptText = "\n" + script + "\n" + separator + "\n";
	}

}
