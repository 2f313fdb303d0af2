package app.ui;

import java.awt.event.ActionEvent;

public final class ReplaceTriggerNewWindowAction extends TriggerReplaceScriptActionBase
{
    public ReplaceTriggerNewWindowAction()
    {
        super("SCRIPT_TRIGGER_REPLACE_NEWWIN");
    }

    @Override
    public void perform(MainFrame frame, ActionEvent e)
    {
		// super.perform sets script; a null script or no window ends the action.
		super.perform(frame, e);
		if (script == null) return;
		ScriptWindow scriptFrame = EditorLookup.openQueryWindow(frame, context, true);
		if (scriptFrame == null) return;
		scriptFrame.setScript(script);
    }

}
