/*
 * Lets the inherited perform() build the trigger create script, then, if a script exists, opens a
 * query window for the inherited context and puts the script in it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NewWindowScriptAction extends TriggerCreateScriptActionBase
{
	/**
	 * Constructor
	 *
	 */
	public NewWindowScriptAction()
	{
		super("SCRIPT_TRIGGER_CREATE_NEWWIN");
	}



	/**
	 * Execute the action
	 *
	 */
	@Override
	public final void perform(MainFrame mainWindow,ActionEvent e)
	{
		super.perform(mainWindow,e);
		ScriptWindow sqlWindow = null;
		
		if(script != null)
		{
			sqlWindow = EditorLookup.openQueryWindow(mainWindow,context,true);		
			
			if(sqlWindow == null)
			{
				return;
			}
			
			sqlWindow.setScript(script);
		}
	}
}
