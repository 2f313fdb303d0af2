package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens the generated drop script for the selected database device in a query window.
 */
public final class DeviceDropAction extends DatabaseDeviceDropScriptActionBase 
{
	public DeviceDropAction()
	{
		// Create Action
		super("SCRIPT_DATABASEDEVICE_DROP");
	}
	
	@Override
	public final void perform(MainFrame parent, ActionEvent e)
	{
		// Generate the script for the selected database device.
		super.perform(parent, e);
		
		// Exit if not script generated
		if (this.script == null)
			return;
	
		// Create (possibly) new script window
		ScriptWindow window = EditorLookup.openQueryWindow(parent, this.context, false);
		
		// Exit if window didn't open
		if (window == null)
		{
			return;
		}
		
		// Pump script into window
		window.setScript(this.script);
	}
}
