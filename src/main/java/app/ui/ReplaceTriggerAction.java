package app.ui;

import java.awt.event.ActionEvent;

public final class ReplaceTriggerAction extends TriggerReplaceScriptActionBase
{
    public ReplaceTriggerAction() 
    {
        super("SCRIPT_TRIGGER_REPLACE");
    }
    
    @Override
    public void perform(MainFrame frame, ActionEvent e)
    {
		// super.perform sets script; a null script or no window ends the action.
		super.perform(frame, e);
		ScriptWindow scriptFrame = null;
		
		
		if (script==null) return;
		scriptFrame = EditorLookup.openQueryWindow(frame, context, false);
		if (scriptFrame==null) return;
		scriptFrame.setScript(script);
    }
    
}
