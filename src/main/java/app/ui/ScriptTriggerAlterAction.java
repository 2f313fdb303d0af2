/*
 * After the base action prepares the trigger script, opens a query window for the current context
 * and loads that script into it, stopping quietly if either is null.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptTriggerAlterAction extends ScriptUpdateAction
{
    public ScriptTriggerAlterAction()
    {
        super("SCRIPT_TRIGGER_ALTER");
    }
    
    @Override
    public final void perform(MainFrame main, ActionEvent ae)
    {
    	super.perform(main, ae);
    	
    	if (script == null) {
    		return;
    	}
    	
    	ScriptWindow si = EditorLookup.openQueryWindow(main, context, false);
    	if (si == null) {
    		return;
    	}
    	
    	si.setScript(script);
    }
}
