package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the disk init script that creates the selected database device into scriptText. It
 * stays null when there is no selection, no connection or the device is not found.
 */
public class DatabaseDeviceCreateScriptActionBase extends AppAction {

	public String scriptText = null;

	public DatabaseDeviceCreateScriptActionBase(String command) {
		super(command);
	}

	public void perform(MainFrame parent, ActionEvent evt) {
		scriptText = null;

		ObjectSelection selectInfo = DeviceNodeInfoResolver.resolve(parent);
		if (selectInfo == null)
			return;
		if (selectInfo.connection == null || selectInfo.connInfo == null)
			return;

		Properties settings = AppConfig.getSettings();
		String separator = settings.getProperty("scripts.statementseparator", "GO");
		String indent = settings.getProperty("scripts.spaceindent", "4");
		String tab = "\n\t";
		try {
			tab = "\n" + AppConfig.repeatChar(' ', Integer.parseInt(indent));
		} catch (Exception ex) { }

		OwnerInfo entry = SybaseDeviceLister.findDevice(selectInfo.connInfo, selectInfo.connection, selectInfo.objectName);
		if (entry == null)
			return;

		String script = DeviceScripts.diskInitSql(selectInfo.connInfo, entry, tab);
		scriptText = "\n" + script + "\n" + separator + "\n";
	}
}
